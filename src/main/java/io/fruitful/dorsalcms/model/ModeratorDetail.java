package io.fruitful.dorsalcms.model;

import com.google.api.client.util.Key;

/**
 * An area (state and zone) assigned to a moderator; id 0 means not saved on the server yet.
 */
public class ModeratorDetail {
    /**
     * id has no setter, so only parsing a response gives it a value. A detail built locally keeps
     * 0.
     */
    @Key
    private int id;
    @Key
    private String state;
    @Key
    private String zone;

    public int getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}
