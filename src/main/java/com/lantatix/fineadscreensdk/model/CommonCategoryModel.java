package com.lantatix.fineadscreensdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.lantatix.fineadscreensdk.common.HasId;

/**
 * A study category: its id, order number, title, number of entries and whether it is chosen for
 * the lock screen. Ids 9999 and 10000 stand for the "known" and "unknown" study lists.
 */
public class CommonCategoryModel implements Parcelable, HasId {
    int id = -1;
    int no = 0;
    String title;
    int count = 0;
    boolean checked;
    boolean divider;
    boolean isNew;

    public CommonCategoryModel() {
    }

    /** A copy of other with its checked state set to checked. */
    public CommonCategoryModel(CommonCategoryModel other, boolean checked) {
        this(other);
        this.checked = checked;
    }

    /** True when the category holds an entry from the last week (shown with a badge). */
    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    /** Category rows are never drawer dividers (those are DrawerMenuModel rows). */
    public boolean isDivider() {
        return divider;
    }

    public CommonCategoryModel(int id, String title, int count) {
        this.id = id;
        this.title = title;
        this.count = count;
    }

    public CommonCategoryModel(CommonCategoryModel other) {
        this.id = other.id;
        this.no = other.no;
        this.title = other.title;
        this.count = other.count;
        this.checked = other.checked;
        this.divider = other.divider;
        this.isNew = other.isNew;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CommonCategoryModel && this.id == ((CommonCategoryModel) obj).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.no);
        dest.writeString(this.title);
        dest.writeInt(this.count);
        dest.writeByte((byte) (this.checked ? 1 : 0));
        dest.writeByte((byte) (this.divider ? 1 : 0));
        dest.writeByte((byte) (this.isNew ? 1 : 0));
    }

    protected CommonCategoryModel(Parcel in) {
        this.id = in.readInt();
        this.no = in.readInt();
        this.title = in.readString();
        this.count = in.readInt();
        this.checked = in.readByte() != 0;
        this.divider = in.readByte() != 0;
        this.isNew = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CommonCategoryModel> CREATOR = new Parcelable.Creator<CommonCategoryModel>() {
        @Override
        public CommonCategoryModel createFromParcel(Parcel source) {
            return new CommonCategoryModel(source);
        }

        @Override
        public CommonCategoryModel[] newArray(int size) {
            return new CommonCategoryModel[size];
        }
    };
}
