/*
 * Response whose responseData key is parsed into a single SurfSpot, next to the inherited error.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

import io.fruitful.dorsalcms.model.SurfSpot;

public class AddSurfSpotResponse extends BaseResponse {

    @Key("responseData")
    private SurfSpot surfSpot;

    public SurfSpot getSurfSpot() {
        return surfSpot;
    }
}
