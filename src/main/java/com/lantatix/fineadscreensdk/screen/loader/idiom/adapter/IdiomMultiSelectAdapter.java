/*
 * Shows a list of IdiomModel entries as card rows in a RecyclerView. Each row gets its number, the
 * sound and idiom text with the idiom colored, a bookmark box and a correct-answer marker read
 * from IdiomDatabase. The FlexibleAdapter mode switches rows between a bookmark layout and a
 * check-box layout, and check-box changes and long presses reach a registered ItemListener with
 * the bound position. The host Activity (search, main or study result) decides the row highlight,
 * what the detail screen receives, and whether answers come from the static lists in
 * IdiomStudyFragment. After binding, a pre-draw pass puts the text on two lines when it wraps or
 * the sound is long.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.adapter;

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

import com.lantatix.fineadscreensdk.model.IdiomModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.flexibleadapter.FlexibleAdapter;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.flexibleadapter.items.IFlexible;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.viewholders.CommonsenseItemViewHolder;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomDetailsActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomSearchActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomStudyResultActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.fragment.IdiomStudyFragment;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomDatabase;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomSetting;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.RManager;

import java.util.ArrayList;
import java.util.List;

public class IdiomMultiSelectAdapter extends FlexibleAdapter {

    /**
     * Must be a non-null ArrayList of IdiomModel: each constructor casts the given List to it, and
     * getItemCount calls size() on it. Binding, getItem and detail launches all read this same
     * list.
     */
    public ArrayList<IdiomModel> items;
    /**
     * Used for resources, for the IdiomDatabase and IdiomSetting singletons, and for instanceof
     * checks on the host Activity, so the host Activity should be passed here.
     */
    public Context context;

    /**
     * May stay null; every callback checks for null before calling it.
     */
    public ItemListener itemListener;

    /**
     * Three spaces between sound and idiom in the one-line layout.
     */
    public final String separator = "   ";
    /**
     * All binds and pre-draw passes share this field and overwrite it, so it holds only the text
     * built most recently, not the text of any given row.
     */
    public Spannable currentSpannable;

    /**
     * Each constructor hands the list to FlexibleAdapter first, then keeps its own typed reference
     * to it.
     */
    public IdiomMultiSelectAdapter(Context context, @Nullable List items) {
        super(items);
        this.context = context;
        this.items = (ArrayList<IdiomModel>) items;
    }

    public IdiomMultiSelectAdapter(Context context, @Nullable List items, @Nullable Object listeners) {
        super(items, listeners);
        this.context = context;
        this.items = (ArrayList<IdiomModel>) items;
    }

    public IdiomMultiSelectAdapter(Context context, @Nullable List items, @Nullable Object listeners, boolean stableIds) {
        super(items, listeners, stableIds);
        this.context = context;
        this.items = (ArrayList<IdiomModel>) items;
    }

    /**
     * Also wires load-more on the given RecyclerView, without passing listeners to the superclass.
     */
    public IdiomMultiSelectAdapter(Context context, @Nullable List items, RecyclerView recyclerView) {
        super(items);
        this.context = context;
        this.items = (ArrayList<IdiomModel>) items;

        initLoadMoreListener(recyclerView);
    }

    /**
     * Opens IdiomDetailsActivity for the entry at pos in items and does nothing when pos is past
     * the end. From search, or from main in bookmark display mode, it passes the whole list and
     * true as the last flag. Otherwise it passes a null list and false.
     */
    public final void startDetailActivity(ArrayList<IdiomModel> mList, int pos) {
        if (items != null && items.size() > pos) {

            if (context instanceof IdiomSearchActivity) {
                IdiomDetailsActivity.startActivity(context, items.get(pos), items, pos, false, true);
            } else if (context instanceof IdiomMainActivity && ((IdiomMainActivity) context).getDispalyMode().equals("bookmark")) {
                IdiomDetailsActivity.startActivity(context, items.get(pos), items, pos, false, true);
            } else {
                IdiomDetailsActivity.startActivity(context, items.get(pos), null, pos, false, false);
            }
        }
    }

    public void onClick(int pos) {
        startDetailActivity(items, pos);
    }

    /**
     * The cast holds because onCreateViewHolder only makes IdiomItemHolder. Order: click handlers,
     * mode visibility and background, text, the pre-draw relayout, then bookmark and correct
     * marker. A NullPointerException anywhere stops binding at that step and is only printed.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {

        ((IdiomItemHolder) holder).itemView.setPressed(false);

        try {
            ((IdiomItemHolder) holder).itemView.setTag(position);

            ((IdiomItemHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                // Tapping the row toggles the check box. Its change listener, set later in this
                // bind, then passes the tap to itemListener.onClick.
                @Override
                public void onClick(View v) {
                    if (((IdiomItemHolder) holder).cb_idiom_main_list_check.isChecked()) {
                        ((IdiomItemHolder) holder).cb_idiom_main_list_check.setChecked(false);
                    } else {
                        ((IdiomItemHolder) holder).cb_idiom_main_list_check.setChecked(true);
                    }
                }
            });

            ((IdiomItemHolder) holder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemListener != null) {
                        // The position comes from the tag set at bind time, not from the adapter's
                        // current position.
                        itemListener.onLongClick(v, (Integer) v.getTag());
                    }
                    return true;
                }
            });

            ((IdiomItemHolder) holder).cb_idiom_main_list_check.setOnCheckedChangeListener(null);

            // multi-select mode: show check boxes instead of bookmarks
            if (getMode() == 2) {
                ((IdiomItemHolder) holder).rl_idiom_main_list_bookmark.setVisibility(View.INVISIBLE);
                ((IdiomItemHolder) holder).rl_idiom_main_list_check.setVisibility(View.VISIBLE);

                // The change listener was cleared just before, so setChecked here does not call
                // itemListener.onClick during bind. The selected positions drive both the
                // ripple-color background and the checked state.
                if (getSelectedPositions().contains(position)) {
                    ((IdiomItemHolder) holder).cv_idiom_itme_list.setCardBackgroundColor(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_idiom_ripple_color")));
                    ((IdiomItemHolder) holder).cb_idiom_main_list_check.setChecked(true);
                } else {
                    ((IdiomItemHolder) holder).cv_idiom_itme_list.setCardBackgroundColor(context.getResources().getColor(android.R.color.white));
                    ((IdiomItemHolder) holder).cb_idiom_main_list_check.setChecked(false);
                }
            } else {
                ((IdiomItemHolder) holder).rl_idiom_main_list_bookmark.setVisibility(View.VISIBLE);
                ((IdiomItemHolder) holder).rl_idiom_main_list_check.setVisibility(View.GONE);

                // Outside multi-select, only main display mode with repeat mode on highlights
                // rows, and only entries in the repeat data. Every other row is white.
                if (context instanceof IdiomMainActivity && ((IdiomMainActivity) context).getDispalyMode().equals("main")) {
                    if (IdiomDatabase.getInstance(context).isRepeatMode()) {
                        if (IdiomDatabase.getInstance(context).isRepeatData(items.get(position).getId())) {
                            ((IdiomItemHolder) holder).cv_idiom_itme_list.setCardBackgroundColor(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_idiom_ripple_color")));
                        } else {
                            ((IdiomItemHolder) holder).cv_idiom_itme_list.setCardBackgroundColor(context.getResources().getColor(android.R.color.white));
                        }
                    } else {
                        ((IdiomItemHolder) holder).cv_idiom_itme_list.setCardBackgroundColor(context.getResources().getColor(android.R.color.white));
                    }
                } else {
                    ((IdiomItemHolder) holder).cv_idiom_itme_list.setCardBackgroundColor(context.getResources().getColor(android.R.color.white));
                }
            }

            ((IdiomItemHolder) holder).cb_idiom_main_list_check.setTag(position);
            ((IdiomItemHolder) holder).cb_idiom_main_list_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (itemListener != null) {
                        itemListener.onClick(buttonView, (Integer) buttonView.getTag());
                    }
                }
            });

            ((IdiomItemHolder) holder).cb_idiom_main_list_check.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemListener != null) {
                        itemListener.onLongClick(v, (Integer) v.getTag());
                    }
                    return true;
                }
            });

            ((IdiomItemHolder) holder).itemView.setPressed(false);

            ((IdiomItemHolder) holder).tv_idiom_main_list_num.setText(String.valueOf(new StringBuilder().append(position + 1).append(".")));

            String sound = items.get(position).getSound();
            String idiom = items.get(position).getIdiom();
            // For example, sound "ab" and idiom "XYZ" give "ab   XYZ", eight characters.
            final String text = sound + separator + idiom;


            currentSpannable = new SpannableString(text);
            // In study results the type stored for this position in mStudyTypeList picks the
            // texts. mSelectedList is read at the same position, so it must be at least as long.
            // Here the text is set plainly, without the idiom color.
            if (context instanceof IdiomStudyResultActivity) {
                if (IdiomStudyFragment.mStudyTypeList != null && IdiomStudyFragment.mStudyTypeList.size() > position) {

                    String answerText = "";
                    String soundText = "";

                    // Type 0 shows the full text or only the idiom, per isShowExampleSound. Type 1
                    // shows only the sound and type 2 only the idiom. Any other value leaves both
                    // strings empty.
                    if (IdiomStudyFragment.mStudyTypeList.get(position) == 0) {
                        answerText = new StringBuilder().append("(\uc815\ub2f5) ").append(IdiomSetting.getInstance(context).isShowExampleSound() ? text : idiom).toString();
                        soundText = IdiomSetting.getInstance(context).isShowExampleSound() ? IdiomStudyFragment.mSelectedList.get(position).getSound() + separator + IdiomStudyFragment.mSelectedList.get(position).getIdiom() : IdiomStudyFragment.mSelectedList.get(position).getIdiom();
                    } else if (IdiomStudyFragment.mStudyTypeList.get(position) == 1) {
                        answerText = "(\uc815\ub2f5) " + sound;
                        soundText = IdiomStudyFragment.mSelectedList.get(position).getSound();
                    } else if (IdiomStudyFragment.mStudyTypeList.get(position) == 2) {
                        answerText = "(\uc815\ub2f5) " + idiom;
                        soundText = IdiomStudyFragment.mSelectedList.get(position).getIdiom();
                    }

                    // The answer line is shown only when IdiomDatabase does not mark this entry's
                    // id as correct.
                    if (!IdiomDatabase.getInstance(context).isCorrect(items.get(position).getId())) {
                        ((IdiomItemHolder) holder).tv_idiom_main_list_answer.setText(answerText);
                        ((IdiomItemHolder) holder).tv_idiom_main_list_answer.setVisibility(View.VISIBLE);
                    } else {
                        ((IdiomItemHolder) holder).tv_idiom_main_list_answer.setVisibility(View.GONE);
                    }

                    ((IdiomItemHolder) holder).tv_idiom_main_list_sound.setText(soundText);
                }
            } else {
                // The color runs from sound.length() + 2 to the end. With "ab   XYZ" that is index
                // 4 to 8, covering the last separator space and "XYZ".
                currentSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_idiom_idiom_color"))), sound.length() + 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ((IdiomItemHolder) holder).tv_idiom_main_list_answer.setVisibility(View.GONE);
                ((IdiomItemHolder) holder).tv_idiom_main_list_sound.setText(currentSpannable);
            }


            // 최대 한줄로 표현할 수 있는 글자수를 조사 해야함(8글자)
            ((IdiomItemHolder) holder).tv_idiom_main_list_sound.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    ((IdiomItemHolder) holder).tv_idiom_main_list_sound.getViewTreeObserver().removeOnPreDrawListener(this);

                    // The listener removes itself first, so it runs once per bind, on the pass
                    // before the first draw after layout. At that point the line count reflects
                    // the text set during bind. Except for study results of a type other than 0,
                    // the text it sets here replaces whatever bind put in this view.
                    if (context instanceof IdiomStudyResultActivity && IdiomStudyFragment.mStudyTypeList != null && IdiomStudyFragment.mStudyTypeList.size() > position && IdiomStudyFragment.mStudyTypeList.get(position) != 0) {
                        return true;
                    }
                    // The text moves to two lines when the bound text already wrapped, or when the
                    // sound alone has 8 or more characters. This text is built from items, not
                    // from mSelectedList.
                    if (((IdiomItemHolder) holder).tv_idiom_main_list_sound.getLineCount() > 1 || sound.length() >= 8) {

                        // For example, "ab\nXYZ" gets the color from index 2 to 6, covering the
                        // newline and the idiom.
                        String text = sound + "\n" + idiom;
                        currentSpannable = new SpannableString(text);
                        currentSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_idiom_idiom_color"))), sound.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        ((IdiomItemHolder) holder).tv_idiom_main_list_sound.setText(currentSpannable);
                    } else {
                        final String text = sound + separator + idiom;
                        currentSpannable = new SpannableString(text);
                        currentSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_idiom_idiom_color"))), sound.length() + 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        ((IdiomItemHolder) holder).tv_idiom_main_list_sound.setText(currentSpannable);
                    }

                    // Returning true lets this frame draw.
                    return true;
                }
            });

            ((IdiomItemHolder) holder).cb_idiom_main_list_bookmark.setOnCheckedChangeListener(null);

            ((IdiomItemHolder) holder).rl_idiom_main_list_bookmark.setOnClickListener(new View.OnClickListener() {
                // Tapping the bookmark area flips the bookmark box's checked state.
                @Override
                public void onClick(View v) {
                    if (((IdiomItemHolder) holder).cb_idiom_main_list_bookmark.isChecked()) {
                        ((IdiomItemHolder) holder).cb_idiom_main_list_bookmark.setChecked(false);
                    } else {
                        ((IdiomItemHolder) holder).cb_idiom_main_list_bookmark.setChecked(true);
                    }
                }
            });

            // The bookmark state and the correct marker are both loaded from IdiomDatabase by the
            // entry's id.
            bindBookmark(((IdiomItemHolder) holder), items, position);
            IdiomDatabase.getInstance(context).loadCorrect(context, ((IdiomItemHolder) holder).iv_idiom_main_list_correct, items.get(position).getId());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout is found by name through RManager. It is inflated with the parent's
        // layout params but not attached.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(RManager.getLayoutID(context, "fassdk_idiom_list_item"), parent, false);

        return new IdiomItemHolder(v, this);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an entry that moves to another position gets a new id.
        return position;
    }

    @Override
    @Nullable
    public IFlexible getItem(int position) {
        // Returns null for any index outside 0 to getItemCount() - 1.
        if (position >= 0 && position < getItemCount()) {
            return items.get(position);
        }
        return null;
    }

    public final void bindBookmark(final IdiomItemHolder holder, ArrayList<IdiomModel> mList, int pos) {

        IdiomDatabase.getInstance(context).loadBookmark(holder.cb_idiom_main_list_bookmark, mList.get(pos).getId());
    }


    public ArrayList<IdiomModel> getList() {
        return items;
    }

    /**
     * This only swaps the reference. Rows change on screen only after refresh or another notify
     * call.
     */
    public void setList(ArrayList<IdiomModel> items) {
        this.items = items;
    }

    public void refresh() {
        // Reports the last index as inserted, then the whole set as changed, so every visible row
        // is bound again.
        if (items != null) {
            notifyItemInserted(items.size() - 1);
            notifyDataSetChanged();
        }
    }

    /**
     * onClick fires when a row's check box changes. onLongClick fires on a long press of the row
     * or of the box. Both pass the position tagged at bind.
     */
    public interface ItemListener {
        void onClick(View v, int position);
        void onLongClick(View v, int position);
    }

    public void setItemListener(ItemListener listener) {
        this.itemListener = listener;
    }

    /**
     * The typeface is applied to the whole row first. Each view is then looked up by name through
     * RManager with the adapter's context.
     */
    public class IdiomItemHolder extends CommonsenseItemViewHolder {
        public RelativeLayout rl_idiom_item_list;
        public CardView cv_idiom_itme_list;
        public TextView tv_idiom_main_list_num;
        public ImageView iv_idiom_main_list_correct;
        public TextView tv_idiom_main_list_sound;
        public TextView tv_idiom_main_list_answer;
        public RelativeLayout rl_idiom_main_list_bookmark;
        public CheckBox cb_idiom_main_list_bookmark;
        public View view_idiom_main_list_line;

        public CheckBox cb_idiom_main_list_check;
        public RelativeLayout rl_idiom_main_list_check;

        public IdiomItemHolder(View itemView, FlexibleAdapter flexibleAdapter) {
            super(itemView, flexibleAdapter);
            GraphicsUtil.setTypepace(itemView);
            rl_idiom_item_list = itemView.findViewById(RManager.getID(context, "rl_idiom_item_list"));
            cv_idiom_itme_list = itemView.findViewById(RManager.getID(context, "cv_idiom_itme_list"));
            tv_idiom_main_list_num = itemView.findViewById(RManager.getID(context, "tv_idiom_main_list_num"));
            iv_idiom_main_list_correct = itemView.findViewById(RManager.getID(context, "iv_idiom_main_list_correct"));
            tv_idiom_main_list_sound = itemView.findViewById(RManager.getID(context, "tv_idiom_main_list_sound"));
            tv_idiom_main_list_answer = itemView.findViewById(RManager.getID(context, "tv_idiom_main_list_answer"));
            rl_idiom_main_list_bookmark = itemView.findViewById(RManager.getID(context, "rl_idiom_main_list_bookmark"));
            cb_idiom_main_list_bookmark = itemView.findViewById(RManager.getID(context, "cb_idiom_main_list_bookmark"));
            view_idiom_main_list_line = itemView.findViewById(RManager.getID(context, "view_idiom_main_list_line"));

            rl_idiom_main_list_check = itemView.findViewById(RManager.getID(context, "rl_idiom_main_list_check"));
            cb_idiom_main_list_check = itemView.findViewById(RManager.getID(context, "cb_idiom_main_list_check"));
        }
    }
}
