/*
 * GET request for the states of one country, with the country built into the URL, parsed into
 * StatesResponse and authenticated by X-Auth-Token.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BaseGetRequest;
import io.fruitful.dorsalcms.model.http.StatesResponse;

public class GetStatesRequest extends BaseGetRequest<StatesResponse> {

    public GetStatesRequest(String country) {
        super(StatesResponse.class, Api.GET_STATES_URL(country));
    }

    public GetStatesRequest setAccessToken(String accessToken) {
        return (GetStatesRequest) addHeader("X-Auth-Token", accessToken);
    }
}
