/*
 * Response whose responseData key is parsed into one SurfSpot, exposed through getSurfSpot.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

import io.fruitful.dorsalcms.model.SurfSpot;

public class FindNearestSurfSpotResponse extends BaseResponse {

    @Key("responseData")
    private SurfSpot surfSpot;

    public SurfSpot getSurfSpot() {
        return surfSpot;
    }
}
