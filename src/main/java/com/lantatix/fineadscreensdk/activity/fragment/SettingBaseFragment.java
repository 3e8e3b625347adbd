/*
 * Builds a settings screen out of category blocks of rows and sends each row tap to an action. On
 * the first onCreateView, createMainView inflates the main layout and asks getCategorySettingItems
 * for each category's rows; subclasses supply the rows by overriding it. createCategoryView
 * inflates a block and createSettingItemView inflates each row, tagging it with a
 * SettingItemHolder. The shared lists settingItemViews and categoryViews keep the built rows and
 * blocks, so findSettingItemHolder and refreshCategory can find and rebuild them later. Taps reach
 * onSettingItemClick, which flips a switch, opens a dialog or activity, or asks the owner to swap
 * fragments, and update() runs on every resume and on onSettingChanged.
 */
package com.lantatix.fineadscreensdk.activity.fragment;

import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lantatix.fineadscreensdk.activity.RankingActivity;
import com.lantatix.fineadscreensdk.activity.ScreenActivity;
import com.lantatix.fineadscreensdk.activity.ScreenSetLockActivity2;
import com.lantatix.fineadscreensdk.activity.ScreenSettingActivity;
import com.lantatix.fineadscreensdk.activity.ScreenThemeSelectActivityV2;
import com.lantatix.fineadscreensdk.activity.dialog.CategorySelectDialog;
import com.lantatix.fineadscreensdk.activity.dialog.CommonDialogOwner;
import com.lantatix.fineadscreensdk.activity.dialog.ContentsSettingDialog;
import com.lantatix.fineadscreensdk.activity.dialog.NotibarIconDialog;
import com.lantatix.fineadscreensdk.activity.dialog.NotibarThemeDialog;
import com.lantatix.fineadscreensdk.api.CustomSettingItem;
import com.lantatix.fineadscreensdk.api.OnCustomSettingClickListener;
import com.lantatix.fineadscreensdk.screen.loader.idiom.notify.ui.IdiomNotifySettingActivity;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.util.ToastManager;
import com.valdavia.weatherlibrary.activity.UnitSettingActivity;
import com.valdavia.weatherlibrary.activity.WeatherNotifySettingActivity;
import com.valdavia.weatherlibrary.dialog.HourModeDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 환경설정 기본 Fragment
 */
public abstract class SettingBaseFragment extends Fragment implements View.OnClickListener, CommonDialogOwner {
    /**
     * CATEGORY_DEFAULT is a category tag: onCreateView builds it as the only category, and it is
     * stored as the block view's tag. The ITEM_ values are row IDs, held in
     * SettingItemHolder.settingItemID and matched in onSettingItemClick. So ITEM_CONTENTS_CUSTOM
     * and CATEGORY_DEFAULT can both be -1, because they are never compared with each other.
     */
    public static final int CATEGORY_DEFAULT = -1;
    /**
     * Every row made by convertCustomSettingItems gets this ID. onSettingItemClick flips such a
     * row's switch only when the item carries a checked-change listener.
     */
    public static final int ITEM_CONTENTS_CUSTOM = -1;
    public static final int ITEM_CONTENTS = 0;
    public static final int ITEM_CONTENTS_SETTING = 1;
    public static final int ITEM_THEME = 3;
    public static final int ITEM_FONT = 4;
    public static final int ITEM_VIEW_SCREEN = 5;
    public static final int ITEM_USE_SCREEN = 6;
    public static final int ITEM_USE_LOCK = 7;
    public static final int ITEM_LOCK_METHOD = 8;
    public static final int ITEM_BACKKEY = 9;
    public static final int ITEM_SLIDE = 10;
    public static final int ITEM_SYSTEM_LOCK = 11;
    public static final int ITEM_LOCK_PRIORITY = 12;
    public static final int ITEM_RELEASE_BTN = 13;
    public static final int ITEM_CLOCK_24 = 14;
    public static final int ITEM_CURTAIN_NEWS = 15;
    public static final int ITEM_SMART_LOCK = 16;
    public static final int ITEM_NOTIBAR = 17;
    public static final int ITEM_NOTIBAR_THEME = 18;
    public static final int ITEM_NOTIBAR_PRIORITY = 19;
    public static final int ITEM_NOTIBAR_ICON = 20;
    public static final int ITEM_SCORE_TOAST = 21;
    public static final int ITEM_SCORE_RUN = 22;
    public static final int ITEM_THEME_DARK = 23;
    public static final int ITEM_CONTENTS_DISPLAY = 26;
    public static final int ITEM_CONTENTS_LOCK = 27;
    public static final int ITEM_CONTENTS_CONVENIENCE = 28;
    public static final int ITEM_BATTERY_IGNORE = 29;
    public static final int ITEM_ONE_NEWS = 30;
    public static final int ITEM_ONE_NEWS_CATEGORY = 31;
    public static final int ITEM_WEATHER_NOTIFY = 32;
    public static final int ITEM_IDIOM_NOTIFY = 33;
    public static final int ITEM_NOTIBAR_EDIT = 34;
    public static final int ITEM_NOTIBAR_ICON_EDIT = 35;
    public static final int ITEM_LOCK_PATTERN_VIBE = 24;
    public static final int ITEM_WEATHER_UNIT = 25;

