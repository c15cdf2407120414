/*
 * Turns a latitude/longitude pair into a single Address using the Android Geocoder instead of an
 * HTTP call. It is wrapped as a RoboSpice request so it runs through the same spice service as the
 * network requests.
 */
package io.fruitful.dorsalcms.api;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.octo.android.robospice.request.googlehttpclient.GoogleHttpClientSpiceRequest;

import io.fruitful.base.utility.CollectionUtils;

import java.util.List;

public class GeocodeRequest extends GoogleHttpClientSpiceRequest<Address> {

    private Geocoder geocoder;
    /**
     * Both coordinates stay at 0.0 unless their setters are called before the request runs.
     */
    private double lat;
    private double lng;

    public GeocodeRequest(Context context) {
        super(Address.class);
        geocoder = new Geocoder(context);
    }

    public GeocodeRequest setLatitude(double lat) {
        this.lat = lat;
        return this;
    }

    public GeocodeRequest setLongitude(double lng) {
        this.lng = lng;
        return this;
    }

    @Override
    public Address loadDataFromNetwork() throws Exception {
        // Asks for at most one match. An empty result yields null, so callers must handle a
        // missing address, and a Geocoder exception passes up to RoboSpice as a failure.
        List<Address> adr = geocoder.getFromLocation(lat, lng, 1);
        if(CollectionUtils.isEmpty(adr)) {
            return null;
        }
        return adr.get(0);
    }

}
