/*
 * Builds and drives an END-edge navigation drawer inside a host view group and fills its list with
 * menu entries. setMenu stores the container, entries and drawer listener, then initDrawer finds
 * the drawer by resource name, attaches the listener and an ad view, locks it closed, sizes the
 * navigation panel and connects a RecyclerView to MenuAdapter. The adapter reads the shared menus
 * list on every count and bind, and MenuItemHolder binds each entry's icon, title, "new" badge,
 * click action and divider. showView, hideView and isOpen use drawerLayout, so they need setMenu
 * to have run first with a non-null container.
 */
package com.lantatix.fineadscreensdk.screen.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.screen.view.data.ScreenMenu;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.fineadscreensdk.view.DrawerCPIAdHelper;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;
import com.google.android.material.navigation.NavigationView;
import com.valdavia.weatherlibrary.util.WeatherUtil;

import java.util.ArrayList;

public class ScreenMenuDrawer {
    
    public Context context;
    public DrawerLayout drawerLayout;
    public RecyclerView menuRecycler;
    /**
     * Held by reference and read by the adapter on every count and bind; click handling flips
     * isNew on these same objects.
     */
    public ArrayList<ScreenMenu> menus;
    public DrawerLayout.DrawerListener drawerListener;
    public ResourceLoader resourceLoader;
    public MenuAdapter menuAdapter;

    public ViewGroup container;


    /**
     * Only prepares the ResourceLoader used for all name-based lookups; no view is touched until
     * setMenu.
     */
    public ScreenMenuDrawer(Context context) {
        this.context = context;
        resourceLoader = ResourceLoader.createInstance(context);
    }

    /**
     * The fields must be set before initDrawer runs because it reads all three; calling this again
     * repeats the lookups and adds the listener to the drawer once more.
     */
    public void setMenu(ViewGroup parents, ArrayList<ScreenMenu> menus,DrawerLayout.DrawerListener listener){
        this.container = parents;
        this.menus = menus;
        this.drawerListener = listener;
        this.initDrawer();
    }

    /**
     * Opens programmatically even while swipes are locked by setDrawerLock(true).
     */
    public void showView(){
        this.drawerLayout.openDrawer(GravityCompat.END);
    }

    public void hideView(){
        this.drawerLayout.closeDrawer(GravityCompat.END);
    }

    public boolean isOpen() {
       return this.drawerLayout.isDrawerOpen(GravityCompat.END);
    }

    /**
     * When container is null the whole body is skipped, drawerLayout stays null and the
     * show/hide/isOpen calls cannot work.
     */
    public final void initDrawer(){
        if(this.container != null) {
            drawerLayout = (DrawerLayout) resourceLoader.findViewById(container,"ll_screen_menu");
            drawerLayout.addDrawerListener(drawerListener);
            DrawerCPIAdHelper.addFineCPIViewOnDrawerLayout(context, drawerLayout,true);
            // LOCK_MODE_LOCKED_CLOSED blocks swipe gestures, so the drawer opens only through
            // showView.
            setDrawerLock(true);


            //menu recyclerView
            menuRecycler = (RecyclerView)resourceLoader.findViewById(drawerLayout,"rv_list");
            LinearLayoutManager menurecyclerLayoutManager = new LinearLayoutManager(context);
            menuRecycler.setLayoutManager(menurecyclerLayoutManager);

            // navigation view width 설정
            int navWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            NavigationView navMenuView = (NavigationView) resourceLoader.findViewById(drawerLayout,"nav_menu");
            // The width is 80% of the screen, truncated by the int cast: a 1080 px wide display
            // gives 864 px.
            ViewGroup.LayoutParams navLayoutParams = navMenuView.getLayoutParams();
            navLayoutParams.width = navWidth;
            navMenuView.setLayoutParams(navLayoutParams);

            // 메뉴 생성
            menuAdapter = new MenuAdapter();
            // If menus is null the adapter still works, because getItemCount catches the failure
            // and reports 0 rows.
            menuRecycler.setAdapter(menuAdapter);

            // 앱 정보명/아이콘
            ImageView ivIcon = (ImageView) drawerLayout.findViewById(R.id.iv_icon);
            // The header icon and name come from the host application, not from the menu entries.
            ivIcon.setImageDrawable(resourceLoader.getApplicationIcon());
            TextView tvTitle = (TextView) drawerLayout.findViewById(R.id.tv_title);
            tvTitle.setText(resourceLoader.getApplicationName());
            (resourceLoader.findViewById(drawerLayout,"layout_nav_top_title")).setVisibility(View.VISIBLE);



        }
    }