    /**
     * getDatabase fills this on first use. onCreate reads it to choose the theme, and click
     * handling uses it to store flags.
     */
    public AppDatabase database = null;
    public String category;
    /**
     * Every inflation goes through this themed context, so rows follow the light or dark style
     * that onCreate chose.
     */
    public ContextThemeWrapper themeWrapper;
    public boolean darkTheme = false;
    /**
     * onCreateView keeps the built tree here and returns the same tree on later calls instead of
     * building it again.
     */
    public View rootView;
    public ResourceLoader resourceLoader = null;
    /**
     * Holds every row view that createCategoryView added, in build order. findSettingItemHolder
     * scans this list, and refreshCategory removes a block's rows from it before rebuilding the
     * block.
     */
    public ArrayList<View> settingItemViews = new ArrayList<>();
    /**
     * Holds the category blocks in the order they were added to ll_main. refreshCategory uses a
     * block's position in this list as the insertion index in ll_main.
     */
    public ArrayList<View> categoryViews = new ArrayList<>();

    /**
     * The host that swaps fragments. setOwner sets it, or getOwner picks it up later from the
     * activity.
     */
    public SettingFragmentOwner owner;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        darkTheme = getDatabase().isDarkTheme();
        themeWrapper = new ContextThemeWrapper(getActivity(), darkTheme ? getResourceLoader().style.get("FirstScreenTheme.DarkMode") : getResourceLoader().style.get("FirstScreenTheme.LightMode"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.e("onCreateView", "1");
        try {
            // Builds the tree only once and starts with CATEGORY_DEFAULT as the single category,
            // so the rows come from getCategorySettingItems(CATEGORY_DEFAULT).
            if (rootView == null) {
                ArrayList<Integer> markList = new ArrayList<>();
                markList.add(CATEGORY_DEFAULT);
                rootView = createMainView(markList);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        return rootView;
    }

    public boolean onBackButtonClick(){
        return false;
    }

    /**
     * Creates the loader on first use, from the owner's activity when the owner field is already
     * set and from getContext() otherwise. It reads the field rather than calling getOwner(), so
     * it does no owner lookup here.
     */
    public ResourceLoader getResourceLoader(){
        if(resourceLoader == null){
            if(owner != null){
                resourceLoader = ResourceLoader.createInstance(owner.getActivity());
            }else{
                resourceLoader = ResourceLoader.createInstance(getContext());
            }
        }
        return resourceLoader;
    }

    /**
     * Uses the same lazy pattern as getResourceLoader, so the first call fixes which context the
     * database comes from.
     */
    public AppDatabase getDatabase(){
        if(database == null){
            if(owner != null){
                database = AppDatabase.getDatabase(owner.getActivity());
            }else{
                database = AppDatabase.getDatabase(getContext());
            }
        }
        return database;
    }

    /**
     * Falls back to the hosting activity when that activity implements SettingFragmentOwner, and
     * caches it. Otherwise it returns null, and the replaceFragment calls in onSettingItemClick
     * then throw; the exception is logged.
     */
    public SettingFragmentOwner getOwner() {
        if(owner == null){
            FragmentActivity activity = getActivity();
            if(activity instanceof SettingFragmentOwner){
                owner = (SettingFragmentOwner)activity;
            }
        }
        return owner;
    }

    public void setOwner(SettingFragmentOwner owner) {
        this.owner = owner;
    }

    /**
     * Inflates the named layout with themeWrapper, so its styles follow the chosen theme.
     */
    public View getSettingItemView(String resource_name){
       return getResourceLoader().inflateLayout(themeWrapper, resource_name);
    }

    @Nullable
    public View createSettingItemView(final SettingItem settingItem, boolean bLastItem){
        try {
            View vwItem = getSettingItemView("fassdk_view_setting_main_item");
            SettingItemHolder holder = new SettingItemHolder(settingItem.id, settingItem, vwItem);
            vwItem.setTag(holder);

            if(settingItem.resIcon != 0) {
                try {
                    holder.iv_icon.setVisibility(View.VISIBLE);
                    holder.iv_icon.setImageResource(settingItem.resIcon);
                    // In dark mode the icon is recoloured with weatherlib_bg_light. A failure here
                    // is caught on its own, so the rest of the row is still built.
                    if (darkTheme) {
                        GraphicsUtil.setImageColorImageView(holder.iv_icon, getResourceLoader().getColor("weatherlib_bg_light"));
                    }
                }catch (Exception e){
                    LogUtil.printStackTrace(e);
                }
            }else{
                holder.iv_icon.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(settingItem.title)){
                holder.tv_title.setText(settingItem.title);
            }
            if(!TextUtils.isEmpty(settingItem.description)){
                holder.tv_desc.setText(settingItem.description);
                holder.tv_desc.setVisibility(View.VISIBLE);
            }
            if(!TextUtils.isEmpty(settingItem.option)){
                holder.tv_otpion.setText(settingItem.option);
                holder.tv_otpion.setVisibility(View.VISIBLE);
            }
            if(settingItem.onClickListener != null) {
                View.OnClickListener originalOnClickListener = settingItem.onClickListener;
                holder.ll_item.setOnClickListener(originalOnClickListener);
            }
            if(settingItem.onCheckedChangeListener != null) {
                holder.cb_option.setVisibility(View.VISIBLE);
                // The checked value is set before the listener is attached, so this first
                // setChecked does not call the item's listener.
                holder.cb_option.setChecked(settingItem.bCheckValue);
                holder.cb_option.setOnCheckedChangeListener(settingItem.onCheckedChangeListener);
            }
            // The last row of a block hides its divider with INVISIBLE, which keeps the divider's
            // space in the layout.
            if (bLastItem){
                holder.ll_divider.setVisibility(View.INVISIBLE);
            }
            // The arrow and the new badge are always set explicitly from the item, so their layout
            // defaults never show.
            holder.iv_arrow.setVisibility(settingItem.bShowRightArrow ? View.VISIBLE : View.GONE);
            holder.iv_new.setVisibility(settingItem.isNew ? View.VISIBLE : View.GONE);
            return vwItem;
        }catch (Exception e){
            LogUtil.printStackTrace(e);

            return null;
        }
    }

    /**
     * Scans settingItemViews in build order. When IDs repeat, as with several custom rows at -1,
     * the first row built wins. Returns null when no row matches.
     */
    public SettingItemHolder findSettingItemHolder(int settingID){
        for(View ItemView : settingItemViews){
            SettingItemHolder holder = (SettingItemHolder)ItemView.getTag();
            if(holder.settingItemID == settingID){
                return holder;
            }
        }
        return null;
    }
    /**
     * Walks the view tree recursively and detaches the checked-change listener of every
     * SwitchCompat it finds. After this, setChecked calls on those switches no longer reach any
     * item listener.
     */
    public void clearCheckListeners(View itemView){
        if(itemView == null) return;

        if(itemView instanceof SwitchCompat){
            try{
                ((SwitchCompat)itemView).setOnCheckedChangeListener(null);
            }catch (Exception e){
                LogUtil.printStackTrace(e);
            }
        }else if(itemView instanceof ViewGroup){
            ViewGroup viewGroup = (ViewGroup)itemView;
            int count =  viewGroup.getChildCount();
            for(int i = 0 ; i < count ; i++){
                View childView = viewGroup.getChildAt(i);
                clearCheckListeners(childView);
            }
        }
    }

    /**
     * Returns null for a null or empty item list, and also when every row failed to build, so
     * callers skip the block. The block is tagged with categoryID, which refreshCategory compares
     * against later. For example, with three items only index 2 gets bLastItem true and has its
     * divider hidden.
     */
    public View createCategoryView(int categoryID,ArrayList<SettingItem> settingItems){
        if(settingItems == null || settingItems.size() == 0) return null;

        View vwCategoryItem = getResourceLoader().inflateLayout(themeWrapper, "fassdk_view_setting_category");
        vwCategoryItem.setTag(categoryID);

        LinearLayout ll_list = (LinearLayout)vwCategoryItem.findViewById(getResourceLoader().id.get("ll_list"));
        int size = settingItems.size();
        for(int i = 0 ; i < size ; i++) {
            SettingItem settingItem = settingItems.get(i);
            View vwItem = createSettingItemView(settingItem,(i == size-1));
            if(vwItem != null){
                ll_list.addView(vwItem);
                if(!settingItemViews.contains(vwItem)) {
                    settingItemViews.add(vwItem);
                }
            }
        }

        return ll_list.getChildCount() > 0 ? vwCategoryItem : null;
    }

    /**
     * Sets and shows the text only when desc is non-empty. parentView must itself be a TextView;
     * otherwise the cast fails and the error is only logged.
     */
    public void setDescribeText(View parentView, String desc){
        if(parentView == null) return;

        if(!TextUtils.isEmpty(desc)){
            try {
                TextView tv_desc = (TextView)parentView;
                tv_desc.setText(desc);
                parentView.setVisibility(View.VISIBLE);
            }catch (Exception e){
                LogUtil.printStackTrace(e);
            }
        }

    }

    /**
     * Wraps host-supplied CustomSettingItems as rows with ID ITEM_CONTENTS_CUSTOM. Returns null
     * for a null or empty list or on any exception, and createCategoryView treats that as no
     * block.
     */
    public final ArrayList<SettingItem> convertCustomSettingItems(List<CustomSettingItem> mCustomitems){
        try{
            if(mCustomitems == null){
                LogUtil.e("getConvertSettingItems", "mCustomitems == null");
            }else {
                LogUtil.e("getConvertSettingItems", "mCustomitems.size() == "+mCustomitems.size());
            }

            if(mCustomitems == null || mCustomitems.size() <= 0) return null;

            ArrayList<SettingItem> settingItems = new ArrayList<>();
            for(CustomSettingItem customItem : mCustomitems){
                SettingItem settingItem = new SettingItem(SettingBaseFragment.ITEM_CONTENTS_CUSTOM, customItem.title, customItem.summary, customItem.option, customItem.iconRcsID, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap first goes to the item's own click listener. If there is none, a
                        // toggle item is routed through onSettingItemClick, whose
                        // ITEM_CONTENTS_CUSTOM branch flips the switch, and that in turn fires the
                        // checked-change listener below.
                        OnCustomSettingClickListener clickListner = customItem.clickListner;
                        if(clickListner != null){
                            clickListner.onCustomSettingClick(customItem);
                        }else if(customItem.changeListner != null){
                            onSettingItemClick(v);
                        }
                    }
                });
                settingItem.isNew = customItem.isNew;
                if(customItem.changeListner != null){
                    settingItem.setCheckOption(customItem.isChecked, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Updates the SettingItem's stored value to match the switch before
                            // notifying the host's change listener.
                            settingItem.bCheckValue = isChecked;
                            customItem.changeListner.OnCustomSettingChange(isChecked);
                        }
                    });
                }

                settingItems.add(settingItem);
            }

            return settingItems;
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }
        return null;
    }

    /**
     * This base version supplies no rows, so every category, CATEGORY_DEFAULT included, yields no
     * block unless a subclass overrides this method.
     */
    public ArrayList<SettingItem> getCategorySettingItems(int categoryID){
        return new ArrayList<>();
    }
    /**
     * Inflates the main layout and appends one block per category ID, in list order, skipping IDs
     * whose block comes back null. Only blocks that were built are recorded in categoryViews.
     */
    public View createMainView(ArrayList<Integer> categorys){
        View vw = getSettingItemView("fassdk_view_setting_main");
        LinearLayout ll_main = (LinearLayout)vw.findViewById(getResourceLoader().id.get("ll_main"));
        for(int mark : categorys){
            View vwRow = createCategoryView(mark, getCategorySettingItems(mark));
            if(vwRow != null){
                ll_main.addView(vwRow);
                categoryViews.add(vwRow);
            }
        }
        return vw;
    }

    /**
     * Rebuilds in place the first block tagged with the given category: it removes the block from
     * ll_main and both lists, then inserts the new block at the same index. For example, if the
     * target is the third entry of categoryViews, index is 2 and the new block is inserted at 2 in
     * ll_main and in categoryViews. If the new item list is empty the block disappears, and an
     * unknown category changes nothing.
     */
    public void refreshCategory(int category){
        int index = 0;
        for(View childView : this.categoryViews){
            try {
                Object tagVal = childView.getTag();
                if (tagVal != null) {
                    if (category == (Integer) tagVal) {
                        LinearLayout ll_main = (LinearLayout) rootView.findViewById(getResourceLoader().id.get("ll_main"));
                        // Removing from categoryViews inside the for-each works only because the
                        // method returns right afterwards, before the iterator advances.
                        ll_main.removeView(childView);
                        categoryViews.remove(childView);
                        LinearLayout ll_old = (LinearLayout) childView.findViewById(getResourceLoader().id.get("ll_list"));
                        // Drops the old rows from settingItemViews so findSettingItemHolder cannot
                        // return holders of views that are gone.
                        for(int i = 0 ; i < ll_old.getChildCount() ; i++){
                            settingItemViews.remove(ll_old.getChildAt(i));
                        }

                        View vwRow = createCategoryView(category, getCategorySettingItems(category));
                        if(vwRow != null){
                            ll_main.addView(vwRow,index);
                            categoryViews.add(index,vwRow);
                        }
                        return;
                    }
                }
            }catch (Exception e){
                LogUtil.printStackTrace(e);
            }
            index++;
        }
    }

    /**
     * This is the CommonDialogOwner callback; the dialogs opened in onSettingItemClick are given
     * this fragment as their owner.
     */
    @Override
    public void onSettingChanged() {
        update();
    }

    @Override
    public void onPause() {
        // Removes the checked-change listeners from every switch under rootView when the fragment
        // pauses.
        super.onPause();
        clearCheckListeners(rootView);
    }

    @Override
    public void onResume() {
        // update() runs on every resume, including the first one after the view is created.
        super.onResume();
        update();
    }

    @Override
    public void onClick(View v) {
        onSettingItemClick(v);
    }

    /**
     * Dispatches on the ID in the SettingItemHolder tag of the tapped view. Switch rows only flip
     * cb_option, which passes the change to the item's listener if one is attached. Other IDs open
     * a dialog with this fragment as owner, start an activity, or ask the owner to replace the
     * fragment, and some also log an analytics event or store a first-run flag. Unknown IDs do
     * nothing, and any exception, such as a missing tag or a null owner, is logged and the tap is
     * dropped.
     */
    public void onSettingItemClick(View v){
        try{
            SettingItemHolder holder = (SettingItemHolder)v.getTag();
            if(holder.settingItemID == ITEM_USE_SCREEN ||
                    holder.settingItemID == ITEM_USE_LOCK ||
                    holder.settingItemID == ITEM_BACKKEY ||
                    holder.settingItemID == ITEM_SLIDE ||
                    holder.settingItemID == ITEM_LOCK_PRIORITY ||
                    holder.settingItemID == ITEM_RELEASE_BTN ||
                    holder.settingItemID == ITEM_CURTAIN_NEWS ||
                    holder.settingItemID == ITEM_SMART_LOCK ||
                    holder.settingItemID == ITEM_NOTIBAR ||
                    holder.settingItemID == ITEM_NOTIBAR_PRIORITY ||
                    holder.settingItemID == ITEM_SCORE_TOAST ||
                    holder.settingItemID == ITEM_THEME_DARK ||
                    holder.settingItemID == ITEM_BATTERY_IGNORE ||
                    holder.settingItemID == ITEM_ONE_NEWS){
                holder.cb_option.setChecked(!holder.cb_option.isChecked());
            }else if(holder.settingItemID ==  ITEM_CONTENTS){
                ContentsSettingDialog dlgCS = new ContentsSettingDialog(getActivity());
                dlgCS.setOwner(this);
                dlgCS.show();
            }else if(holder.settingItemID ==  ITEM_CONTENTS_SETTING){
                getOwner().replaceFragment(ScreenSettingActivity.SETTING_ID_CONTENTS);
            }else if(holder.settingItemID == ITEM_THEME) {
                if (getActivity() != null) {
                    ScreenThemeSelectActivityV2.startActivity(getActivity());
                    FirebaseAnalyticsHelper.getInstance(getContext()).writeLog("CLICK_CHANGE_THEME");
                }
                getDatabase().setFirstRunTheme(true);
            }else if(holder.settingItemID == ITEM_FONT) {
                getOwner().replaceFragment(ScreenSettingActivity.SETTING_ID_FONT, ScreenSettingActivity.SETTING_ID_DISPLAY);
                getDatabase().setFirstRunFont(true);
                FirebaseAnalyticsHelper.getInstance(getContext()).writeLog("SETTING_FONT_CLICK");
            }else if(holder.settingItemID == ITEM_VIEW_SCREEN) {
                // Previewing the screen needs the lock screen to be enabled; otherwise the user
                // gets a toast with fassdk_str_use_first_screen_noti.
                if (getDatabase().isLockScreenEnabled()) {
                    ScreenActivity.startActivityNoLock(getContext());
                    FirebaseAnalyticsHelper.getInstance(getContext()).writeLog("SETTING_VIEW_SCREEN");
                } else {
                    Toast.makeText(getContext(), getResourceLoader().getString("fassdk_str_use_first_screen_noti"), Toast.LENGTH_SHORT).show();
                }
            }else if(holder.settingItemID == ITEM_LOCK_METHOD){
                ScreenSetLockActivity2.startAcitvityForResult(getActivity(), 13425, 0x02, false);
            }else if(holder.settingItemID == ITEM_LOCK_PATTERN_VIBE){
                holder.cb_option.setChecked(!holder.cb_option.isChecked());
            }else if(holder.settingItemID == ITEM_SYSTEM_LOCK){
                // Opens the system screen for setting a new device password through the standard
                // DevicePolicyManager action, then records the first-run flag.
                Intent screenLockIntent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
                startActivity(screenLockIntent);
                getDatabase().setFirstRunSystemLock(true);
            }else if(holder.settingItemID == ITEM_NOTIBAR_THEME){
                NotibarThemeDialog dlgNT = new NotibarThemeDialog(getActivity());
                dlgNT.setOwner(this);
                dlgNT.show();
                // Stores the flag and hides this row's new badge at once, without waiting for the
                // row to be rebuilt.
                getDatabase().setFirstRunNotibarTheme(true);
                holder.iv_new.setVisibility(View.GONE);
            }else if (holder.settingItemID == ITEM_NOTIBAR_EDIT) {
                getOwner().replaceFragment(ScreenSettingActivity.SETTING_ID_NOTIBAR_EDIT, ScreenSettingActivity.SETTING_ID_CONVENIENCE);
                FirebaseAnalyticsHelper.getInstance(getContext()).writeLog("SETTING_EDIT");
            }else if(holder.settingItemID == ITEM_NOTIBAR_ICON){
                NotibarIconDialog dlgNI = new NotibarIconDialog(getActivity());
                dlgNI.setOwner(this);
                dlgNI.show();
                getDatabase().setFirstRunNotibarIcon(true);
                holder.iv_new.setVisibility(View.GONE);
            }else if(holder.settingItemID ==  ITEM_SCORE_RUN){
                RankingActivity.startActivity(getContext());
            }else if(holder.settingItemID == ITEM_CONTENTS_CUSTOM && holder.settingItem.onCheckedChangeListener != null){
                holder.cb_option.setChecked(!holder.cb_option.isChecked());
            }else if (holder.settingItemID == ITEM_WEATHER_UNIT){
                UnitSettingActivity.startActivity(getContext());
            }else if(holder.settingItemID ==  ITEM_CONTENTS_DISPLAY){
                getOwner().replaceFragment(ScreenSettingActivity.SETTING_ID_DISPLAY);
                try{
                    FirebaseAnalyticsHelper.getInstance(getContext()).writeLog("SETTING_CLICK_CATEGORY_DISPLAY");
                }catch (Exception e){
                    LogUtil.printStackTrace(e);
                }
            }else if(holder.settingItemID ==  ITEM_CONTENTS_LOCK){
                getOwner().replaceFragment(ScreenSettingActivity.SETTING_ID_LOCK);
                try{
                    FirebaseAnalyticsHelper.getInstance(getContext()).writeLog("SETTING_CLICK_CATEGORY_LOCK");
                }catch (Exception e){
                    LogUtil.printStackTrace(e);
                }
            }else if(holder.settingItemID ==  ITEM_CONTENTS_CONVENIENCE){
                getOwner().replaceFragment(ScreenSettingActivity.SETTING_ID_CONVENIENCE);
                try{
                    FirebaseAnalyticsHelper.getInstance(getContext()).writeLog("SETTING_CLICK_CATEGORY_CONVENIENCE");
                }catch (Exception e){
                    LogUtil.printStackTrace(e);
                }
            } else if(holder.settingItemID == ITEM_ONE_NEWS_CATEGORY) {
                CategorySelectDialog dlgCS = new CategorySelectDialog(getActivity());
                dlgCS.setOwner(this);
                dlgCS.show();
            }else if (holder.settingItemID == ITEM_WEATHER_NOTIFY){
                WeatherNotifySettingActivity.startActivity(getContext());
            }else if (holder.settingItemID == ITEM_IDIOM_NOTIFY){
                IdiomNotifySettingActivity.startActivity(getContext());
            }else if (holder.settingItemID == ITEM_CLOCK_24){
                HourModeDialog dlgHM = new HourModeDialog(getActivity());
                dlgHM.setOwner(this);
                dlgHM.show();
            }
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Shows a long toast centred on screen; failures are only logged.
     */
    public void showToast(String msg){
        try {
            ToastManager.showCenterToast(getContext(), msg, Toast.LENGTH_LONG);
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Empty by default, like onShow, onHide and doHighLightItem, for subclasses to override.
     */
    public void onOkButtonClick() {

    }

    public void onShow() {

    }

    public void onHide() {

    }

    /**
     * Must be implemented by subclasses; onResume and onSettingChanged both call it.
     */
    public abstract void update();

    public abstract void setHeaderView(View headerView);

    public void doHighLightItem(int itemID){

    }

    public void setCategory(String category) {
        this.category = category;
    }
}
