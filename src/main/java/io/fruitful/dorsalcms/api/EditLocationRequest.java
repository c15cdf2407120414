/*
 * Builds a PUT to the same /surfspot address used for adding a location, reading the reply as
 * BaseResponse. Unlike the add request it carries surfspotId among the raw-data fields, since the
 * URL itself holds no id; the coordinate, country, location, state and zone keys match those of
 * the add request. Setters return this request for chaining.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePutRequest;
import io.fruitful.dorsalcms.model.http.BaseResponse;

public class EditLocationRequest extends BasePutRequest<BaseResponse> {

    public EditLocationRequest() {
        super(BaseResponse.class, Api.EDIT_LOCATION_URL);
    }

    public EditLocationRequest setAccessToken(String accessToken) {
        return (EditLocationRequest) addHeader("X-Auth-Token", accessToken);
    }

    /**
     * Sent under the key surfspotId, which the add request never sends.
     */
    public EditLocationRequest setSurfspotId(int surfspotId) {
        return (EditLocationRequest) addRawData("surfspotId", surfspotId);
    }

    public EditLocationRequest setCoordinate(String coordinate) {
        return (EditLocationRequest) addRawData("coordinate", coordinate);
    }

    public EditLocationRequest setCountry(String country) {
        return (EditLocationRequest) addRawData("country", country);
    }

    public EditLocationRequest setLocation(String location) {
        return (EditLocationRequest) addRawData("location", location);
    }

    public EditLocationRequest setState(String state) {
        return (EditLocationRequest) addRawData("state", state);
    }

    public EditLocationRequest setZone(String zone) {
        return (EditLocationRequest) addRawData("zone", zone);
    }
}
