/*
 * Holds one media item (title, path, type, MIME type, timing and playback fields) as a junk-scan
 * record that can travel through an Android Parcel and be sorted and deduplicated. writeToParcel
 * and CREATOR.createFromParcel must handle the same fields in the same order, starting with the
 * inherited data type. Ordering ranks by mediaType group, then timestamp, then path, while
 * equality and hashing depend on path alone.
 */
package com.cm.plugincluster.junkengine.junk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cm.plugincluster.junkengine.junk.engine.IJunkRequest;

import java.util.HashMap;

public class MediaFile extends JunkInfoBase implements Parcelable {

	public String	title		= "";
	public String	path		= "";
	public int		mediaType	= 0;
	public String	mimeType	= "";
	public long		timestamp	= 0;
	public long		id			= 0;
	public long		lastModified;

	public String	thumbnail	= "";

	public String	apk			= "";
	public String	apkLabel	= "";

	public long		dateTaken;
	public String	artist		= "";
	public long		duration;

	public int		videoType	= 0;

	public int		audioType	= 0;

	public int		folderId;
	/**
	 * Rebuilds a MediaFile field by field in exactly the order writeToParcel emits them; adding or
	 * moving a field on one side without the other shifts every later read.
	 */
	public final static Parcelable.Creator<MediaFile>	CREATOR		= new Parcelable.Creator<MediaFile>() {
																		@Override
																		public MediaFile createFromParcel(Parcel in) {
																			// The data type is read first because the
																			// constructor needs it; readValue uses the enum's
																			// class loader to resolve it.
																			MediaFile instance = new MediaFile(
																					(IJunkRequest.EM_JUNK_DATA_TYPE) in
																							.readValue(IJunkRequest.EM_JUNK_DATA_TYPE.class
																									.getClassLoader()));

																			instance.title = in.readString();
																			instance.path = in.readString();
																			instance.size = in.readLong();
																			instance.mediaType = in.readInt();
																			instance.mimeType = in.readString();
																			// checked travels as an int, 1 for true and anything
																			// else for false.
																			instance.checked = in.readInt() == 1 ? true
																			        : false;
																			instance.timestamp = in.readLong();

																			instance.artist = in.readString();
																			instance.duration = in.readLong();
																			instance.lastModified = in.readLong();
																			instance.id = in.readLong();
																			instance.folderId = in.readInt();
																			instance.dateTaken = in.readLong();
																			instance.thumbnail = in.readString();
																			instance.videoType = in.readInt();
																			instance.audioType = in.readInt();
																			instance.apk = in.readString();
																			instance.apkLabel = in.readString();
																			instance.mLastPlayLength = in.readLong();
																			instance.mLastPlayTime = in.readLong();
																			return instance;
																		}

																		@Override
																		public MediaFile[] newArray(int size) {
																			return new MediaFile[size];
																		}

																	};
	public long									mLastPlayLength;
	public long									mLastPlayTime;
	public MediaFile() {
		super(IJunkRequest.EM_JUNK_DATA_TYPE.UNKNOWN);
		new HashMap<>();
		checked = false;
	}

	public MediaFile(IJunkRequest.EM_JUNK_DATA_TYPE type) {
		super(type);
		new HashMap<>();
		checked = false;
	}

	/**
	 * Maps mediaType 1 and 3 to rank 2, 2 to rank 1 and any other value to 0, and puts higher
	 * ranks first; e.g. a type-2 item compared with a type-3 item returns 1, so it sorts after.
	 * Equal ranks fall back to ascending timestamp, then path. another is cast to MediaFile, so a
	 * different JunkInfoBase subclass throws ClassCastException.
	 */
	@Override
	public int compareTo(JunkInfoBase another) {
		int a = 0;
		switch (mediaType) {
		case 3:
			a = 2;
			break;
		case 2:
			a = 1;
			break;
		case 1:
			a = 2;
			break;
		}
		int b = 0;
		switch (((MediaFile) another).mediaType) {
		case 3:
			b = 2;
			break;
		case 2:
			b = 1;
			break;
		case 1:
			b = 2;
			break;
		}
		if (a > b) {
			return -1;
		}
		if (a < b) {
			return 1;
		}
		if (timestamp > ((MediaFile) another).timestamp) {
			return 1;
		}
		if (timestamp < ((MediaFile) another).timestamp) {
			return -1;
		}
		// A null path on this object orders it first whatever the other path is.
		return path != null ? path.compareTo(((MediaFile) another).path) : -1;
	}

	/**
	 * Two files are equal when their paths match, including both null, which agrees with hashCode
	 * giving 0 for a null path.
	 */
	@Override
    public boolean equals(Object o) {
		if (!(o instanceof MediaFile)) {
			return false;
		} else {
			return TextUtils.equals(path, ((MediaFile) o).path);
		}
	}

	@Override
	public int hashCode() {
		return path != null ? path.hashCode() : 0;
	}

	public String toString() {
        return "MediaFile ["
                + ", title = " + title
                + ", path = " + path
                + ", size = " + size
                + ", id = " + id
                + ", mediaType = " + mediaType
                + ", videoType = " + videoType
                + ", audioType = " + audioType
                + ", thumbnail = " + thumbnail
                + ", apk = " + apk
                + ", mLastPlayLength = " + mLastPlayLength
                + ", dateTaken = " + dateTaken
                + ", duration = " + duration
                + ", lastModified = " + lastModified
                + ", lastPlayTime = " + mLastPlayTime
                + ", mimeType = " + mimeType
                + "]";
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// writeValue tags the enum with its type so createFromParcel's readValue can restore it.
		dest.writeValue(dataType);
		dest.writeString(title);
		dest.writeString(path);
		dest.writeLong(size);
		dest.writeInt(mediaType);
		dest.writeString(mimeType);
		// The boolean is written as 1 or 0 to match the int read in createFromParcel.
		dest.writeInt(checked ? 1 : 0);
		dest.writeLong(timestamp);

		dest.writeString(artist);
		dest.writeLong(duration);
		dest.writeLong(lastModified);

		dest.writeLong(id);

		dest.writeInt(folderId);
		dest.writeLong(dateTaken);

		dest.writeString(thumbnail);

		dest.writeInt(videoType);

		dest.writeInt(audioType);

		dest.writeString(apk);
		dest.writeString(apkLabel);

		dest.writeLong(mLastPlayLength);
		dest.writeLong(mLastPlayTime);
	}

}
