package com.dralarix.zhihai.chaoji.ui.picture.node;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * Preview item that can cross a Parcel. Only the fields written in writeToParcel survive, so
 * isPicture and selected come back false after a round trip.
 */
public class SecondPreviewNode extends BaseNode implements Parcelable, Serializable {

    public String fileName;

    public String filePath;

    public long size;

    public String mimeType;

    public File file;

    public int fileType;

    public boolean isPicture;

    public boolean isVideo;

    public boolean selected;

    public SecondPreviewNode() {
    }

    /**
     * Reads must follow the exact order of writeToParcel. A new field must be added at the same
     * spot in both, or every later field is read wrong.
     */
    public SecondPreviewNode(Parcel in) {
        fileName = in.readString();
        filePath = in.readString();
        size = in.readLong();
        mimeType = in.readString();
        file = (File) in.readSerializable();
        fileType = in.readInt();
        isVideo = in.readByte() != 0;
    }

    public static final Creator<SecondPreviewNode> CREATOR = new Creator<SecondPreviewNode>() {
        @Override
        public final SecondPreviewNode createFromParcel(Parcel in) {
            return new SecondPreviewNode(in);
        }

        @Override
        public final SecondPreviewNode[] newArray(int size) {
            return new SecondPreviewNode[size];
        }
    };

    @Override
public final int describeContents() {
    return 0;
}

    /**
     * isVideo goes as a single byte, 1 or 0, and the constructor turns any nonzero byte back into
     * true.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeLong(size);
        dest.writeString(mimeType);
        dest.writeSerializable(file);
        dest.writeInt(fileType);
        dest.writeByte((byte) (isVideo ? 1 : 0));
    }

    @Override
    public final List<BaseNode> getChildNode() {
        return null;
    }
}
