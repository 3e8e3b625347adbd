package com.lantatix.fineadscreensdk.service;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.lantatix.fineadscreensdk.activity.DialogActivity;
import com.lantatix.fineadscreensdk.model.ChunjamunModel;
import com.lantatix.fineadscreensdk.model.CommonsenseModel;
import com.lantatix.fineadscreensdk.model.IdiomModel;
import com.lantatix.fineadscreensdk.screen.loader.humor.HumorData;
import com.lantatix.fineadscreensdk.screen.loader.humor.HumorNotiManager;
import com.lantatix.fineadscreensdk.screen.loader.news.NewsNotiManager;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.data.BatteryStatusData;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.old.BatteryStatusReceiver;
import com.lantatix.fineadscreensdk.screen.loader.todo.TodoNotiManager;
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoNotiData;
import com.lantatix.fineadscreensdk.util.ChunjamunNotiManager;
import com.lantatix.fineadscreensdk.util.CommonsenseNotiManager;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.util.IdiomNotiManager;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.finechubsdk.data.NewsContentData;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.data.WordData;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.util.PicassoCache;
import com.ralvarel.english.util.TNotificationManager;
import com.google.gson.GsonBuilder;
import com.valdavia.weatherlibrary.appwidget.AppWidgetSettingActivity;
import com.valdavia.weatherlibrary.appwidget.WeatherWidgetFactory;
import com.valdavia.weatherlibrary.appwidget.WeatherAppWidgetUpdater;
import com.valdavia.weatherlibrary.interfaces.OnWidgetReadyListener;
import com.valdavia.weatherlibrary.util.ToastHelper;
import com.valdavia.weatherlibrary.util.WeatherUtil;

import java.util.Objects;

import org.json.JSONObject;

/**
 * 백그라운드 업데이트 수행 receiver
 *
 */
public class ScreenWidgetProvider extends AppWidgetProvider {
    /**
     * Action sent by the widget's refresh button. onReceive answers it with a forced weather
     * reload followed by a full widget update.
     */
    public static final String WIDGET_BTN_CLICK = "com.lantatix.widget.WIDGET_BTN_CLICK";
    /**
     * Extra set to true on the intent that the off panel uses to open DialogActivity.
     */
    public static final String PARAM_WIDGET = "isWidget";
    /**
     * Re-entry guard for onUpdate. It is cleared at the end of onUpdate, in each weather onReady
     * callback and after each delayed image push.
     */
    public boolean updating = false;
    public AppWidgetManager appWidgetManager;
    /**
     * Views built by the latest onUpdate iteration. Each widget id overwrites this field, and
     * loadWidgetImage keeps a reference to the same object.
     */
    public RemoteViews remoteViews;

