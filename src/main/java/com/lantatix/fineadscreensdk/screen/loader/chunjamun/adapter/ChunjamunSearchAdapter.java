/*
 * Lists search results in a parallax RecyclerView and highlights the query in each row. The title
 * is hanja, meaning and sound. The example meaning appears as a second line only when
 * TextHelper.findText returns true for it. A tap opens the details screen with the whole result
 * list and the current query.
 */
package com.lantatix.fineadscreensdk.screen.loader.chunjamun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.model.ChunjamunModel;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunDetailsActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.parallaxrecyclerview.ParallaxRecyclerAdapter;
import com.lantatix.fineadscreensdk.util.TextHelper;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.RManager;

import java.util.ArrayList;
import java.util.List;

public class ChunjamunSearchAdapter extends ParallaxRecyclerAdapter {

    public ArrayList<ChunjamunModel> list;
    public Context context;
    /**
     * Query text given to TextHelper for highlighting and to the details screen on tap.
     */
    public String findString;


    public class SearchViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_common_search_title;
        public TextView tv_common_search_explain;

        public SearchViewHolder(final View itemView) {
            super(itemView);
            GraphicsUtil.setTypepace(itemView);
            tv_common_search_title = (TextView) itemView.findViewById(RManager.getID(context,"tv_common_search_title"));
            tv_common_search_explain =  (TextView) itemView.findViewById(RManager.getID(context,"tv_common_search_explain"));

        }
    }


    /**
     * list must be an ArrayList or null because of the cast; the same list is also given to the
     * parallax base.
     */
    public ChunjamunSearchAdapter(Context context, List list,String findString) {
        super(list);
        this.context = context;
        this.list = (ArrayList) list;
        this.findString = findString;
    }

    @Override
    public int getItemCountImpl(ParallaxRecyclerAdapter parallaxRecyclerAdapter) {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup viewGroup, ParallaxRecyclerAdapter parallaxRecyclerAdapter, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(RManager.getLayoutID(context,"fassdk_common_list_item_search"), viewGroup, false);
        return new SearchViewHolder(itemView);
    }

    @Override
    public void onBindViewHolderImpl(final RecyclerView.ViewHolder viewholder, ParallaxRecyclerAdapter parallaxRecyclerAdapter, int i) {
        // Title text searched and highlighted: hanja, meaning and sound joined with single spaces.
        final String text = list.get(i).getHanja() + " " + list.get(i).getMeans() + " " + list.get(i).getSound();
        SearchViewHolder searchViewHolder = (SearchViewHolder) viewholder;

        TextHelper.findText(searchViewHolder.tv_common_search_title, text, findString, 0xFFFFE1A9, true);
        // When findText returns false, the explanation line is set to GONE, so it takes no space
        // in the row.
        if (TextHelper.findText(searchViewHolder.tv_common_search_explain, list.get(i).getExample_means(), findString, 0x00ED7F00, false)) {
            searchViewHolder.tv_common_search_explain.setVisibility(View.VISIBLE);
        } else {
            searchViewHolder.tv_common_search_explain.setVisibility(View.GONE);
        }

    }

    public void onClick(int position) {
        // View클릭 이벤트
        startDetail(list, position);
    }

    /**
     * A null list, or a position at or beyond the list size, starts nothing. Otherwise the details
     * screen gets the item, the whole list, the position and findString.
     */
    public final void startDetail(ArrayList<ChunjamunModel> list, int position) {
        if (list != null && list.size() > position)
            ChunjamunDetailsActivity.startActivity(context, list.get(position), list, position,findString,false, true);
    }

    public ArrayList<ChunjamunModel> getList() {
        return list;
    }

    public void setList(ArrayList<ChunjamunModel> list) {
        this.list = list;
    }

    /**
     * Does not rebind; rows already shown keep their old highlighting until a refresh or another
     * bind.
     */
    public void setFindStr(String str) {
        this.findString = str;
    }

    /**
     * Meaning and sound joined by one space, without the hanja.
     */
    public String getTitle(int postision){
        return list.get(postision).getMeans() + " " + list.get(postision).getSound();
    }

    public void refresh() {
        notifyItemInserted(list.size() - 1);
        notifyDataSetChanged();
    }

}
