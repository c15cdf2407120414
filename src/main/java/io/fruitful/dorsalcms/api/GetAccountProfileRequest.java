/*
 * GET request for the account profile, parsed into GetAccountProfileResponse.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BaseGetRequest;
import io.fruitful.dorsalcms.model.http.GetAccountProfileResponse;

public class GetAccountProfileRequest extends BaseGetRequest<GetAccountProfileResponse> {


    public GetAccountProfileRequest() {
        super(GetAccountProfileResponse.class, Api.ACCOUNT_PROFILE_URL);
    }

    /**
     * The profile returned is the one tied to this token in the X-Auth-Token header.
     */
    public GetAccountProfileRequest setAccessToken(String accessToken) {
        return (GetAccountProfileRequest) addHeader("X-Auth-Token", accessToken);
    }
}
