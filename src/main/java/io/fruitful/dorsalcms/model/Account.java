/*
 * Holds a user's account as read from the server's JSON, where each @Key field is filled from the
 * JSON key of the same name. It moves between screens as a Parcelable: writeToParcel and the
 * Parcel constructor handle the same nine fields in the same order. block is the only field that
 * can be changed after creation.
 */
package io.fruitful.dorsalcms.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;

/**
 * A user account as the server sends it. dob is epoch millis; facebookId is "" for users who did
 * not sign in with Facebook.
 */
public class Account implements Parcelable {
    @Key
    private int id;
    @Key
    private String name;
    @Key
    private String email;
    @Key
    private String mobile;
    @Key
    private String avatar;
    /**
     * Long rather than long so an absent date stays null; writeValue and readValue below carry
     * that null through the Parcel.
     */
    @Key
    private Long dob;
    @Key
    private String location;
    /**
     * Keeps "" when the key is missing from the response.
     */
    @Key
    private String facebookId = "";
    @Key
    private boolean block;

    public Account() {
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

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public Long getDob() {
        return dob;
    }

    public String getLocation() {
        return location;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public boolean isBlock() {
        return block;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly; reading in any other order
        // would put values into the wrong fields.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.email);
        dest.writeString(this.mobile);
        dest.writeString(this.avatar);
        dest.writeValue(this.dob);
        dest.writeString(this.location);
        dest.writeString(this.facebookId);
        // The boolean goes as one byte, 1 or 0, and reads back as true for any nonzero byte.
        dest.writeByte(this.block ? (byte) 1 : (byte) 0);
    }

    protected Account(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.email = in.readString();
        this.mobile = in.readString();
        this.avatar = in.readString();
        // readValue gives back the Long, or null, that writeValue stored.
        this.dob = (Long) in.readValue(Long.class.getClassLoader());
        this.location = in.readString();
        this.facebookId = in.readString();
        this.block = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild Accounts from a Parcel.
     */
    public static final Parcelable.Creator<Account> CREATOR = new Parcelable.Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel source) {
            return new Account(source);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };
}
