/*
 * Holds one file found by a large file scan as a list row for a multi-item adapter: its name,
 * path, size, modification text, media kind flags and selection state. It can travel in a Parcel
 * or through Java serialization. writeToParcel and the Parcel constructor must write and read the
 * fields in the same order, and CREATOR is how the platform rebuilds instances from a Parcel.
 */
package com.dralarix.zhihai.chaoji.ui.large.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;
import java.io.Serializable;

public class LargeFileEntity implements MultiItemEntity, Serializable, Parcelable {

    public int itemType;
    public String fileName;
    public String filePath;
    public long fileSize;
    public String lastModifiedDate;
    /**
     * Row selection state, parcelled along with the file data.
     */
    public boolean selected;

    /**
     * Media kind flags, each parcelled as one byte: 1 for true and 0 for false.
     */
    public boolean isVideo;
    public boolean isOtherFile;
    public boolean isPicture;
    public boolean isAudio;
    public boolean isApk;

    @Override
    public final String toString() {
        return "LargeFileEntity{" +
                "itemType=" + itemType +
                ", fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileSize=" + fileSize +
                ", lastModifiedData='" + lastModifiedDate + '\'' +
                ", selected=" + selected +
                ", isVideo=" + isVideo +
                ", isOtherFile=" + isOtherFile +
                ", isPicture=" + isPicture +
                ", isAudio=" + isAudio +
                ", isApk=" + isApk +
                ", duration=" + duration +
                ", file=" + file +
                '}';
    }

    public int duration;

    public String extraInfo;

    public File file;

    /**
     * Every instance reports type 1002 to the multi-item adapter, whatever itemType holds.
     */
    @Override
    public final int getItemType() {
        return 1002;
    }

    public LargeFileEntity() {
    }


    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemType);
        dest.writeString(this.fileName);
        dest.writeString(this.filePath);
        dest.writeLong(this.fileSize);
        dest.writeString(this.lastModifiedDate);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVideo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOtherFile ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPicture ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAudio ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isApk ? (byte) 1 : (byte) 0);
        // The File goes through Java serialization inside the Parcel.
        dest.writeSerializable(this.file);
        dest.writeInt(this.duration);
        dest.writeString(this.extraInfo);
    }

    public LargeFileEntity(Parcel in) {
        this.itemType = in.readInt();
        this.fileName = in.readString();
        this.filePath = in.readString();
        this.fileSize = in.readLong();
        this.lastModifiedDate = in.readString();
        // Any nonzero byte reads back as true.
        this.selected = in.readByte() != 0;
        this.isVideo = in.readByte() != 0;
        this.isOtherFile = in.readByte() != 0;
        this.isPicture = in.readByte() != 0;
        this.isAudio = in.readByte() != 0;
        this.isApk = in.readByte() != 0;
        this.file = (File) in.readSerializable();
        this.duration = in.readInt();
        this.extraInfo = in.readString();
    }

    /**
     * The platform uses this to unparcel instances; newArray returns an array of nulls of the
     * given size.
     */
    public static final Creator<LargeFileEntity> CREATOR = new Creator<LargeFileEntity>() {
        @Override
        public LargeFileEntity createFromParcel(Parcel source) {
            return new LargeFileEntity(source);
        }

        @Override
        public LargeFileEntity[] newArray(int size) {
            return new LargeFileEntity[size];
        }
    };
}
