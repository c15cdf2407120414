/*
 * Builds a DELETE whose target detail id is placed in the URL path when the request is
 * constructed, for example 5 gives ROOT + "/admin/moderatordetail/5"; the token is then added as a
 * header.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BaseDeleteRequest;
import io.fruitful.dorsalcms.model.http.BaseResponse;

public class DeleteModeratorDetailRequest extends BaseDeleteRequest<BaseResponse> {

    public DeleteModeratorDetailRequest(int detailId) {
        super(BaseResponse.class, Api.DELETE_MODERATOR_DETAIL_URL(detailId));
    }

    public DeleteModeratorDetailRequest setAccessToken(String accessToken) {
        return (DeleteModeratorDetailRequest) addHeader("X-Auth-Token", accessToken);
    }
}
