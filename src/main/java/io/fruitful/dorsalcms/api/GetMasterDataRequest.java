/*
 * GET request for the master data, authenticated by the X-Auth-Token header and parsed into
 * MasterDataResponse.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BaseGetRequest;
import io.fruitful.dorsalcms.model.http.MasterDataResponse;

public class GetMasterDataRequest extends BaseGetRequest<MasterDataResponse> {

    public GetMasterDataRequest() {
        super(MasterDataResponse.class, Api.GET_MASTER_DATA_URL);
    }

    public GetMasterDataRequest setAccessToken(String accessToken) {
        return (GetMasterDataRequest) addHeader("X-Auth-Token", accessToken);
    }


}
