/*
 * Lets the user choose and order the notification bar menus. onCreateView loads the saved ids and
 * the default ids from the database into two shared lists: allMenus holds every default id,
 * flagged isUse when saved, and selectedMenus holds the saved ids in saved order. It then builds
 * setting rows whose containers receive the menu editor and, for the first-screen weather app, the
 * theme list. The two adapters read those lists directly, and setMenuUse changes both before
 * refreshing through setupAdapters. saveMenus persists the ids, the back button offers to save
 * when they differ from the database, and onDestroy saves the theme editor.
 */
package com.lantatix.fineadscreensdk.activity.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.activity.view.ItemTouchHelperAdapter;
import com.lantatix.fineadscreensdk.activity.view.ItemTouchHelperCallback;
import com.lantatix.fineadscreensdk.activity.view.ItemTouchHelperViewHolder;
import com.lantatix.fineadscreensdk.config.ConfigClient;
import com.lantatix.fineadscreensdk.data.NotificationBarMenu;
import com.lantatix.fineadscreensdk.SdkPackageInfo;
import com.lantatix.fineadscreensdk.screen.loader.todo.dialog.TodoAlertDialog;
import com.lantatix.fineadscreensdk.service.EnglishScreenService;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.view.notibartheme.NotibarThemeEditor;
import com.lantatix.fineadscreensdk.view.notibartheme.NotificationInfoViewFactory;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

/**
 * 알림바 편집 화면
 */
public class NotibarEditFragment extends SettingBaseFragment {


    /**
     * Created lazily by getEditView or getThemeView, whichever runs first, and then shared by
     * both; saveMenus and onDestroy each call save(false) on it.
     */
    public NotibarThemeEditor themeManager;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Inflated once by getEditView; setupAdapters looks up both RecyclerViews inside it, so it
     * must exist before setupAdapters is first called.
     */
    public View editView;
    public SelectedMenuAdapter selectedAdapter;
    public MenuListAdapter menuAdapter;
    /**
     * Ordered menus shown in the two-column grid; a null entry is an empty slot left by removing a
     * menu, and saving or leaving is refused while any remains.
     */
    public ArrayList<NotificationBarMenu> selectedMenus = new ArrayList<>();
    /**
     * Every default menu in default order, whose isUse flag is kept equal to whether that id is in
     * selectedMenus; it backs the five-column list.
     */
    public ArrayList<NotificationBarMenu> allMenus = new ArrayList<>();
    /**
     * Read from the database once, when the root view is first built; the binders use it to pick
     * white icons and titles and the dark item background.
     */
    public boolean isDarkTheme;

