/*
 * Value object carrying the Uri, file path and type of a captured or picked item, made Parcelable
 * so it can travel in a Bundle or Intent. writeToParcel and the Parcel constructor must keep the
 * same field order: uri, type, then filePath.
 */
package io.fruitful.cameraman;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Media implements Parcelable {
    /**
     * Type codes, also returned by CameramanUtils.getTypeOfUri.
     */
    public static final int UNKNOWN = 0;
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;


    public static final String IMAGE_FILE_EXTENSION = "jpg";
    public static final String VIDEO_FILE_EXTENSION = "mp4";

    /**
     * Source retention means the IntDef only guides lint; any int is accepted at runtime.
     */
    @IntDef(value = {UNKNOWN, IMAGE, VIDEO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

    private Uri uri;
    private int type;
    private String filePath;

    public Media(Uri uri, String filePath, @Type int type){
        this.uri = uri;
        this.type = type;
        this.filePath = filePath;
    }

    public Uri getUri() {
        return uri;
    }

    public int getType() {
        return type;
    }

    public String getFilePath() { return filePath; }

    /**
     * Shallow copy sharing the same Uri and path objects.
     */
    @Override
    protected Media clone() {
        return new Media(uri, filePath, type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in this order by the Parcel constructor below.
        dest.writeParcelable(this.uri, flags);
        dest.writeInt(this.type);
        dest.writeString(this.filePath);
    }

    protected Media(Parcel in) {
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.type = in.readInt();
        this.filePath = in.readString();
    }

    /**
     * Parcelable looks up CREATOR to rebuild Media objects from a Parcel.
     */
    public static final Creator<Media> CREATOR = new Creator<Media>() {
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
