/*
 * Response whose responseData key is parsed into a list of Country objects. The field starts as an
 * empty list, so it is empty rather than null when the key is absent.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

import io.fruitful.dorsalcms.model.Country;

import java.util.ArrayList;

public class GetCountryResponse extends BaseResponse {

    @Key("responseData")
    ArrayList<Country> countries = new ArrayList<>();

    public ArrayList<Country> getCountries() {
        return countries;
    }

}
