// Stand-in for the Facebook SDK's AccessToken: the token of the local stand-in user, kept in memory.
package com.facebook;

public class AccessToken {
    private static AccessToken sCurrentAccessToken;

    private final String mToken;

    public AccessToken(String token) {
        mToken = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        sCurrentAccessToken = accessToken;
    }

    public String getToken() {
        return mToken;
    }

    /** The stand-in token does not expire. */
    public boolean isExpired() {
        return false;
    }
}
