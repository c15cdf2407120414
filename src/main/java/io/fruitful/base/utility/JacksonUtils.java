/*
 * Holds one shared Jackson-backed JsonFactory, created at class load, which every caller of
 * getFactory receives.
 */
package io.fruitful.base.utility;

import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson.JacksonFactory;

public class JacksonUtils {

    private static final JsonFactory FACTORY = new JacksonFactory();

    public static JsonFactory getFactory() {
        return FACTORY;
    }
}
