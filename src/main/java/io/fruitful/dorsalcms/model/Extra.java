/*
 * Holds optional detail fields for a sighting, such as shark count, direction and fin and tail-fin
 * descriptions, as public @Key-mapped fields. It parcels them in a fixed order that the Parcel
 * constructor repeats. Every detail field is a String, so each may be null or empty.
 */
package io.fruitful.dorsalcms.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.google.api.client.util.NullValue;

public class Extra implements Parcelable {
    /**
     * Values for finType, finMovement and tailFinMovement; each tail-fin direction has a long
     * label and a short code. Nothing in this class checks that the fields hold one of these
     * values.
     */
    public static final String FIN_TYPE_SHARK = "Shark";
    public static final String FIN_TYPE_DOLPHIN = "Dolphin";
    public static final String FIN_MOVEMENT_CURVE = "Curve";
    public static final String FIN_MOVEMENT_STRAIGHT = "Straight";
    public static final String TAIL_FIN_MOVEMENT_UP_DOWN = "Up Down";
    public static final String TAIL_FIN_MOVEMENT_UP_DOWN_SHORT = "ud";
    public static final String TAIL_FIN_MOVEMENT_LEFT_RIGHT = "Left Right";
    public static final String TAIL_FIN_MOVEMENT_LEFT_RIGHT_SHORT = "lr";

    /**
     * Boxed Integer so an unset id stays null; writeValue and readValue carry that null through
     * the parcel.
     */
    @Key
    public Integer id;
    @Key
    @NullValue
    public String numberOfShark;
    @Key
    @NullValue
    public String directionHeaded;
    @Key
    @NullValue
    public String bfdbPresent;
    @Key
    @NullValue
    public String lpInformed;
    @Key
    @NullValue
    public String finType;
    @Key
    @NullValue
    public String finMovement;
    @Key
    @NullValue
    public String tailFinMovement;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.numberOfShark);
        dest.writeString(this.directionHeaded);
        dest.writeString(this.bfdbPresent);
        dest.writeString(this.lpInformed);
        dest.writeString(this.finType);
        dest.writeString(this.finMovement);
        dest.writeString(this.tailFinMovement);
    }

    public Extra() {
    }

    protected Extra(Parcel in) {
        // Must read in the same order as writeToParcel: id first, then the seven strings.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.numberOfShark = in.readString();
        this.directionHeaded = in.readString();
        this.bfdbPresent = in.readString();
        this.lpInformed = in.readString();
        this.finType = in.readString();
        this.finMovement = in.readString();
        this.tailFinMovement = in.readString();
    }

    public static final Creator<Extra> CREATOR = new Creator<Extra>() {
        @Override
        public Extra createFromParcel(Parcel source) {
            return new Extra(source);
        }

        @Override
        public Extra[] newArray(int size) {
            return new Extra[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
