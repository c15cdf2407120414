/*
 * Holds a single file name. The JSON parser fills it through the @Key field, and Android parcels
 * it as one string, so a Media can be passed between screens in a Bundle or Intent.
 */
package io.fruitful.dorsalcms.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;

/**
 * An uploaded file of a report, known by its server file name.
 */
public class Media implements Parcelable {
    @Key
    private String filename;

    public Media() {
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.filename);
    }

    /**
     * Reads back the one string that writeToParcel wrote, so a null filename comes back as null.
     */
    protected Media(Parcel in) {
        this.filename = in.readString();
    }

    public static final Parcelable.Creator<Media> CREATOR = new Parcelable.Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel source) {
            return new Media(source);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
