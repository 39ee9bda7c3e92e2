// Stand-in for the Sina Weibo SDK: the error thrown by Weibo API calls.
package com.weibo.net;

/**
 * Thrown when a Weibo call is refused.
 */
public class WeiboException extends Exception {

    public WeiboException(String message) {
        super(message);
    }
}