    /**
     * 어댑터를 세팅한다.
     */
    public final void setupAdapters() {
        // Only the first call creates and wires each list; later calls just refresh it, which is
        // why setMenuUse can call this after every change.
        if(this.selectedAdapter == null) {
            RecyclerView rvSelectedMenuList = editView.findViewById(R.id.rvSelectedMenuList);
            int gridColCount = 2;
            rvSelectedMenuList.setLayoutManager(new GridLayoutManager(getContext(), gridColCount));
            this.selectedAdapter = new SelectedMenuAdapter();
            rvSelectedMenuList.setAdapter(this.selectedAdapter);

            // The touch helper lets the user drag selected menus; the callback routes moves to
            // SelectedMenuAdapter.onItemMove, which reorders selectedMenus itself.
            ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(selectedAdapter);
            itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(rvSelectedMenuList);
        }else{
            this.selectedAdapter.notifyDataSetChanged();
        }

        if(this.menuAdapter == null) {
            RecyclerView rvMenuList = editView.findViewById(R.id.rvMenuList);
            int gridColCount = 5;
            rvMenuList.setLayoutManager(new GridLayoutManager(getContext(), gridColCount));
            this.menuAdapter = new MenuListAdapter();
            rvMenuList.setAdapter(this.menuAdapter);
        }else{
            this.menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Parent id 0 yields the icon edit row and 1 the theme row; any other id gives an empty list,
     * and an exception while building the rows gives null.
     */
    @Nullable
    @Override
    public ArrayList<SettingItem> getCategorySettingItems(int parentId) {
        try {
            ArrayList<SettingItem> items = new ArrayList<>();
            if(parentId == 0) {
                items.add(new SettingItem(ITEM_NOTIBAR_ICON_EDIT, getResourceLoader().getString("fassdk_setting_notibar_edit_icon"), getResourceLoader().getString("fassdk_setting_notibar_edit_icon_desc"), null, 0, true, null));
            }else if(parentId == 1) {
                items.add(new SettingItem(ITEM_NOTIBAR_THEME, getResourceLoader().getString("fassdk_setting_notibar_theme"), null, null, 0, null));
            }
            return items;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return null;
    }

    @Override
    public boolean onBackButtonClick() {

        boolean isUpdated = false;

        // Empty slots must be filled first; returning true consumes the back press so the user
        // stays on this screen.
        if(selectedMenus.contains(null)){
            showToast(getResourceLoader().getString("fassdk_setting_notibar_edit_warn_icon"));
            return true;
        }

        ArrayList<Integer> oldMenus = getDatabase().getNotibarMenus();
        ArrayList<Integer> menuIds = toMenuIds(selectedMenus);

        // Compares by index, so a change in order alone also counts as an update. It walks
        // oldMenus.size() entries, and an index missing from menuIds also counts as an update;
        // nulls are already rejected above, so menuIds matches selectedMenus in length.
        for(int i = 0, cnt = oldMenus.size(); i < cnt; i++){
            if(i >= menuIds.size() || !Objects.equals(oldMenus.get(i), menuIds.get(i))) {
                isUpdated = true;
            }
        }

        // When something changed, a dialog offers to save; the dialog is hidden and the back press
        // repeated only if saveMenus succeeds. Otherwise the default back handling runs.
        if (isUpdated) {
            final TodoAlertDialog dialog = new TodoAlertDialog(getActivity(), getActivity().getString(R.string.fassdk_todo_dialog_message5));
            dialog.setDialogView(true, null, getResourceLoader().getString("fassdk_screen_save"), new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(saveMenus()) {
                        dialog.hide();
                        getActivity().onBackPressed();
                    }
                }
            }, false);
            dialog.show();
            return true;
        }else{
            return super.onBackButtonClick();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // rootView is kept once built, so the lists are loaded and the views created only on the
        // first call for this fragment instance.
        if (rootView == null) {
            isDarkTheme = getDatabase().isDarkTheme();

            allMenus.clear();
            selectedMenus.clear();

            // Example: saved [3, 0] with defaults [0, 1, 2, 3] gives allMenus 0 (in use), 1, 2, 3
            // (in use) and selectedMenus [3, 0]; a saved id absent from the defaults is dropped.
            ArrayList<Integer> selectedIds = getDatabase().getNotibarMenus();
            ArrayList<Integer> allIds = getDatabase().getNotibarMenusDefault();
            for(int id:allIds){

                boolean isUse = selectedIds.contains(id);

                allMenus.add(new NotificationBarMenu(id, isUse));
            }
            for(int id:selectedIds){
                if(allIds.contains(id)){
                    selectedMenus.add(new NotificationBarMenu(id, true));
                }
            }

            // Category ids to show: 0 always, 1 only for the first-screen weather app; they match
            // the parent ids handled by getCategorySettingItems.
            ArrayList<Integer>  targetList = new ArrayList<>();
            targetList.add(0);

            if(SdkPackageInfo.getInstance(themeWrapper).isFirstScreenWeatherApp()){
                targetList.add(1);
            }

            this.rootView = createMainView(targetList);


            // Reveals the option bar holding the save button, which is tinted with the theme
            // color.
            this.rootView.findViewById(R.id.llOptionBtn).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.btSave).setBackgroundColor(getResourceLoader().getThemeColor());
            this.rootView.findViewById(R.id.btSave).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveMenus();
                    getActivity().onBackPressed();
                }
            });


