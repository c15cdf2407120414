package io.fruitful.dorsalcms.model;

import com.google.api.client.util.Key;

/**
 * The signed-in account: an Account plus the country it moderates (a Country name).
 */
public class MyAccount extends Account {
    /**
     * There is no setter; the value comes only from the JSON "country" key.
     */
    @Key
    private String country;

    public String getCountry() {
        return country;
    }
}
