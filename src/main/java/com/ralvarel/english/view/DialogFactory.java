/*
 * Builds the app's settings dialogs and assembles the feedback email. The opinion dialog's OK
 * button calls sendOpinion, which hands off to sendEmail; sendEmail gathers app, settings and
 * device details into a mailto intent. The evaluation dialog marks the evaluate preference and
 * opens a store page. The event dialog and the show-meaning dialog are shown at once, while the
 * evaluation, modal and opinion builders return dialogs the caller must show. Most entry points
 * first ask isFinishingActivity and give up for non-Activity or finishing contexts. The
 * show-meaning dialog's listeners share the static showMean flag and reach the dialog through the
 * static showMeanDialog field.
 */
package com.ralvarel.english.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lantatix.fineadscreensdk.activity.GameLoginActivity;
import com.lantatix.fineadscreensdk.activity.RankingActivity;
import com.lantatix.fineadscreensdk.activity.dialog.MessageDialog;
import com.lantatix.fineadscreensdk.api.FineScreenConfigurator;
import com.lantatix.fineadscreensdk.config.LibraryConfig;
import com.lantatix.fineadscreensdk.config.theme.ScreenTheme;
import com.lantatix.fineadscreensdk.data.FineFont;
import com.lantatix.fineadscreensdk.data.ScreenThemePhotoData;
import com.lantatix.fineadscreensdk.PermissionChecker;
import com.lantatix.fineadscreensdk.SdkPackageInfo;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.fineadscreensdk.util.ThemeUtil;
import com.lantatix.finechubsdk.util.LandingUrlUtil;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.client.data.EventData;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.util.MarketManager;
import com.ralvarel.english.util.ScreenPreference;
import com.valdavia.weatherlibrary.util.WeatherUtil;
import com.jalvano.feature.util.ThemeUtil2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DialogFactory {
    /**
     * Holds the latest dialog built by showSetShowMeanDialog, and each call replaces it; that
     * dialog's OK button cancels whatever this field holds at click time.
     */
    private static Dialog showMeanDialog;
    /**
     * Choice shared between the show/hide radio listeners and the OK handler; it keeps its last
     * value after the dialog closes, because nothing here resets it.
     */
    private static boolean showMean = false;

    public static boolean getShowMean(){
        return showMean;
    }

    public static Dialog getShowMeanDialog(){
        return showMeanDialog;
    }

    public static void setShowMean(boolean show) {
        showMean = show;
    }
    
    /**
     * Public entry for the feedback email, used by the opinion dialog's OK button; it only
     * forwards to sendEmail.
     */
    public static void sendOpinion(Context context) {
        sendEmail(context);
    }
    
    /**
     * 베페알림창 생성.
     * 
     * @param context
     *            Context
     * @return Dialog
     */
    public static Dialog getEvaluationDialog(final Context context) {
        // The returned MessageDialog is not shown, so the caller must show it; unlike the other
        // builders, this one makes no finishing check.
        ResourceLoader loader = ResourceLoader.createInstance(context);

        MessageDialog dialog = new MessageDialog(context);
        dialog.setCustomContentsView("fassdk_view_setting_dialog_evaluation");
        dialog.setIcon(loader.getApplicationIcon());
        
        dialog.setPositiveButton(loader.getString("fassdk_str_evaluation"), new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The evaluate flag is written before the URL is built or opened, so it stays
                    // set even if the landing call throws.
                    ScreenPreference.getInstance(context).setShouldEvaluate();
                    // The default target is the market details page for this package; it is
                    // replaced only when the store is not Google's and the configurator gives a
                    // non-empty URL.
                    String url = "market://details?id=" + context.getPackageName();
                    
                    if(!SdkPackageInfo.getInstance(context).isGoogleMarket()) {
                        // 구글마켓이 아닌경우 마켓 URL 을 재정의 해준다.
                        FineScreenConfigurator configurator = FineScreenConfigurator.getConfigurator(context);
                        if(configurator != null) {
                            String marketUrl = configurator.getMarketUrl();
                            if(!TextUtils.isEmpty(marketUrl)) {
                                url = marketUrl;
                            }
                        }
                    }
                    LandingUrlUtil.goLandingURL(context, url);
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
                // The dismiss call sits after the try/catch, so the dialog closes even when
                // opening the store fails.
                dialog.dismiss();
            }
        });

        dialog.setNegativeButton(loader.getString("fassdk_btn_cancel"), new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        
        dialog.setCancelable(true);

        return dialog;
    }

    /**
     * Returns true for any Context that is not an Activity, so the callers below treat application
     * or service contexts like a finishing activity and do nothing or return null.
     */
    private static boolean isFinishingActivity(Context mContext) {
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            return activity.isFinishing();
        }
        return true;
    }

    /**
     * Gmail 버전이 2020.09+ 버전 지원여부 체크
     */
    private static final boolean isSupportHtmlTAGGMail(Context mContext) {
        // Reads the Gmail package's versionName and parses its first two dot-separated parts as
        // integers. The result is false when the major part passes the threshold in the condition,
        // or equals it with a minor part not below the bound; older versions give true. Any
        // failure (package not installed, fewer than two parts, a part with non-digit text) is
        // caught and also gives true.
        int v1, v2;

        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo("com.google.android.gm", 0);

            String versionName = packageInfo.versionName;
            String[] versionCode = versionName.split("\\.");

            v1 = Integer.parseInt(versionCode[0]);
            v2 = Integer.parseInt(versionCode[1]);

            LogUtil.e("GmailInfo", "v1 : " + v1);
            LogUtil.e("GmailInfo", "v2 : " + v2);

            // A true result makes sendEmail turn newlines into <br/> tags inside the mailto URI.
            if (v1 >= 2020 && !(v1 == 2020 && v2 < 9)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        return true;
    }

    @SuppressWarnings("deprecation")
    private static void sendEmail(Context mContext) {
        
        // No email is started unless the context is a live Activity.
        if (isFinishingActivity(mContext)) {
            return;
        }

        AppDatabase pref = AppDatabase.getDatabase(mContext);

        String countryAbbrev = null;
        String countryName = null;
        TelephonyManager telephonyManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The upper-cased network country code is joined with the locale display name into the
        // "CC, Name" tag used in both the subject and the body.
        countryAbbrev = telephonyManager.getNetworkCountryIso().toUpperCase(Locale.getDefault());
        countryName = mContext.getResources().getConfiguration().locale.getDisplayName();

        String version = "";
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo info = pm.getPackageInfo(mContext.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        String oso = countryAbbrev + ", " + countryName;
        // Gives a subject such as "[App 1.2] US, English (United States)"; when the package lookup
        // fails, the version stays empty and the name is followed by a lone space.
        String subjectMessage1 = LibraryConfig.getApplicationName(mContext) + " " + version;
        String subjectMessage =  "[" + subjectMessage1 + "] " + oso;
        String theMessage = RManager.getText(mContext, "fassdk_set_opinion_detail");

        // ACTION_SENDTO with a mailto: URI targets apps that handle mailto; the subject travels
        // both as the URI's ?subject= part and as EXTRA_SUBJECT.
        Intent i = new Intent(Intent.ACTION_SENDTO);
        StringBuilder sb = new StringBuilder();
        sb.append("mailto:"+"contact@support.example");
        sb.append("?subject=");
        sb.append(subjectMessage);
        i.putExtra(Intent.EXTRA_SUBJECT, subjectMessage);

        String marketStore = MarketManager.getInstance().getMarketDisplay(mContext);

        StringBuilder msg = new StringBuilder();

        //////// 이 부분에는 10개 라인을 추가해도 됩니다./////////
        msg.append(theMessage + "\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
        // Below the user's writing space comes the diagnostic block: store, app name and version
        // with full or free, the setting codes, Android release, locale, device, font scale and
        // install date.
        msg.append("- APP Info ------------------- \n");

        msg.append("Store: " + marketStore + "\n");

        msg.append(subjectMessage1);
        msg.append(" / ");//free, full 중 무료 판단용
        msg.append(ScreenPreference.getInstance(mContext).getFullVersion() ? "full" : "free");
        msg.append("\n");

        // Compact setting codes, three lines in all. Example first line: "Screen on, Noti off,
        // basic, fix on, News on". The second line covers font, background, Loc, gps, Back, Pocket
        // and LS. The third covers slide, dark and the weather icon type.
        StringBuilder settingListStr = new StringBuilder();

        settingListStr.append("Screen");
        if (pref.isLockScreenEnabled()) {
            settingListStr.append(" on, ");
        } else {
            settingListStr.append(" off, ");
        }

        settingListStr.append("Noti");
        if (pref.isNotificationEnabled()) {
            settingListStr.append(" on, ");
        } else {
            settingListStr.append(" off, ");
        }

        // 타입 선택
        int notiType = pref.getNotibarTheme();
        // Any theme value other than the default constant is reported as weather.
        if (notiType == AppDatabase.NOTIBAR_THEME_DEFAULT) {
            settingListStr.append("basic, ");    // 기본 알림
        } else {
            settingListStr.append("weather, ");  // 날씨 알림
        }

        settingListStr.append("fix");
        if (pref.isNotibarPriorityMax()) {
            settingListStr.append(" on, ");
        } else {
            settingListStr.append(" off, ");
        }

        settingListStr.append("News");
        if (pref.isCurtainNewsEnabled()) {
            settingListStr.append(" on\n");
        } else {
            settingListStr.append(" off\n");
        }

        // 폰트 이름
        FineFont font = pref.getFont();
        // A null font, or one with id -1, is reported as system font.
        if (font != null && font.id != -1) {
            settingListStr.append(font.name + ", ");
        } else {
            settingListStr.append("system font, ");
        }


        // 배경화면 정보
        try {
            // A missing or non-photo theme prints "basic". A GIF prints opacity, repeat count and
            // delay, and a photo prints its filter's English name and opacity. On any exception,
            // the text appended so far stays in the string and the exception is only logged.
            ScreenTheme systemTheme = ThemeUtil.getInstance(mContext).getTheme();
            if (systemTheme == null || !systemTheme.isPhotoTheme()) {
                settingListStr.append("basic, ");
            } else {
                ScreenThemePhotoData photoData = systemTheme.backgroundDrawable.getPhotoData();
                if (ThemeUtil2.isGif(systemTheme.descript.imageUri)) {
                    settingListStr.append("gif ");
                    settingListStr.append(photoData.getOpacity() + " ");
                    settingListStr.append(photoData.getRepeatCount() + " ");
                    settingListStr.append(photoData.getDelay() + ", ");
                } else {
                    settingListStr.append("photo  ");
                    settingListStr.append(photoData.getFilterData().getEnglishName() + " ");
                    settingListStr.append(photoData.getOpacity() + ", ");
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        // 위치동의 여부
        settingListStr.append("Loc");
        PermissionChecker permissionChecker = new PermissionChecker(mContext);
        // Prints "A" when the weather permission group is granted and "D" otherwise.
        boolean isGranted = permissionChecker.isGrantedByGroup("GROUP_WEATHER_PERMISSION");
        if (isGranted) {
            settingListStr.append(" A, ");
        } else {
            settingListStr.append(" D, ");
        }

        settingListStr.append("gps");
        if (WeatherUtil.getInstance().isProviderEnabled(mContext)) {
            settingListStr.append(" on, ");
        } else {
            settingListStr.append(" off, ");
        }

        settingListStr.append("Back");
        if (pref.isBackkeyEnabled()) {
            settingListStr.append(" on, ");
        } else {
            settingListStr.append(" off, ");
        }

        settingListStr.append("Pocket");
        if (pref.isSmartLockMode()) {
            settingListStr.append(" on, ");
        } else {
            settingListStr.append(" off, ");
        }

        // 스크린록
        settingListStr.append("LS");
        if (pref.isLockEnable()) {
            String lockMethod;
            // Lock method codes: 1 gives "pt", 2 gives "bt", and any other value gives "pw".
            // Whether locked or "off", this entry ends the second line.
            switch (pref.getLockMethod()) {
                case 1:
                    lockMethod = "pt";
                    break;
                case 2:
                    lockMethod = "bt";
                    break;
                default:
                    lockMethod = "pw";
                    break;
            }
            settingListStr.append(" " + lockMethod + "\n");
        } else {
            settingListStr.append(" off\n");
        }

        settingListStr.append("slide");
        if (pref.isSlideEnabled()) {
            settingListStr.append(" on, ");
        } else {
            settingListStr.append(" off, ");
        }

        settingListStr.append("dark");
        if (pref.isDarkTheme()) {
            settingListStr.append(" on, ");
        } else {
            settingListStr.append(" off, ");
        }

        // 날씨 아이콘종류
        int type = pref.getNotibarWeatherIcon();
        // Only the weather-icon constant prints "icon"; every other value prints "degree". Either
        // way, this entry closes the third line.
        if (type == AppDatabase.NOTIBAR_ICON_WEATHER) {
            settingListStr.append("icon\n");
        } else {
            settingListStr.append("degree\n");
        }

        msg.append(settingListStr.toString());
        msg.append("Android : " + android.os.Build.VERSION.RELEASE + "\n");
        msg.append("Country(Locale): ");
        msg.append(oso);
        msg.append(", ");
        // The locale display name appears twice on this line: once inside the country tag and once
        // after it.
        msg.append(mContext.getResources().getConfiguration().locale.getDisplayName());
        msg.append("\n");
        msg.append("Device: ");
        msg.append(Build.BRAND);
        msg.append(", ");
        msg.append(Build.MODEL);
        msg.append(", ");
        msg.append(Build.DEVICE + "\n");
        msg.append("font scale ");
        msg.append(CommonUtil.getSystemFontScale(mContext) + "\n");
        // The install line is added only when CommonUtil returns a non-empty date.
        String installedDate = CommonUtil.getInstalledDate(mContext);
        if (!TextUtils.isEmpty(installedDate)) {
            msg.append("Install : " + installedDate + "\n");
        }
        msg.append("----------------------------------- \n");
        // The plain body goes into EXTRA_TEXT, and the same text is then appended to the mailto
        // URI, unescaped, as the body parameter.
        i.putExtra(Intent.EXTRA_TEXT, msg.toString());
        i.putExtra(Intent.EXTRA_EMAIL, new String[] {
            "contact@support.example"});
        sb.append("&body=");
        sb.append(msg.toString());

        // Only the URI body changes with the Gmail check (<br/> instead of newlines); EXTRA_TEXT
        // always keeps plain newlines.
        if (isSupportHtmlTAGGMail(mContext)) {
            LogUtil.e("GmailInfo", "isSupportHtmlTAGGMail == true");
            String body = sb.toString().replace("\n", "<br/>");
            i.setData(Uri.parse(body));
        } else {
            LogUtil.e("GmailInfo", "isSupportHtmlTAGGMail == false");
            i.setData(Uri.parse(sb.toString()));
        }

        try {
            // With no mail app installed, the ActivityNotFoundException is only logged and the
            // user sees nothing.
            mContext.startActivity(i);
        } catch (ActivityNotFoundException ex) {

            LogUtil.printStackTrace(ex);
        }
    }

    /**
     * Builds and shows the dialog at once. Any failure, such as a missing view id or null event
     * data, is caught and logged, and no dialog appears.
     */
    public static void showEventInfoDialog(final Context context, EventData mEventData) {
        if (isFinishingActivity(context)) {
            return;
        }

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
            View v = RManager.getLayout(context, "fassdk_custom_dialog_event");

            TextView tv_title = (TextView) v.findViewById(RManager.getID(context, "tv_event_title"));
            tv_title.setText(mEventData.title);

            TextView tv_detail = (TextView) v.findViewById(RManager.getID(context, "tv_event_detail"));
            tv_detail.setText(mEventData.detail);

            TextView tv_period = (TextView) v.findViewById(RManager.getID(context, "tv_event_period"));

            DateFormat df = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
            // The start and end values are taken by Date(long) as epoch milliseconds and printed
            // as yyyy.MM.dd in the default locale.
            String st = df.format(new Date(mEventData.getStartDate()));
            String et = df.format(new Date(mEventData.getEndDate()));
            // The format string receives three values in order: the event number as text, the
            // start date and the end date.
            tv_period.setText(String.format(RManager.getText(context, "fassdk_str_event_period"), Integer.toString(mEventData.getNo()), st, et));

            TextView bt_ranking = (TextView) v.findViewById(RManager.getID(context, "bt_ranking"));
            TextView bt_close = (TextView) v.findViewById(RManager.getID(context, "bt_close"));

            builder.setView(v);
            final AlertDialog dialog = builder.create();
            bt_ranking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user who is not logged on goes to the login screen and anyone else to the
                    // ranking; the dialog closes in both cases.
                    if (!ScreenPreference.getInstance(context).isLogon()) {
                        GameLoginActivity.startGameLogin(context);
                    } else {
                        RankingActivity.startActivity(context);
                    }
                    dialog.dismiss();
                }
            });

            bt_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // A transparent window background lets only the custom layout show, with the content
            // behind dimmed by half.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setDimAmount(0.5f);
            dialog.show();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Modal Dialog 생성하여 리턴하는 함수.
     *
     * @return AlertDialog
     */
    public static AlertDialog showModalDialog(
            final Context mContext,
            String mTitle,
            String mMsg,
            String mPositiveStr,
            DialogInterface.OnClickListener mPositiveListener,
            String mNegativeStr,
            DialogInterface.OnClickListener mNegativeListener) {

        // Despite the name, this returns an unshown dialog, or null for non-Activity or finishing
        // contexts, so callers must check for null before show().
        if (isFinishingActivity(mContext)) {
            return null;
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setTitle(mTitle);
        alert.setMessage(mMsg);

        // A button is added only when both its label and its listener are non-null; a null in
        // either leaves that button out.
        if (mPositiveStr != null && mPositiveListener != null) {
            alert.setPositiveButton(mPositiveStr, mPositiveListener);
        }

        if (mNegativeStr != null && mNegativeListener != null) {
            alert.setNegativeButton(mNegativeStr, mNegativeListener);
        }

        // 취소 시 별도 처리 없음
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        return alert.create();
    }

    /**
     * 의견보내기 창 생성.
     * 
     * @param context
     *            Context
     * @return Dialog
     */
    public static Dialog showOpinionDialog(final Context context) {
        // Returns null for non-Activity or finishing contexts; otherwise the caller gets an
        // unshown dialog whose OK sends the feedback email through sendOpinion.
        if (isFinishingActivity(context)) {
            return null;
        }

        ResourceLoader loader = ResourceLoader.createInstance(context);

        MessageDialog dialog = new MessageDialog(context);
        dialog.setCustomContentsView("fassdk_view_setting_dialog_opinion");
        dialog.setIcon(loader.getApplicationIcon());

        dialog.setPositiveButton(loader.getString("fassdk_btn_ok"), new View.OnClickListener() {
            public void onClick(View v) {
                sendOpinion(context);
                dialog.dismiss();
            }
        });

        dialog.setNegativeButton(loader.getString("fassdk_btn_cancel"), new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * 뜻 보여주기 설정 다이얼로그
     * @param mContext
     */
    public static void showSetShowMeanDialog(final Context mContext) {
        try {
            if (isFinishingActivity(mContext)) {
                return;
            }

            View v = RManager.getLayout(mContext, "fassdk_custom_dialog_show_mean");

            // The shared choice is reset to "show" before any listener exists, so a dialog closed
            // without touching the radios saves true.
            showMean = true;

            final RadioButton rb_show_mean = (RadioButton) v.findViewById(RManager.getID(mContext, "rb_show_mean"));
            final RadioButton rb_hide_mean = (RadioButton) v.findViewById(RManager.getID(mContext, "rb_hide_mean"));
            // Order matters here: this listener is attached before setChecked(true) below, so that
            // call runs it, keeping showMean true and unchecking hide, while hide's listener is
            // not yet attached and does not fire.
            rb_show_mean.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        setShowMean(true);
                        rb_hide_mean.setChecked(false);
                    }
                }
            });

            rb_show_mean.setChecked(true);
            // Each radio unchecks the other in its own listener, so exactly one stays checked.
            rb_hide_mean.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        setShowMean(false);
                        rb_show_mean.setChecked(false);
                    }
                }
            });

            // Tapping a whole row sets both radios, which runs the listeners above and updates
            // showMean.
            LinearLayout bt_show_mean = (LinearLayout) v.findViewById(RManager.getID(mContext, "bt_show_mean"));
            bt_show_mean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rb_show_mean.setChecked(true);
                    rb_hide_mean.setChecked(false);
                }
            });

            LinearLayout bt_hide_mean = (LinearLayout) v.findViewById(RManager.getID(mContext, "bt_hide_mean"));
            bt_hide_mean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rb_show_mean.setChecked(false);
                    rb_hide_mean.setChecked(true);
                }
            });

            TextView tv_ok = (TextView) v.findViewById(RManager.getID(mContext, "bt_ok"));
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves the choice by passing the current showMean to enableHideMean, then
                    // closes the dialog through the static field.
                    ScreenPreference.getInstance(mContext).setShowMean();
                    AppDatabase.getDatabase(mContext).enableHideMean(DialogFactory.getShowMean());
                    getShowMeanDialog().cancel();
                }
            });

            // The dialog is stored in the static field before its OK can be tapped, because the OK
            // handler reaches it only through getShowMeanDialog.
            showMeanDialog = new Dialog(mContext);
            showMeanDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            showMeanDialog.setContentView(v);
            showMeanDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            showMeanDialog.getWindow().setDimAmount(0.5f);

            AppDatabase pref = AppDatabase.getDatabase(mContext);
            // When the lock is enabled, the window type comes from
            // CommonUtil.getSystemOverlayWindowType and must be set before show().
            if (pref.isLockEnable()) {
                showMeanDialog.getWindow().setType(CommonUtil.getSystemOverlayWindowType(mContext));
            }

            showMeanDialog.show();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }
}
