/*
 * Sends a DELETE to the unblock URL built from the given user id, with the access token in an
 * X-Auth-Token header, and reads the reply as a plain BaseResponse.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BaseDeleteRequest;
import io.fruitful.dorsalcms.model.http.BaseResponse;

public class UnblockUserRequest extends BaseDeleteRequest<BaseResponse> {
    public UnblockUserRequest(int userId) {
        super(BaseResponse.class, Api.UNBLOCK_USER_URL(userId));
    }

    public UnblockUserRequest setAccessToken(String accessToken){
        return (UnblockUserRequest) addHeader("X-Auth-Token", accessToken);
    }
}
