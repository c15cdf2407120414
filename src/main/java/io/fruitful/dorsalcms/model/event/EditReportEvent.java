/*
 * Bundles a report with the fragment class it came from, and can be written to and rebuilt from an
 * Android Parcel. writeToParcel writes the class as a Serializable and then the report as a
 * Parcelable. The Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package io.fruitful.dorsalcms.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import io.fruitful.dorsalcms.model.Report;

public class EditReportEvent implements Parcelable {

    private Class<? extends Fragment> parentClass;

    private Report report;

    public Class<? extends Fragment> getParentClass() {
        return parentClass;
    }

    public void setParentClass(Class<? extends Fragment> parentClass) {
        this.parentClass = parentClass;
    }

    public Report getReport() {
        return report;
    }

    public void setReport(Report report) {
        this.report = report;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.parentClass);
        dest.writeParcelable(this.report, 0);
    }

    public EditReportEvent() {
    }

    /**
     * The reads must follow the write order in writeToParcel; swapping them would misread the
     * stream.
     */
    protected EditReportEvent(Parcel in) {
        this.parentClass = (Class<? extends Fragment>) in.readSerializable();
        // Report's class loader is passed so the parcelled report can be rebuilt.
        this.report = in.readParcelable(Report.class.getClassLoader());
    }

    public static final Parcelable.Creator<EditReportEvent> CREATOR = new Parcelable.Creator<EditReportEvent>() {
        @Override
        public EditReportEvent createFromParcel(Parcel source) {
            return new EditReportEvent(source);
        }

        @Override
        public EditReportEvent[] newArray(int size) {
            return new EditReportEvent[size];
        }
    };
}
