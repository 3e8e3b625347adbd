package com.lantatix.fineadscreensdk.screen.loader.todo.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.PermCheckListener;
import com.lantatix.fineadscreensdk.PermissionChecker;
import com.lantatix.fineadscreensdk.config.font.FineFontManager;
import com.lantatix.fineadscreensdk.screen.loader.todo.adapter.AccountSelectAdapter;
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoCalendarHelper;
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoDatabase;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.util.TNotificationManager;

import java.util.ArrayList;

public class GoogleCalendarSelectActivity extends AppCompatActivity {
    public Context context;

    /**
     * This field and the list, adapter and settings fields are assigned only in initViews, so they
     * stay null until permission is granted.
     */
    public SwitchCompat showSwitch;
    public RecyclerView calendarList;
    public AccountSelectAdapter accountAdapter;
    public TodoDatabase settingManager;

    /**
     * Static bridge used by the permission callback to run initViews on the given activity.
     */
    public static void initializeActivity(GoogleCalendarSelectActivity googleCalendarSelectActivity) {
        googleCalendarSelectActivity.initViews();
    }

    // Consumes clicks on the dialog body so they do not reach the outside layout
    public static void onDialogBodyClicked(View view) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        this.context = this;
        // Falls back to the light theme when reading the theme flag throws.
        boolean isDarkMode = false;
        try {
            isDarkMode = AppDatabase.getDatabase(this).isDarkTheme();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        // Set before the layout is inflated on the next line so the inflated views resolve
        // attributes from the chosen theme.
        setTheme(isDarkMode ? RManager.r(this, "style", "FirstScreenTheme.DarkMode") : RManager.r(this, "style", "FirstScreenTheme.LightMode"));
        View rootview = RManager.getLayout(this.context, "fassdk_todo_activity_google_calendar_select");
        // Posted so the typeface is applied on the UI thread after setContentView has attached the
        // view tree.
        rootview.post(new Runnable() {
            @Override
            public void run() {
                GoogleCalendarSelectActivity.this.applyTypeface(rootview);
            }
        });
        setContentView(rootview);
        PermissionChecker permChecker = new PermissionChecker(this.context);
        permChecker.doCheck("GROUP_TODO_PERMISSION", new PermCheckListener() {
            @Override
            public void onPermissionGranted() {
                GoogleCalendarSelectActivity.initializeActivity(GoogleCalendarSelectActivity.this);
            }

            @Override
            public void onPermissionDenied(boolean bPermanent) {
                // Any denial, permanent or not, closes the screen without showing the dialog.
                GoogleCalendarSelectActivity.this.finish();
            }
        });
    }

