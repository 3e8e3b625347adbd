/*
 * Screen that updates the app either by handing a given URL to CommonUtil.goLandingURL or through
 * the Play in-app update API. Callers start it with startActivity. If the UPDATE_URL extra is set,
 * onCreate passes it on and finishes; otherwise it creates the AppUpdateManager and registers an
 * install listener. Each onResume then queries update info: an available immediate update starts
 * the update flow with request code 2000, and an in-progress developer-triggered update is
 * completed or resumed. Any other result, or a failed query, opens the store page and closes the
 * screen; the install listener completes a downloaded update, and onDestroy unregisters it.
 */
package com.lantatix.notice;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lantatix.util.CommonUtil;
import com.lantatix.util.LogUtil;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

public class FineAppUpdateActivity extends AppCompatActivity
{
    /**
     * Created in onCreate only when no update URL is given; it stays null in URL mode.
     */
    public AppUpdateManager appUpdateManager ;
    /**
     * A non-empty value means URL mode, and checkForUpdate uses it to skip the Play query.
     */
    public String updateUrl = null;
    private InstallStateUpdatedListener installListener = null;

    public static AppUpdateManager getAppUpdateManager(FineAppUpdateActivity activity) {
        return activity.appUpdateManager;
    }

    /**
     * NEW_TASK lets the intent be started from a non-activity context. An empty or null url adds
     * no extra, which selects the in-app update path.
     */
    public static Intent getIntent(Context context, String url)
    {
        Intent intent = new Intent(context, FineAppUpdateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(!TextUtils.isEmpty(url))
            intent.putExtra("UPDATE_URL", url);
        return intent;
    }

    /**
     * Exceptions from starting the activity are logged, not thrown.
     */
    public static void startActivity(Context context, String url)
    {
        try{
            Intent intent = getIntent(context, url);
            context.startActivity(intent);
        }catch(Exception e){
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Must run after appUpdateManager is created. On DOWNLOADED it calls completeUpdate to install
     * the update; INSTALLED is only logged.
     */
    public final void registerInstallListener()
    {
        installListener = new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(@NonNull InstallState state) {
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    LogUtil.e("onStateUpdate >>> InstallStatus.DOWNLOADED");
                    getAppUpdateManager(FineAppUpdateActivity.this).completeUpdate();
                } else if (state.installStatus() == InstallStatus.INSTALLED) {
                    LogUtil.e("onStateUpdate >>> InstallStatus.INSTALLED");
                }
            }
        };
        appUpdateManager.registerListener(installListener);
    }

    /**
     * On Android O and later, asks the keyguard to dismiss for this activity, passing no callback,
     * so the outcome isn't observed. Older versions set FLAG_DISMISS_KEYGUARD on the window
     * instead.
     */
    public final void allowShowOnLockScreen()
    {
        //잠금화면 해제 요청
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            if (keyguardManager!= null) {
                keyguardManager.requestDismissKeyguard(FineAppUpdateActivity.this, null);
            }
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        LogUtil.e("onActivityResult >>> requestCode : " + requestCode + "\tresultCode : " + resultCode );
        // 2000 must match the request code passed to startUpdateFlowForResult. A cancelled or
        // failed flow closes the screen, while RESULT_OK leaves it open and onResume queries
        // again.
        if (requestCode == 2000) {
            if (resultCode != RESULT_OK) {
                LogUtil.e("Update flow failed! Result code: " + resultCode);
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        allowShowOnLockScreen();

        updateUrl = getIntent().getStringExtra("UPDATE_URL");
        if(TextUtils.isEmpty(updateUrl))
        {
            // Creates instance of the manager.
            appUpdateManager = AppUpdateManagerFactory.create(this);
            registerInstallListener();
        }else {
            // In URL mode the manager and listener are never created, and the screen closes right
            // away.
            CommonUtil.goLandingURL(this, updateUrl);
            LogUtil.e("doUpdate ::: redirect url : " + updateUrl);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the update flow, so an unfinished update
        // is checked again.
        checkForUpdate();
    }

    @Override
    public void onDestroy() {
        // Both checks cover URL mode, where neither object was created.
        if (appUpdateManager != null && installListener != null) {
            appUpdateManager.unregisterListener(installListener);
            installListener = null;
        }
        super.onDestroy();
    }

    public final void checkForUpdate()
    {
        LogUtil.e("doUpdate()");

        // In URL mode appUpdateManager is null, so the query must be skipped.
        if(!TextUtils.isEmpty(updateUrl)) return;

        // Requests the current update info.
        Task<AppUpdateInfo> appUpdateInfoTask = getAppUpdateManager(this).getAppUpdateInfo();
        // A failed info query falls back to the store page and closes the screen.
        appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                LogUtil.e("onFailure : " + e.toString());
                redirectToStore(FineAppUpdateActivity.this);
                finish();
            }
        });
        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                LogUtil.e("isUpdateAvailable >>> onSuccess updateAvailability : " + appUpdateInfo.updateAvailability());
                LogUtil.e("isUpdateAvailable >>> onSuccess isUpdateTypeAllowed : " + appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE));
                // Both conditions are needed; an available update whose IMMEDIATE type isn't
                // allowed goes to the last branch instead.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))
                {
                    // Request the update.
                    try{
                        LogUtil.e("startUpdateFlowForResult()");
                        getAppUpdateManager(FineAppUpdateActivity.this).startUpdateFlowForResult(
                                // Pass the intent that is returned by 'getAppUpdateInfo()'.
                                appUpdateInfo,
                                AppUpdateType.IMMEDIATE,
                                // The current activity making the update request.
                                FineAppUpdateActivity.this,
                                // Include a request code to later monitor this update request.
                                2000);
                    }catch(IntentSender.SendIntentException e){
                        // Launch failures are only logged, and the screen stays open without an
                        // update flow.
                        LogUtil.printStackTrace(e);
                    }catch(Exception e){
                        LogUtil.printStackTrace(e);
                    }
                }// AUTO 업데이트 재실행
                else if(appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
                {
                    // For an update the app already started, a finished download is installed with
                    // completeUpdate. Otherwise the immediate flow is shown again with the same
                    // request code.
                    try{
                        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                            LogUtil.e("onStateUpdate : DOWNLOADED");
                            getAppUpdateManager(FineAppUpdateActivity.this).completeUpdate();
                        }else {
                            LogUtil.e("startUpdateFlowForResult() :: resume");
                            getAppUpdateManager(FineAppUpdateActivity.this).startUpdateFlowForResult(appUpdateInfo,
                                    AppUpdateType.IMMEDIATE,
                                    // The current activity making the update request.
                                    FineAppUpdateActivity.this,
                                    // Include a request code to later monitor this update request.
                                    2000);
                        }
                    } catch (IntentSender.SendIntentException e) {
                        LogUtil.printStackTrace(e);
                    }catch(Exception e){
                        LogUtil.printStackTrace(e);
                    }
                }
                else if(appUpdateInfo.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE
                            || !appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // Reached for any other result, such as no update being available;
                    // UPDATE_AVAILABLE with IMMEDIATE disallowed fails both earlier tests and
                    // lands here.
                    LogUtil.e("onFailure : Auto update unAvailable > Go AppStore");
                    // Auto Update is UnAvailable.
                    redirectToStore(FineAppUpdateActivity.this);
                    finish();

                }

            }
        });
    }

    /**
     * Static entry used from the task listeners; it delegates to openMarketPage.
     */
    public static void redirectToStore(FineAppUpdateActivity activity)
    {
        activity.openMarketPage();
    }

    public final void openMarketPage()
    {
        try {
            // Builds a market details URI from this app's package name, and any exception is
            // logged.
            CommonUtil.goLandingURL(this, "market://details?id=" + this.getPackageName());
        } catch (Exception ignore) {
            LogUtil.printStackTrace(ignore);
        }
    }
}
