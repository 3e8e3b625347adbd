/*
 * Backs an expandable drawer list. Each CommonsenseDrawerModel in drawerList gives one group row
 * from its menu model and one child row for each of its category models. getGroupView and
 * getChildView ignore the recycled view and take a view from RManager.getLayout on every call.
 * Each row then shows either a divider or the item's content. The string set through setContents
 * picks an accent tint for group icons when it equals one of two title strings, and ids are plain
 * positions.
 */
package com.lantatix.fineadscreensdk.common.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lantatix.fineadscreensdk.common.model.DrawerMenuModel;
import com.lantatix.fineadscreensdk.model.CommonCategoryModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.model.CommonsenseDrawerModel;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.RManager;

import java.util.ArrayList;

public class DrawerCategoryAdapter extends BaseExpandableListAdapter {
    public Context context;
    public ArrayList<CommonsenseDrawerModel> drawerList;
    /**
     * Null or empty means no tint; otherwise it is compared with equals against the two main title
     * texts looked up from resources.
     */
    public String contents;

    public DrawerCategoryAdapter(Context context, ArrayList<CommonsenseDrawerModel> drawerList){
        this.context = context;
        this.drawerList = drawerList;
    }

    @Override
    public int getGroupCount() {
        return drawerList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return drawerList.get(groupPosition).getCategoryModels().size();
    }

    @Override
    public DrawerMenuModel getGroup(int groupPosition) {
        // Returns the menu model rather than the CommonsenseDrawerModel, so callers get the same
        // object that the group row displays.
        return drawerList.get(groupPosition).getMenuModel();
    }

