/*
 * Holds one integer report list type in a public field.
 */
package io.fruitful.dorsalcms.model.event;

public class AlertFilterEvent {

    public int reportListType;

    public AlertFilterEvent(int reportListType) {
        this.reportListType = reportListType;
    }
}
