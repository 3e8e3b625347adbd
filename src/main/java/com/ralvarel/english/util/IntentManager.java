/*
 * Starts speech recognition and handwriting input, and sends the user to settings when no speech
 * recognizer is installed. The public three-argument startRecognize first asks PackageManager
 * whether any activity handles the recognize-speech action. If none does, it shows a dialog whose
 * button opens the app-details settings of GOOGLE_PACKAGE_NAME, or that package's store page when
 * it is not installed. Otherwise it asks PermissionChecker for the audio group and, once that is
 * granted, starts VoiceActivity for a result whose request code is the caller's flag. All methods
 * are static and keep no state.
 */
package com.ralvarel.english.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lantatix.fineadscreensdk.PermCheckListener;
import com.lantatix.fineadscreensdk.PermissionChecker;
import com.lantatix.fineadscreensdk.activity.HandWriting;
import com.lantatix.fineadscreensdk.activity.VoiceActivity;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.LogUtil;

import java.util.List;

public class IntentManager {
    private static final String GOOGLE_PACKAGE_NAME = "com.google.android.googlequicksearchbox";

    private static final String SCHEME = "package";

    public static final int LANG_TYPE_ORG = 0;
    public static final int LANG_TYPE_TRANS = 1;

    public static final String INTENT_KEY_LANG_TYPE = "INTENT_KEY_LANG_TYPE";
    public static final String INTENT_KEY_LANG = "INTENT_KEY_LANG";
    public static final String INTENT_KEY_SRC_LANG = "INTENT_KEY_SRC_LANG";
    public static final String INTENT_KEY_DST_LANG = "INTENT_KEY_DST_LANG";
    public static final String INTENT_KEY_IMAGE = "INTENT_KEY_IMAGE";
    public static final String INTENT_KEY_OCR_FILE = "INTENT_KEY_OCR_FILE";
    public static final String INTENT_KEY_CAMERA_DEGREE = "INTENT_KEY_CAMERA_DEGREE";
    public static final String INTENT_KEY_OCR_DATA = "INTENT_KEY_OCR_DATA";

    /**
     * Request codes 6 and 7 come after the FLAG_ values 0 to 5, so every request code defined here
     * is distinct when a result comes back.
     */
    public static final int INTENT_REQUEST_OCR = 6;
    public static final int INTENT_REQUEST_IMAGE = 7;

    /**
     * Used as the request code for startActivityForResult, so onActivityResult gets the same value
     * back.
     */
    public static final int FLAG_RECOGNIZER_FOR_TRANS = 0;
    public static final int FLAG_RECOGNIZER_FOR_ORG = 1;
    public static final int FLAG_RECOGNIZER_FOR_INTERPRETER = 2;

    public static final int FLAG_HANDWRITING = 3;
    public static final int FLAG_HANDWRITING_TRANS = 4;
    public static final int FLAG_CAMERA = 5;
    public static final String KEY_DATA_STR = "KEY_DATA_STR";

    public static final String HANDWRITING_EXTRA_RESULTS = "com.tnear.ttalk.handwritingresults";
    /**
     * Any type other than TYPE_AUDIO, such as TYPE_GOOGLE, makes the private startRecognize send
     * the implicit system recognizer intent instead of starting VoiceActivity.
     */
    private static final int TYPE_GOOGLE = 0;
    private static final int TYPE_AUDIO = 1;

    public static void launchGoogleSetting(Context mContext){
        goToGoogleSetting(mContext);
    }

    /**
     * Starts recognition directly, without the recognizer check and permission check that the
     * three-argument startRecognize does first.
     */
    public static void startVoiceRecognize(Context mContext, String language, int flag, int type) {
        startRecognize(mContext, language, flag, type);
    }


