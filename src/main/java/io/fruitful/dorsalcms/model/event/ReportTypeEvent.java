/*
 * Pairs a display name with a Constants.ReportPropertyType value. Both are set once in the
 * constructor and exposed only through getters, so an instance cannot be changed.
 */
package io.fruitful.dorsalcms.model.event;

import io.fruitful.dorsalcms.common.Constants;

public class ReportTypeEvent {

    private String typeName;

    private Constants.ReportPropertyType type;

    public ReportTypeEvent(String typeName, Constants.ReportPropertyType type) {
        this.typeName = typeName;
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public Constants.ReportPropertyType getType() {
        return type;
    }
}
