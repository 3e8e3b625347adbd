/*
 * Caches the child views of one inflated settings row together with its ID and SettingItem. The
 * fragment stores it as the row's tag, so it can find and change the row later without repeating
 * the view lookups.
 */
package com.lantatix.fineadscreensdk.activity.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.LogUtil;

public class SettingItemHolder {
    public int settingItemID;
    public SettingItem settingItem;
    public LinearLayout ll_item;
    public ImageView iv_icon;
    public TextView tv_title;
    public ImageView iv_new;
    public TextView tv_desc;
    public TextView tv_otpion;
    public SwitchCompat cb_option;
    public LinearLayout ll_divider;
    public ImageView iv_arrow;
    public FrameLayout flBellowViewContainer;

    /**
     * Looks up each child by name through a ResourceLoader built from the row's own context. If
     * any step throws, the error is only logged and every field after that point stays null.
     */
    public SettingItemHolder( int settingItemID, SettingItem settingItem,View vwSettingItem){
        try {
            ResourceLoader resourceLoader = ResourceLoader.createInstance(vwSettingItem.getContext());
            this.settingItemID = settingItemID;
            this.settingItem = settingItem;

            ll_item = (LinearLayout)vwSettingItem.findViewById(resourceLoader.id.get("ll_item"));
            iv_icon = (ImageView)vwSettingItem.findViewById(resourceLoader.id.get("iv_icon"));
            tv_title = (TextView)vwSettingItem.findViewById(resourceLoader.id.get("tv_title"));
            iv_new = (ImageView)vwSettingItem.findViewById(resourceLoader.id.get("iv_new"));
            tv_desc = (TextView)vwSettingItem.findViewById(resourceLoader.id.get("tv_desc"));
            tv_otpion = (TextView)vwSettingItem.findViewById(resourceLoader.id.get("tv_otpion"));
            cb_option = (SwitchCompat)vwSettingItem.findViewById(resourceLoader.id.get("cb_option"));
            ll_divider = (LinearLayout)vwSettingItem.findViewById(resourceLoader.id.get("ll_divider"));
            iv_arrow = (ImageView)vwSettingItem.findViewById(resourceLoader.id.get("iv_arrow"));
            flBellowViewContainer = (FrameLayout)vwSettingItem.findViewById(resourceLoader.id.get("flBellowViewContainer"));
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }

    }

    /**
     * Turns off clicks on the whole ll_item and disables the title, option text and switch. The
     * icon, description, badge and arrow are left untouched.
     */
    public void setEnable(boolean bEnable){
        ll_item.setClickable(bEnable);
        tv_title.setEnabled(bEnable);
        tv_otpion.setEnabled(bEnable);
        cb_option.setEnabled(bEnable);
    }

    /**
     * Changes only ll_item's visibility; GONE means it takes no layout space.
     */
    public void setVisible(boolean bVisible){
        ll_item.setVisibility(bVisible ? View.VISIBLE : View.GONE);
    }
}