    @Override
    public CommonCategoryModel getChild(int groupPosition, int childPosition) {
        return drawerList.get(groupPosition).getCategoryModels().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The convertView passed in by the list is never reused, so all visibility and image
        // settings below apply to the view that RManager.getLayout returns.
        convertView = RManager.getLayout(context, "fassdk_common_list_item_drawer");
        GraphicsUtil.setTypepace(convertView);
        RelativeLayout rl_common_drawer_item_divider = convertView.findViewById(RManager.getID(context, "rl_common_drawer_item_divider"));
        ImageView iv_common_drawer_item_icon = convertView.findViewById(RManager.getID(context, "iv_common_drawer_item_icon"));
        TextView tv_common_drawer_item_title = convertView.findViewById(RManager.getID(context, "tv_common_drawer_item_title"));
        ImageView iv_common_drawer_item_expand = convertView.findViewById(RManager.getID(context, "iv_common_drawer_item_expand"));

        // Divider groups hide the icon and title but leave the expand arrow as the layout defines
        // it.
        if(drawerList.get(groupPosition).getMenuModel().isDivider()){
            rl_common_drawer_item_divider.setVisibility(View.VISIBLE);
            iv_common_drawer_item_icon.setVisibility(View.GONE);
            tv_common_drawer_item_title.setVisibility(View.GONE);
        }else{
            DrawerMenuModel menuModel = drawerList.get(groupPosition).getMenuModel();
            rl_common_drawer_item_divider.setVisibility(View.GONE);
            iv_common_drawer_item_icon.setImageDrawable(menuModel.getDrawable());
            // Clearing first means the icon shows untinted unless contents matches one of the two
            // titles below; if both would match, the first one wins.
            iv_common_drawer_item_icon.clearColorFilter();
            if(!TextUtils.isEmpty(contents) && contents.equals(RManager.getText(context, "fassdk_chunjamun_main_title")))
                iv_common_drawer_item_icon.setColorFilter(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_chunjamun_main_color")), PorterDuff.Mode.SRC_IN);
            else if(!TextUtils.isEmpty(contents) && contents.equals(RManager.getText(context, "fassdk_idiom_main_title")))
                iv_common_drawer_item_icon.setColorFilter(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_idiom_main_color")), PorterDuff.Mode.SRC_IN);
            tv_common_drawer_item_title.setText(drawerList.get(groupPosition).getMenuModel().getTitle());

            // The arrow appears only for groups that have children, and isExpanded picks the close
            // image for an open group and the open image for a collapsed one.
            if(drawerList.get(groupPosition).getCategoryModels().size() > 0){
                iv_common_drawer_item_expand.setVisibility(View.VISIBLE);
                if (isExpanded) {
                    iv_common_drawer_item_expand.setImageResource(RManager.getDrawableID(context, "fassdk_btn_menu_close"));
                } else {
                    iv_common_drawer_item_expand.setImageResource(RManager.getDrawableID(context, "fassdk_btn_menu_open"));
                }
            }else{
                iv_common_drawer_item_expand.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        convertView = RManager.getLayout(context, "fassdk_commonsense_list_item_drawer_category");
        GraphicsUtil.setTypepace(convertView);

        TextView tv_commonsense_category_title = convertView.findViewById(RManager.getID(context, "tv_commonsense_category_title"));
        TextView tv_commonsense_category_cnt = convertView.findViewById(RManager.getID(context, "tv_commonsense_category_cnt"));
        RelativeLayout rl_commonsense_category_new = convertView.findViewById(RManager.getID(context, "rl_commonsense_category_new"));
        RelativeLayout rl_commonsense_category_contents = convertView.findViewById(RManager.getID(context, "rl_commonsense_category_contents"));
        RelativeLayout divider = convertView.findViewById(RManager.getID(context, "rl_common_drawer_item_divider"));

        // Density is kept as a float and the 12dp margins below are rounded to pixels, so at
        // density 2.75 they become 33px.
        float dp1 = context.getResources().getDisplayMetrics().density;
        // These checks guard the lookups: with an empty drawerList, or a childPosition past the
        // group's categories, the view is returned without its contents being set.
        if(drawerList.size() > 0){
            if(drawerList.get(groupPosition).getCategoryModels().size() > childPosition){

                // A divider child hides the whole content block, so its title, count and badge are
                // not set.
                if(drawerList.get(groupPosition).getCategoryModels().get(childPosition).isDivider()){
                    rl_commonsense_category_contents.setVisibility(View.GONE);
                    divider.setVisibility(View.VISIBLE);
                }else{
                    rl_commonsense_category_contents.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.GONE);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_commonsense_category_contents.getLayoutParams();
                    // Margins change only when the content block already has RelativeLayout
                    // params; otherwise it keeps the margins from its layout.
                    if (layoutParams != null) {
                        // The first child gets a 12dp top margin and the last child a 12dp bottom
                        // margin, with zero for the rest. A group with a single child takes this
                        // first branch, so it gets only the top margin.
                        if(childPosition == 0){
                            layoutParams.setMargins(0, Math.round(dp1 * 12), 0, 0);
                        }else{
                            if(isLastChild)
                                layoutParams.setMargins(0, 0, 0, Math.round(dp1 * 12));
                            else
                                layoutParams.setMargins(0, 0, 0, 0);
                        }
                        rl_commonsense_category_contents.setLayoutParams(layoutParams);
                        rl_commonsense_category_contents.requestLayout();
                    }
                    tv_commonsense_category_title.setText(drawerList.get(groupPosition).getCategoryModels().get(childPosition).getTitle());
                    // The count is wrapped in parentheses, so a category with a count of 7 shows
                    // "(7)".
                    tv_commonsense_category_cnt.setText("(" + drawerList.get(groupPosition).getCategoryModels().get(childPosition).getCount() + ")");

                    if(drawerList.get(groupPosition).getCategoryModels().get(childPosition).isNew()){
                        rl_commonsense_category_new.setVisibility(View.VISIBLE);
                    }else{
                        // INVISIBLE keeps the badge's space reserved in the row, unlike GONE.
                        rl_commonsense_category_new.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected, divider children included.
        return true;
    }

    /**
     * Read on each getGroupView call, so a change shows once the group rows are redrawn.
     */
    public void setContents(String contents) {
        this.contents = contents;
    }
}
