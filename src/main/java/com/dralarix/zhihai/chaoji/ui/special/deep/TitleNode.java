/*
 * Represents one category header in the deep-scan tree, holding its title, subtitle, total size,
 * category, keywords and a list of child nodes. DeepScanCache.fillPreviewNodes adds PreviewNode
 * children through addChild. getSubItems exposes those children as the node's sub-items. Only the
 * scalar fields and keywords are parceled.
 */
package com.dralarix.zhihai.chaoji.ui.special.deep;

import android.os.Parcel;
import android.os.Parcelable;

import node.PictureNode;

import java.util.ArrayList;
import java.util.List;

public class TitleNode extends PictureNode implements Parcelable {
    public String title;               // 分类标题
    public String subtitle;            // 占比说明
    public long totalSize;             // 总大小
    public int category;               // 标题所属分类
    public List<String> keywords;      // 附加字符串列表
    /**
     * Children are not written to the parcel, so a TitleNode rebuilt from a parcel starts with an
     * empty list.
     */
    public final ArrayList children = new ArrayList<>(); // 子节点

    // 显式保留无参构造方法
    public TitleNode() {
    }

    // 构造方法，用于Parcelable
    public TitleNode(Parcel in) {
        // The read order must mirror writeToParcel: title, totalSize, subtitle, category,
        // keywords.
        title = in.readString();
        totalSize = in.readLong();
        subtitle = in.readString();
        category = in.readInt();
        keywords = in.createStringArrayList();
    }

    /**
     * Appends in call order without checking for duplicates.
     */
    public final void addChild(PictureNode child) {
        children.add(child);
    }

    // 显式实现Parcelable.Creator
    public static final Parcelable.Creator<TitleNode> CREATOR = new Parcelable.Creator() {
        @Override
        public TitleNode createFromParcel(Parcel in) {
            return new TitleNode(in);
        }

        @Override
        public TitleNode[] newArray(int size) {
            return new TitleNode[size];
        }
    };

    // 显式复写describeContents
    @Override
    public final int describeContents() {
        return 0;
    }

    // 显式复写writeToParcel
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeLong(totalSize);
        dest.writeString(subtitle);
        dest.writeInt(category);
        dest.writeStringList(keywords);
    }

    @Override
    public final List<PictureNode> getSubItems() {
        // Returns the live list, so callers that change it change this node's children.
        return children;
    }
}
