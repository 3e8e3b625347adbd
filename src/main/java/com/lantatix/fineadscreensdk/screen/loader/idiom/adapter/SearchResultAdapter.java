/*
 * Feeds a list of IdiomModel search results to the ParallaxRecyclerAdapter hooks and highlights
 * the current search word in each row's title and explanation. onCreateViewHolderImpl inflates a
 * row layout found by name and wraps it in SearchViewHolder, and onBindViewHolderImpl fills that
 * holder from mList. onClick passes the list and position to openDetail, which starts
 * IdiomDetailsActivity together with the search word. All of these share mList, mFindStr and
 * mContext, so setList and setFindStr change what later binds and clicks use.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.model.IdiomModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.parallaxrecyclerview.ParallaxRecyclerAdapter;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomDetailsActivity;
import com.lantatix.fineadscreensdk.util.TextHelper;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.RManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class SearchResultAdapter.
 */
public class SearchResultAdapter extends ParallaxRecyclerAdapter {
    
    /**
     * The Class SearchViewHolder.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder {
        
        /** The tv_common_search_title. */
        public TextView tv_common_search_title;
        
        /** The tv_common_search_explain. */
        public TextView tv_common_search_explain;
        
        public SearchViewHolder(final View view) {
            super(view);
            
            GraphicsUtil.setTypepace(view);
            
            // Ids are resolved through the enclosing adapter's mContext, which the constructor
            // sets before the RecyclerView creates any holder.
            this.tv_common_search_title = (TextView) view.findViewById(RManager.getID(SearchResultAdapter.this.mContext, "tv_common_search_title"));
            this.tv_common_search_explain = (TextView) view.findViewById(RManager.getID(SearchResultAdapter.this.mContext, "tv_common_search_explain"));
            
        }
    }
    
    /** The m list. */
    public ArrayList<IdiomModel> mList = null;
    
    /** The m find str. */
    public String mFindStr = "";
    
    /** The m context. */
    public Context mContext = null;
    
    public SearchResultAdapter(Context context, List<IdiomModel> list, String findStr) {
        super(list);
        this.mContext = context;
        // The caller must pass an ArrayList, because any other List type makes this cast throw
        // ClassCastException.
        this.mList = (ArrayList<IdiomModel>) list;
        this.mFindStr = findStr;
    }

    @Override
    public int getItemCountImpl(ParallaxRecyclerAdapter adapter) {
        return this.mList.size();
    }
    
    /**
     * Gets the list.
     *
     * @return the list
     */
    public ArrayList<IdiomModel> getList() {
        return this.mList;
    }
    
    /**
     * 상세화면 열기.
     *
     * @param list      List to be browsed
     * @param pos       List index
     */
    public final void openDetail(ArrayList<IdiomModel> list, int pos) {
        // The call is skipped when the list is null or pos is past the end; for example, a size of
        // 3 accepts positions 0 to 2.
        if (list != null && list.size() > pos) {
            IdiomDetailsActivity.startActivity(
                mContext,
                list.get(pos),
                list,
                pos,
                mFindStr,           //검색어
                false,
                true
            );
        }
    }

    @Override
    public void onBindViewHolderImpl(final RecyclerView.ViewHolder holder, ParallaxRecyclerAdapter adapter, final int pos) {
        String strTitle = this.mList.get(pos).getSound();

        SearchViewHolder searchViewHolder = (SearchViewHolder) holder;

        // Colours the search-word matches in the title and ignores the return value, so the title
        // stays visible whether or not it matches.
        TextHelper.findText(searchViewHolder.tv_common_search_title, strTitle, this.mFindStr, -3477078, true);
        
        //설명 표시
        boolean isFind = TextHelper.findText(searchViewHolder.tv_common_search_explain, this.mList.get(pos).getExplain(), this.mFindStr, 2585600, false);
        // The explanation row is shown only when findText reports a match in it, so a row matched
        // only by its title shows just the title.
        if (isFind) {
            searchViewHolder.tv_common_search_explain.setVisibility(View.VISIBLE);
        } else {
            searchViewHolder.tv_common_search_explain.setVisibility(View.GONE);
        }
    }
    
    public void onClick(int position) {
        openDetail(this.mList, position);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup view, ParallaxRecyclerAdapter adapter, int pos) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(view.getContext()).inflate(RManager.getLayoutID(this.mContext, "fassdk_common_list_item_search"), view, false);
        return new SearchViewHolder(v);
    }
    
    /**
     * Refresh.
     */
    public void refresh() {
        this.notifyItemInserted(this.mList.size() - 1);
        this.notifyDataSetChanged();
    }
    
    /**
     * Sets the find str.
     *
     * @param findStr the new find str
     */
    public void setFindStr(String findStr) {
        this.mFindStr = findStr;
    }
    
    /**
     * Sets the list.
     *
     * @param list the new list
     */
    public void setList(ArrayList<IdiomModel> list) {
        // Replaces only this field and leaves the list given to the superclass constructor
        // untouched; call refresh so the view redraws.
        this.mList = list;
    }

}
