/*
 * Parcelable pair of a layout type and a back-stack name; the one-argument constructor picks a
 * random name from 0 to Integer.MAX_VALUE - 2.
 */
package io.fruitful.base.navigationmanager;

import android.os.Parcel;
import android.os.Parcelable;

public class NavigationState implements Parcelable {
    public final int layoutType;
    public final String backstackName;

    public NavigationState(int layoutType) {
        this(layoutType, Integer.toString((int) (Math.random() * (Integer.MAX_VALUE - 1))));
    }

    private NavigationState(int layoutType, String backstackName) {
        this.layoutType = layoutType;
        this.backstackName = backstackName;
    }

    public static final Creator<NavigationState> CREATOR = new Creator<NavigationState>() {
        public NavigationState createFromParcel(Parcel in) {
            return new NavigationState(in.readInt(),
                    in.readString());
        }

        public NavigationState[] newArray(int size) {
            return new NavigationState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as an int and then a string; CREATOR reads them back in that same order, and
        // changing one without the other would mix up the fields.
        dest.writeInt(layoutType);
        dest.writeString(backstackName);
    }
}
