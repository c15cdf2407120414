/*
 * Holds a video link and its id, both @Key-mapped. It parcels the id and then the link, and the
 * Parcel constructor reads them back in that order.
 */
package io.fruitful.dorsalcms.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;

public class SharkVideoLink implements Parcelable {

    @Key
    private int id;

    @Key
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.link);
    }

    public SharkVideoLink() {
    }

    protected SharkVideoLink(Parcel in) {
        this.id = in.readInt();
        this.link = in.readString();
    }

    public static final Parcelable.Creator<SharkVideoLink> CREATOR = new Parcelable.Creator<SharkVideoLink>() {
        @Override
        public SharkVideoLink createFromParcel(Parcel source) {
            return new SharkVideoLink(source);
        }

        @Override
        public SharkVideoLink[] newArray(int size) {
            return new SharkVideoLink[size];
        }
    };
}
