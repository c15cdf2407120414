/*
 * Extends Region with a length metric string and a distance metric string. Its parcel format keeps
 * Region's data first and appends the two metrics after it.
 */
package io.fruitful.dorsalcms.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;

public class Country extends Region {
    @Key
    private String lengthMetric;
    @Key
    private String distanceMetric;

    public Country() {

    }

    public String getLengthMetric() {
        return lengthMetric;
    }

    public String getDistanceMetric() {
        return distanceMetric;
    }

    public void setDistanceMetric(String distanceMetric) {
        this.distanceMetric = distanceMetric;
    }

    public void setLengthMetric(String lengthMetric) {
        this.lengthMetric = lengthMetric;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Region's data must go first because the Parcel constructor calls super(in) before it
        // reads the two metric strings; swapping the order would misread both.
        super.writeToParcel(dest, flags);
        dest.writeString(this.lengthMetric);
        dest.writeString(this.distanceMetric);
    }

    protected Country(Parcel in) {
        super(in);
        this.lengthMetric = in.readString();
        this.distanceMetric = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Country needs its own CREATOR so that unparcelling builds a Country rather than a Region and
     * reads the two extra strings.
     */
    public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel source) {
            return new Country(source);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };


}
