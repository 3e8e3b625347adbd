/*
 * Captures a one-time snapshot of device, carrier, locale and display values into public fields,
 * kept in a lazily created shared instance. It also offers static helpers for the physical screen
 * size and for navigation-bar detection. The constructor reads everything once, so later rotation
 * or locale changes aren't reflected in the stored fields. The static helpers query the system on
 * each call and don't use the snapshot. getRealPortraitScreenSize builds on getRealScreenSize, and
 * toString formats the stored fields for logging.
 */
package com.lantatix.lib.adhelperfs.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

public class DeviceInfo {
	// instance
	public static DeviceInfo instance;
	// country
	public String countryISO = "";
	public String device_brand = "";
	public String device = "";
	public String device_model = "";
	public String os_version = "";
	public int sdk_version = 0;
	public String operatorName = "";

	public String locale ="";

	public float screen_density = 0;
	public int screen_density_dpi = 0;
	public float screen_scaled = 0;
	public float xdpi = 0;
	public float ydpi = 0;
	/**
	 * Window size in pixels from the default display's metrics, which may be smaller than the size
	 * getRealScreenSize reports.
	 */
	public int mScreenWidth = 0;
	public int mScreenHeight = 0;

	// singleton instance
	public static DeviceInfo getInstance(Context mContext) {
		// Only the context of the first call is used; later calls return the same snapshot
		// whatever context they pass.
		if (instance == null)
			instance = new DeviceInfo(mContext);
		return instance;
	}

	/**
	 * Reads each value once. countryISO and operatorName come from the current network, so they
	 * may be empty without cellular service.
	 */
	public DeviceInfo(Context mContext) {

		TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		countryISO = telephonyManager.getNetworkCountryIso();
		device_brand = Build.BRAND;
		device_model = Build.MODEL;
		device = Build.DEVICE;
		os_version = Build.VERSION.RELEASE;
		// Stores the human-readable name of the configuration locale, not a language tag.
		locale = mContext.getResources().getConfiguration().locale.getDisplayName();
		sdk_version = Build.VERSION.SDK_INT;
		operatorName = telephonyManager.getNetworkOperatorName();

		// screen information
		screen_density = mContext.getResources().getDisplayMetrics().density;
		screen_density_dpi = mContext.getResources().getDisplayMetrics().densityDpi;
		screen_scaled = mContext.getResources().getDisplayMetrics().scaledDensity;
		xdpi = mContext.getResources().getDisplayMetrics().xdpi;
		ydpi = mContext.getResources().getDisplayMetrics().ydpi;

		// dm gives the window's pixel size, unlike the density values above that come from
		// resources.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager)mContext.getSystemService(Activity.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);

		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;

	}

	/**
	 * Swaps the axes only when the configuration is landscape and width exceeds height, so
	 * 2400x1080 becomes 1080x2400. In portrait the size is returned as measured.
	 */
	public static Point getRealPortraitScreenSize(Context context) {
		Point realSize = getRealScreenSize(context);
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (realSize.x > realSize.y) {

				realSize.set(realSize.y, realSize.x);
			}
		}

		return realSize;
	}

	/**
	 * On API 30 and later, the current window bounds are reduced by the display-cutout insets; for
	 * example, 1080x2400 bounds with an 80-pixel top cutout give 1080x2320. Older versions report
	 * the display's full size through getRealSize.
	 */
	public static Point getRealScreenSize(Context context) {
		final Point realSize = new Point();

		final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		final Display display = windowManager.getDefaultDisplay();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			final WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
			final WindowInsets windowInsets = windowMetrics.getWindowInsets();
			// Counts the cutout inset regardless of its current visibility state.
			final Insets insets = windowInsets.getInsetsIgnoringVisibility(
					WindowInsets.Type.displayCutout());
			realSize.x = windowMetrics.getBounds().width() - insets.left - insets.right;
			realSize.y = windowMetrics.getBounds().height() - insets.bottom - insets.top;

		} else {

			display.getRealSize(realSize);
		}



		return realSize;
	}

	/**
	 * Prefers the framework's config_showNavigationBar boolean. A resource id of 0 means it wasn't
	 * found, and then the answer is inferred from hardware keys.
	 */
	public static boolean hasSoftNavigationBar(Context context) {
		final int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			return context.getResources().getBoolean(id);
		} else {    // Check for keys
			boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
			boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
			// A bar is assumed when either the back or the home key is missing: back present and
			// home absent gives true, both present gives false.
			return !hasBackKey || !hasHomeKey;
		}
	}


	@Override
	public String toString() {
		// Builds a multi-line block of the stored fields for logging; operatorName isn't included.
		StringBuffer tmpStrBuffer = new StringBuffer();
		tmpStrBuffer.append("-----------------------------------").append("\n");
		tmpStrBuffer.append("Device Info").append("\n");
		tmpStrBuffer.append("-----------------------------------").append("\n");
		tmpStrBuffer.append("Country : " + countryISO).append("\n");
		tmpStrBuffer.append("Brand : " + device_brand).append("\n");
		tmpStrBuffer.append("Model : " + device_model).append("\n");
		tmpStrBuffer.append("Device : " + device).append("\n");

		tmpStrBuffer.append("Locale : " + locale).append("\n");
		tmpStrBuffer.append("Android : " + os_version).append("\n");

		tmpStrBuffer.append("SDK : " + sdk_version).append("\n");
		tmpStrBuffer.append("screen_density : " + screen_density).append("\n");
		tmpStrBuffer.append("screen_density_dpi : " + screen_density_dpi).append("\n");
		tmpStrBuffer.append("screen_scaled" + screen_scaled).append("\n");
		tmpStrBuffer.append("xdpi : " + xdpi).append("\n");
		tmpStrBuffer.append("ydpi : " + ydpi).append("\n");
		tmpStrBuffer.append("mScreenWidth : " + mScreenWidth).append("\n");
		tmpStrBuffer.append("mScreenHeight : " + mScreenHeight).append("\n");
		tmpStrBuffer.append("-----------------------------------");
		return tmpStrBuffer.toString();
	}
}
