/*
 * Bundles the fragment class that raised it with a surf spot and a coordinate. All three are set
 * once by the single constructor and read through getters. Unlike AddNewLocationEvent, both
 * location values are passed together, so either may arrive as null.
 */
package io.fruitful.dorsalcms.model.event;

import androidx.fragment.app.Fragment;

import io.fruitful.dorsalcms.model.Coordinate;
import io.fruitful.dorsalcms.model.SurfSpot;

public class SearchLocationEvent {

    private SurfSpot surfSpot;
    private Coordinate coordinate;
    private Class<? extends Fragment> parentClass;

    public SearchLocationEvent(Class<? extends Fragment> parentClass, SurfSpot surfSpot, Coordinate coordinate) {
        this.parentClass = parentClass;
        this.surfSpot = surfSpot;
        this.coordinate = coordinate;
    }

    public Class<? extends Fragment> getParentClass() {
        return parentClass;
    }

    public SurfSpot getSurfSpot() {
        return surfSpot;
    }

    public Coordinate getCoordinate() {
        return coordinate;
    }
}
