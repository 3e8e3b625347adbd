/*
 * Fills a flat drawer menu from a list of DrawerMenuModel. It uses the same row layout as the
 * group rows of DrawerCategoryAdapter, but without the expand arrow or icon tint. getView takes a
 * view from RManager.getLayout on every call instead of reusing the recycled one. Each row shows
 * either a divider or the item's icon and title. Items are the list entries and ids are their
 * positions.
 */
package com.lantatix.fineadscreensdk.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantatix.fineadscreensdk.common.model.DrawerMenuModel;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.RManager;

import java.util.ArrayList;

public class DrawerMenuAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<DrawerMenuModel> menuList;

    public DrawerMenuAdapter(Context context, ArrayList<DrawerMenuModel> list){
        this.context = context;
        this.menuList = list;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The passed convertView is never reused, so a view whose icon and title were hidden for a
        // divider row is not handed back here for a content row.
        convertView = RManager.getLayout(context, "fassdk_common_list_item_drawer");
        GraphicsUtil.setTypepace(convertView);
        RelativeLayout rl_common_drawer_item_divider = convertView.findViewById(RManager.getID(context, "rl_common_drawer_item_divider"));
        ImageView iv_common_drawer_item_icon = convertView.findViewById(RManager.getID(context, "iv_common_drawer_item_icon"));
        TextView tv_common_drawer_item_title = convertView.findViewById(RManager.getID(context, "tv_common_drawer_item_title"));

        if(menuList.get(position).isDivider()){
            rl_common_drawer_item_divider.setVisibility(View.VISIBLE);
            iv_common_drawer_item_icon.setVisibility(View.GONE);
            tv_common_drawer_item_title.setVisibility(View.GONE);
        }else{
            rl_common_drawer_item_divider.setVisibility(View.GONE);
            iv_common_drawer_item_icon.setImageDrawable(menuList.get(position).getDrawable());
            tv_common_drawer_item_title.setText(menuList.get(position).getTitle());
        }
        return convertView;
    }
}
