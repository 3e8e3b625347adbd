/*
 * Holds one idiom entry (id, sequence number, several text fields and a line-break value) so it
 * can travel between Android components in a Parcel and sit in a FlexibleAdapter list. Identity is
 * by id alone: equals and hashCode read only that field, so collections and adapter lookups treat
 * entries with the same id as one. The IFlexible side answers with fixed values. The Parcel side
 * writes and reads the fields in one fixed order that both ends must share.
 */
package com.lantatix.fineadscreensdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.common.HasId;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.flexibleadapter.FlexibleAdapter;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.flexibleadapter.items.IFlexible;

import java.util.List;

public class IdiomModel implements Parcelable, HasId, IFlexible {
    /**
     * -1 marks an id not yet assigned, and because equality uses only id, every model still at -1
     * equals every other one.
     */
    int id = -1;
    int no = -1;
    String sound;
    String idiom;
    String soundMean;
    String explain;
    String origin;
    /**
     * Like id and no, this stays -1 unless a setter, the copy constructor or the Parcel
     * constructor supplies a value.
     */
    int lineBreak = -1;

    public IdiomModel() {
        super();
    }

    /**
     * Sets only the two texts, so id, no and lineBreak stay -1 and the other strings stay null;
     * such instances all compare equal until setId gives them distinct ids.
     */
    public IdiomModel(String sound, String idiom) {
        this.sound = sound;
        this.idiom = idiom;
    }

    /**
     * Copies every field through the getters, so a subclass overriding a getter decides what is
     * copied, and a null model throws NullPointerException. Strings are shared rather than
     * duplicated, which String immutability makes harmless.
     */
    public IdiomModel(IdiomModel model) {
        super();
        this.id = model.getId();
        this.no = model.getNo();
        this.sound =  model.getSound();
        this.idiom = model.getIdiom();
        this.soundMean = model.getSoundMean();
        this.explain = model.getExplain();
        this.origin = model.getOrigin();
        this.lineBreak = model.getLineBreak();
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

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getIdiom() {
        return idiom;
    }

    public void setIdiom(String Idiom) {
        this.idiom = Idiom;
    }

    public String getSoundMean() {
        return soundMean;
    }

    public void setSoundMean(String soundMean) {
        this.soundMean = soundMean;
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

    public int getLineBreak() {
        return lineBreak;
    }

    public void setLineBreak(int lineBreak) {
        this.lineBreak = lineBreak;
    }

    @Override
    public String toString() {
        return "IdiomModel{" +
                "id=" + id +
                ", no=" + no +
                ", sound='" + sound + '\'' +
                ", idiom='" + idiom + '\'' +
                ", soundMean='" + soundMean + '\'' +
                ", explain='" + explain + '\'' +
                ", origin='" + origin + '\'' +
                ", lineBreak=" + lineBreak +
                '}';
    }

    /**
     * Compares ids only and ignores all text. Example: two models with id 5 but different idiom
     * text are equal, and a HashSet keeps just one of them.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof IdiomModel && this.id == ((IdiomModel) obj).getId();
    }

    /**
     * Returning the id keeps the contract with equals, because equal ids always give equal hashes.
     */
    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Always true, so a change notification is requested for every comparison with a new item,
     * whatever their contents.
     */
    @Override
    public boolean shouldNotifyChange(IFlexible newItem) {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Keeps no state, so isEnabled keeps returning true after any call; the other flag setters
     * below behave the same way.
     */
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

    /**
     * Returning spanCount makes the item take the whole row in a grid; with spanCount 3 it fills
     * all 3 columns.
     */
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

    /**
     * The order here must match the Parcel constructor exactly, because Parcel stores no field
     * names; swapping two writeString calls would silently move one text into another field on the
     * reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.no);
        dest.writeString(this.sound);
        dest.writeString(this.idiom);
        dest.writeString(this.soundMean);
        dest.writeString(this.explain);
        dest.writeString(this.origin);
        dest.writeInt(this.lineBreak);
    }

    /**
     * Reads back in writeToParcel's order: two ints, then five strings, then one int. Null strings
     * come back as null, since writeString and readString carry null.
     */
    public IdiomModel(Parcel parcel) {
        this.id = parcel.readInt();
        this.no = parcel.readInt();
        this.sound = parcel.readString();
        this.idiom = parcel.readString();
        this.soundMean = parcel.readString();
        this.explain = parcel.readString();
        this.origin = parcel.readString();
        this.lineBreak = parcel.readInt();
    }

    /**
     * Parcelable requires this for unmarshalling. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<IdiomModel> CREATOR = new Parcelable.Creator<IdiomModel>() {
        public IdiomModel createFromParcel(Parcel source) {
            return new IdiomModel(source);
        }

        public IdiomModel[] newArray(int size) {
            return new IdiomModel[size];
        }
    };
}
