package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BaseDeleteRequest;
import io.fruitful.dorsalcms.model.http.BaseResponse;

/**
 * Logs out using a DELETE request; the token has to be supplied at construction.
 */
public class LogoutRequest extends BaseDeleteRequest<BaseResponse> {

    public LogoutRequest(String accessToken) {
        super(BaseResponse.class, Api.LOGOUT_URL);
        addHeader("X-Auth-Token", accessToken);
    }

    /** MainActivity cancels all requests as it logs out; this one must still reach the server. */
    @Override
    public void cancel() {
    }

}
