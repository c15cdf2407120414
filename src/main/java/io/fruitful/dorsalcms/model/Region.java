package io.fruitful.dorsalcms.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;

/**
 * Id and name shared by region types; subclasses parcel their own fields after these.
 */
public abstract class Region implements Parcelable {
    /**
     * Subclasses write their own fields after id and name, and read them in the same order.
     */
    @Key
    private int id;
    @Key
    private String name;

    public Region() {
    }

    /**
     * A subclass Parcel constructor must call this first, since id and name come before any
     * subclass fields in the parcel.
     */
    protected Region(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }
}
