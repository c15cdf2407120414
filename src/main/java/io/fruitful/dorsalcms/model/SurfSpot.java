/*
 * Describes a surf spot: country, state, zone, location, coordinate text and an optional distance,
 * filled through @Key fields and passed between Android components as a Parcelable. display and
 * displayLocation compare distance against the Constants distance levels to choose how specific
 * the label is. Without a Coordinate or a distance, both fall back to the names. getLatitude and
 * getLongitude parse the comma-separated coordinate string on demand. The parcel format writes the
 * seven fields in declaration order, with distance as a nullable Float.
 */
package io.fruitful.dorsalcms.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.api.client.util.Key;

import io.fruitful.base.utility.JacksonUtils;
import io.fruitful.dorsalcms.common.Constants;

import java.io.IOException;

public class SurfSpot implements Parcelable {
    @Key
    private int id;
    @Key
    private String country;
    @Key
    private String state;
    @Key
    private String zone;
    @Key
    private String location;
    @Key
    private String coordinate;
    /**
     * Boxed Float so an unknown distance is null; display and displayLocation test for that null
     * before comparing.
     */
    @Key
    private Float distance;

    public SurfSpot() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Pretty-printed JSON through the shared JacksonUtils factory; on an IOException it prints the
     * stack trace and returns null.
     */
    @Override
    public String toString() {
        try {
            return JacksonUtils.getFactory().toPrettyString(this);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Distance bands: under 10 gives state - zone - location; under 10e3 (10000) puts near before
     * location; under 100e3 (100000) shows the coordinate after state and zone; anything further
     * shows only the coordinate. E.g. distance 2500 with near "Near" gives "NSW - North - Near
     * Bondi".
     */
    public String display(Coordinate coor, String near) {
        // With no Coordinate or no distance, the spot is shown by name; e.g. state "WA", zone
        // "South" and location "Cottesloe" give "WA - South - Cottesloe". A null part is
        // concatenated as the text "null".
        if (coor == null || distance == null) {
            return state + " - " + zone + " - " + location;
        }
        if (distance < Constants.DISTANCE_LEVEL0) {
            return state + " - " + zone + " - " + location;
        } else if (distance < Constants.DISTANCE_LEVEL1) {
            return state + " - " + zone + " - " + near + " " + location;
        } else if (distance < Constants.DISTANCE_LEVEL2) {
            // Past the near band the location name is replaced by coor.display(), still prefixed
            // by state and zone until DISTANCE_LEVEL2 is reached.
            return state + " - " + zone + " - " + coor.display();
        } else {
            return coor.display();
        }
    }

    /**
     * Location-only form of display with the same first two bands. Everything at or beyond
     * DISTANCE_LEVEL1 shows only coor.display(), with no DISTANCE_LEVEL2 step.
     */
    public String displayLocation(Coordinate coor, String near) {
        if (coor == null || distance == null) {
            return location;
        }
        if (distance < Constants.DISTANCE_LEVEL0) {
            return location;
        } else if (distance < Constants.DISTANCE_LEVEL1) {
            return near + " " + location;
        } else {
            return coor.display();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unlike Report.getFullLocation, empty parts are skipped rather than shown as "N/A", and a
     * separator goes in only when something precedes it. E.g. an empty state, zone "North" and
     * location "Bondi" give "North - Bondi"; all empty give "".
     */
    public String getFullLocation() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(state)) {
            builder.append(state);
        }

        if (!TextUtils.isEmpty(zone)) {
            if (!TextUtils.isEmpty(builder)) {
                builder.append(" - ");
            }
            builder.append(zone);
        }

        if (!TextUtils.isEmpty(location)) {
            if (!TextUtils.isEmpty(builder)) {
                builder.append(" - ");
            }
            builder.append(location);
        }
        return builder.toString();
    }

    /**
     * Takes the text before the first comma, e.g. "-33.89,151.27" gives -33.89; parseDouble trims
     * surrounding whitespace. A null coordinate or non-numeric text throws.
     */
    public double getLatitude() {
        return Double.parseDouble(coordinate.split(",")[0]);
    }

    /**
     * Takes the text between the first and second comma, e.g. "-33.89,151.27" gives 151.27. With
     * no comma the split yields one element, and indexing [1] throws
     * ArrayIndexOutOfBoundsException.
     */
    public double getLongitude() {
        return Double.parseDouble(coordinate.split(",")[1]);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.country);
        dest.writeString(this.state);
        dest.writeString(this.zone);
        dest.writeString(this.location);
        dest.writeString(this.coordinate);
        // writeValue keeps a null distance, which the constructor casts back to Float.
        dest.writeValue(this.distance);
    }

    protected SurfSpot(Parcel in) {
        this.id = in.readInt();
        this.country = in.readString();
        this.state = in.readString();
        this.zone = in.readString();
        this.location = in.readString();
        this.coordinate = in.readString();
        this.distance = (Float) in.readValue(Float.class.getClassLoader());
    }

    public static final Creator<SurfSpot> CREATOR = new Creator<SurfSpot>() {
        @Override
        public SurfSpot createFromParcel(Parcel source) {
            return new SurfSpot(source);
        }

        @Override
        public SurfSpot[] newArray(int size) {
            return new SurfSpot[size];
        }
    };
}
