/*
 * Supplies the side drawer's rows from parallel titles and icons arrays, which updateMenuItems
 * builds from package and preference flags. It rewrites the public static MENU_* indices each time
 * to record the row each entry occupies; -1 marks an entry absent from the current layout. getView
 * inflates a fresh row on every call and shows a divider instead of an item at MENU_DIVIDER's
 * position. doUpdateMenu rebuilds the arrays and notifies the list. getCount is zero until
 * updateMenuItems has run.
 */
package com.ralvarel.english.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatix.fineadscreensdk.SdkPackageInfo;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.util.ScreenPreference;

public class MenuAdapter extends BaseAdapter {
  public Context context;
  public String[] titles;
  public Drawable[] icons;

  /**
   * The initial values match the nine-row layout. They are static, so every adapter instance
   * shares and overwrites them.
   */
  public static int MENU_MAIN = 0;
  public static int MENU_DIC = 1;
  public static int MENU_TRANS = 2;
  public static int MENU_NEWS = 3;
  public static int MENU_DIVIDER = 4;
  public static int MENU_FULLVERSION = 5;
  public static int MENU_ITEMSHOP = 6;
  public static int MENU_RECOMMEND = 7;
  public static int MENU_SETTING = 8;

  /**
   * 생성자
   * 
   * @param context
   */
  public MenuAdapter(Context context) {
    this.context = context;
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.widget.Adapter#getCount()
   */
  @Override
  public int getCount() {

    try {
      // titles is null until updateMenuItems runs. The resulting exception is logged and the count
      // is 0.
      return titles.length;
    } catch (Exception e) {
      LogUtil.printStackTrace(e);
    }
    return 0;
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.widget.Adapter#getItem(int)
   */
  @Override
  public Object getItem(int index) {
    Object item = null;
    try {
      item = titles[index];
    } catch (Exception e) {
      LogUtil.printStackTrace(e);
    }
    return item;
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.widget.Adapter#getItemId(int)
   */
  @Override
  public long getItemId(int index) {
    return index;
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.widget.Adapter#getView(int, android.view.View,
   * android.view.ViewGroup)
   */
  @Override
  public View getView(int index, View view, ViewGroup parent) {
    // A new row is inflated on every call and the recycled view is ignored, so nothing from an
    // earlier row carries over.
    view = RManager.getLayout(context, "fassdk_drawer_list_item");
    try {
      LinearLayout llItem = (LinearLayout) view.findViewById(RManager.getID(context, "ll_item"));
      LinearLayout llDivider = (LinearLayout) view.findViewById(RManager.getID(context, "ll_divider"));
      // Compared against the current static index, e.g. 3 without the own screen and 4 otherwise.
      if (MENU_DIVIDER == index) {
        llDivider.setVisibility(View.VISIBLE);
        llItem.setVisibility(View.GONE);
      } else {
        llDivider.setVisibility(View.GONE);
        llItem.setVisibility(View.VISIBLE);
      }
      LinearLayout llMenu = (LinearLayout) view.findViewById(RManager.getID(context, "ll_menu"));
      llMenu.setVisibility(View.VISIBLE);
      String title = (String) getItem(index);
      ImageView ivIcon = (ImageView) view.findViewById(RManager.getID(context, "iv_icon"));
      // The divider slot has no icon, so its icon view is made invisible.
      Drawable icon = icons[index];
      if (icon != null) {
        ivIcon.setImageDrawable(icon);
      } else {
        ivIcon.setVisibility(View.INVISIBLE);
      }
      TextView tvTitle = (TextView) view.findViewById(RManager.getID(context, "tv_title"));
      tvTitle.setText(title);
    } catch (Exception e) {
      LogUtil.printStackTrace(e);
    }
    return view;
  }

  /**
   * 메뉴 정보를 갱신한다
   */
  public void doUpdateMenu() {
    updateMenuItems();
    notifyDataSetChanged();
  }

  /**
   * 메뉴 정보를 갱신한다
   */
  public final void updateMenuItems() {
    // The write cursor for the title pass, then reset to 0 for the icon pass. Both passes must add
    // entries in the same order so titles and icons line up.
    int tempSelectMenuIndex = 0;
    int count = 0;

    final SdkPackageInfo sdkPackageInfo = SdkPackageInfo.getInstance(context);
    final ScreenPreference preference = ScreenPreference.getInstance(context);
    final boolean canRalvaRelOwnScreen = sdkPackageInfo.isRalvaRelApp();
    final boolean bFullVersion = preference.getFullVersion();
    final boolean bGoogleMarket = sdkPackageInfo.isGoogleMarket();

    // Without the own screen there are five rows: dic, trans, news, divider, setting. The four
    // own-screen entries are set to -1.
    if (!canRalvaRelOwnScreen) { // 일반
      MENU_MAIN = -1;
      MENU_FULLVERSION = -1;
      MENU_ITEMSHOP = -1;
      MENU_RECOMMEND = -1;

      MENU_DIC = 0;
      MENU_TRANS = 1;
      MENU_NEWS = 2;
      MENU_DIVIDER = 3;
      MENU_SETTING = 4;
      count = 5;
    } else if (!bGoogleMarket) {
      MENU_FULLVERSION = -1;
      MENU_ITEMSHOP = -1;
      MENU_RECOMMEND = 5;
      MENU_SETTING = 6;
      count = 7;
    } else if (bFullVersion) {
      MENU_FULLVERSION = -1;
      MENU_ITEMSHOP = 5;
      MENU_RECOMMEND = 6;
      MENU_SETTING = 7;
      count = 8;
    } else {
      // The remaining case shows all nine rows.
      count = 9;
    }

    icons = new Drawable[count];
    titles = new String[count];

    if (canRalvaRelOwnScreen) {
      titles[tempSelectMenuIndex] = RManager.getText(context, "fassdk_tab_main");
      tempSelectMenuIndex++;
    }
    titles[tempSelectMenuIndex] = RManager.getText(context, "fassdk_tab_dic");
    tempSelectMenuIndex++;
    titles[tempSelectMenuIndex] = RManager.getText(context, "fassdk_tab_trans");
    tempSelectMenuIndex++;
    titles[tempSelectMenuIndex] = RManager.getText(context, "fassdk_tab_news");
    tempSelectMenuIndex++;

    // 구분선 자리는 비워 둔다
    tempSelectMenuIndex++;
    // Entries after the divider depend on the same flags. These conditions must mirror the count
    // chosen above, or the cursor runs past the array.
    if (canRalvaRelOwnScreen) {
      if (bGoogleMarket) {
        if (!bFullVersion) {
          titles[tempSelectMenuIndex] = RManager.getText(context, "fassdk_str_purchase_fullversion_no_ad");
          tempSelectMenuIndex++;
        }

        titles[tempSelectMenuIndex] = RManager.getText(context, "fassdk_str_item_shop");
        tempSelectMenuIndex++;
      }
      titles[tempSelectMenuIndex] = RManager.getText(context, "fassdk_str_share_app_friend");
      tempSelectMenuIndex++;
    }
    // Setting always fills the last slot, e.g. index 4 when count is 5.
    titles[tempSelectMenuIndex] = RManager.getText(context, "fassdk_screen_menu_setting");

    tempSelectMenuIndex = 0;
    if (canRalvaRelOwnScreen) {
      icons[tempSelectMenuIndex] = RManager.getDrawable(context, "fassdk_menu_icon_1");
      tempSelectMenuIndex++;
    }
    icons[tempSelectMenuIndex] = RManager.getDrawable(context, "fassdk_menu_icon_2");
    tempSelectMenuIndex++;
    icons[tempSelectMenuIndex] = RManager.getDrawable(context, "fassdk_menu_icon_3");
    tempSelectMenuIndex++;
    icons[tempSelectMenuIndex] = RManager.getDrawable(context, "fassdk_menu_icon_4");
    tempSelectMenuIndex++;

    // Skips the divider slot in the icons pass too, keeping icons aligned with titles.
    tempSelectMenuIndex++;
    if (canRalvaRelOwnScreen) {
      if (bGoogleMarket) {
        if (!bFullVersion) {
          icons[tempSelectMenuIndex] = RManager.getDrawable(context, "fassdk_menu_icon_7");
          tempSelectMenuIndex++;
        }

        icons[tempSelectMenuIndex] = RManager.getDrawable(context, "fassdk_menu_icon_8");
        tempSelectMenuIndex++;
      }

      icons[tempSelectMenuIndex] = RManager.getDrawable(context, "fassdk_menu_icon_9");
      tempSelectMenuIndex++;
    }

    // The setting icon goes in the last slot, matching the last title.
    icons[tempSelectMenuIndex] = RManager.getDrawable(context, "fassdk_menu_icon_10");
  }
}
