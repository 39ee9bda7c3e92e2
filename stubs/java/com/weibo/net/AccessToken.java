// Stand-in for the Sina Weibo SDK: an access token with its secret and lifetime.
package com.weibo.net;

/**
 * An access token as handed back by the sign-in dialog.
 */
public class AccessToken {

    private final String token;
    private final String secret;
    private String expiresIn;

    public AccessToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }

    /** Lifetime in seconds, as the text the dialog returned. */
    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getToken() {
        return token;
    }
}
