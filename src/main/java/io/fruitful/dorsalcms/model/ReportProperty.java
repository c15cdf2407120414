package io.fruitful.dorsalcms.model;

import com.google.api.client.util.Key;

/**
 * One choice of a report list: propertyType "shark" (type of shark) or "encounter".
 */
public class ReportProperty {
    /**
     * Both values come only from the JSON keys with these names; there are no setters.
     */
    @Key
    private String propertyType;
    @Key
    private String propertyName;

    public String getPropertyType() {
        return propertyType;
    }

    public String getPropertyName() {
        return propertyName;
    }
}
