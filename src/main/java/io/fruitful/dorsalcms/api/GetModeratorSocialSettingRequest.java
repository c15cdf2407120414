/*
 * GET request for the social settings of the moderator with the given accId, parsed into
 * GetModeratorSocialSettingResponse.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BaseGetRequest;
import io.fruitful.dorsalcms.model.http.GetModeratorSocialSettingResponse;

public class GetModeratorSocialSettingRequest extends BaseGetRequest<GetModeratorSocialSettingResponse> {
    
    /**
     * The accId is built into the URL, so a new request is needed for each account.
     */
    public GetModeratorSocialSettingRequest(int accId) {
        super(GetModeratorSocialSettingResponse.class, Api.GET_MODERATOR_SOCIAL_SETTING_URL(accId));
    }

    public GetModeratorSocialSettingRequest setAccessToken(String accessToken) {
        return (GetModeratorSocialSettingRequest) addHeader("X-Auth-Token", accessToken);
    }
}
