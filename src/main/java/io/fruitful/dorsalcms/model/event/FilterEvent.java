/*
 * Holds a three-level filter selection (state, zone, location) plus a state id, a surf spot and an
 * originating fragment class, and can be parcelled. The levels are chained: setting the state
 * clears the zone, and setting the zone clears the location, so a lower level never survives a
 * change above it. toString joins the filled levels with " - ". getFilterSelectedByIndex maps 0 to
 * state, 1 to zone and any other index to location.
 */
package io.fruitful.dorsalcms.model.event;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.api.client.util.Key;

import io.fruitful.dorsalcms.model.SurfSpot;

public class FilterEvent implements Parcelable {

    @Key
    private String stateSelected;

    @Key
    private String zoneSelected;

    @Key
    private String locationSelected;

    private SurfSpot surfSpot;

    private Integer stateSelectedId;

    private Class<? extends Fragment> parentClass;

    /**
     * Starts fully cleared: resetState cascades through setStateSelected, resetZone and
     * resetLocation, so all three levels and the state id are null.
     */
    public FilterEvent() {
        resetState();
    }

    public Class<? extends Fragment> getParentClass() {
        return parentClass;
    }

    public void setParentClass(Class<? extends Fragment> parentClass) {
        this.parentClass = parentClass;
    }

    public String getStateSelected() {
        return stateSelected;
    }

    public Integer getStateSelectedId() {
        return stateSelectedId;
    }

    public void setStateSelectedId(Integer stateSelectedId) {
        this.stateSelectedId = stateSelectedId;
    }

    /**
     * The reset cascades through setZoneSelected, so changing the state from "A" to "B" leaves
     * both zone and location null, even when the new value equals the old one.
     */
    public void setStateSelected(String stateSelected) {
        this.stateSelected = stateSelected;
        resetZone();
    }

    public String getZoneSelected() {
        return zoneSelected;
    }

    public void setZoneSelected(String zoneSelected) {
        this.zoneSelected = zoneSelected;
        resetLocation();
    }

    public String getLocationSelected() {
        return locationSelected;
    }

    public void setLocationSelected(String locationSelected) {
        this.locationSelected = locationSelected;
    }

    @Override
    public String toString() {
        // Text goes only as deep as the levels are filled without a gap. State "NSW", zone "North"
        // and an empty location give "NSW - North". An empty state returns "" even when a zone is
        // set, and a location is ignored while the zone is empty.
        if (!TextUtils.isEmpty(getStateSelected())) {
            StringBuilder filterText = new StringBuilder(getStateSelected());
            if (!TextUtils.isEmpty(getZoneSelected())) {
                filterText.append(" - ");
                filterText.append(getZoneSelected());
                if (!TextUtils.isEmpty(getLocationSelected())) {
                    filterText.append(" - ");
                    filterText.append(getLocationSelected());
                }
            }
            return filterText.toString();
        }
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor. writeValue lets a null state id be
        // written.
        dest.writeString(this.stateSelected);
        dest.writeString(this.zoneSelected);
        dest.writeString(this.locationSelected);
        dest.writeValue(this.stateSelectedId);
        dest.writeParcelable(this.surfSpot, flags);
        dest.writeSerializable(this.parentClass);
    }

    /**
     * Fields are assigned directly rather than through the setters, so rebuilding does not trigger
     * the cascading resets.
     */
    protected FilterEvent(Parcel in) {
        this.stateSelected = in.readString();
        this.zoneSelected = in.readString();
        this.locationSelected = in.readString();
        this.stateSelectedId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.surfSpot = in.readParcelable(SurfSpot.class.getClassLoader());
        this.parentClass = (Class<? extends Fragment>) in.readSerializable();
    }

    public void resetState() {
        setStateSelected(null);
        setStateSelectedId(null);
    }

    public void resetZone() {
        setZoneSelected(null);
    }

    public void resetLocation() {
        setLocationSelected(null);
    }

    public SurfSpot getSurfSpot() {
        return surfSpot;
    }

    public void setSurfSpot(SurfSpot surfSpot) {
        this.surfSpot = surfSpot;
    }

    /**
     * Any index other than 0 or 1, negatives included, yields the location.
     */
    public String getFilterSelectedByIndex(int index) {
        if (index == 0) {
            return stateSelected;
        } else if (index == 1) {
            return zoneSelected;
        } else {
            return locationSelected;
        }
    }

    public static final Parcelable.Creator<FilterEvent> CREATOR = new Parcelable.Creator<FilterEvent>() {
        @Override
        public FilterEvent createFromParcel(Parcel source) {
            return new FilterEvent(source);
        }

        @Override
        public FilterEvent[] newArray(int size) {
            return new FilterEvent[size];
        }
    };
}
