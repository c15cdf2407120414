/*
 * Builds a POST of raw-data fields to the surf-spot endpoint and reads the reply as
 * AddSurfSpotResponse. Each setter adds one named field, or the auth header, and returns this same
 * request, so a caller chains the setters and then sends it.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePostRawDataRequest;
import io.fruitful.dorsalcms.model.http.AddSurfSpotResponse;

public class AddLocationRequest extends BasePostRawDataRequest<AddSurfSpotResponse> {

    public AddLocationRequest() {
        super(AddSurfSpotResponse.class, Api.ADD_LOCATION_URL);
    }

    public AddLocationRequest setAccessToken(String accessToken) {
        // The token goes in the X-Auth-Token header, not among the body fields that the other
        // setters add.
        return (AddLocationRequest) addHeader("X-Auth-Token", accessToken);
    }

    public AddLocationRequest setCoordinate(String coordinate) {
        return (AddLocationRequest) addRawData("coordinate", coordinate);
    }

    public AddLocationRequest setCountry(String country) {
        return (AddLocationRequest) addRawData("country", country);
    }

    public AddLocationRequest setLocation(String location) {
        return (AddLocationRequest) addRawData("location", location);
    }

    public AddLocationRequest setState(String state) {
        return (AddLocationRequest) addRawData("state", state);
    }

    public AddLocationRequest setZone(String zone) {
        return (AddLocationRequest) addRawData("zone", zone);
    }
}
