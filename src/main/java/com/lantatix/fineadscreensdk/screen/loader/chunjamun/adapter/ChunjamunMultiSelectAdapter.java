/*
 * Adapts a list of ChunjamunModel entries to a RecyclerView of cards that show a row number, the
 * hanja, and its meaning followed by its sound. onBindViewHolder picks the card look from the host
 * activity and the adapter mode: checkboxes and a highlighted background in multi-select mode;
 * otherwise a bookmark toggle, with repeat-study highlighting and four-row grouping margins on the
 * main screen. Row clicks and long clicks reach the registered ItemListener through the position
 * stored in each view's tag. ChunjamunDatabase supplies the bookmark, correct-answer and
 * repeat-study state for each item id, and openDetails starts ChunjamunDetailsActivity for one
 * entry.
 */
package com.lantatix.fineadscreensdk.screen.loader.chunjamun.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.model.ChunjamunModel;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunDetailsActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunSearchActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunStudyResultActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill.ChunjamunDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.flexibleadapter.FlexibleAdapter;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.flexibleadapter.items.IFlexible;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.viewholders.CommonsenseItemViewHolder;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.RManager;

import java.util.ArrayList;
import java.util.List;

public class ChunjamunMultiSelectAdapter extends FlexibleAdapter {
    /**
     * Two spaces go between meaning and sound on one line; the sound color span starts one
     * character after the meaning, so only the second space and the sound are colored.
     */
    private final String separator = "  ";
    /**
     * Receives clicks and long clicks with the bound position; when null, those events are
     * dropped.
     */
    private ItemListener itemListener;
    /**
     * Backing data for the count, the items and the details screen; it replaces the list handed to
     * FlexibleAdapter for these lookups.
     */
    private ArrayList<ChunjamunModel> list;
    /**
     * Rebuilt on every bind and on every two-line re-layout; it holds no state between rows.
     */
    private Spannable soundSpannable;

    public void setItemListener(ItemListener mOnItemListener) {
        this.itemListener = mOnItemListener;
    }

    private Context context;

    /**
     * Only swaps the reference; callers must then call refresh or a notify method to redraw.
     */
    public void setList(ArrayList<ChunjamunModel> mList) {
        this.list = mList;
    }
    public ArrayList<ChunjamunModel> getList() {
        return  list;
    }

    /**
     * Each constructor casts items to ArrayList<ChunjamunModel>, so any other List type throws
     * ClassCastException, and a null items leaves list null until setList is called.
     */
    public ChunjamunMultiSelectAdapter(Context context, @Nullable List items, @Nullable Object listeners) {
        super(items, listeners);
        this.context = context;
        this.list = (ArrayList<ChunjamunModel>) items;
    }

    public ChunjamunMultiSelectAdapter(Context context, @Nullable List items, @Nullable Object listeners, boolean stableIds) {
        super(items, listeners, stableIds);
        this.context = context;
        this.list = (ArrayList<ChunjamunModel>) items;
    }

    public ChunjamunMultiSelectAdapter(Context context, @Nullable List items) {
        super(items);
        this.context = context;
        this.list = (ArrayList<ChunjamunModel>) items;
    }

    /**
     * Besides the data, this constructor wires FlexibleAdapter's load-more handling to the given
     * RecyclerView.
     */
    public ChunjamunMultiSelectAdapter(Context context, @Nullable List items, RecyclerView recyclerView) {
        super(items);
        this.context = context;
        this.list = (ArrayList<ChunjamunModel>) items;

        this.initLoadMoreListener(recyclerView);
    }

