/*
 * Read-only form of a moderator's social posting credentials as parsed from JSON. The parser fills
 * the @Key fields, and only getters expose them, so nothing in this class changes them after
 * parsing.
 */
package io.fruitful.dorsalcms.model;

import com.google.api.client.util.Key;

/**
 * A moderator's keys for posting to Facebook and Twitter.
 */
public class ModeratorSocialSetting {
    @Key
    private int id;
    /**
     * Each Facebook and Twitter value is set on its own and stays null when the JSON lacks that
     * key. A caller may find one network filled in and the other empty.
     */
    @Key
    private String facebookAppId;
    @Key
    private String facebookSecretKey;
    @Key
    private String facebookPageId;
    @Key
    private String facebookAccessToken;
    @Key
    private String twitterConsumerKey;
    @Key
    private String twitterConsumerSecret;
    @Key
    private String twitterAccessToken;
    @Key
    private String twitterAccessTokenSecret;

    public int getId() {
        return id;
    }

    public String getFacebookAppId() {
        return facebookAppId;
    }

    public String getFacebookSecretKey() {
        return facebookSecretKey;
    }

    public String getFacebookPageId() {
        return facebookPageId;
    }

    public String getFacebookAccessToken() {
        return facebookAccessToken;
    }

    public String getTwitterConsumerKey() {
        return twitterConsumerKey;
    }

    public String getTwitterConsumerSecret() {
        return twitterConsumerSecret;
    }

    public String getTwitterAccessToken() {
        return twitterAccessToken;
    }

    public String getTwitterAccessTokenSecret() {
        return twitterAccessTokenSecret;
    }
}
