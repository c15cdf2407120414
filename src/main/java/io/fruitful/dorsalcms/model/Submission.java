/*
 * Carries a sighting as public @Key-mapped fields and passes it between Android components as a
 * Parcelable. Fields that may be absent use boxed or object types (id, the optional strings,
 * extra, videoLinks). reportTime and official are primitives, so they default to 0 and false.
 * writeToParcel and the Parcel constructor handle the same sixteen fields in the same order.
 */
package io.fruitful.dorsalcms.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.google.api.client.util.NullValue;

import java.util.ArrayList;

public class Submission implements Parcelable {
    /**
     * Boxed Integer so a submission without an id keeps null; writeValue preserves that null in
     * the parcel.
     */
    @Key
    public Integer id;
    @Key
    public String location;
    @Key
    public String state;
    @Key
    public String zone;
    @Key
    public String coordinate;
    @Key
    public long reportTime;
    @Key
    public String formattedReportTime;
    @Key
    public String typeOfShark;
    @Key
    public String typeOfEncounter;
    @Key
    public boolean official;

    @Key
    @NullValue
    public String sharkLength;
    @Key
    @NullValue
    public String distanceFromShore;
    @Key
    @NullValue
    public Extra extra;
    @Key
    @NullValue
    public String weatherCondition;
    @Key
    @NullValue
    public String comment;
    /**
     * Plain string links, unlike Report's SharkVideoLink objects. They are parcelled with
     * writeStringList and read back with createStringArrayList, so a null list comes back as null.
     */
    @Key
    @NullValue
    public ArrayList<String> videoLinks;


    public Submission() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.location);
        dest.writeString(this.state);
        dest.writeString(this.zone);
        dest.writeString(this.coordinate);
        dest.writeLong(reportTime);
        dest.writeString(this.formattedReportTime);
        dest.writeString(this.typeOfShark);
        dest.writeString(this.typeOfEncounter);
        dest.writeByte(this.official ? (byte) 1 : (byte) 0);
        dest.writeString(this.sharkLength);
        dest.writeString(this.distanceFromShore);
        // The nested Extra is written through its own writeToParcel with the same flags and read
        // back through Extra's class loader; a null extra round-trips as null.
        dest.writeParcelable(this.extra, flags);
        dest.writeString(this.weatherCondition);
        dest.writeString(this.comment);
        dest.writeStringList(this.videoLinks);
    }

    protected Submission(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.location = in.readString();
        this.state = in.readString();
        this.zone = in.readString();
        this.coordinate = in.readString();
        this.reportTime = in.readLong();
        this.formattedReportTime = in.readString();
        this.typeOfShark = in.readString();
        this.typeOfEncounter = in.readString();
        this.official = in.readByte() != 0;
        this.sharkLength = in.readString();
        this.distanceFromShore = in.readString();
        this.extra = in.readParcelable(Extra.class.getClassLoader());
        this.weatherCondition = in.readString();
        this.comment = in.readString();
        this.videoLinks = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Submission> CREATOR = new Creator<Submission>() {
        @Override
        public Submission createFromParcel(Parcel source) {
            return new Submission(source);
        }

        @Override
        public Submission[] newArray(int size) {
            return new Submission[size];
        }
    };
}
