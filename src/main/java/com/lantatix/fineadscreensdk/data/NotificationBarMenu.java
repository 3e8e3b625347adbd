package com.lantatix.fineadscreensdk.data;

import android.content.Context;

import com.lantatix.fineadscreensdk.util.ResourceLoader;

/**
 * A button of the status-bar notification's menu (0 flash, 1 news, 2 game, 3 shopping, 4 weather),
 * with the icon and title it shows.
 */
public class NotificationBarMenu {
    private static final String[] TITLES = {
            "fassdk_notibar_menu_flash", "fassdk_notibar_menu_news", "fassdk_notibar_menu_game",
            "fassdk_notibar_menu_shopping", "fassdk_notibar_menu_weather"};

    public int menuId;
    /** the menu is one of the notification's buttons */
    public boolean isUse;
    public int menuIcon;
    public String menuTitle;

    public NotificationBarMenu(int menuId, boolean isUse) {
        this.menuId = menuId;
        this.isUse = isUse;
    }

    /** looks up the icon (weatherlib_notiico_<menuId + 1>) and the title of the menu */
    public void setupResource(Context context) {
        ResourceLoader res = ResourceLoader.createInstance(context);
        int index = menuId >= 0 && menuId < TITLES.length ? menuId : 0;
        menuIcon = res.drawable.get("weatherlib_notiico_" + (index + 1));
        menuTitle = res.getString(TITLES[index]);
    }
}
