/*
 * Pairs a state string with a zone string, both in public fields.
 */
package io.fruitful.dorsalcms.model.event;

public class AssignLocationEvent {
    public String state;
    public String zone;

    public AssignLocationEvent(String state, String zone) {
        this.state = state;
        this.zone = zone;
    }
}
