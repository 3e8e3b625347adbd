/*
 * Shows search results as parallax RecyclerView rows, each with a title and an explanation.
 * TextHelper.findText writes each text into its view together with the current search string. The
 * explanation row is shown only when findText reports a match for it. A tap goes through onClick
 * to openDetails, which opens CommonsenseDetailsActivity with the tapped item, the full list, its
 * position and the search string. The search string and the list can be replaced with setters;
 * setList is followed by refresh to show the new data.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.model.CommonsenseModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseDetailsActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.parallaxrecyclerview.ParallaxRecyclerAdapter;
import com.lantatix.fineadscreensdk.util.TextHelper;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.RManager;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter  extends ParallaxRecyclerAdapter {
    public Context context;
    public ArrayList<CommonsenseModel> list;
    public String findStr;


    /**
     * As in the list adapter, the List is passed to the parent, kept here as an ArrayList, and the
     * parent's load-more listener is hooked to listView.
     */
    public SearchResultAdapter(Context context, List objects, String findStr, RecyclerView listView) {
        super(objects);
        this.context = context;
        this.list = (ArrayList<CommonsenseModel>) objects;
        this.findStr = findStr;
        initLoadMoreListener(listView);
    }



    @Override
    public int getItemCountImpl(ParallaxRecyclerAdapter parent) {
        // There is no null check here, so list must be non-null whenever the RecyclerView asks for
        // the count.
        return list.size();
    }

    public void onClick(int position) {
        openDetails(list, position);
    }

    public ArrayList<CommonsenseModel> getList() {
        return list;
    }

    /**
     * Does nothing for a null list or a position at or past its size. It also passes findStr, so
     * the details screen receives the search term.
     */
    public final void openDetails(ArrayList<CommonsenseModel> list, int position) {
        if(list != null && list.size() > position) {
            CommonsenseDetailsActivity.startActivity(context, list.get(position), list,position, findStr, false,  true);
        }
    }

    /**
     * Inner holder that resolves its two text views by name through the adapter's context.
     */
    public class SearchResultViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_common_search_title, tv_common_search_explain;

        public SearchResultViewHolder(final View itemView) {
            super(itemView);
            GraphicsUtil.setTypepace(itemView);
            tv_common_search_title = (TextView) itemView.findViewById(RManager.getID(context,"tv_common_search_title"));
            tv_common_search_explain = (TextView) itemView.findViewById(RManager.getID(context,"tv_common_search_explain"));
        }
    }

    @Override
    public void onBindViewHolderImpl(final RecyclerView.ViewHolder holder, ParallaxRecyclerAdapter parent, int position) {
        // Any exception during binding is caught and printed, which can leave the row partly
        // bound.
        try{
            String findText = list.get(position).getTitle();

            // Visibility depends only on the explanation's result, which is assigned to bFind
            // below.
            boolean bFind = TextHelper.findText(((SearchResultViewHolder)holder).tv_common_search_title, findText, findStr, 0xFFE1D6FA, true);
            String addText = "";
            String reportName = list.get(position).getReportUserName();
            // The reporter suffix is added only for a non-empty name: the string resource is
            // formatted with the name and appended. The reporter name is therefore part of the
            // searched explanation text.
            if(!TextUtils.isEmpty(reportName)) {
                addText = context.getString(RManager.getStringID(context, "fassdk_commonsense_report_user_detail"), reportName);
            }

            // A null explanation becomes the text "null" through string concatenation.
            findText = list.get(position).getExplain() + addText;

            bFind = TextHelper.findText(((SearchResultViewHolder)holder).tv_common_search_explain, findText, findStr, 0x604B8C, false);

            // GONE removes the explanation's space, so rows without a match there show only the
            // title.
            if(bFind){
                ((SearchResultViewHolder)holder).tv_common_search_explain.setVisibility(View.VISIBLE);
            }else{
                ((SearchResultViewHolder)holder).tv_common_search_explain.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup parent, ParallaxRecyclerAdapter parent1, int viewType) {
        // A single row layout, looked up by name, is used for every row.
        View view = LayoutInflater.from(parent.getContext()).inflate(RManager.getLayoutID(context,"fassdk_common_list_item_search"), parent, false);
        return new SearchResultViewHolder(view);
    }

    /**
     * The new term affects rows bound after this call and later detail opens; it sends no
     * notification.
     */
    public void setFindStr(String findStr) {
        this.findStr = findStr;
    }

    public void setList(ArrayList<CommonsenseModel> list) {
        this.list = list;
    }

    /**
     * Unlike the list adapter, this has no null guard, so list must be set first. It signals an
     * insert at the last index and then a full rebind.
     */
    public void refresh(){
        notifyItemInserted(list.size()-1);
        notifyDataSetChanged();
    }
}
