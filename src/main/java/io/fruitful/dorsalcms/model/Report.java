/*
 * Holds one sighting report filled through @Key-mapped fields and passes it between Android
 * components as a Parcelable. Display helpers build location, length and distance text from the
 * raw strings, using Android string resources for the units and for the unknown cases. The media
 * lists start empty so the isHas… getters can count them, and each of those getters recomputes its
 * flag from the list size. writeToParcel and the Parcel constructor must stay in step field by
 * field, and nested Account, SharkMedia, SharkVideoLink and Extra values rely on their own
 * CREATORs or class loaders.
 */
package io.fruitful.dorsalcms.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.api.client.util.Key;
import com.google.api.client.util.NullValue;

import io.fruitful.base.utility.JacksonUtils;
import io.fruitful.dorsalcms.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Report implements Parcelable {
    /**
     * Nested Extra block; it is parcelled last, after country, and restored through Extra's class
     * loader.
     */
    @Key
    private Extra extra;
    @Key
    private String country;
    @Key
    private List<Account> accounts = new ArrayList<>();

    /**
     * The three media lists start empty so that isHasPhoto, isHasVideo and isHasVideoLink can call
     * size() on a Report built with the no-argument constructor. JSON parsing, the setters or the
     * Parcel constructor may replace them.
     */
    @Key
    private ArrayList<SharkMedia> sharkPhotos = new ArrayList<>();
    @Key
    private ArrayList<SharkMedia> sharkVideos = new ArrayList<>();
    @Key
    private ArrayList<SharkVideoLink> sharkVideoLinks = new ArrayList<>();

    private boolean hasPhoto;
    private boolean hasVideo;
    private boolean hasVideoLink;

    @Key
    private int id;
    @Key
    private String location;
    @Key
    private String state;
    @Key
    private String zone;
    @Key
    private String coordinate;
    /**
     * Boxed Long so a missing time stays null; writeValue keeps that null in the parcel.
     */
    @Key
    private Long reportTime;
    @Key
    private String formattedReportTime;
    @Key
    private String typeOfEncounter;
    @Key
    private String typeOfShark;
    @Key
    private String sharkLength;
    @Key
    private String distanceFromShore;
    @Key
    private String weatherCondition;
    @Key
    private String comment;
    @Key
    private Account account;
    @Key
    private int platformType;
    @Key
    private boolean approved;

    /**
     * Boxed Boolean gives three states: true, false, or null when the value is absent. It is
     * parcelled with writeValue for the same reason.
     */
    @Key
    @NullValue
    private Boolean official;
    @Key
    private String userLocation;

    public Report() {

    }

    /**
     * Joins state, zone and location with " - ", putting "N/A" in place of each empty part. The
     * first step always appends either state or "N/A", so the builder is never empty afterwards
     * and every later part gets its separator. E.g. state "NSW", zone null and location "Bondi"
     * give "NSW - N/A - Bondi"; all three empty give "N/A - N/A - N/A".
     */
    public String getFullLocation() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(state)) {
            builder.append(state);
        } else {
            builder.append("N/A");
        }

        if (!TextUtils.isEmpty(zone)) {
            if (!TextUtils.isEmpty(builder)) {
                builder.append(" - ");
            }
            builder.append(zone);
        } else {
            builder.append(" - N/A");
        }

        if (!TextUtils.isEmpty(location)) {
            if (!TextUtils.isEmpty(builder)) {
                builder.append(" - ");
            }
            builder.append(location);
        } else {
            builder.append(" - N/A");
        }
        return builder.toString();
    }

    public String getCountry() {
        return country;
    }

    public int getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getState() {
        return state;
    }

    public String getZone() {
        return zone;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public Long getReportTime() {
        return reportTime;
    }

    public String getFormattedReportTime() {
        return formattedReportTime;
    }

    public String getTypeOfEncounter() {
        return typeOfEncounter;
    }

    public String getTypeOfShark() {
        return typeOfShark;
    }

    public String getSharkLength() {
        return sharkLength;
    }

    /**
     * An empty or null length returns the shark_length_unknown text. Otherwise the length and the
     * caller's unit are passed, in that order, to the shark_length_detail format; e.g. sharkLength
     * "3" and unit "m" pass "3" and "m".
     */
    public String getSharkLength(Context context, String unit) {
        if (TextUtils.isEmpty(sharkLength)) {
            return context.getString(R.string.shark_length_unknown);
        } else {
            return String.format(context.getString(R.string.shark_length_detail), sharkLength, unit);
        }
    }

    /**
     * Recomputes the flag from the list size on each call and stores it, so the field reflects the
     * list as of this call.
     */
    public boolean isHasPhoto() {
        hasPhoto = (sharkPhotos.size() > 0);
        return hasPhoto;
    }

    public boolean isHasVideo() {
        hasVideo = (sharkVideos.size() > 0);
        return hasVideo;
    }

    public boolean isHasVideoLink() {
        hasVideoLink = (sharkVideoLinks.size() > 0);
        return hasVideoLink;
    }

    public String getDistanceFromShore() {
        return distanceFromShore;
    }

    /**
     * Same pattern as getSharkLength(Context, String). An empty or null distance gives the
     * unspecified_distance_from_shore text; otherwise the text_distance_from_shore format receives
     * the distance and then the unit.
     */
    public String getDistanceFromShore(Context context, String unit) {
        if (TextUtils.isEmpty(distanceFromShore)) {
            return context.getString(R.string.unspecified_distance_from_shore);
        } else {
            return String.format(context.getString(R.string.text_distance_from_shore), distanceFromShore, unit);
        }
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public String getWeatherCondition() {
        return weatherCondition;
    }

    public String getComment() {
        return comment;
    }

    public Account getAccount() {
        return account;
    }

    public List<Account> getAccounts() {
        return accounts;
    }

    public ArrayList<SharkMedia> getSharkPhotos() {
        return sharkPhotos;
    }


    public ArrayList<SharkMedia> getSharkVideos() {
        return sharkVideos;
    }

    public void setSharkPhotos(ArrayList<SharkMedia> sharkPhotos) {
        this.sharkPhotos = sharkPhotos;
    }

    public void setSharkVideos(ArrayList<SharkMedia> sharkVideos) {
        this.sharkVideos = sharkVideos;
    }

    public ArrayList<SharkVideoLink> getSharkVideoLinks() {
        return sharkVideoLinks;
    }

    public void setSharkVideoLinks(ArrayList<SharkVideoLink> sharkVideoLinks) {
        this.sharkVideoLinks = sharkVideoLinks;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isApproved() {
        return approved;
    }

    public Boolean getOfficial() {
        return official;
    }

    public String getUserLocation() {
        return userLocation;
    }

    /**
     * Renders the report as pretty-printed JSON through the shared JacksonUtils factory. On an
     * IOException it prints the stack trace and returns null.
     */
    @Override
    public String toString() {
        try {
            return JacksonUtils.getFactory().toPrettyString(this);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is the parcel contract; the constructor below reads the same fields in the
        // same sequence, with country and extra last.
        dest.writeInt(this.id);
        dest.writeString(this.location);
        dest.writeString(this.state);
        dest.writeString(this.zone);
        dest.writeString(this.coordinate);
        dest.writeValue(this.reportTime);
        dest.writeString(this.formattedReportTime);
        dest.writeString(this.typeOfEncounter);
        dest.writeString(this.typeOfShark);
        dest.writeString(this.sharkLength);
        dest.writeString(this.distanceFromShore);
        dest.writeString(this.weatherCondition);
        dest.writeString(this.comment);
        // account goes in as a single Parcelable and accounts as a typed list; a null account is
        // written as null and read back as null.
        dest.writeParcelable(this.account, flags);
        dest.writeTypedList(this.accounts);
        dest.writeTypedList(this.sharkPhotos);
        dest.writeTypedList(this.sharkVideos);
        dest.writeTypedList(this.sharkVideoLinks);
        dest.writeInt(this.platformType);
        // approved travels as one byte, 1 or 0, and the constructor treats any non-zero byte as
        // true.
        dest.writeByte(this.approved ? (byte) 1 : (byte) 0);
        dest.writeValue(this.official);
        dest.writeString(this.userLocation);
        dest.writeString(this.country);
        dest.writeParcelable(this.extra, flags);
    }

    /**
     * Rebuilds a Report from a parcel written by writeToParcel. Each read must match the write at
     * the same position, so a new field has to be added at the same place in both methods.
     */
    protected Report(Parcel in) {
        this.id = in.readInt();
        this.location = in.readString();
        this.state = in.readString();
        this.zone = in.readString();
        this.coordinate = in.readString();
        this.reportTime = (Long) in.readValue(Long.class.getClassLoader());
        this.formattedReportTime = in.readString();
        this.typeOfEncounter = in.readString();
        this.typeOfShark = in.readString();
        this.sharkLength = in.readString();
        this.distanceFromShore = in.readString();
        this.weatherCondition = in.readString();
        this.comment = in.readString();
        this.account = in.readParcelable(Account.class.getClassLoader());
        // createTypedArrayList builds fresh lists through each element type's CREATOR, replacing
        // the empty lists from the field initialisers.
        this.accounts = in.createTypedArrayList(Account.CREATOR);
        this.sharkPhotos = in.createTypedArrayList(SharkMedia.CREATOR);
        this.sharkVideos = in.createTypedArrayList(SharkMedia.CREATOR);
        this.sharkVideoLinks = in.createTypedArrayList(SharkVideoLink.CREATOR);
        this.platformType = in.readInt();
        this.approved = in.readByte() != 0;
        this.official = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.userLocation = in.readString();
        this.country = in.readString();
        this.extra = in.readParcelable(Extra.class.getClassLoader());
    }

    /**
     * Parcel factory that Android uses to recreate single Report objects and arrays of them.
     */
    public static final Parcelable.Creator<Report> CREATOR = new Parcelable.Creator<Report>() {
        @Override
        public Report createFromParcel(Parcel source) {
            return new Report(source);
        }

        @Override
        public Report[] newArray(int size) {
            return new Report[size];
        }
    };
}
