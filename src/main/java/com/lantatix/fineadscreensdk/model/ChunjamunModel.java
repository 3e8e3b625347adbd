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
 * One thousand-character-text entry (a row of tb_contents in chunjamun.edb): the character, its
 * meaning and sound, and an example word with its sound and meaning. Parcelable for the details
 * screen, a FlexibleAdapter item for the list.
 */
public class ChunjamunModel implements Parcelable, HasId, IFlexible {
    int id = -1;
    int no = -1;
    String hanja;
    String means;
    String sound;
    String example;
    String example_sound;
    String example_means;

    public ChunjamunModel() {
    }

    public ChunjamunModel(ChunjamunModel other) {
        this.id = other.id;
        this.no = other.no;
        this.hanja = other.hanja;
        this.means = other.means;
        this.sound = other.sound;
        this.example = other.example;
        this.example_sound = other.example_sound;
        this.example_means = other.example_means;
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

    public String getHanja() {
        return hanja;
    }

    public void setHanja(String hanja) {
        this.hanja = hanja;
    }

    public String getMeans() {
        return means;
    }

    public void setMeans(String means) {
        this.means = means;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public String getExample_sound() {
        return example_sound;
    }

    public void setExample_sound(String example_sound) {
        this.example_sound = example_sound;
    }

    public String getExample_means() {
        return example_means;
    }

    public void setExample_means(String example_means) {
        this.example_means = example_means;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ChunjamunModel && this.id == ((ChunjamunModel) obj).id;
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
        dest.writeString(this.hanja);
        dest.writeString(this.means);
        dest.writeString(this.sound);
        dest.writeString(this.example);
        dest.writeString(this.example_sound);
        dest.writeString(this.example_means);
    }

    protected ChunjamunModel(Parcel in) {
        this.id = in.readInt();
        this.no = in.readInt();
        this.hanja = in.readString();
        this.means = in.readString();
        this.sound = in.readString();
        this.example = in.readString();
        this.example_sound = in.readString();
        this.example_means = in.readString();
    }

    public static final Parcelable.Creator<ChunjamunModel> CREATOR = new Parcelable.Creator<ChunjamunModel>() {
        @Override
        public ChunjamunModel createFromParcel(Parcel source) {
            return new ChunjamunModel(source);
        }

        @Override
        public ChunjamunModel[] newArray(int size) {
            return new ChunjamunModel[size];
        }
    };
}