    /**
     * call when the first widget is created
     */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        LogUtil.e("WeatherLibrary", "ScreenWidgetProvider > onEnabled");
        FirebaseAnalyticsHelper.getInstance(context).writeLog("WIDGET_ENABLED");
    }

    /**
     * call when the last widget is deleted
     */
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        LogUtil.e("WeatherLibrary", "ScreenWidgetProvider > onDisabled");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        LogUtil.e("WeatherLibrary", "ScreenWidgetProvider > onDeleted");
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The base class dispatches the standard widget broadcasts (update, deleted, enabled,
        // disabled) to the matching callbacks before the checks below run.
        super.onReceive(context, intent);

        LogUtil.e("WeatherLibrary", "ScreenWidgetProvider > onReceive > action : " + intent.getAction());

        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Ids of every placed widget of this provider, looked up by component rather than read
        // from the intent. They are used both for the update and for the refresh-button path.
        int[] appWidgetIds = manager.getAppWidgetIds(new ComponentName(context.getPackageName(), ScreenWidgetProvider.class.getName()));

        String action = intent.getAction();
        LogUtil.e("WeatherLibrary", "ScreenWidgetProvider > onReceive > action : " + action);
        if (!TextUtils.isEmpty(action)) {
            if (Objects.equals(action, AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
                // When no widget is placed, the update broadcast is ignored.
                if (appWidgetIds != null && appWidgetIds.length > 0) {
                    // 자동 업데이트
                    onUpdate(context, AppWidgetManager.getInstance(context), appWidgetIds);
                }
            } else if (Objects.equals(action, WIDGET_BTN_CLICK)) {
                // 강제 업데이트
                WeatherAppWidgetUpdater.forceUpdateWeatherData(context, false,
                        requestForceLoad -> updateWeatherWithToast(context, appWidgetIds, requestForceLoad));
            } else if (Objects.equals(action, "weatherscreen.action.ACTION_PIN")) {
                // The widget id comes from the extras. It is INVALID_APPWIDGET_ID when the extra
                // is missing and stays 0 when the intent has no extras. The settings screen is
                // opened for this provider's class name.
                int widgetId = 0;
                if (intent.getExtras() != null) {
                    widgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
                }
                AppWidgetSettingActivity.Companion.startActivity(context, ScreenWidgetProvider.class.getName(), widgetId);
            }
        }
    }

    /**
     * Picasso's get() blocks and cannot run on the main thread, so the image is fetched on a worker
     * thread. The text-only update goes out first, and the widget is pushed again with the bitmap
     * on the main thread.
     */
    private void loadWidgetImage(final Context context, final AppWidgetManager manager, final int widgetId,
                                 final RemoteViews views, final ResourceLoader resourceLoader, final String imageUrl) {
        new Thread() {
            public void run() {
                try {
                    WeatherUtil weatherUtil = WeatherUtil.getInstance();
                    // Target size to resize
                    int reSize = weatherUtil.convertDpToPx(context, 48f);

                    // get() blocks until the image is downloaded and scaled to a square of 48 dp
                    // converted to pixels.
                    final Bitmap bitmap = PicassoCache.getInstance(context).load(imageUrl).resize(reSize, reSize).get();
                    // Posts to the main thread. The bitmap is added to the same RemoteViews object
                    // that onUpdate already pushed with text only, and the whole set is sent again
                    // for this widget id.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        try {
                            if (bitmap != null) {
                                views.setImageViewBitmap(resourceLoader.id.get("iv_widget_image"), bitmap);
                            }

                            manager.updateAppWidget(widgetId, views);
                        } catch (Exception e) {
                            LogUtil.printStackTrace(e);
                        }
                        // Cleared even when the push threw.
                        updating = false;
                    });
                } catch (Exception e) {
                    // If the download or decoding fails, the text-only views from onUpdate stay on
                    // screen and updating is not touched here.
                    LogUtil.printStackTrace(e);
                }
            }
        }.start();
    }

    /**
     * Refresh-button callback: rebuilds every given widget through onUpdate, then shows the toast
     * from the fassdk_weather_update resource.
     */
    private void updateWeatherWithToast(Context context, int[] appWidgetIds, boolean requestForceLoad) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        onUpdate(context, manager, appWidgetIds);
        ResourceLoader resourceLoader = ResourceLoader.createInstance(context);
        String toastText;
        if (requestForceLoad) {
            toastText = resourceLoader.getString("fassdk_weather_update");
        } else {
            toastText = resourceLoader.getString("fassdk_weather_update");
        }
        new ToastHelper(context).showToast(toastText);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,final int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        LogUtil.e("WeatherLibrary", "ScreenWidgetProvider > onUpdate > size : " + appWidgetIds.length);
        // A call that arrives while an update is marked in progress does nothing at all, including
        // for its widget ids.
        if (updating) {
            return;
        }

        updating = true;
        // Saved so that updateWeatherWidget's callback can reach the manager through
        // getAppWidgetManager.
        this.appWidgetManager = appWidgetManager;

        ResourceLoader resourceLoader = ResourceLoader.createInstance(context);

        // The lock-screen setting and the category are read once and applied to every widget id in
        // this call.
        final boolean isLockScreenEnabled = AppDatabase.getDatabase(context).isLockScreenEnabled();
        final String category = TNotificationManager.getContentsCategory(context);
        for (int widgetId : appWidgetIds) {
            LogUtil.e("WeatherLibrary", "ScreenWidgetProvider > onUpdate > widgetId : " + widgetId);
            // Ids of 0 or less are skipped, which covers INVALID_APPWIDGET_ID (0).
            if (widgetId <= 0) {
                continue;
            }
            try {
                // Click payload: always the category, plus the url for news and humor, or the
                // Gson-serialized model for commonsense, idiom and chunjamun.
                JSONObject noticeJson = new JSONObject();
                noticeJson.put("category", category);

                // 날씨 정보 세팅
                if ("weather".equals(category)) {
                    // Weather is built asynchronously by the factory callback, which sets the
                    // click and pushes the views itself. The continue skips the shared click and
                    // push below.
                    updateWeatherWidget(context, widgetId, category);
                    continue;
                }

                // 영단어
                if ("english".equals(category)) {
                    remoteViews = new RemoteViews(context.getPackageName(), resourceLoader.layout.get("fassdk_widget_english"));

                    final WordData wordData = AppDatabase.getDatabase(context).getStudyWordData();
                    // When the lock screen is off or no word is stored, the layout keeps its
                    // default text. The visibility switch below then chooses which panel shows.
                    if (isLockScreenEnabled && wordData != null) {
                        remoteViews.setTextViewText(resourceLoader.id.get("tv_widget_contents"), CommonUtil.getWrappedText(wordData.getWord()));
                    }
                // 뉴스
                } else if ("news".equals(category)) {
                    remoteViews = new RemoteViews(context.getPackageName(), resourceLoader.layout.get("fassdk_widget_news"));

                    final NewsContentData newsData = NewsNotiManager.getInstance().getNewsNotiData(context);
                    if (isLockScreenEnabled && newsData != null) {
                        noticeJson.put("url", newsData.getNewsUrl());
                        // widget View setting
                        String newsTitle = CommonUtil.getWrappedText(newsData.getTitle());
                        remoteViews.setTextViewText(resourceLoader.id.get("tv_widget_contents"),CommonUtil.getWrappedText(newsTitle));

                        // The fetch starts now with the same RemoteViews object. The text-only
                        // push below normally goes out first, and the image push follows once the
                        // download ends.
                        loadWidgetImage(context, appWidgetManager, widgetId, remoteViews, resourceLoader, newsData.getImgUrl());
                    }

                    // 할일 알림
                } else if ("todo".equals(category)) {
                    remoteViews = new RemoteViews(context.getPackageName(), resourceLoader.layout.get("fassdk_widget_todo"));

                    final TodoNotiData todoNotiData = TodoNotiManager.getInstance().getTodoNotiData(context);
                    if (isLockScreenEnabled && todoNotiData != null) {
                        // widget View setting
                        String text = todoNotiData.getContent();
                        remoteViews.setTextViewText(resourceLoader.id.get("tv_widget_contents"), CommonUtil.getWrappedText(text));
                    }

                    // 유머
                } else if ("humor".equals(category)) {
                    remoteViews = new RemoteViews(context.getPackageName(), resourceLoader.layout.get("fassdk_widget_humor"));

                    final HumorData humorData = HumorNotiManager.getInstance().getHumorNotiData(context);
                    if (isLockScreenEnabled && humorData != null) {
                        noticeJson.put("url", humorData.getHumorUrl());

                        // widget View setting
                        String text = CommonUtil.getWrappedText(humorData.getHumorTitle());

                        remoteViews.setTextViewText(resourceLoader.id.get("tv_widget_contents"), CommonUtil.getWrappedText(text));

                        // Same two-stage update as news: text now, image when the worker thread
                        // finishes.
                        loadWidgetImage(context, appWidgetManager, widgetId, remoteViews, resourceLoader, humorData.getHumorImageUrl());
                    }

                    // 최적화
                } else if ("optimization".equals(category)) {
                    remoteViews = new RemoteViews(context.getPackageName(), resourceLoader.layout.get("fassdk_widget_optimization"));

                    // Battery data held by BatteryStatusReceiver. The state and time text go to
                    // one view and the level to another.
                    BatteryStatusData batteryStatusData = BatteryStatusReceiver.getInstance(context).getBatteryStatusData();
                    if (isLockScreenEnabled && batteryStatusData != null) {
                        // widget View setting
                        StringBuilder sb = new StringBuilder();

                        // If building the text fails, whatever was already appended is kept and
                        // the level is still shown.
                        try {
                            sb.append(batteryStatusData.getBatteryStateForNotification(context));

                            String batteryTimeStr = batteryStatusData.getBatteryTime(context);
                            // The time line is added only when non-empty. For example, a state "A"
                            // with time "B" shows as "A\nB", and with an empty time it shows as
                            // "A".
                            if (!TextUtils.isEmpty(batteryTimeStr)) {
                                sb.append("\n");
                                sb.append(batteryTimeStr);
                            }
                        } catch (Exception e) {
                            LogUtil.printStackTrace(e);
                        }

                        int batteryLevel = batteryStatusData.getBatteryLevel();
                        // A negative level is shown as 0, so -1 becomes "0%" while 57 stays "57%".
                        if (batteryLevel < 0) {
                            batteryLevel = 0;
                        }
                        remoteViews.setTextViewText(resourceLoader.id.get("tv_widget_battery"), batteryLevel + "%");
                        remoteViews.setTextViewText(resourceLoader.id.get("tv_widget_battery_status"), sb.toString());
                    }

                } else if ("commonsense".equals(category)) {
                    remoteViews = new RemoteViews(context.getPackageName(), resourceLoader.layout.get("fassdk_widget_commonsense"));

                    CommonsenseModel commonsenseModel = CommonsenseNotiManager.getInstance(context).getCommonsenseModel();
                    if (isLockScreenEnabled && commonsenseModel != null) {
                        noticeJson.put("CommonsenseModel", new GsonBuilder().disableHtmlEscaping().create().toJson(commonsenseModel));

                        // widget View setting
                        String text = commonsenseModel.getTitle();
                        remoteViews.setTextViewText(resourceLoader.id.get("tv_widget_contents"), CommonUtil.getWrappedText(text));
                    }
                } else if ("idiom".equals(category)) {
                    remoteViews = new RemoteViews(context.getPackageName(), resourceLoader.layout.get("fassdk_widget_idiom"));

                    IdiomModel idiomModel = IdiomNotiManager.getInstance(context).getIdiomModel();
                    if (isLockScreenEnabled && idiomModel != null) {
                        noticeJson.put("IdiomModel", new GsonBuilder().disableHtmlEscaping().create().toJson(idiomModel));

                        // widget View setting
                        String sound = idiomModel.getSound();
                        // Idiom widgets fill two views: the sound text and the idiom itself.
                        remoteViews.setTextViewText(resourceLoader.id.get("tv_widget_sound_text"), CommonUtil.getWrappedText(sound));

                        String idiom = idiomModel.getIdiom();
                        remoteViews.setTextViewText(resourceLoader.id.get("tv_widget_contents"), CommonUtil.getWrappedText(idiom));
                    }
                } else if ("chunjamun".equals(category)) {
                    remoteViews = new RemoteViews(context.getPackageName(), resourceLoader.layout.get("fassdk_widget_chunjamun"));

                    ChunjamunModel chunjamunModel = ChunjamunNotiManager.getInstance(context).getChunjamunModel();
                    if (isLockScreenEnabled && chunjamunModel != null) {
                        noticeJson.put("ChunjamunModel", new GsonBuilder().disableHtmlEscaping().create().toJson(chunjamunModel));

                        String wrappedMean = CommonUtil.getWrappedText(chunjamunModel.getMeans());
                        String wrappedSound = CommonUtil.getWrappedText(chunjamunModel.getSound());

                        // Means first, then the sound, joined by one space. The hanja goes to its
                        // own view.
                        String meanAndSound = wrappedMean + " " + wrappedSound;
                        String hanja = chunjamunModel.getHanja();

                        remoteViews.setTextViewText(resourceLoader.id.get("tv_widget_hanja"), CommonUtil.getWrappedText(hanja));
                        remoteViews.setTextViewText(resourceLoader.id.get("tv_widget_contents"), CommonUtil.getWrappedText(meanAndSound));
                    }
                }

                PendingIntent pendingIntent = null;
                // Weather widgets never reach this point because of the continue above, so this
                // block only affects the other categories.
                if (remoteViews != null && !"weather".equals(category)) {
                    if (isLockScreenEnabled) {
                        remoteViews.setViewVisibility(resourceLoader.id.get("ll_widget_off_container"), View.GONE);
                        remoteViews.setViewVisibility(resourceLoader.id.get("rl_widget_contents_container"), View.VISIBLE);

                        //위젯
                        Intent serviceIntent = RemoteClickReceiver.getPendingIntentFromWidget(context, "com.lantatix.fineadscreensdk.app_main", noticeJson.toString());
                        // Using widgetId as the request code gives each widget its own
                        // PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of an existing
                        // one with this call's payload. Android 12 and later require the
                        // mutability flag to be explicit.
                        pendingIntent = PendingIntent.getBroadcast(context, widgetId, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                    } else {
                        remoteViews.setViewVisibility(resourceLoader.id.get("ll_widget_off_container"), View.VISIBLE);
                        remoteViews.setViewVisibility(resourceLoader.id.get("rl_widget_contents_container"), View.GONE);

                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("PARAM_TYPE", 1);
                        intent.putExtra(PARAM_WIDGET, true);

                        intent.setComponent(new ComponentName(context, DialogActivity.class));
                        // Request code 0 with the same intent each time, so every widget's off
                        // panel shares one PendingIntent that opens DialogActivity with PARAM_TYPE
                        // 1.
                        pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE);
                    }

                    if (pendingIntent != null) {
                        // The click is attached to the root view "ll_widget", so a tap anywhere on
                        // the widget fires it.
                        remoteViews.setOnClickPendingIntent(resourceLoader.id.get("ll_widget"), pendingIntent);
                    }
                }
                // remoteViews is a field. With a category that none of the branches above handles,
                // the views it last held are pushed; if it was never set, nothing is pushed.
                if (remoteViews != null) {
                    appWidgetManager.updateAppWidget(widgetId, remoteViews);
                }
                // Reset after each widget, in the catch and again after the loop, so updating is
                // false whenever onUpdate returns, even if a widget threw.
                updating = false;
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
                updating = false;
            }
        }
        updating = false;
    }

    /**
     * The weather widget's views built now, from the weather kept for the detail screen (the widget
     * factory answers at once for a time tick), with the click that opens the app; the place-search
     * screen uses it to update the widget it was opened for.
     */
    public static RemoteViews buildWeatherRemoteViews(Context context, int widgetId, String category) {
        // A one-element array so the lambda can assign the result.
        final RemoteViews[] built = new RemoteViews[1];
        try {
            // If the listener has not run when the constructor returns, or the constructor throws,
            // built[0] stays null and the plain weather layout below is used.
            new WeatherWidgetFactory(context, "", widgetId, false, Intent.ACTION_TIME_TICK,
                    factory -> built[0] = factory.getRemoteViewsDefault());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        ResourceLoader resourceLoader = ResourceLoader.createInstance(context);
        if (built[0] == null) {
            built[0] = new RemoteViews(context.getPackageName(), resourceLoader.layout.get("fassdk_widget_weather"));
        }
        try {
            JSONObject json = new JSONObject();
            json.put("category", category);
            // Same click payload as the other widgets, with only the category, keyed by widgetId
            // as in onUpdate.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, widgetId,
                    RemoteClickReceiver.getPendingIntentFromWidget(context, "com.lantatix.fineadscreensdk.app_main", json.toString()),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            built[0].setOnClickPendingIntent(resourceLoader.id.get("ll_widget"), pendingIntent);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        // Never null: it is either the factory's views or the plain layout, with the click set
        // whenever the try succeeded.
        return built[0];
    }

    /**
     * Asynchronous counterpart of buildWeatherRemoteViews. The factory calls onReady with its
     * views, and the push happens there rather than in this method.
     */
    public final void updateWeatherWidget(Context context, int widgetId, String category) {
        try {
            ResourceLoader resourceLoader = ResourceLoader.createInstance(context);
            JSONObject json = new JSONObject();
            json.put("category", category);

            // The surrounding try only catches exceptions thrown while this constructor runs. An
            // exception inside a later onReady call is not caught here.
            new WeatherWidgetFactory(context, "", widgetId, false, new OnWidgetReadyListener() {
                @Override
                public void onReady(@NonNull WeatherWidgetFactory widgetViewManager) {
                    RemoteViews remoteViews = widgetViewManager.getRemoteViewsDefault();
                    String data = json.toString();
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, widgetId, RemoteClickReceiver.getPendingIntentFromWidget(context, "com.lantatix.fineadscreensdk.app_main", data), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                    remoteViews.setOnClickPendingIntent(resourceLoader.id.get("ll_widget"), pendingIntent);
                    // Uses the manager saved by onUpdate, then clears the re-entry flag once this
                    // widget has been pushed.
                    getAppWidgetManager(ScreenWidgetProvider.this).updateAppWidget(widgetId, remoteViews);
                    setUpdating(ScreenWidgetProvider.this, false);
                }
            });
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Static accessors over the instance fields, used by the weather callback above.
     */
    public static AppWidgetManager getAppWidgetManager(ScreenWidgetProvider provider) {
        return provider.appWidgetManager;
    }
    public static RemoteViews getRemoteViews(ScreenWidgetProvider provider) {
        return provider.remoteViews;
    }
    public static void setUpdating(ScreenWidgetProvider provider, boolean updating) {
        provider.updating = updating;
    }
}
