/*
 * Builds a PUT to the same social-setting address that AddModeratorSocialSettingsRequest posts to,
 * with the reply read as BaseResponse. Besides the account id and the same Facebook and Twitter
 * fields, it sends socialSettingId, a field the add request does not send, since the URL holds no
 * id. Each setter adds one raw-data field and returns this request for chaining.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePutRequest;
import io.fruitful.dorsalcms.model.http.BaseResponse;

public class EditModeratorSocialSettingsRequest extends BasePutRequest<BaseResponse> {

    public EditModeratorSocialSettingsRequest() {
        super(BaseResponse.class, Api.MODERATOR_SOCIAL_SETTING_URL);
    }

    public EditModeratorSocialSettingsRequest setAccessToken(String accessToken) {
        return (EditModeratorSocialSettingsRequest) addHeader("X-Auth-Token", accessToken);
    }

    public EditModeratorSocialSettingsRequest setAccountId(int accountId) {
        return (EditModeratorSocialSettingsRequest) addRawData("accountId", accountId);
    }

    public EditModeratorSocialSettingsRequest setSocialSettingId(int socialSettingId) {
        return (EditModeratorSocialSettingsRequest) addRawData("socialSettingId", socialSettingId);
    }

    public EditModeratorSocialSettingsRequest setFacebookAccessToken(String facebookAccessToken) {
        return (EditModeratorSocialSettingsRequest) addRawData("facebookAccessToken", facebookAccessToken);
    }

    public EditModeratorSocialSettingsRequest setFacebookAppId(String facebookAppId) {
        return (EditModeratorSocialSettingsRequest) addRawData("facebookAppId", facebookAppId);
    }

    public EditModeratorSocialSettingsRequest setFacebookPageId(String facebookPageId) {
        return (EditModeratorSocialSettingsRequest) addRawData("facebookPageId", facebookPageId);
    }

    public EditModeratorSocialSettingsRequest setFacebookSecretKey(String facebookSecretKey) {
        return (EditModeratorSocialSettingsRequest) addRawData("facebookSecretKey", facebookSecretKey);
    }

    public EditModeratorSocialSettingsRequest setTwitterAccessToken(String twitterAccessToken) {
        return (EditModeratorSocialSettingsRequest) addRawData("twitterAccessToken", twitterAccessToken);
    }

    /**
     * The body key is twitterAccessTokenSecret, not the parameter name twitterTokenSecret.
     */
    public EditModeratorSocialSettingsRequest setTwitterAccessTokenSecret(String twitterTokenSecret) {
        return (EditModeratorSocialSettingsRequest) addRawData("twitterAccessTokenSecret", twitterTokenSecret);
    }

    /**
     * The key is twitterConsumerKey while the parameter reads twitterConsumeKey; the key is what
     * the server receives.
     */
    public EditModeratorSocialSettingsRequest setTwitterConsumerKey(String twitterConsumeKey) {
        return (EditModeratorSocialSettingsRequest) addRawData("twitterConsumerKey", twitterConsumeKey);
    }

    public EditModeratorSocialSettingsRequest setTwitterConsumerSecret(String twitterConsumerSecret) {
        return (EditModeratorSocialSettingsRequest) addRawData("twitterConsumerSecret", twitterConsumerSecret);
    }
}
