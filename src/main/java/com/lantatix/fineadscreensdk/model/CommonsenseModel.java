package com.lantatix.fineadscreensdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.flexibleadapter.FlexibleAdapter;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.flexibleadapter.items.IFlexible;
import java.util.List;
import com.lantatix.fineadscreensdk.common.HasId;

/**
 * One commonsense entry (a row of tb_contents in commonsense.edb) with its category title, the
 * optional parenthesised subtitle split from the title and the name of the user who reported it.
 */
public class CommonsenseModel implements Parcelable, HasId, IFlexible {
    public static final int WISE_SAYING_CATEGORY_ID = 7;

    int id = -1;
    int no = -1;
    String category;
    int categoryId = -1;
    String title;
    String subTitle;
    String explain;
    String origin;
    String sound_means;
    String date;
    String url;
    String channel_name;
    String capital;
    String reportUserName;
    boolean bookmark;
    boolean isNew;

    public CommonsenseModel() {
    }

    public CommonsenseModel(CommonsenseModel other) {
        this.id = other.id;
        this.no = other.no;
        this.category = other.category;
        this.categoryId = other.categoryId;
        this.title = other.title;
        this.subTitle = other.subTitle;
        this.explain = other.explain;
        this.origin = other.origin;
        this.sound_means = other.sound_means;
        this.date = other.date;
        this.url = other.url;
        this.channel_name = other.channel_name;
        this.capital = other.capital;
        this.reportUserName = other.reportUserName;
        this.bookmark = other.bookmark;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getSound_means() {
        return sound_means;
    }

    public void setSound_means(String sound_means) {
        this.sound_means = sound_means;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public String getReportUserName() {
        return reportUserName;
    }

    public void setReportUserName(String reportUserName) {
        this.reportUserName = reportUserName;
    }

    public boolean isBookmark() {
        return bookmark;
    }

    public void setBookmark(boolean bookmark) {
        this.bookmark = bookmark;
    }

    /** True when the entry is a video clip (its url names the video). */
    public boolean isVideoContents() {
        return url != null && url.contains("v=");
    }

    /** True when the entry is less than a week old (set by its reader). */
    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * Wise sayings (category 7) are shown with a prefix before their explanation.
     */
    public boolean isWiseSaying() {
        return categoryId == WISE_SAYING_CATEGORY_ID;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CommonsenseModel && this.id == ((CommonsenseModel) obj).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public boolean shouldNotifyChange(IFlexible newItem) {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public void setHidden(boolean hidden) {
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void setSelectable(boolean selectable) {
    }

    @Override
    public boolean isDraggable() {
        return false;
    }

    @Override
    public void setDraggable(boolean draggable) {
    }

    @Override
    public boolean isSwipeable() {
        return false;
    }

    @Override
    public void setSwipeable(boolean swipeable) {
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getSpanSize(int spanCount, int position) {
        return spanCount;
    }

    @Override
    public int getLayoutRes() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return null;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onViewAttached(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onViewDetached(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public String getBubbleText(int position) {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.no);
        dest.writeString(this.category);
        dest.writeInt(this.categoryId);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.explain);
        dest.writeString(this.origin);
        dest.writeString(this.sound_means);
        dest.writeString(this.date);
        dest.writeString(this.url);
        dest.writeString(this.channel_name);
        dest.writeString(this.capital);
        dest.writeString(this.reportUserName);
        dest.writeByte((byte) (this.bookmark ? 1 : 0));
        dest.writeByte((byte) (this.isNew ? 1 : 0));
    }

    protected CommonsenseModel(Parcel in) {
        this.id = in.readInt();
        this.no = in.readInt();
        this.category = in.readString();
        this.categoryId = in.readInt();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.explain = in.readString();
        this.origin = in.readString();
        this.sound_means = in.readString();
        this.date = in.readString();
        this.url = in.readString();
        this.channel_name = in.readString();
        this.capital = in.readString();
        this.reportUserName = in.readString();
        this.bookmark = in.readByte() != 0;
        this.isNew = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CommonsenseModel> CREATOR = new Parcelable.Creator<CommonsenseModel>() {
        @Override
        public CommonsenseModel createFromParcel(Parcel source) {
            return new CommonsenseModel(source);
        }

        @Override
        public CommonsenseModel[] newArray(int size) {
            return new CommonsenseModel[size];
        }
    };
}
