/*
 * Carries one chat message. JSON parsing fills its four @Key fields, and Android parcels them one
 * by one. writeToParcel and the Parcel constructor must keep the same order (reportId, content,
 * createdTime, account), because a Parcel is read back by position. Adding a field means adding it
 * at the same point in both places.
 */
package io.fruitful.dorsalcms.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;

/**
 * A chat message about a report; createdTime is epoch millis and account is its sender. Also
 * parsed from a push notification's "extra" JSON.
 */
public class Message implements Parcelable {
    @Key
    private int reportId;
    @Key
    private String content;
    @Key
    private long createdTime;
    @Key
    private Account account;

    public Message() {
    }

    public int getReportId() {
        return reportId;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public Account getAccount() {
        return account;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.reportId);
        dest.writeString(this.content);
        dest.writeLong(this.createdTime);
        // The account is written as a nested Parcelable, and the parcel records its class so
        // readParcelable can rebuild it. A null account round-trips as null.
        dest.writeParcelable(this.account, flags);
    }

    protected Message(Parcel in) {
        this.reportId = in.readInt();
        this.content = in.readString();
        this.createdTime = in.readLong();
        // Account's class loader is passed so that the nested Account class can be found when the
        // message is unparcelled.
        this.account = in.readParcelable(Account.class.getClassLoader());
    }

    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
