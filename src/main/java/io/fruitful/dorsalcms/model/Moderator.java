/*
 * Holds a moderator's id, name and email. The JSON parser fills them through the @Key fields, and
 * they are parcelled as int, string, string so a moderator can be handed between screens.
 */
package io.fruitful.dorsalcms.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;

/**
 * A moderator account as listed by the admin screens.
 */
public class Moderator implements Parcelable {
    @Key
    private int id;
    @Key
    private String name;
    @Key
    private String email;

    public Moderator() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is a contract with the Parcel constructor. A new field has to be written
        // and read at the same position in both places, or every later field reads the wrong
        // bytes.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.email);
    }

    protected Moderator(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.email = in.readString();
    }

    public static final Parcelable.Creator<Moderator> CREATOR = new Parcelable.Creator<Moderator>() {
        @Override
        public Moderator createFromParcel(Parcel source) {
            return new Moderator(source);
        }

        @Override
        public Moderator[] newArray(int size) {
            return new Moderator[size];
        }
    };
}
