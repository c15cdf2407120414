/*
 * GET request for the country list, parsed into GetCountryResponse. Unlike most requests here, it
 * adds no X-Auth-Token header.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BaseGetRequest;
import io.fruitful.dorsalcms.model.http.GetCountryResponse;

public class GetCountryListRequest extends BaseGetRequest<GetCountryResponse> {
    
    public GetCountryListRequest() {
        super(GetCountryResponse.class, Api.GET_COUNTRY_LIST_URL);
    }
}