            try {

                // Each row view carries its SettingItemHolder as tag; the icon edit row gets the
                // menu editor and the theme row the theme list in the container below it.
                if(settingItemViews != null && settingItemViews.size() > 0){
                    for(View v : settingItemViews){
                        SettingItemHolder holder  = (SettingItemHolder)v.getTag();
                        if(holder.settingItemID  ==  ITEM_NOTIBAR_ICON_EDIT){
                            holder.flBellowViewContainer.addView(getEditView());
                        }else if(holder.settingItemID  ==  ITEM_NOTIBAR_THEME){
                            holder.flBellowViewContainer.addView(getThemeView());
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves the theme choice even when the menu selection was never saved.
        if(this.themeManager != null){
            this.themeManager.save(false);
        }
    }

    @Override
    public void setHeaderView(View v) {
        ((TextView)v.findViewById(getResourceLoader().id.get("title"))).setText(getResourceLoader().getString("fassdk_setting_notibar_edit"));
    }

    /**
     * Shared by both adapters; the drag-state hooks do nothing and every item may be picked up.
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        public ImageView icon, editButton;
        public TextView title;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.ivIcon);
            this.title = itemView.findViewById(R.id.tvTitle);
            this.editButton = itemView.findViewById(R.id.ivEdit);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }

        @Override
        public boolean isItemSelectable() {
            return true;
        }
    }

    public class SelectedMenuAdapter extends RecyclerView.Adapter<MenuViewHolder> implements ItemTouchHelperAdapter {

        @Override
        public int getItemCount() {
            return selectedMenus.size();
        }

        /**
         * Swaps the two positions in selectedMenus, the order saveMenus later stores; null slots
         * move like menus.
         */
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            Collections.swap(selectedMenus, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemDismiss(int position) {

        }

        @Override
        public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
            final NotificationBarMenu menu = selectedMenus.get(position);

            bindMenuView(holder.itemView, menu);

            // Selected items are fixed at 48dp wide.
            CardView cvMenuContainer = holder.itemView.findViewById(R.id.cvMenuContainer);
            cvMenuContainer.getLayoutParams().width = GraphicsUtil.dpToPixel(getContext(), 48.0);

            // The edit icon removes this menu, leaving a null slot at its position.
            holder.itemView.findViewById(R.id.ivEdit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setMenuUse(menu, false);
                }
            });

            LinearLayout llMenuContainer = holder.itemView.findViewById(R.id.llMenuContainer);
            // In the light theme the item container background is cleared.
            if(!isDarkTheme)
                llMenuContainer.setBackgroundColor(Color.TRANSPARENT);
        }

        @NonNull
        @Override
        public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = getSettingItemView("fassdk_view_setting_notibar_menu_item");
            return new MenuViewHolder(v);
        }
    }

    public class MenuListAdapter extends RecyclerView.Adapter<MenuViewHolder> {

        @Override
        public int getItemCount() {
            return allMenus.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
            final NotificationBarMenu menu = allMenus.get(position);

            bindMenuView(holder.itemView, menu);
            // Menus already in use are dimmed to 0.3 alpha with the edit icon hidden and ignore
            // taps; the others add themselves through setMenuUse.
            holder.editButton.setVisibility(menu.isUse ? View.INVISIBLE : View.VISIBLE);
            holder.itemView.setAlpha(menu.isUse ? 0.3f : 1f);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!menu.isUse) setMenuUse(menu, true);
                }
            });
        }

        @NonNull
        @Override
        public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = getSettingItemView("fassdk_view_setting_notibar_menu_item");
            return new MenuViewHolder(v);
        }
    }

    /**
     * Visibilities are reset first because RecyclerView reuses item views that may last have shown
     * the placeholder. A null menu renders the blank icon with the title gone and the edit icon
     * invisible, still keeping its space.
     */
    public final View bindMenuView(View mMenuView, final NotificationBarMenu menu){

        mMenuView.findViewById(R.id.ivEdit).setVisibility(View.VISIBLE);
        mMenuView.findViewById(R.id.tvTitle).setVisibility(View.VISIBLE);

        if(menu != null) {
            menu.setupResource(getContext());

            ImageView icon = mMenuView.findViewById(R.id.ivIcon);
            icon.setImageResource(menu.menuIcon);

            TextView title = mMenuView.findViewById(R.id.tvTitle);
            title.setText(menu.menuTitle);

            ImageView edit = mMenuView.findViewById(R.id.ivEdit);
            // The badge shows delete for menus in use and add for the rest.
            edit.setImageResource(menu.isUse ? R.drawable.weatherlib_notiico_del : R.drawable.weatherlib_notiico_add);

            if(isDarkTheme){
                // menu id 3 keeps its original icon colors
                if(menu.menuId != 3) {
                    GraphicsUtil.setImageColorImageView(icon, Color.WHITE);
                }else{
                    icon.setColorFilter(null);
                }
                title.setTextColor(Color.WHITE);
            }

        }else{
            ImageView icon = mMenuView.findViewById(R.id.ivIcon);
            icon.setImageResource(R.drawable.weatherlib_notiico_blank);
            mMenuView.findViewById(R.id.tvTitle).setVisibility(View.GONE);
            mMenuView.findViewById(R.id.ivEdit).setVisibility(View.INVISIBLE);
        }

        LinearLayout llMenuContainer = mMenuView.findViewById(R.id.llMenuContainer);

        // Applied to placeholders too, so empty slots match the dark item background.
        if(isDarkTheme){
            llMenuContainer.setBackgroundColor(getResourceLoader().getColor("fassdk_setting_notibar_icon_bg_dark"));
        }

        return mMenuView;
    }

    /**
     * Hides the arrow on the icon edit row and enlarges every row's title (24sp, bold) and
     * description (16sp); exceptions are logged.
     */
    @Override
    public void update() {

        try{
            if(this.settingItemViews != null && this.settingItemViews.size() > 0){
                for(View view : this.settingItemViews){
                    SettingItemHolder holder = (SettingItemHolder)view.getTag();
                    if(holder.settingItemID == ITEM_NOTIBAR_ICON_EDIT){
                        holder.iv_arrow.setVisibility(View.GONE);
                    }
                    holder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
                    holder.tv_title.setTypeface(Typeface.DEFAULT_BOLD);
                    holder.tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                }
            }
        }catch(Exception e){
            LogUtil.printStackTrace(e);
        }

    }

    /**
     * Returns false and stores nothing while any slot is empty. Otherwise it stores the ids in
     * display order, saves the theme editor, starts the service with true, shows a toast, logs in
     * the background and returns true.
     */
    public final boolean saveMenus(){
        if(selectedMenus.contains(null)){
            showToast(getResourceLoader().getString("fassdk_setting_notibar_edit_warn_icon"));
            return false;
        }

        // Kept final so the background thread below can read it.
        final ArrayList<Integer> menuIds = toMenuIds(selectedMenus);
        getDatabase().setNotibarMenus(menuIds);

        if(this.themeManager != null){
            this.themeManager.save(false);
        }

        EnglishScreenService.startService(getContext(), true);

        showToast(getResourceLoader().getString("fassdk_screen_category_saved"));

        // Analytics and the config update run off the main thread; besides the completion event,
        // one event is written for each of menu ids 0 to 3 found in the saved list.
        Thread thread = new Thread(){
            @Override
            public void run() {
                FirebaseAnalyticsHelper.getInstance(getContext()).writeLog("SETTING_EDIT_COMPLETE");
                new ConfigClient(getContext()).updateNotibarShopping();


                FirebaseAnalyticsHelper fbHelper = FirebaseAnalyticsHelper.getInstance(getContext());

                if(menuIds.contains(0)){
                    fbHelper.writeLog("SETTING_EDIT_손전등");
                }

                if(menuIds.contains(1)){
                    fbHelper.writeLog("SETTING_EDIT_뉴스");
                }

                if(menuIds.contains(2)){
                    fbHelper.writeLog("SETTING_EDIT_게임");
                }

                if(menuIds.contains(3)){
                    fbHelper.writeLog("SETTING_EDIT_쇼핑");
                }

            }
        };

        thread.start();

        return true;
    }

    public final View getEditView(){
        if(editView == null){
            //알림창
            editView = getSettingItemView("fassdk_view_setting_notibar_menu_edit");


            // In the dark theme on versions before Android 12 (S), the divider background is
            // cleared.
            if(isDarkTheme && Build.VERSION.SDK_INT < Build.VERSION_CODES.S){
                editView.findViewById(R.id.ll_notification_divider_bg).setBackgroundColor(Color.TRANSPARENT);
            }
            
            FrameLayout flInfoView = editView.findViewById(R.id.flInfoView);

            View infoView;

            // For the first-screen weather app the preview comes from the shared theme editor
            // (content 0); otherwise NotificationInfoViewFactory builds it.
            if(SdkPackageInfo.getInstance().isFirstScreenWeatherApp()){

                if(themeManager == null) {
                    themeManager = new NotibarThemeEditor(themeWrapper);
                }

                infoView = themeManager.getContentView(0);

            }else {
                NotificationInfoViewFactory viewFactory = new NotificationInfoViewFactory(themeWrapper);
                infoView = viewFactory.getContentView();
            }

            // The preview replaces any earlier content, its app button background is cleared, and
            // the whole frame is dimmed to 0.3 alpha.
            if(infoView != null) {
                LinearLayout llApp = infoView.findViewById(R.id.btn_app);

                llApp.setBackgroundColor(Color.TRANSPARENT);
                flInfoView.removeAllViews();
                flInfoView.addView(infoView);
                flInfoView.setAlpha(0.3f);
            }

            // The RecyclerViews live in editView, so adapters are set up only after it is
            // inflated.
            setupAdapters();
        }
        return editView;
    }

    /**
     * Nulls are skipped, so the result can be shorter than the input; callers that compare
     * positions reject nulls first.
     */
    public final ArrayList<Integer> toMenuIds(ArrayList<NotificationBarMenu> itemList){
        ArrayList<Integer> menuIds = new ArrayList<>();
        for(NotificationBarMenu menu : itemList){
            if(menu != null)
                menuIds.add(menu.menuId);
        }

        return menuIds;
    }

    /**
     * Inflates a new list on every call but shares themeManager with getEditView, so both views
     * work on the same theme state.
     */
    public final View getThemeView(){
        View v = getSettingItemView("fassdk_view_setting_notibar_theme_list");
        RecyclerView rvList = v.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));

        if(themeManager == null) {
            themeManager = new NotibarThemeEditor(themeWrapper);
        }
        themeManager.setThemeSelectView(rvList);

        return v;
    }



    /**
     * Adding fills the first null slot; with none, the menu is prepended and the last entry
     * dropped, keeping the slot count. Example: [A, B] plus C gives [C, A] and marks B unused.
     * Removing puts null in the matching slot so the others keep their places.
     */
    public final void setMenuUse(NotificationBarMenu menu, boolean isUse){

        if(menu == null) return;
        boolean isSwap = false;

        menu.isUse = isUse;

        if(isUse){
            int pos = 0;
            for(NotificationBarMenu m : this.selectedMenus) {
                if (m == null) {
                    isSwap = true;
                    selectedMenus.set(pos, menu);
                    break;
                }
                pos++;
            }

            if(!isSwap){
                selectedMenus.add(0, menu);
                // The entry dropped to keep the size also has its flag cleared in allMenus so it
                // can be added again from the list.
                NotificationBarMenu removedMenu = selectedMenus.get(selectedMenus.size() - 1);
                selectedMenus.remove(removedMenu);

                for( NotificationBarMenu m: allMenus){
                    if(m.menuId == removedMenu.menuId){
                        m.isUse = false;
                        break;
                    }
                }
            }
        }else{
            int pos = 0;
            for( NotificationBarMenu m : selectedMenus){
                if(m != null && menu.menuId == m.menuId){
                    selectedMenus.set(pos, null);
                    isSwap = true;
                    break;
                }
                pos++;
            }
        }

        // onCreateView creates separate objects for the two lists, so the flag on the allMenus
        // entry with the same id is set here as well.
        for( NotificationBarMenu m: allMenus){
            if(m.menuId == menu.menuId){
                m.isUse = isUse;
                break;
            }
        }

        // Redraws both grids so slots, badges and dimming reflect the change.
        setupAdapters();
    }
}