    /**
     * 메뉴 리스트
     */
    public class MenuAdapter extends RecyclerView.Adapter<MenuItemHolder> {
        @Override
        public @NonNull MenuItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // setIsRecyclable(false) below keeps holders out of reuse; bind never clears a click
            // listener, badge or hidden icon, so a reused holder would carry another entry's
            // state.
            View view = getResourceLoader().inflateLayout("fassdk_screen_menu_item",parent,false);
            MenuItemHolder holder = new MenuItemHolder(view);
            holder.setIsRecyclable(false); //리사이클 뷰 재사용 설정
            return holder;
        }

        @Override
        public int getItemCount() {
            // A null menus list throws here, is logged and yields an empty list instead of a
            // crash.
            try {
                return getMenus().size();
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull MenuItemHolder holder, int position) {
                // No guard: RecyclerView only asks for positions below getItemCount, so
                // get(position) stays in range.
                holder.bind(getMenus().get(position));
        }
    }

    /**
     * 메뉴 리스트 아이템
     */
    public class MenuItemHolder extends RecyclerView.ViewHolder {


        public ImageView iv_icon;
        public TextView tv_title;
        public LinearLayout ll_divider;


        public MenuItemHolder(View itemView) {
            super(itemView);
            // Child ids are resolved by name through the ResourceLoader id table; the icon also
            // gets a true tag under the exclude_shadow id key.
            iv_icon = itemView.findViewById(getResourceLoader().id.get("iv_icon"));
            iv_icon.setTag(getResourceLoader().id.get("exclude_shadow"),true);
            tv_title = itemView.findViewById(getResourceLoader().id.get("tv_title"));
            ll_divider = itemView.findViewById(getResourceLoader().id.get("ll_divider"));
        }

        /**
         * Two separate try blocks keep a bad icon from stopping the title, badge, click and
         * divider setup.
         */
        public void bind(final ScreenMenu screenMenu){
            try{
            try{
                    // The drawable is looked up by the entry's resource name; if lookup or tinting
                    // fails, the catch hides the icon with INVISIBLE, which keeps its space so
                    // titles stay aligned.
                    iv_icon.setImageResource(getResourceLoader().drawable.get(screenMenu.icon_rcs_name));
                    GraphicsUtil.setImageColorImageView(iv_icon,Color.parseColor("#e3e3e3"));
            }catch (Exception e){
                LogUtil.printStackTrace(e);
                iv_icon.setVisibility(View.INVISIBLE);
            }
            try{
                tv_title.setText(screenMenu.title);
                //set hot menu
                if(screenMenu.isNew){
                    // Entries flagged isNew get the fassdk_new drawable at the end of the title
                    // with 12 dp of padding converted to pixels.
                    tv_title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResourceLoader().getDrawable("fassdk_new"), null);
                    tv_title.setCompoundDrawablePadding(WeatherUtil.getInstance().convertDpToPx(getContext(),12.0f));
                }

                // Without an onClickListener no click handler is attached, so tapping that row
                // does nothing.
                if(screenMenu.onClickListener != null) {
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The drawer closes before the entry's action runs; afterwards the
                            // badge is cleared on the shared ScreenMenu, so a later rebind shows
                            // no badge either.
                            hideView();
                            if(screenMenu != null && screenMenu.onClickListener != null) {
                                screenMenu.onClickListener.onClick(v);
                            }
                            if(screenMenu.isNew) {
                                screenMenu.isNew = false;
                                tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            }
                        }
                    });
                }
                // GONE removes the divider's space entirely rather than just hiding it.
                ll_divider.setVisibility(screenMenu.isShowBottomDivider ? View.VISIBLE:View.GONE);
            }catch (Exception e){
                LogUtil.printStackTrace(e);
            }
            }catch (Exception e){
                LogUtil.printStackTrace(e);
            }
        }

    }

    private ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    private Context getContext(){
        return context;
    }

    /**
     * menu list
     */
    private ArrayList<ScreenMenu> getMenus(){
        return menus;
    }

    // 드로어를 닫힌 상태로 잠그거나 잠금 해제
    public void setDrawerLock(boolean bLock){
        try {
            drawerLayout.setDrawerLockMode(bLock ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }
    }
}
