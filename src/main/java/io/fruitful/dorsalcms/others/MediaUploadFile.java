/*
 * Parcelable pair of a local path and a server path for a photo or video; getImage picks which
 * source to show, preferring the local file and otherwise building a URL from server through
 * MediaHelper.
 */
package io.fruitful.dorsalcms.others;

import android.os.Parcel;
import android.os.Parcelable;

import io.fruitful.dorsalcms.common.MediaHelper;

public class MediaUploadFile implements Parcelable {

	public String local, server;
	public boolean isVideo;

	public MediaUploadFile(String local, String server) {
		this(local, server, false);
	}

	public MediaUploadFile(String local, String server, boolean isVideo) {
		this.local = local;
		this.server = server;
		this.isVideo = isVideo;
	}

	public MediaUploadFile() {
	}

	/**
	 * For example, a video with an empty local value and a server value accepted by isYoutubeURL
	 * resolves through getYoutubeVideoThumbUrl, while a non-video with an empty local value goes
	 * to imageUrl.
	 */
	public String getImage() {
		if (this.local != null && !this.local.isEmpty()) {
			return this.local;
		} else if (isVideo) {
			if (MediaHelper.isYoutubeURL(server)) {
				return MediaHelper.getYoutubeVideoThumbUrl(server);
			} else {
				return MediaHelper.videoThumb(server);
			}

		} else {
			return MediaHelper.imageUrl(server);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.local);
		dest.writeString(this.server);
		dest.writeInt(this.isVideo ? 1 : 0);
	}

	/**
	 * Reads in the order writeToParcel writes: local, server, then the flag stored as 1 or 0.
	 */
	protected MediaUploadFile(Parcel in) {
		this.local = in.readString();
		this.server = in.readString();
		this.isVideo = in.readInt() == 1;
	}

	public static final Creator<MediaUploadFile> CREATOR = new Creator<MediaUploadFile>() {
		@Override
		public MediaUploadFile createFromParcel(Parcel source) {
			return new MediaUploadFile(source);
		}

		@Override
		public MediaUploadFile[] newArray(int size) {
			return new MediaUploadFile[size];
		}
	};
}
