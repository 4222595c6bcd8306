/*
 * Represents one file row shown under a category title: its name, formatted size, path, category,
 * the category's total file count, and whether it is the last or a placeholder entry. Instances
 * are filled by DeepScanCache.fillPreviewNodes. They are Parcelable by writing and reading the
 * fields in one fixed order. As a leaf node it reports no sub-items.
 */
package com.dralarix.zhihai.chaoji.ui.special.deep;

import android.os.Parcel;
import android.os.Parcelable;

import node.PictureNode;

import java.util.List;

public class PreviewNode extends PictureNode implements Parcelable {
    public String name;             // 文件名
    public String size;             // 格式化后的文件大小
    public String path;             // 文件绝对路径
    public int category;            // 预览节点所属分类
    public int totalCount;          // 分类下的文件总数
    public boolean isLast;          // 是否为分类最后一个预览项
    
    public boolean isPlaceholder;   // 是否为占位符

    // 显式保留无参构造方法
    public PreviewNode() {
    }

    // 创建占位节点，参数不会被使用
    public PreviewNode(String name, String size, String path, int totalCount, int category, boolean last, boolean placeholder) {
        this.name = "";
        this.size = "";
        this.path = "";
        this.category = 0;
        this.totalCount = 0;
        this.isLast = false;
        this.isPlaceholder = true;
    }


    // 构造方法，用于Parcelable
    public PreviewNode(Parcel in) {
        // The read order must mirror writeToParcel exactly: name, size, path, totalCount, isLast,
        // category, isPlaceholder. Reordering either side shifts every later field.
        name = in.readString();
        size = in.readString();
        path = in.readString();
        totalCount = in.readInt();
        // Booleans travel as single bytes. Any nonzero byte reads back as true.
        isLast = in.readByte() != 0;
        category = in.readInt();
        isPlaceholder = in.readByte() != 0;
    }

    // 显式实现Parcelable.Creator
    public static final Parcelable.Creator<PreviewNode> CREATOR = new Parcelable.Creator() {
        @Override
        public PreviewNode createFromParcel(Parcel in) {
            return new PreviewNode(in);
        }

        @Override
        public PreviewNode[] newArray(int size) {
            return new PreviewNode[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(size);
        dest.writeString(path);
        dest.writeInt(totalCount);
        dest.writeByte((byte) (isLast ? 1 : 0));
        dest.writeInt(category);
        dest.writeByte((byte) (isPlaceholder ? 1 : 0));
    }

    @Override
    public final List<PictureNode> getSubItems() {
        // A null child list marks this node as a leaf in the tree.
        return null;
    }
}
