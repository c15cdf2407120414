/*
 * Carries either a surf spot or a coordinate for a new location. Each constructor fills only one
 * field and leaves the other null, so a receiver must check which one is set.
 */
package io.fruitful.dorsalcms.model.event;

import io.fruitful.dorsalcms.model.Coordinate;
import io.fruitful.dorsalcms.model.SurfSpot;

public class AddNewLocationEvent {

    private SurfSpot surfSpot;
    private Coordinate coordinate;

    public AddNewLocationEvent(SurfSpot surfSpot) {
        this.surfSpot = surfSpot;
    }

    public AddNewLocationEvent(Coordinate coordinate) {
        this.coordinate = coordinate;
    }

    public SurfSpot getSurfSpot() {
        return surfSpot;
    }

    public void setSurfSpot(SurfSpot surfSpot) {
        this.surfSpot = surfSpot;
    }

    public Coordinate getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
    }
}
