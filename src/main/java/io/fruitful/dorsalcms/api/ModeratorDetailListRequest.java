/*
 * GET request for the detail list of the moderator with the given accId, parsed into
 * ModeratorDetailListResponse and authenticated by X-Auth-Token.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BaseGetRequest;
import io.fruitful.dorsalcms.model.http.ModeratorDetailListResponse;

public class ModeratorDetailListRequest extends BaseGetRequest<ModeratorDetailListResponse> {

    /**
     * The accId is built into the URL at construction.
     */
    public ModeratorDetailListRequest(int accId) {
        super(ModeratorDetailListResponse.class, Api.MODERATOR_DETAIL_LIST_BY_ACC_URL(accId));
    }

    public ModeratorDetailListRequest setAccessToken(String accessToken) {
        return (ModeratorDetailListRequest) addHeader("X-Auth-Token", accessToken);
    }
}