    @Nullable
    @Override
    public IFlexible getItem(int position) {
        // Out-of-range positions, including -1, return null instead of throwing; the cast to
        // IFlexible compiles, which means ChunjamunModel is an IFlexible.
        if (position >= 0 && position < this.getItemCount()) {
            return list.get(position);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if list is still null, so a list must be set before the
        // RecyclerView asks for a count.
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    @NonNull
    // 아이템 틀을 만든다.
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is found by resource name at run time, not through a generated R constant.
        View view = LayoutInflater.from(parent.getContext()).inflate(RManager.getLayoutID(context, "fassdk_chunjamun_list_item"), parent, false);
        return new ItemViewHolder(view, this);
    }

    @Override
    // 틀을 넣어준다.
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        ((ItemViewHolder) holder).itemView.setPressed(false);
        // Any NullPointerException during binding is printed and the rest of that row's binding is
        // skipped, so a row can be left half-updated.
        try {
            ((ItemViewHolder) holder).itemView.setTag(position);

            ((ItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling the checkbox fires its change listener, so a row tap reaches
                    // itemListener.onClick through the checkbox set further down.
                    if(((ItemViewHolder) holder).cb_chunjamun_main_list_check.isChecked()) {
                        ((ItemViewHolder) holder).cb_chunjamun_main_list_check.setChecked(false);
                    }else{
                        ((ItemViewHolder) holder).cb_chunjamun_main_list_check.setChecked(true);
                    }
                }
            });

            ((ItemViewHolder) holder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemListener != null) {
                        // The position comes from the tag set at bind time, not from the holder,
                        // so the row reports the position it was last bound to.
                        itemListener.onLongClick(v, (Integer)v.getTag());
                    }
                    // Returning true consumes the long press, so no plain click follows it.
                    return true;
                }
            });

            ((ItemViewHolder) holder).cb_chunjamun_main_list_check.setOnCheckedChangeListener(null);

            // 2: 다중 선택 모드
            if(getMode() == 2){
                ((ItemViewHolder) holder).rl_chunjamun_main_list_bookmark.setVisibility(View.INVISIBLE);
                ((ItemViewHolder) holder).rl_chunjamun_main_list_check.setVisibility(View.VISIBLE);

                // Selection state belongs to FlexibleAdapter; this only mirrors it. The
                // checked-change listener was cleared just above, so calling setChecked here
                // cannot report a false user click.
                if(getSelectedPositions().contains(position)){
                    ((ItemViewHolder) holder).cv_chunjamun_itme_list.setCardBackgroundColor(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_chunjamun_ripple_color")));
                    ((ItemViewHolder) holder).cb_chunjamun_main_list_check.setChecked(true);
                }else{
                    ((ItemViewHolder) holder).cv_chunjamun_itme_list.setCardBackgroundColor(context.getResources().getColor(android.R.color.white));
                    ((ItemViewHolder) holder).cb_chunjamun_main_list_check.setChecked(false);
                }
            }else {

                ((ItemViewHolder) holder).rl_chunjamun_main_list_bookmark.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).rl_chunjamun_main_list_check.setVisibility(View.GONE);

                // Repeat-study highlighting appears only on the main activity in "main" display
                // mode and only while repeat mode is on; every other case falls back to a white
                // card.
                if(context instanceof ChunjamunMainActivity && ((ChunjamunMainActivity) context).getDispalyMode().equals("main")){
                    if(ChunjamunDatabase.getInstance(context).isRepeatMode()){
                        if(ChunjamunDatabase.getInstance(context).isRepeatData(list.get(position).getId())){
                            ((ItemViewHolder) holder).cv_chunjamun_itme_list.setCardBackgroundColor(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_chunjamun_ripple_color"))); // 반복학습한 아이템 배경색 칠하기
                        }else{
                            ((ItemViewHolder) holder).cv_chunjamun_itme_list.setCardBackgroundColor(context.getResources().getColor(android.R.color.white)); // 그외 아이템
                        }
                    }else{
                        ((ItemViewHolder) holder).cv_chunjamun_itme_list.setCardBackgroundColor(context.getResources().getColor(android.R.color.white)); // 그외 아이템
                    }
                }else{
                    ((ItemViewHolder) holder).cv_chunjamun_itme_list.setCardBackgroundColor(context.getResources().getColor(android.R.color.white)); // 그외 아이템
                }
            }

            ((ItemViewHolder) holder).cb_chunjamun_main_list_check.setTag(position);
            ((ItemViewHolder) holder).cb_chunjamun_main_list_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (itemListener != null) {
                        itemListener.onClick(buttonView, (Integer)buttonView.getTag());
                    }
                }
            });

            ((ItemViewHolder) holder).cb_chunjamun_main_list_check.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemListener != null) {
                        itemListener.onLongClick(v, (Integer)v.getTag());
                    }
                    return true;
                }
            });

            // On the main screen rows form groups of four: positions 3, 7, 11 and so on (3 % 4 ==
            // 3) get a bottom margin, and every other row gets zero. The zero branch is needed
            // because recycled views keep margins from a previous bind.
            if(context instanceof ChunjamunMainActivity && ((ChunjamunMainActivity) context).getDispalyMode().equals("main")){
                final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) ((ItemViewHolder) holder).rl_chunjamun_item_list.getLayoutParams();
                if(position != 0 && position % 4 == 3 && position != 999){
                    lp.setMargins(0, 0, 0, (int) context.getResources().getDimension(RManager.getDimenID(context, "fassdk_chunjamun_list_margin")));
                }else{
                    lp.setMargins(0, 0, 0, 0);
                }
                ((ItemViewHolder) holder).rl_chunjamun_item_list.setLayoutParams(lp);
                ((ItemViewHolder) holder).rl_chunjamun_item_list.requestLayout();
            }

            ((ItemViewHolder) holder).itemView.setPressed(false);
            // Numbering is 1-based, so position 0 shows "1.".
            String numData = (position + 1) + ".";
            ((ItemViewHolder) holder).tv_chunjamun_main_list_num.setText(numData);

            ((ItemViewHolder) holder).tv_chunjamun_main_list_hanja.setText(list.get(position).getHanja());

            // means and sound are final so the pre-draw listener below can rebuild the text with a
            // newline.
            final String means =  list.get(position).getMeans();
            final String sound = list.get(position).getSound();

            final String display =  means + separator + sound;

            // 학습 결과 화면에서 틀린 항목은 오답 색으로 표시
            if(context instanceof ChunjamunStudyResultActivity && !ChunjamunDatabase.getInstance(context).isCorrect(list.get(position).getId())){
                ((ItemViewHolder) holder).tv_chunjamun_main_list_sound.setText(display);
                ((ItemViewHolder) holder).tv_chunjamun_main_list_sound.setTextColor(ContextCompat.getColor(context,  RManager.getColorID(context, "fassdk_chunjamun_result_wrong_text")));
                ((ItemViewHolder) holder).tv_chunjamun_main_list_hanja.setTextColor(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_chunjamun_result_wrong_text")));
            }else {
                soundSpannable = new SpannableString(display);
                // Example: with a meaning of length 2 and a sound of length 1, display has length
                // 5 and the span covers indexes 3 to 5, which is the second space and the sound.
                soundSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_chunjamun_sound_color"))), means.length() + 1, display.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((ItemViewHolder) holder).tv_chunjamun_main_list_sound.setText(soundSpannable);
                ((ItemViewHolder) holder).tv_chunjamun_main_list_hanja.setTextColor(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_chunjamun_hanja_color")));
            }

            ((ItemViewHolder) holder).tv_chunjamun_main_list_sound.setTag(position);
            ((ItemViewHolder) holder).tv_chunjamun_main_list_sound.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ((ItemViewHolder) holder).tv_chunjamun_main_list_sound.getViewTreeObserver().removeOnPreDrawListener(this);
                    if(((ItemViewHolder) holder).tv_chunjamun_main_list_sound.getLineCount() > 1){
                        // With the newline separator the same start index, meaning length plus 1,
                        // lands exactly on the sound: length 2 plus 1 gives 3, the sound's first
                        // character.
                        final String display =  means + "\n" + sound;
                        // The position is read back from the view tag because the pre-draw can run
                        // after the holder has been rebound.
                        if(context instanceof ChunjamunStudyResultActivity && !ChunjamunDatabase.getInstance(context).isCorrect(list.get((int)((ItemViewHolder) holder).tv_chunjamun_main_list_sound.getTag()).getId())){
                            ((ItemViewHolder) holder).tv_chunjamun_main_list_sound.setText(display);
                            ((ItemViewHolder) holder).tv_chunjamun_main_list_sound.setTextColor(ContextCompat.getColor(context,  RManager.getColorID(context, "fassdk_chunjamun_result_wrong_text")));
                        }else {
                            soundSpannable = new SpannableString(display);
                            soundSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_chunjamun_sound_color"))), means.length() + 1, display.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ((ItemViewHolder) holder).tv_chunjamun_main_list_sound.setText(soundSpannable);
                        }
                    }
                    // Returning true lets the pending draw go ahead with the updated text.
                    return true;
                }
            });

            ((ItemViewHolder) holder).cb_chunjamun_main_list_bookmark.setOnCheckedChangeListener(null);
            ((ItemViewHolder) holder).rl_chunjamun_main_list_bookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere in the bookmark area toggles the checkbox itself.
                    if(((ItemViewHolder) holder).cb_chunjamun_main_list_bookmark.isChecked()) {
                        ((ItemViewHolder) holder).cb_chunjamun_main_list_bookmark.setChecked(false);
                    }else{
                        ((ItemViewHolder) holder).cb_chunjamun_main_list_bookmark.setChecked(true);
                    }
                }
            });

            bindBookmark((ItemViewHolder) holder, list, position);
            // The database decides, from the item id, what the correct-answer image view shows.
            ChunjamunDatabase.getInstance(context).loadCorrect(context, ((ItemViewHolder) holder).iv_commosnsens_main_list_correct, list.get(position).getId());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void refresh() {
        if (list != null) {
            // Both notifications are sent; the full notifyDataSetChanged rebinds every visible row
            // anyway.
            notifyItemInserted(list.size() - 1);
            notifyDataSetChanged();
        }

    }

    /**
     * Reports a checkbox change (onClick) or a long press (onLongClick) with the row position
     * taken from the view tag.
     */
    public interface ItemListener {
        void onClick(View v, int position);

        void onLongClick(View v, int position);
    }

    // 클릭했을때
    public void onClick(final int position) {
        // Passes the adapter's own list; openDetails reads this.list in every case.
        openDetails(list, position);
    }

    public final void openDetails(ArrayList<ChunjamunModel> list, int position) {
        // Positions at or beyond the list size are ignored, and a null list opens nothing.
        if (this.list != null && this.list.size() > position) {
            // From the search screen or the main screen in "bookmark" mode, the full list goes
            // along with the last flag true; in any other case null and false are passed and only
            // the single entry is shown.
            if(context instanceof  ChunjamunSearchActivity){
                ChunjamunDetailsActivity.startActivity(context, this.list.get(position), this.list, position, false, true);
            }else if(context instanceof  ChunjamunMainActivity && ((ChunjamunMainActivity) context).getDispalyMode().equals("bookmark")){
                ChunjamunDetailsActivity.startActivity(context, this.list.get(position), this.list, position, false, true);
            }else{
                ChunjamunDetailsActivity.startActivity(context, this.list.get(position),  null, position, false, false);
            }
        }
    }

    /**
     * Caches every row view once per holder. It is an inner class, so ids are resolved by name
     * through the adapter's context.
     */
    public class ItemViewHolder extends CommonsenseItemViewHolder {
        public RelativeLayout rl_chunjamun_item_list; // 칸 하나 + 구분선
        public CardView cv_chunjamun_itme_list; // 칸 하나
        public TextView tv_chunjamun_main_list_num;
        public ImageView iv_commosnsens_main_list_correct; // 정답
        public TextView tv_chunjamun_main_list_hanja;
        public TextView tv_chunjamun_main_list_sound; // 뜻 + 음
        public RelativeLayout rl_chunjamun_main_list_bookmark;
        public CheckBox cb_chunjamun_main_list_bookmark;
        public View view_chunjamun_main_list_line;
        public RelativeLayout rl_chunjamun_main_list_check;
        public CheckBox cb_chunjamun_main_list_check;

        public ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Applies the SDK typeface to the whole row before the child views are looked up.
            GraphicsUtil.setTypepace(itemView);
            rl_chunjamun_item_list = (RelativeLayout) itemView.findViewById(RManager.getID(context, "rl_chunjamun_item_list"));
            cv_chunjamun_itme_list = (CardView) itemView.findViewById(RManager.getID(context, "cv_chunjamun_itme_list"));
            tv_chunjamun_main_list_num = (TextView) itemView.findViewById(RManager.getID(context, "tv_chunjamun_main_list_num"));
            iv_commosnsens_main_list_correct = (ImageView) itemView.findViewById(RManager.getID(context, "iv_commosnsens_main_list_correct"));
            tv_chunjamun_main_list_hanja = (TextView) itemView.findViewById(RManager.getID(context, "tv_chunjamun_main_list_hanja"));
            tv_chunjamun_main_list_sound = (TextView) itemView.findViewById(RManager.getID(context, "tv_chunjamun_main_list_sound"));
            rl_chunjamun_main_list_bookmark = (RelativeLayout) itemView.findViewById(RManager.getID(context, "rl_chunjamun_main_list_bookmark"));
            cb_chunjamun_main_list_bookmark = (CheckBox) itemView.findViewById(RManager.getID(context, "cb_chunjamun_main_list_bookmark"));
            view_chunjamun_main_list_line = (View) itemView.findViewById(RManager.getID(context, "view_chunjamun_main_list_line"));
            rl_chunjamun_main_list_check = (RelativeLayout) itemView.findViewById(RManager.getID(context, "rl_chunjamun_main_list_check"));
            cb_chunjamun_main_list_check = (CheckBox) itemView.findViewById(RManager.getID(context, "cb_chunjamun_main_list_check"));
        }
    }

    /**
     * The database sets the bookmark checkbox for the item's id; the list argument is indexed
     * directly, so position must be within it.
     */
    public final void bindBookmark(ItemViewHolder holderItem, ArrayList<ChunjamunModel> list, int position) {
        // 북마크
        ChunjamunDatabase.getInstance(context).loadBookmark(holderItem.cb_chunjamun_main_list_bookmark, list.get(position).getId());
    }
}
