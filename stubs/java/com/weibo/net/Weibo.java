// Stand-in for the Sina Weibo SDK: signs in at once with a random token and keeps posts in memory.
package com.weibo.net;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The Weibo entry point. authorize completes at once with a fresh token; update accepts a
 * post only when the current access token is one this stand-in issued.
 */
public class Weibo {

    private static final String APP_KEY = "STAND_IN_APP_KEY";

    private static final Weibo instance = new Weibo();

    /** Every status posted through update, oldest first. */
    private static final List<String> posts = new ArrayList<String>();

    private final Set<String> issuedTokens = new HashSet<String>();

    private AccessToken accessToken;

    public static Weibo getInstance() {
        return instance;
    }

    public static String getAppKey() {
        return APP_KEY;
    }

    /** The live list of posted statuses (tests may read or clear it). */
    public static List<String> posts() {
        return posts;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    /**
     * Signs in without any dialog: the listener gets a new token valid for one day.
     */
    public void authorize(Activity activity, WeiboDialogListener listener) {
        String token = UUID.randomUUID().toString().replace("-", "");
        issuedTokens.add(token);
        Bundle values = new Bundle();
        values.putString("access_token", token);
        values.putString("expires_in", "86400");
        listener.onComplete(values);
    }

    /**
     * Posts a status.
     *
     * @return a JSON reply holding the new post's id
     * @throws WeiboException if the current access token was not issued by authorize
     */
    public String update(String status) throws WeiboException {
        if (accessToken == null || !issuedTokens.contains(accessToken.getToken())) {
            throw new WeiboException("invalid access token");
        }
        posts.add(status);
        return "{\"id\":" + posts.size() + "}";
    }
}
