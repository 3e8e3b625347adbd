/*
 * Builds the display design settings screen: theme, font, optional to-do and idiom content
 * options, dark mode and screen view. getCategorySettingItems ignores its type and returns one
 * flat list. update() first calls refreshCategory(CATEGORY_DEFAULT), then fills each row's
 * description or checkbox. The dark mode checkbox saves the choice, restarts EnglishScreenService
 * and reopens ScreenSettingActivity on the display page so the new theme is drawn.
 */
package com.lantatix.fineadscreensdk.activity.fragment;

import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lantatix.fineadscreensdk.activity.ScreenSettingActivity;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.config.font.FineFontManager;
import com.lantatix.fineadscreensdk.data.FineFont;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.service.EnglishScreenService;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.util.ThemeUtil;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.util.TNotificationManager;

import java.util.ArrayList;

/**
 * 화면 디자인 설정 화면
 *
 */
public class DisplaySettingFragment extends SettingBaseFragment {

	/**
	 * Returns the same rows for every type. Theme comes first, then font and the selected content
	 * options when fonts are enabled, then dark mode and screen view. An exception gives null.
	 */
	@Override
	public ArrayList<SettingItem> getCategorySettingItems(int type) {
		try{
			ArrayList<SettingItem> items = new ArrayList<>();
			items.add(new SettingItem(ITEM_THEME, getResourceLoader().getString("fassdk_setting_theme"), null, null, 0, this));
			if(ConfigManager.getInstance(getContext()).isEnableFont()){
				items.add(new SettingItem(ITEM_FONT, getResourceLoader().getString("fassdk_setting_font"), null, null, 0, this));
				ArrayList<String> categoryList = ConfigManager.getInstance(getContext()).getSelectedContentsCategory();
				ScreenManager manger = new ScreenManager(getContext());
				// The to-do and idiom options sit inside the font check. With fonts disabled they
				// are never added, even when those categories are selected.
				if(categoryList.contains("todo")){
					ArrayList<SettingItem> todoItems = convertCustomSettingItems(manger.getScreenContentsLoader("todo").getContenstSettingForDisplay());
					if(todoItems != null)
						items.addAll(todoItems);
				}

				if(categoryList.contains("idiom")){
					ArrayList<SettingItem> idiomItems = convertCustomSettingItems(manger.getScreenContentsLoader("idiom").getContenstSettingForDisplay());
					if(idiomItems != null)
						items.addAll(idiomItems);
				}
			}

			items.add(new SettingItem(ITEM_THEME_DARK, getResourceLoader().getString("fassdk_notibar_theme_dark"), null, null, 0, this));
			items.add(new SettingItem(ITEM_VIEW_SCREEN, getResourceLoader().getString("fassdk_screen_view"), null, null, 0, this));
			return items;
		}catch(Exception e){
			LogUtil.printStackTrace(e);
		}
		return null;
	}

	@Override
	public void setHeaderView(View view) {
		TextView tvTitleBar = (TextView)view.findViewById(getResourceLoader().id.get("title"));
		tvTitleBar.setText(getResourceLoader().getString("fassdk_setting_display"));
	}

	@Override
	public void update() {
		try{
			// The category is refreshed before the rows are walked, so the loop sees the current
			// settingItemViews.
			refreshCategory(CATEGORY_DEFAULT);
			if(settingItemViews!=null && settingItemViews.size()>0){
				for(View item : settingItemViews){
					SettingItemHolder holder = (SettingItemHolder) item.getTag();
					switch (holder.settingItemID){
						case ITEM_THEME:	// 테마
							holder.tv_otpion.setVisibility(View.VISIBLE);
							holder.tv_otpion.setText(ThemeUtil.getInstance(getContext()).getThemeName());
							break;
						case ITEM_FONT:	// 글꼴
							// The row shows the name of whichever font FineFontManager currently
							// reports as selected.
							FineFont currentFont = FineFontManager.getInstance(getContext()).getCurrentFont();
							holder.tv_otpion.setVisibility(View.VISIBLE);
							holder.tv_otpion.setText(currentFont.name);
							break;
						case ITEM_THEME_DARK:	// 다크 모드
							holder.cb_option.setVisibility(View.VISIBLE);
							holder.cb_option.setChecked(getDatabase().isDarkTheme());
							holder.cb_option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
									getDatabase().setDarkTheme(isChecked);
									// The dark mode first-run flag is set on any toggle, whether
									// on or off.
									getDatabase().setFirstRunDarkMode(true);
									if(Build.VERSION.SDK_INT == Build.VERSION_CODES.M ){	// Android 6.0 에서는 기존 알림을 먼저 취소
										TNotificationManager.doNotifyCancel(getContext(), TNotificationManager.NOTI_ID);
									}
									// The service is restarted with true so its notification is
									// redrawn in the new theme after any cancellation above.
									EnglishScreenService.startService(getContext(), true);
									ScreenSettingActivity.startActivity(getContext(), ScreenSettingActivity.SETTING_ID_DISPLAY); // 다크모드 설정하면 화면을 새로 그려줌
									FirebaseAnalyticsHelper.getInstance(getContext()).writeLog(isChecked?"SETTING_DARK_MODE_ON":"SETTING_DARK_MODE_OFF");
								}
							});
							break;
					}
				}
			}
		}catch(Exception ex){
			LogUtil.printStackTrace(ex);
		}
	}

}
