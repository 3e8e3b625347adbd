/*
 * Shows a list of CommonsenseModel items as parallax RecyclerView rows. Each row has a number, a
 * category, a title, an optional subtitle, a "new" badge, a bookmark checkbox and a correct-answer
 * icon. onCreateViewHolderImpl inflates each row and looks up its views by resource name through
 * RManager, and onBindViewHolderImpl fills them. The bind step picks colours and badge visibility
 * by which activity the context is, and reads bookmark and correct state from CommonsenseDatabase
 * by item id. A tap goes through onClick to openDetails, which opens CommonsenseDetailsActivity
 * with the whole list and the tapped position. The list reference can be swapped with setList and
 * then shown again with refresh.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.model.CommonsenseModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseCategoryActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseDetailsActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseStudyResultActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseDateUtil;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.parallaxrecyclerview.ParallaxRecyclerAdapter;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.RManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class CommonsenseListAdapter.
 */
public class CommonsenseListAdapter extends ParallaxRecyclerAdapter {

    /** The context. */
    public Context context;

    /** The list. */
    public ArrayList<CommonsenseModel> list;


    /**
     * Instantiates a new commonsense list adapter.
     *
     */
    public CommonsenseListAdapter(Context context, List objects, RecyclerView listView) {
        // The same List is passed to the parent and kept here cast to ArrayList, so a List of any
        // other class fails with ClassCastException. The parent's initLoadMoreListener is then
        // hooked to listView. The two-argument constructor below skips that step.
        super(objects);
        this.context = context;
        this.list = (ArrayList<CommonsenseModel>) objects;
        initLoadMoreListener(listView);
    }

    /**
     * Same as above, but no load-more listener is registered on any RecyclerView.
     */
    public CommonsenseListAdapter(Context context, List objects) {
            super(objects);
            this.context = context;
            this.list = (ArrayList<CommonsenseModel>) objects;
    }


    @Override
    public long getItemId(int id) {
        // The adapter position serves as the item id, so the row at position 3 reports id 3.
        return id;
    }


    /**
     * Gets the list.
     *
     * @return the list
     */
    public ArrayList<CommonsenseModel> getList() {
        return list;
    }

    @Override
    public int getItemCountImpl(ParallaxRecyclerAdapter parent) {
        // A null list gives zero rows instead of throwing.
        int itemSize = 0;
        if(list != null){
            itemSize = list.size();
        }
        return itemSize;
    }
    /**
     * Opens the details screen for the tapped row, using the adapter's current list.
     */
    public void onClick(int position) {
        openDetails(list, position);
    }

    @Override
    public void setOnClickEvent(OnClickEvent onClickEvent) {
        super.setOnClickEvent(onClickEvent);
    }

    /**
     * Does nothing when the list is null or position is not below its size; with 5 items, position
     * 5 is ignored. The last flag passed to the details screen is true, except when the context is
     * a CommonsenseMainActivity whose display mode is not "bookmark". The other flag is always
     * false.
     */
    public final void openDetails(ArrayList<CommonsenseModel> list, int position) {
        if(list != null && list.size() > position) {

            // The cast in the else-if runs only for a CommonsenseMainActivity context, because
            // every other context is taken by this first branch.
            if((!(context instanceof  CommonsenseMainActivity))){
                CommonsenseDetailsActivity.startActivity(context, list.get(position), list, position, false, true);
            }else if(((CommonsenseMainActivity) context).getDispalyMode().equals("bookmark")){
                CommonsenseDetailsActivity.startActivity(context, list.get(position), list, position, false, true);
            }else{
                CommonsenseDetailsActivity.startActivity(context, list.get(position), list, position, false, false);
            }

        }

    }

    /**
     * Inner (non-static) holder, so it can use the adapter's context to resolve view IDs by name.
     * The typeface helper runs over the whole row before the views are looked up.
     */
    public class CommonsenseListViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_commonsense_main_list_num, tv_commonsense_main_list_category, tv_commonsense_main_list_title,tv_commonsense_main_list_subtitle;
        public RelativeLayout rl_commonsense_main_list_bookmark, rl_commonsense_main_list_new, rl_commonsense_item_list;
        public CheckBox cb_commonsense_main_list_bookmark;
        public ImageView iv_commosnsens_main_list_correct;

        public CardView cv_commonsense_itme_list;

