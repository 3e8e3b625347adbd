/*
 * Lists CommonsenseModel entries as cards showing number, category, title, optional subtitle, a
 * new badge, a bookmark box and a correctness icon. In mode 2 a selection check box replaces the
 * bookmark area, and selected positions are tinted. A row tap toggles that check box, and its
 * change listener reports the row position to itemListener.onClick. Long presses on the row or the
 * box report to onLongClick. Bookmark and correctness states are drawn by CommonsenseDatabase, and
 * onClick(int) opens the details screen for a position. The adapter reads its own modelList for
 * counts and items, so it must stay in step with the list given to FlexibleAdapter.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.lantatix.fineadscreensdk.model.CommonsenseModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseDetailsActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseStudyResultActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseDateUtil;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.CommonsenseImageSpan;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.viewholders.CommonsenseItemViewHolder;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.flexibleadapter.FlexibleAdapter;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.flexibleadapter.items.IFlexible;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.RManager;

import java.util.ArrayList;
import java.util.List;

public class CommonsenseMultiSelectAdapter extends FlexibleAdapter {

    /**
     * Inner so it can use the outer context to resolve each view id by resource name; a missing id
     * leaves the field null, and later binds then fail.
     */
    public class ItemViewHolder extends CommonsenseItemViewHolder {

        public RelativeLayout rl_commonsense_item_list;
        public CardView cv_commonsense_itme_list;
        public RelativeLayout rl_commonsense_main_list_new;
        public TextView tv_commonsense_main_list_num;
        public ImageView iv_commosnsens_main_list_correct;
        public TextView tv_commonsense_main_list_category;
        public TextView tv_commonsense_main_list_title;
        public TextView tv_commonsense_main_list_subtitle;
        public RelativeLayout rl_commonsense_main_list_bookmark;
        public CheckBox cb_commonsense_main_list_bookmark;
        public RelativeLayout rl_commonsense_main_list_check;
        public CheckBox cb_commonsense_main_list_check;

        public ItemViewHolder(View inflate, FlexibleAdapter adapter) {
            super(inflate, adapter);

            GraphicsUtil.setTypepace(itemView);

            rl_commonsense_item_list = itemView.findViewById(RManager.getID(context, "rl_commonsense_item_list"));
            cv_commonsense_itme_list = itemView.findViewById(RManager.getID(context, "cv_commonsense_itme_list"));
            rl_commonsense_main_list_new = itemView.findViewById(RManager.getID(context, "rl_commonsense_main_list_new"));
            tv_commonsense_main_list_num = itemView.findViewById(RManager.getID(context, "tv_commonsense_main_list_num"));
            iv_commosnsens_main_list_correct = itemView.findViewById(RManager.getID(context, "iv_commosnsens_main_list_correct"));
            tv_commonsense_main_list_category = itemView.findViewById(RManager.getID(context, "tv_commonsense_main_list_category"));
            tv_commonsense_main_list_title = itemView.findViewById(RManager.getID(context, "tv_commonsense_main_list_title"));
            tv_commonsense_main_list_subtitle = itemView.findViewById(RManager.getID(context, "tv_commonsense_main_list_subtitle"));
            rl_commonsense_main_list_bookmark = itemView.findViewById(RManager.getID(context, "rl_commonsense_main_list_bookmark"));
            cb_commonsense_main_list_bookmark = itemView.findViewById(RManager.getID(context, "cb_commonsense_main_list_bookmark"));
            rl_commonsense_main_list_check = itemView.findViewById(RManager.getID(context, "rl_commonsense_main_list_check"));
            cb_commonsense_main_list_check = itemView.findViewById(RManager.getID(context, "cb_commonsense_main_list_check"));
        }
    }

    public Context context;
    /**
     * Holds the constructor's list cast to ArrayList. Passing a List that is not an ArrayList
     * throws ClassCastException at construction. A null list is accepted here, but getItemCount
     * would then throw.
     */
    public ArrayList<CommonsenseModel> modelList;

    /**
     * Left null until setItemListener is called; until then every click and long press is ignored,
     * though long presses are still consumed.
     */
    public CommonsenseMultiSelectAdapter.ItemListener itemListener;
    public interface ItemListener{
        void onClick(View view, int pos);
        void onLongClick(View view, int pos);
    }


    public CommonsenseMultiSelectAdapter(Context context, @Nullable List items) {
        super(items);
        this.context = context;
        modelList = (ArrayList<CommonsenseModel>) items;
    }

    public CommonsenseMultiSelectAdapter(Context context, @Nullable List items, RecyclerView recyclerView) {
        super(items);
        this.context = context;
        modelList = (ArrayList<CommonsenseModel>) items;
        // Only this constructor passes the RecyclerView on to initLoadMoreListener.
        initLoadMoreListener(recyclerView);
    }

    /**
     * Like the constructors above, these two also set context and modelList.
     */
    public CommonsenseMultiSelectAdapter(Context context, @Nullable List items, @Nullable Object listeners) {
        // The listeners object goes straight to FlexibleAdapter; this class never reads it.
        super(items, listeners);
        this.context = context;
        modelList = (ArrayList<CommonsenseModel>) items;
    }

    public CommonsenseMultiSelectAdapter(Context context, @Nullable List items, @Nullable Object listeners, boolean stableIds) {
        super(items, listeners, stableIds);
        this.context = context;
        modelList = (ArrayList<CommonsenseModel>) items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(RManager.getLayoutID(context, "fassdk_commonsense_list_item"), parent, false);
        return new CommonsenseMultiSelectAdapter.ItemViewHolder(view, this);
    }

    /**
     * Rebinds every view and listener on each call, so a recycled holder keeps nothing from its
     * previous row.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {

        ((CommonsenseMultiSelectAdapter.ItemViewHolder)holder).itemView.setPressed(false);

        // Any NullPointerException during binding is printed and the rest of the bind is skipped,
        // so the row can show a mix of old and new content.
        try {

            ((ItemViewHolder)holder).itemView.setTag(position);
            ((ItemViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling here fires the check-change listener attached later in this bind. A
                    // row tap therefore reaches itemListener.onClick with the row's position.
                    if (((ItemViewHolder)holder).cb_commonsense_main_list_check.isChecked()) {
                        ((ItemViewHolder)holder).cb_commonsense_main_list_check.setChecked(false);
                    } else {
                        ((ItemViewHolder)holder).cb_commonsense_main_list_check.setChecked(true);
                    }
                }
            });
            ((ItemViewHolder)holder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemListener != null) {
                        // Uses the position tagged on the view at bind time, not a live adapter
                        // position.
                        itemListener.onLongClick(v, (Integer) v.getTag());
                    }
                    return true;
                }
            });

            ((ItemViewHolder)holder).cb_commonsense_main_list_check.setOnCheckedChangeListener(null);

            // mode 2: multi selection
            if (getMode() == 2) {
                ((ItemViewHolder)holder).rl_commonsense_main_list_bookmark.setVisibility(View.INVISIBLE);
                ((ItemViewHolder)holder).rl_commonsense_main_list_check.setVisibility(View.VISIBLE);

                // The check listener was set to null just above, so these setChecked calls do not
                // report to itemListener. Selected rows get the ripple color, and all others get
                // white.
                if (getSelectedPositions().contains(position)) {
                    ((ItemViewHolder)holder).cv_commonsense_itme_list.setCardBackgroundColor(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_commonsense_ripple_color")));
                    ((ItemViewHolder)holder).cb_commonsense_main_list_check.setChecked(true);
                } else {
                    ((ItemViewHolder)holder).cv_commonsense_itme_list.setCardBackgroundColor(context.getResources().getColor(android.R.color.white));
                    ((ItemViewHolder)holder).cb_commonsense_main_list_check.setChecked(false);
                }
            } else {

                ((ItemViewHolder)holder).rl_commonsense_main_list_bookmark.setVisibility(View.VISIBLE);
                ((ItemViewHolder)holder).rl_commonsense_main_list_check.setVisibility(View.GONE);

                // Repeat tinting applies only in a CommonsenseMainActivity in "main" display mode
                // with repeat mode on. Every other case falls back to white.
                if (context instanceof CommonsenseMainActivity && ((CommonsenseMainActivity) context).getDispalyMode().equals("main")) {
                    if (CommonsenseDatabase.getInstance(context).isRepeatMode()) {
                        if (CommonsenseDatabase.getInstance(context).isRepeatData(modelList.get(position).getId())) {
                            ((ItemViewHolder)holder).cv_commonsense_itme_list.setCardBackgroundColor(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_commonsense_ripple_color")));
                        } else {
                            ((ItemViewHolder)holder).cv_commonsense_itme_list.setCardBackgroundColor(context.getResources().getColor(android.R.color.white));
                        }
                    } else {
                        ((ItemViewHolder)holder).cv_commonsense_itme_list.setCardBackgroundColor(context.getResources().getColor(android.R.color.white));
                    }
                } else {
                    ((ItemViewHolder)holder).cv_commonsense_itme_list.setCardBackgroundColor(context.getResources().getColor(android.R.color.white));
                }
            }

            ((ItemViewHolder)holder).cb_commonsense_main_list_check.setTag(position);
            ((ItemViewHolder)holder).cb_commonsense_main_list_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Fires on both checking and unchecking, from user taps and from the row
                    // click. Only the position is reported, not the new state.
                    if (itemListener != null) {
                        itemListener.onClick(buttonView, (Integer) buttonView.getTag());
                    }
                }
            });

            ((ItemViewHolder)holder).cb_commonsense_main_list_check.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemListener != null) {
                        itemListener.onLongClick(v, (Integer) v.getTag());
                    }
                    return true;
                }
            });

            ((ItemViewHolder)holder).tv_commonsense_main_list_num.setText(String.valueOf((position + 1) + "."));
            ((ItemViewHolder)holder).tv_commonsense_main_list_category.setText(modelList.get(position).getCategory());

            SpannableString spannableTitle;
            // Two spaces are appended and the image span covers only the last one. For example,
            // "Abc" becomes "Abc  " of length 5, with the icon on index 4, leaving one plain space
            // before it. If the drawable is missing, both spaces stay and no icon shows.
            if (modelList.get(position).isVideoContents()) {
                spannableTitle = new SpannableString(modelList.get(position).getTitle() + "  ");
                Drawable drawable = ResourceLoader.createInstance(context).getDrawable("fassdk_img_youtube");
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    spannableTitle.setSpan(new CommonsenseImageSpan(drawable), spannableTitle.length() - 1, spannableTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                spannableTitle = new SpannableString(modelList.get(position).getTitle());
            }
            ((ItemViewHolder)holder).tv_commonsense_main_list_title.setText(spannableTitle);

            // Only the study result screen colors titles by correctness; wrong answers use the
            // wrong-result color. Every other screen gets the normal title color.
            if (context instanceof CommonsenseStudyResultActivity){
                if (!CommonsenseDatabase.getInstance(context).isCorrect(modelList.get(position).getId())){
                    ((ItemViewHolder)holder).tv_commonsense_main_list_title.setTextColor(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_commonsense_wrong_result")));
                } else {
                    ((ItemViewHolder)holder).tv_commonsense_main_list_title.setTextColor(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_commonsense_list_title")));
                }
            }else {
                ((ItemViewHolder) holder).tv_commonsense_main_list_title.setTextColor(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_commonsense_list_title")));
            }

            // Only null hides the subtitle; an empty string keeps the view visible but blank.
            if (modelList.get(position).getSubTitle() == null) {
                ((ItemViewHolder)holder).tv_commonsense_main_list_subtitle.setVisibility(View.GONE);
                ((ItemViewHolder)holder).tv_commonsense_main_list_subtitle.setText("");
            } else {
                ((ItemViewHolder)holder).tv_commonsense_main_list_subtitle.setVisibility(View.VISIBLE);
                ((ItemViewHolder)holder).tv_commonsense_main_list_subtitle.setText(modelList.get(position).getSubTitle());
            }

            ((ItemViewHolder)holder).cb_commonsense_main_list_bookmark.setOnCheckedChangeListener(null);

            ((ItemViewHolder)holder).rl_commonsense_main_list_bookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the bookmark area only flips its check box. The bookmark listener
                    // was cleared above, and any listener comes from
                    // CommonsenseDatabase.loadBookmark later in this bind.
                    if (((ItemViewHolder)holder).cb_commonsense_main_list_bookmark.isChecked()) {
                        ((ItemViewHolder)holder).cb_commonsense_main_list_bookmark.setChecked(false);
                    } else {
                        ((ItemViewHolder)holder).cb_commonsense_main_list_bookmark.setChecked(true);
                    }
                }
            });


            // INVISIBLE rather than GONE, so the badge's space stays reserved and the row layout
            // does not shift.
            if (CommonsenseDateUtil.isUpdateNew(modelList.get(position).getDate())) {
                ((ItemViewHolder)holder).rl_commonsense_main_list_new.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder)holder).rl_commonsense_main_list_new.setVisibility(View.INVISIBLE);
            }

            // Runs after the bookmark listener was cleared, so the database call sets the box's
            // state for this item's id.
            loadBookmark((CommonsenseMultiSelectAdapter.ItemViewHolder)holder, modelList, position);

            // The correctness icon is left to CommonsenseDatabase, keyed by this item's id.
            CommonsenseDatabase.getInstance(context).loadCorrect(context, ((ItemViewHolder)holder).iv_commosnsens_main_list_correct, modelList.get(position).getId());

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IFlexible getItem(int position) {
        // Returns null instead of throwing for positions outside 0 to getItemCount() - 1.
        if (position >= 0 && position < getItemCount()) {
            return modelList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // Counts from modelList, not from FlexibleAdapter's own list, so setList changes the count
        // at once without any notice to the view.
        return modelList.size();
    }

    public ArrayList<CommonsenseModel> getList() {
        return modelList;
    }

    /**
     * Replaces only this adapter's reference; FlexibleAdapter's list and the row views are
     * untouched until refresh is called.
     */
    public void setList(ArrayList<CommonsenseModel> items) {
        this.modelList = items;
    }

    public void refresh() {
        // The null guard lets refresh run safely after setList(null). Otherwise every row is
        // rebound.
        if (modelList != null) {
            notifyItemInserted(modelList.size() - 1);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so an item's id changes whenever items before it are added or
        // removed.
        return position;
    }

    public void setItemListener(ItemListener onItemListener) {
        this.itemListener = onItemListener;
    }

    /**
     * Only the upper bound is checked, so a negative pos still throws. The last flag is false only
     * for a CommonsenseMainActivity outside "bookmark" mode. It is true for bookmark mode and for
     * any other context.
     */
    public final void startDetails(ArrayList<CommonsenseModel> models, int pos) {
        if (models != null && models.size() > pos) {
            if (context instanceof CommonsenseMainActivity) {
                if (((CommonsenseMainActivity) context).getDispalyMode().equals("bookmark")) {
                    CommonsenseDetailsActivity.startActivity(context, models.get(pos), models, pos, false, true);
                } else {
                    CommonsenseDetailsActivity.startActivity(context, models.get(pos), models, pos, false, false);
                }
            } else {
                CommonsenseDetailsActivity.startActivity(context, models.get(pos), models, pos, false, true);
            }
        }
    }

    public final void loadBookmark(ItemViewHolder holder, ArrayList<CommonsenseModel> itmes, int position) {
        // Uses the bookmark check box and this item's id; the database call sets the shown
        // bookmark state.
        CommonsenseDatabase.getInstance(context).loadBookmark(holder.cb_commonsense_main_list_bookmark, itmes.get(position).getId());
    }

    /**
     * Opens details from modelList, so pos must index that list, as the positions reported to
     * itemListener do.
     */
    public void onClick(int pos) {
        startDetails(modelList, pos);
    }
}
