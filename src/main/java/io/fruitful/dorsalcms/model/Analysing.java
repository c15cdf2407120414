/*
 * Holds an analysing link and an integer analysing state. Both fields are @Key-mapped, so a JSON
 * parser can fill them after the no-argument constructor runs.
 */
package io.fruitful.dorsalcms.model;

import com.google.api.client.util.Key;

public class Analysing {
    @Key
    private String analysingLink;
    @Key
    private int analysingState;

    public Analysing() {

    }

    public int getAnalysingState() {
        return analysingState;
    }

    public void setAnalysingState(int analysingState) {
        this.analysingState = analysingState;
    }

    public String getAnalysingLink() {
        return analysingLink;
    }

    public void setAnalysingLink(String analysingLink) {
        this.analysingLink = analysingLink;
    }
}
