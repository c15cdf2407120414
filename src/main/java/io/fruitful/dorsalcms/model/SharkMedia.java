/*
 * Pairs a media id with a nested Media object. It parcels the id first, then the Media through
 * Media's own Parcelable support.
 */
package io.fruitful.dorsalcms.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;

public class SharkMedia implements Parcelable {

    @Key
    private int id;
    @Key
    private Media media;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // The Media is written with flags 0 rather than the flags passed in. A null Media is
        // written as null, and readParcelable returns null for it.
        dest.writeParcelable(this.media, 0);
    }

    public SharkMedia() {
    }

    protected SharkMedia(Parcel in) {
        this.id = in.readInt();
        // Reading with Media's class loader lets readParcelable find Media's CREATOR.
        this.media = in.readParcelable(Media.class.getClassLoader());
    }

    public static final Parcelable.Creator<SharkMedia> CREATOR = new Parcelable.Creator<SharkMedia>() {
        @Override
        public SharkMedia createFromParcel(Parcel source) {
            return new SharkMedia(source);
        }

        @Override
        public SharkMedia[] newArray(int size) {
            return new SharkMedia[size];
        }
    };
}
