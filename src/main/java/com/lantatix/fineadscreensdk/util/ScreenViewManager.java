package com.lantatix.fineadscreensdk.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatix.fineadscreensdk.config.theme.ScreenTheme;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoader;
import com.lantatix.fineadscreensdk.screen.view.data.ScreenBottomData;
import com.lantatix.util.LogUtil;
import com.valdavia.weatherlibrary.data.WeatherNotiData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Fills the lock screen's common views (layout fassdk_activity_screen and the previews that reuse it):
 * the clock and date, the background of the current theme, the right-top view (the loader's own, or
 * the weather), and the bottom bar the loader asks for.
 */
public class ScreenViewManager {
    private static final String TAG = "ScreenViewManager";

    /** the date under the clock, in the user's language (e.g. "Tuesday, December 15") */
    public static SimpleDateFormat getDateFormat(Context context) {
        String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEEMMMMd");
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /** shows the time (12 or 24 hours as the system says) and the date */
    public static void setCurrentTime(Context context, View rootView) {
        ResourceLoader res = ResourceLoader.createInstance(context);
        Date now = new Date();
        TextView tvTime = res.findViewById(rootView, "tv_time");
        TextView tvDate = res.findViewById(rootView, "tv_date");
        String hhmm = DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm";
        if (tvTime != null) tvTime.setText(new SimpleDateFormat(hhmm, Locale.getDefault()).format(now));
        if (tvDate != null) tvDate.setText(getDateFormat(context).format(now));
    }

    public static void setBackgroundTheme(View rootView, ImageView backgroundView, boolean isPreview) {
        setBackgroundTheme(rootView, backgroundView, isPreview, true);
    }

    /**
     * the background of the applied theme (or the wallpaper when none) with the theme's dark layer
     * over it (ll_filter, when showFilter); a preview does not start an animated background
     */
    public static void setBackgroundTheme(View rootView, ImageView backgroundView, boolean isPreview, boolean showFilter) {
        if (backgroundView == null) return;
        Context context = backgroundView.getContext();
        try {
            ThemeUtil themeUtil = ThemeUtil.getInstance(context);
            ScreenTheme theme = themeUtil.getTheme();
            Drawable background = theme != null ? theme.backgroundDrawable : null;
            if (background == null) {
                background = ResourceLoader.createInstance(context).getWallpaper();
            }
            backgroundView.setImageDrawable(background);
            backgroundView.setVisibility(View.VISIBLE);
            if (!isPreview) startGif(background);

            View filter = rootView == null ? null : ResourceLoader.createInstance(context).findViewById(rootView, "ll_filter");
            if (filter != null) {
                // the photo theme's drawable has its own layer; the wallpaper gets the chosen opacity
                boolean ownLayer = theme != null && theme.backgroundDrawable != null;
                if (showFilter && !ownLayer) {
                    int alpha = Math.round(themeUtil.getThemeOpacity() * 255 / 100f);
                    filter.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
                    filter.setVisibility(View.VISIBLE);
                } else {
                    filter.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /** lets the background go (the lock screen is closing) */
    public static void hideBackgroundDrawable(ImageView backgroundView) {
        if (backgroundView == null) return;
        stopGif(backgroundView.getDrawable());
        backgroundView.setImageDrawable(null);
    }

    /** an animated (GIF) background plays */
    public static void startGif(Drawable drawable) {
        if (drawable instanceof Animatable && !((Animatable) drawable).isRunning()) {
            ((Animatable) drawable).start();
        }
    }

    public static void stopGif(Drawable drawable) {
        if (drawable instanceof Animatable && ((Animatable) drawable).isRunning()) {
            ((Animatable) drawable).stop();
        }
    }

    public static void setRightTopView(Context context, ScreenContentsLoader loader, ScreenManager screenManager,
                                       View rootView, WeatherNotiData weatherData) {
        setRightTopView(context, loader, screenManager, rootView, weatherData, null);
    }

    /**
     * the right-top corner (ll_right_top): the loader's own view, or else the weather
     * (fassdk_view_screen_weather_top) unless the weather is the contents already
     */
    public static void setRightTopView(Context context, ScreenContentsLoader loader, ScreenManager screenManager,
                                       View rootView, WeatherNotiData weatherData, View.OnClickListener weatherClickListener) {
        ResourceLoader res = ResourceLoader.createInstance(context);
        ViewGroup container = res.findViewById(rootView, "ll_right_top");
        if (container == null) return;
        container.removeAllViews();

        View view = loader != null ? loader.getRightTopView() : null;
        String category = loader != null ? loader.getContentsCategory()
                : (screenManager != null ? screenManager.getCurrentCategory() : null);
        if (view == null && !"weather".equalsIgnoreCase(category)) {
            view = res.inflateLayout(context, "fassdk_view_screen_weather_top");
        }
        if (view == null) {
            container.setVisibility(View.GONE);
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        container.setVisibility(View.VISIBLE);
        setWeather(context, rootView, weatherData, weatherClickListener);
    }

    /**
     * fills the weather block (ll_weather) if the screen shows one; true when there is weather to show
     * (the caller then starts its animation)
     */
    public static boolean setWeather(Context context, View rootView, WeatherNotiData weatherData, View.OnClickListener clickListener) {
        ResourceLoader res = ResourceLoader.createInstance(context);
        View weatherView = res.findViewById(rootView, "ll_weather");
        if (weatherView == null) return false;
        weatherView.setOnClickListener(clickListener);
        if (!hasWeather(weatherData)) {
            weatherView.setVisibility(View.GONE);
            return false;
        }
        setWeatherUI(context, rootView, weatherData);
        return true;
    }

    private static boolean hasWeather(WeatherNotiData weatherData) {
        return weatherData != null && weatherData.getCurTemp() != -100;
    }

    /** icon, temperature, highest/lowest and the fine-dust text of the weather block */
    public static void setWeatherUI(Context context, View rootView, WeatherNotiData weatherData) {
        ResourceLoader res = ResourceLoader.createInstance(context);
        View weatherView = res.findViewById(rootView, "ll_weather");
        if (weatherView == null) return;
        if (!hasWeather(weatherData)) {
            weatherView.setVisibility(View.GONE);
            return;
        }
        weatherView.setVisibility(View.VISIBLE);
        String unit = "\u00b0";

        ImageView icon = res.findViewById(rootView, "iv_weather_icon");
        if (icon != null && !TextUtils.isEmpty(weatherData.getWeatherIconResName())) {
            int id = res.drawable.get(weatherData.getWeatherIconResName());
            if (id != 0) icon.setImageResource(id);
        }
        TextView tvDegree = res.findViewById(rootView, "tv_degree");
        if (tvDegree != null) tvDegree.setText(weatherData.getCurTemp() + unit);
        TextView tvMaxLow = res.findViewById(rootView, "tv_max_low_degree");
        if (tvMaxLow != null) {
            if (weatherData.getMaxTemp() != -100 && weatherData.getMinTemp() != -100) {
                tvMaxLow.setText(weatherData.getMaxTemp() + unit + " / " + weatherData.getMinTemp() + unit);
                tvMaxLow.setVisibility(View.VISIBLE);
            } else {
                tvMaxLow.setVisibility(View.GONE);
            }
        }
        TextView tvDust = res.findViewById(rootView, "tv_dust");
        if (tvDust != null) {
            if (!TextUtils.isEmpty(weatherData.getDustText())) {
                tvDust.setText(weatherData.getDustText());
                int dustColor = weatherData.getDustColor() ? weatherData.getDkModeDustColor() : weatherData.getDefDustColor();
                if (dustColor != 0) tvDust.setTextColor(dustColor);
            } else {
                tvDust.setText("");
            }
        }
    }

    public static void setBottomView(Context context, ScreenContentsLoader loader, View rootView) {
        setBottomView(context, loader, rootView, true);
    }

    /**
     * the bottom bar (ll_screen_bottom) with the buttons the loader asks for; without clicks in a
     * preview
     */
    public static void setBottomView(Context context, ScreenContentsLoader loader, View rootView, boolean clickable) {
        ResourceLoader res = ResourceLoader.createInstance(context);
        View bottom = res.findViewById(rootView, "ll_screen_bottom");
        if (bottom == null) return;
        ScreenBottomData data = null;
        try {
            data = loader != null ? loader.getScreenBottomData() : null;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        if (data == null) {
            bottom.setVisibility(View.GONE);
            return;
        }
        bottom.setVisibility(View.VISIBLE);
        setBottomButton(res, rootView, "ll_bottom_left", "iv_bottom_left", "tv_bottom_left",
                data.leftIconRes, data.leftTitle, clickable ? data.leftClickListener : null);
        setBottomButton(res, rootView, "ll_bottom_right", "iv_bottom_right", "tv_bottom_right",
                data.rightIconRes, data.rightTitle, clickable ? data.rightClickListener : null);
        TextView center = res.findViewById(rootView, "tv_bottom_center");
        if (center != null) {
            if (TextUtils.isEmpty(data.centerTitle)) {
                center.setVisibility(View.GONE);
            } else {
                center.setVisibility(View.VISIBLE);
                center.setText(data.centerTitle);
                center.setOnClickListener(clickable ? data.centerClickListener : null);
            }
        }
        LogUtil.e(TAG, "setBottomView : " + data.leftTitle + " / " + data.centerTitle + " / " + data.rightTitle);
    }

    private static void setBottomButton(ResourceLoader res, View rootView, String layoutName, String iconName,
                                        String titleName, int iconRes, String title, View.OnClickListener listener) {
        View layout = res.findViewById(rootView, layoutName);
        if (layout == null) return;
        if (iconRes == 0 && TextUtils.isEmpty(title)) {
            layout.setVisibility(View.INVISIBLE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        ImageView icon = res.findViewById(rootView, iconName);
        if (icon != null) {
            if (iconRes != 0) {
                icon.setImageResource(iconRes);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
        TextView tv = res.findViewById(rootView, titleName);
        if (tv != null) tv.setText(title);
        layout.setOnClickListener(listener);
    }
}