    /**
     * Calendar account reads here are reached only from the granted branch of the permission check
     * in onCreate.
     */
    @SuppressLint("MissingPermission")
    public final void initViews() {
        this.settingManager = TodoDatabase.getInstance(this.context);
        this.showSwitch = (SwitchCompat) findViewById(RManager.getID(this.context, "switch_google_calendar_show"));
        this.calendarList = (RecyclerView) findViewById(RManager.getID(this.context, "Recycler_google_calendar_list"));

        this.showSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GoogleCalendarSelectActivity.this.onShowSwitchChanged(buttonView, isChecked);
            }
        });


        this.accountAdapter = new AccountSelectAdapter(this.context);
        this.calendarList.setAdapter(this.accountAdapter);

        // Defaults to on when no value is stored or parsing fails: "0" gives false, "1" or "2"
        // give true, and "abc" throws NumberFormatException, which is caught and leaves true.
        boolean calendarEnabled = true;
        try {
            Object calendarEnabledObj = com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoDatabase.getInstance(this.context).getSettingValue("isCalendarShow");
            if (calendarEnabledObj != null) {
                calendarEnabled = Integer.parseInt(calendarEnabledObj.toString()) != 0;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        // The listener is already attached, so setChecked fires it only if the state changes; the
        // explicit call below applies the state even when it does not. The adapter must exist by
        // now because setCalendarEnabled uses it.
        this.showSwitch.setChecked(calendarEnabled);
        setCalendarEnabled(calendarEnabled);

        ArrayList<String> accountList = TodoCalendarHelper.getCalendarAccountList(this.context);
        // A null or empty account list leaves the adapter with whatever data it was created with.
        if (accountList != null && !accountList.isEmpty()) {
            this.accountAdapter.setListData(accountList);
        }

        findViewById(RManager.getID(this.context, "btn_select_dialog_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleCalendarSelectActivity.this.onConfirmClicked(v);
            }
        });
        findViewById(RManager.getID(this.context, "btn_select_dialog_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleCalendarSelectActivity.this.onCancelClicked(v);
            }
        });
        findViewById(RManager.getID(this.context, "ll_todo_select_dialog_view")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoogleCalendarSelectActivity.onDialogBodyClicked(view);
            }
        });
        // Tapping the surrounding area dismisses the screen without saving, the same as cancel.
        findViewById(RManager.getID(this.context, "ll_dialog_outside_layout")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleCalendarSelectActivity.this.onOutsideClicked(v);
            }
        });
    }

    private void onShowSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        setCalendarEnabled(isChecked);
    }

    /**
     * With the switch on, at least one account must be checked: an empty selection shows a toast
     * and returns, leaving the screen open with nothing saved.
     */
    private void onConfirmClicked(View v) {
        ContentValues settingValies = new ContentValues();
        if (this.showSwitch.isChecked()) {
            String selectCalendar = this.accountAdapter.getCheckAccountList();
            if (TextUtils.isEmpty(selectCalendar)) {
                Toast.makeText(this.context, RManager.getStringID(this.context, "fassdk_todo_dialog_select_toast_text1"), Toast.LENGTH_LONG).show();
                return;
            } else {
                // Both keys go into one ContentValues, so they are written in the same
                // updateSetting call.
                settingValies.put("isCalendarShow", 1);
                settingValies.put("googleAccountName", selectCalendar);
                this.settingManager.updateSetting(settingValies);
                try {
                    // An analytics failure is only logged and does not stop the screen from
                    // closing.
                    FirebaseAnalyticsHelper.getInstance(this.context).writeLog("SETTING_CALENDAR_SHOW_ON");
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            }
        } else {
            // Only the flag is written when turning off, so any stored googleAccountName stays in
            // the settings.
            settingValies.put("isCalendarShow", 0);
            this.settingManager.updateSetting(settingValies);
            try {
                FirebaseAnalyticsHelper.getInstance(this.context).writeLog("SETTING_CALENDAR_SHOW_OFF");
            } catch (Exception e2) {
                LogUtil.printStackTrace(e2);
            }
        }
        // Runs after either save path so the notification reflects the new setting before the
        // screen closes.
        TNotificationManager.updateNotification(this.context);
        finish();
    }

    /**
     * Discards any switch or checkbox changes made on this screen.
     */
    private void onCancelClicked(View v) {
        finish();
    }

    private void onOutsideClicked(View v) {
        finish();
    }

    /**
     * Disabling the RecyclerView does not disable its child views, so the adapter's checkboxes are
     * switched separately. A disabled list is drawn at 30 percent opacity.
     */
    public final void setCalendarEnabled(boolean enabled) {
        if (enabled) {
            this.calendarList.setAlpha(1.0f);
        } else {
            this.calendarList.setAlpha(0.3f);
        }
        this.calendarList.setEnabled(enabled);
        this.accountAdapter.setCheckboxEnabled(enabled);
    }

    /**
     * A null current typeface leaves the layout's default fonts, and any exception is logged and
     * ignored.
     */
    private void applyTypeface(View rootView) {
        try {
            Typeface currentTypeface = FineFontManager.getInstance(this.context).getCurrentTypface();
            if (currentTypeface != null) {
                GraphicsUtil.setTypepace(rootView, currentTypeface);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    public static void startActivity(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClass(context, GoogleCalendarSelectActivity.class);
            // Needed because the caller's context may not be an Activity, and starting an activity
            // from such a context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A missing activity registration is only logged, so the caller sees no error.
            LogUtil.printStackTrace(e);
        }
    }
}
