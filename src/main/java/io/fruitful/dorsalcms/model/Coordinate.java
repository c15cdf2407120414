/*
 * A latitude and longitude pair that moves between screens as a Parcelable and converts to and
 * from the server's "lat,lng" text. The same public fields feed the display text, the server text
 * and the Parcel.
 */
package io.fruitful.dorsalcms.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * A map point. The server's form is the text "lat,lng" (see toString and the String constructor).
 */
public class Coordinate implements Parcelable {
    public double lat;
    public double lng;

    public Coordinate(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Parses "lat,lng", e.g. "-33.89,151.27".
     */
    public Coordinate(String latLng) {
        // No check is made: text without a comma throws ArrayIndexOutOfBoundsException, and a part
        // that is not a number throws NumberFormatException.
        String[] parts = latLng.split(",");
        this.lat = Double.parseDouble(parts[0].trim());
        this.lng = Double.parseDouble(parts[1].trim());
    }

    /**
     * Text for a location field, e.g. "-33.89000, 151.27000".
     */
    public String display() {
        // Locale.US keeps a point as the decimal separator whatever the device locale, and rounds
        // to five places.
        return String.format(Locale.US, "%.5f, %.5f", lat, lng);
    }

    @Override
    public String toString() {
        // Full double precision, with no space after the comma, e.g. "-33.89,151.27", which the
        // String constructor parses back.
        return lat + "," + lng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // lat then lng, the order the Parcel constructor reads them back.
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
    }

    protected Coordinate(Parcel in) {
        this.lat = in.readDouble();
        this.lng = in.readDouble();
    }

    public static final Parcelable.Creator<Coordinate> CREATOR = new Parcelable.Creator<Coordinate>() {
        @Override
        public Coordinate createFromParcel(Parcel source) {
            return new Coordinate(source);
        }

        @Override
        public Coordinate[] newArray(int size) {
            return new Coordinate[size];
        }
    };
}
