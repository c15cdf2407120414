/*
 * Builds a POST that sends a moderator's Facebook and Twitter credentials, keyed by a numeric
 * accountId, as raw-data fields to the social-setting endpoint. EditModeratorSocialSettingsRequest
 * uses the same URL with PUT and an extra socialSettingId, so the HTTP verb is what separates
 * creating from editing. Each setter adds one field and returns this request for chaining.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePostRawDataRequest;
import io.fruitful.dorsalcms.model.http.BaseResponse;

public class AddModeratorSocialSettingsRequest extends BasePostRawDataRequest<BaseResponse> {

    public AddModeratorSocialSettingsRequest() {
        super(BaseResponse.class, Api.MODERATOR_SOCIAL_SETTING_URL);
    }

    public AddModeratorSocialSettingsRequest setAccessToken(String accessToken) {
        return (AddModeratorSocialSettingsRequest) addHeader("X-Auth-Token", accessToken);
    }

    public AddModeratorSocialSettingsRequest setAccountId(int accountId) {
        return (AddModeratorSocialSettingsRequest) addRawData("accountId", accountId);
    }

    public AddModeratorSocialSettingsRequest setFacebookAccessToken(String facebookAccessToken) {
        return (AddModeratorSocialSettingsRequest) addRawData("facebookAccessToken", facebookAccessToken);
    }

    public AddModeratorSocialSettingsRequest setFacebookAppId(String facebookAppId) {
        return (AddModeratorSocialSettingsRequest) addRawData("facebookAppId", facebookAppId);
    }

    public AddModeratorSocialSettingsRequest setFacebookPageId(String facebookPageId) {
        return (AddModeratorSocialSettingsRequest) addRawData("facebookPageId", facebookPageId);
    }

    public AddModeratorSocialSettingsRequest setFacebookSecretKey(String facebookSecretKey) {
        return (AddModeratorSocialSettingsRequest) addRawData("facebookSecretKey", facebookSecretKey);
    }

    public AddModeratorSocialSettingsRequest setTwitterAccessToken(String twitterAccessToken) {
        return (AddModeratorSocialSettingsRequest) addRawData("twitterAccessToken", twitterAccessToken);
    }

    /**
     * The body key is twitterAccessTokenSecret even though the parameter is named
     * twitterTokenSecret; the key is what the server receives.
     */
    public AddModeratorSocialSettingsRequest setTwitterAccessTokenSecret(String twitterTokenSecret) {
        return (AddModeratorSocialSettingsRequest) addRawData("twitterAccessTokenSecret", twitterTokenSecret);
    }

    /**
     * Likewise the key is twitterConsumerKey while the parameter reads twitterConsumeKey.
     */
    public AddModeratorSocialSettingsRequest setTwitterConsumerKey(String twitterConsumeKey) {
        return (AddModeratorSocialSettingsRequest) addRawData("twitterConsumerKey", twitterConsumeKey);
    }

    public AddModeratorSocialSettingsRequest setTwitterConsumerSecret(String twitterConsumerSecret) {
        return (AddModeratorSocialSettingsRequest) addRawData("twitterConsumerSecret", twitterConsumerSecret);
    }
}
