/*
 * Two public strings that travel through a Parcel, written and read back in the order first, then
 * second, with CREATOR rebuilding them.
 */
package io.fruitful.dorsalcms.others;

import android.os.Parcel;
import android.os.Parcelable;

public class PairStringParcelable implements Parcelable {

	public String first, second;

	public PairStringParcelable(String first, String second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.first);
		dest.writeString(this.second);
	}

	/**
	 * Must read first, then second, matching writeToParcel, or the two values swap.
	 */
	protected PairStringParcelable(Parcel in) {
		this.first = in.readString();
		this.second = in.readString();
	}

	/**
	 * Lets the platform rebuild single instances and arrays of this type from a Parcel.
	 */
	public static final Creator<PairStringParcelable> CREATOR = new Creator<PairStringParcelable>() {
		@Override
		public PairStringParcelable createFromParcel(Parcel source) {
			return new PairStringParcelable(source);
		}

		@Override
		public PairStringParcelable[] newArray(int size) {
			return new PairStringParcelable[size];
		}
	};
}