        public CommonsenseListViewHolder(View itemView) {
            super(itemView);
            GraphicsUtil.setTypepace(itemView);
            rl_commonsense_item_list = (RelativeLayout) itemView.findViewById(RManager.getID(context,"rl_commonsense_item_list"));
            cv_commonsense_itme_list = (CardView) itemView.findViewById(RManager.getID(context,"cv_commonsense_itme_list"));
            rl_commonsense_main_list_new = (RelativeLayout) itemView.findViewById(RManager.getID(context,"rl_commonsense_main_list_new"));
            tv_commonsense_main_list_num = (TextView) itemView.findViewById(RManager.getID(context,"tv_commonsense_main_list_num"));
            iv_commosnsens_main_list_correct = (ImageView) itemView.findViewById(RManager.getID(context,"iv_commosnsens_main_list_correct"));
            tv_commonsense_main_list_category = (TextView) itemView.findViewById(RManager.getID(context,"tv_commonsense_main_list_category"));
            tv_commonsense_main_list_title = (TextView) itemView.findViewById(RManager.getID(context,"tv_commonsense_main_list_title"));
            tv_commonsense_main_list_subtitle = (TextView) itemView.findViewById(RManager.getID(context,"tv_commonsense_main_list_subtitle"));
            rl_commonsense_main_list_bookmark = (RelativeLayout) itemView.findViewById(RManager.getID(context,"rl_commonsense_main_list_bookmark"));
            cb_commonsense_main_list_bookmark = (CheckBox) itemView.findViewById(RManager.getID(context,"cb_commonsense_main_list_bookmark"));
        }
    }

    /**
     * setPressed(false) clears any pressed look that a recycled row view still carries.
     */
    @Override
    public void onBindViewHolderImpl(final RecyclerView.ViewHolder holder, ParallaxRecyclerAdapter parent, int position) {
        ((CommonsenseListViewHolder)holder).itemView.setPressed(false);
        // The number label is position plus one and a dot, so position 0 shows "1.". Only
        // NullPointerException is caught: a null view or null model field stops binding part-way
        // and prints the trace, while other exceptions still propagate.
        try {
            ((CommonsenseListViewHolder)holder).tv_commonsense_main_list_num.setText(String.valueOf(position+1+"."));

            ((CommonsenseListViewHolder)holder).tv_commonsense_main_list_category.setText(list.get(position).getCategory());
            ((CommonsenseListViewHolder)holder).tv_commonsense_main_list_title.setText(list.get(position).getTitle());

            // A title gets the wrong-result colour only inside CommonsenseStudyResultActivity, and
            // only when the database says that id was not answered correctly. Every other case
            // sets the normal colour back, because a recycled holder keeps its last colour.
            if(context instanceof CommonsenseStudyResultActivity && !CommonsenseDatabase.getInstance(context).isCorrect(list.get(position).getId())){
                ((CommonsenseListViewHolder)holder).tv_commonsense_main_list_title.setTextColor(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_commonsense_wrong_result")));
            }else{
                ((CommonsenseListViewHolder)holder).tv_commonsense_main_list_title.setTextColor(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_commonsense_list_title")));
            }

            // Only a null subtitle hides the view; an empty string leaves it visible but blank.
            // Both branches set visibility and text, because holders are reused.
            if(list.get(position).getSubTitle()==null) {
                ((CommonsenseListViewHolder)holder).tv_commonsense_main_list_subtitle.setVisibility(View.GONE);
                ((CommonsenseListViewHolder)holder).tv_commonsense_main_list_subtitle.setText("");
            }else {
                ((CommonsenseListViewHolder)holder).tv_commonsense_main_list_subtitle.setVisibility(View.VISIBLE);
                ((CommonsenseListViewHolder)holder).tv_commonsense_main_list_subtitle.setText(list.get(position).getSubTitle());
            }
            ((CommonsenseListViewHolder)holder).cb_commonsense_main_list_bookmark.setOnCheckedChangeListener(null);
            ((CommonsenseListViewHolder)holder).rl_commonsense_main_list_bookmark.setOnClickListener(new View.OnClickListener() {
                // The bookmark row area only flips the checkbox. The checkbox's change listener is
                // cleared just before this, so state set during binding does not reach a listener
                // left over from an earlier row.
                @Override
                public void onClick(View v) {

                    // Flips the checkbox: checked becomes unchecked, and unchecked becomes
                    // checked.
                    if(((CommonsenseListViewHolder)holder).cb_commonsense_main_list_bookmark.isChecked()){
                        ((CommonsenseListViewHolder)holder).cb_commonsense_main_list_bookmark.setChecked(false);
                    }else{
                        ((CommonsenseListViewHolder)holder).cb_commonsense_main_list_bookmark.setChecked(true);
                    }
                }
            });

            // The badge is VISIBLE only for a new date shown in the main or category activity.
            // INVISIBLE hides it but keeps its space in the layout.
            if(CommonsenseDateUtil.isUpdateNew(list.get(position).getDate())) {//새로등록
                if(context instanceof CommonsenseMainActivity || context instanceof CommonsenseCategoryActivity){
                    ((CommonsenseListViewHolder)holder).rl_commonsense_main_list_new.setVisibility(View.VISIBLE);
                }else{
                    ((CommonsenseListViewHolder)holder).rl_commonsense_main_list_new.setVisibility(View.INVISIBLE);
                }
            }else{
                ((CommonsenseListViewHolder)holder).rl_commonsense_main_list_new.setVisibility(View.INVISIBLE);
            }
            // The database sets the checkbox state from this item's id.
            bindBookmark((CommonsenseListViewHolder) holder, list, position);
            // The database fills the correct-answer icon for this item's id.
            CommonsenseDatabase.getInstance(context).loadCorrect(context, (((CommonsenseListViewHolder)holder).iv_commosnsens_main_list_correct), list.get(position).getId());

        }catch (NullPointerException e){
            // The row stays partly bound; the trace is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Passes the row checkbox and the item id to the database loader; position must be a valid
     * index into list.
     */
    public final void bindBookmark(CommonsenseListViewHolder holder, ArrayList<CommonsenseModel> list, int position) {
        //북마크 체크
        CommonsenseDatabase.getInstance(context).loadBookmark(holder.cb_commonsense_main_list_bookmark, list.get(position).getId());
    }

    /**
     * One row layout, looked up by name, is used for every row, and viewType is ignored.
     * attachToRoot is false because RecyclerView attaches rows itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup parent, ParallaxRecyclerAdapter parent1, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(RManager.getLayoutID(context,"fassdk_commonsense_list_item"), parent, false);
        return new CommonsenseListViewHolder(view);
    }

    /**
     * Sets the list.
     *
     * @param list the new list
     */
    public void setList(ArrayList<CommonsenseModel> list) {
        // Replaces the reference only and sends no change notification, so call refresh
        // afterwards.
        this.list = list;
    }

    /**
     * A null list is skipped. Otherwise it signals an insert at the last index (index 9 for 10
     * items) and then a full data change, which rebinds every visible row.
     */
    public void refresh(){
        if(list != null) {
            notifyItemInserted(list.size() - 1);
            notifyDataSetChanged();
        }
    }


}
