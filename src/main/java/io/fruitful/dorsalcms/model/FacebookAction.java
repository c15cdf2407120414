/*
 * Records a Facebook action as an int code, either a plain login or a login before sharing,
 * together with a link. The action code and the link are parcelled in that order.
 */
package io.fruitful.dorsalcms.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FacebookAction implements Parcelable {
    /**
     * Codes for the action field; setAction accepts any int, and only these two are named.
     */
    public static final int ACTION_LOGIN = 0;
    public static final int ACTION_LOGIN_TO_SHARE = 1;
    private int action;
    private String link;


    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public FacebookAction() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads action and then link, matching this order.
        dest.writeInt(this.action);
        dest.writeString(this.link);
    }

    protected FacebookAction(Parcel in) {
        this.action = in.readInt();
        this.link = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FacebookAction> CREATOR = new Creator<FacebookAction>() {
        @Override
        public FacebookAction createFromParcel(Parcel source) {
            return new FacebookAction(source);
        }

        @Override
        public FacebookAction[] newArray(int size) {
            return new FacebookAction[size];
        }
    };
}
