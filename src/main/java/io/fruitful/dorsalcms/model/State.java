/*
 * A state's id and name, parsed from JSON. The id is an Integer, so it stays null when the JSON
 * gives none.
 */
package io.fruitful.dorsalcms.model;

import com.google.api.client.util.Key;

public class State {
    @Key
    private Integer id;
    @Key
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