    /**
     * @param mContext
     * @return 음성 인식(STT)을 처리할 액티비티가 있으면 true
     */
    private static boolean doCheckVoiceHandle(final Context mContext) {
        // 현재 음성 인식 있는지 확인
        PackageManager pm = mContext.getPackageManager();
        // This is the same action string as RecognizerIntent.ACTION_RECOGNIZE_SPEECH, so the query
        // finds every installed speech recognizer.
        Intent intent_google = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        List<ResolveInfo> activities = null;
        int size = 0;

        try {
            activities = pm.queryIntentActivities(intent_google, 0);
            size = activities.size();
            if (size > 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return false;
    }

    /**
     * Returns an explicit intent for HandWriting that carries the language, and the caller starts
     * it, so no request code is chosen here.
     */
    public static Intent getIntentHandWriting(Context mContext,String language){
        Intent intent = new Intent(mContext, HandWriting.class);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
        return intent;
    }

    private static void goToGoogleSetting(Context mContext) {
        try {
            PackageManager pkgMgr = mContext.getPackageManager();
            boolean bInstalled = false;
            try {
                PackageInfo googlePkg;
                // getPackageInfo throws when the package is not installed, and the catch below
                // turns that into bInstalled false.
                googlePkg = pkgMgr.getPackageInfo(GOOGLE_PACKAGE_NAME, 0);
                bInstalled = (googlePkg != null);
            } catch (Exception e) {
                bInstalled = false;
            }
            if (bInstalled) {
                Intent intent = new Intent();
                // Opens the system app-details screen for the package, which is named by a
                // package:<name> URI.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts(SCHEME, GOOGLE_PACKAGE_NAME, null);
                intent.setData(uri);
                mContext.startActivity(intent);
            } else {
                // The package is not installed, so the store URI for the same package is passed to
                // CommonUtil.goLandingURL instead.
                CommonUtil.goLandingURL(mContext, Uri.parse("market://details?id=com.google.android.googlequicksearchbox"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showGoogleSettingDialog(final Context context) {
        final ResourceLoader rl = ResourceLoader.createInstance(context);
        // Every space in the message becomes U+00A0, a non-breaking space, so line wrapping no
        // longer splits the text at those spaces.
        final AlertDialog dialog = new AlertDialog.Builder(context).setMessage(rl.getString("fassdk_notice_google_setting").replace(" ", Character.toString((char) 0x00A0)))
                .setCancelable(true)
                .setIcon(rl.getApplicationIcon())

                .setPositiveButton(rl.getString("fassdk_go_google_setting"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // getButton returns the button only after the dialog is shown, which is why the
                // handler is attached here; it opens the settings and then dismisses the dialog
                // itself.
                Button cmdOK = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                cmdOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchGoogleSetting(context);
                        dialog.dismiss();
                    }
                });
            }
        });

        dialog.show();
    }

    public static void startRecognize(final Context mContext, final String language, final int flag) {
        try {
            // No activity can take speech input, so the settings dialog is offered instead of
            // starting anything.
            if(!doCheckVoiceHandle(mContext)){
                showGoogleSettingDialog(mContext);
                return;
            }

            PermissionChecker checker = new PermissionChecker(mContext);
            // The answer comes through this callback, possibly after a system permission prompt,
            // so recognition starts only from onPermissionGranted.
            checker.doCheck("GROUP_AUDIO_PERMISSION", new PermCheckListener() {
                @Override
                public void onPermissionGranted() {
                    // TYPE_AUDIO makes the private overload start VoiceActivity rather than the
                    // system recognizer.
                    startVoiceRecognize(mContext, language, flag, TYPE_AUDIO);
                }

                @Override
                public void onPermissionDenied(boolean forRequestPermission) {
                    // A denial, whether or not a request was shown, only shows a short toast, and
                    // no recognition starts.
                    Toast.makeText(mContext, ResourceLoader.createInstance(mContext).
                            getString("fassdk_permisson_audio_deny"), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Exceptions from the check or the dialog are logged and swallowed; exceptions thrown
            // later inside the callbacks are outside this try.
            LogUtil.printStackTrace(e);
        }
    }

    private static void startRecognize(Context mContext, String language, int flag, int type) {
        try {
            Intent intent;
            if(type == TYPE_AUDIO){
                intent = new Intent(mContext, VoiceActivity.class);
            }else{
                intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            }

            // Both kinds of intent carry the calling package and the language string unchanged;
            // mContext must be an Activity because of the cast below, and the result returns to it
            // with request code flag.
            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, mContext.getPackageName());
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);

            ((Activity) mContext).startActivityForResult(intent, flag);
        }
        catch (ActivityNotFoundException e) {
            // When no activity can take the intent, it is only logged and nothing starts.
            LogUtil.printStackTrace(e);
        }
    }

}
