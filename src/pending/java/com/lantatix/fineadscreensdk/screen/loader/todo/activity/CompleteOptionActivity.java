package com.lantatix.fineadscreensdk.screen.loader.todo.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lantatix.fineadscreensdk.PermCheckListener;
import com.lantatix.fineadscreensdk.PermissionChecker;
import com.lantatix.fineadscreensdk.config.font.FineFontManager;
import com.lantatix.fineadscreensdk.screen.loader.todo.data.CalendarAccount;
import com.lantatix.fineadscreensdk.screen.loader.todo.util.CalendarAccountLoader;
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoSettings;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.db.AppDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class CompleteOptionActivity extends AppCompatActivity {
    public TodoSettings todoSettings;
    public Context context;
    /**
     * Index into accounts of the calendar shown in the spinner; it stays 0 when the stored id
     * matches no account.
     */
    public int selectedPosition;
    /**
     * Current toggle state and the value written on confirm.
     */
    public boolean saveCompleted;
    /**
     * Set when no calendar account exists; saving is then forced off and switching it on is
     * refused.
     */
    public boolean noAccounts;
    public SwitchCompat switchSave;
    public Spinner accountSpinner;
    /**
     * Loaded in setupViews and also the adapter's backing list, so spinner positions index this
     * list directly.
     */
    public ArrayList<CalendarAccount> accounts;
    /**
     * Read once in onCreate and false if the database read throws; it also picks the highlight
     * colour in the drop-down.
     */
    public boolean darkTheme;


    /**
     * Builds the intent without starting it; FLAG_ACTIVITY_NEW_TASK lets a non-activity context
     * start it.
     */
    public static Intent getStartActivityIntent(Context context) {
        Intent intent = null;
        try {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setClass(context, CompleteOptionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (ActivityNotFoundException e) {
            LogUtil.printStackTrace(e);
            return null;
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();

        context = this;
        try {
            AppDatabase database = AppDatabase.getDatabase(this);
            darkTheme = database.isDarkTheme();
        } catch (Exception e) {
            darkTheme = false;
            LogUtil.printStackTrace(e);
        }

        // The theme is set before setContentView so the inflated layout resolves its attributes
        // against it; both styles are looked up by name through RManager.
        int themeId = darkTheme ?
                RManager.r(this, "style", "FirstScreenTheme.DarkMode") :
                RManager.r(this, "style", "FirstScreenTheme.LightMode");
        setTheme(themeId);

        // If the layout is not found, no content is set and the permission check never runs.
        View contentView = RManager.getLayout(context, "fassdk_todo_activity_complete_option");
        if (contentView != null) {
            // Posted so the font pass runs after setContentView has attached the view tree.
            contentView.post(() -> applyTypeface(contentView));
            setContentView(contentView);
            PermissionChecker permChecker = new PermissionChecker(context);
            // setupViews runs only from the grant callback, so the views and fields it assigns
            // stay null until permission is granted.
            permChecker.doCheck("GROUP_TODO_PERMISSION", new PermCheckListener() {
                @Override
                public void onPermissionGranted() {
                    setupViews();
                }

                @Override
                public void onPermissionDenied(boolean neverAsk) {
                    finish();
                }
            });
        }
    }

    /**
     * 토글 설정에 따라 선택그룹 노출 형태변경
     */
    public final void updateSpinnerVisibility() {
        // If this changes the switch's state, the listener fires and re-enters here once with the
        // same value, where setChecked then causes no further change.
        switchSave.setChecked(saveCompleted);
        if (saveCompleted) {
            accountSpinner.setEnabled(true);
            accountSpinner.setVisibility(View.VISIBLE);
        } else {
            accountSpinner.setEnabled(false);
            accountSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * 캘린더 목록과 설정부분 뷰 로딩
     */
    @SuppressLint("MissingPermission")
    public final void setupViews() {
        todoSettings = TodoSettings.getInstance(this);
        // 캘린더 목록 Reload
        accounts = CalendarAccountLoader.getCalendarAccountData(context);
        // With no calendar, the stored toggle is reset to 0 and noAccounts is raised.
        if (accounts.isEmpty()) {
            ContentValues cv = new ContentValues();
            cv.put("isCompletedTodoSave", 0);
            todoSettings.updateSetting(cv);
            noAccounts = true;
        }
        switchSave = findViewById(RManager.getID(context, "switch_complete_save")); //완료한 일정 저장 토글
        accountSpinner = findViewById(RManager.getID(context, "spinner_account_select")); //저장할 캘린더 선택 s
        // Stored as a number, and any non-zero value counts as on.
        saveCompleted = Integer.parseInt(TodoSettings.getInstance(context).getSettingValue("isCompletedTodoSave").toString()) != 0; //완료한 일정을 저장할건지 여부
        switchSave.setOnCheckedChangeListener((buttonView, isChecked) -> onSaveToggled(buttonView, isChecked));

        // No accounts forces the toggle off whatever value was stored.
        if (noAccounts) {
            saveCompleted = false;
            updateSpinnerVisibility();
        } else {
            updateSpinnerVisibility();
            // 캘린더 선택 스피너 설정
            if (accounts != null && accounts.size() > 0) {
                try {
                    // Reads the Spinner's private popup field by reflection to cap the drop-down
                    // height; any failure is ignored and the default height is kept.
                    Field popup = Spinner.class.getDeclaredField("mPopup");
                    popup.setAccessible(true);

                    // Get private mPopup member variable and try cast to ListPopupWindow
                    ListPopupWindow window = (ListPopupWindow) popup.get(accountSpinner);
                    int pxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, context.getResources().getDisplayMetrics());
                    // Only lists of more than three accounts get the 240 dp cap, e.g. 480 px at a
                    // display density of 2.0.
                    if (accounts.size() > 3) {
                        if (window != null) {
                            window.setHeight(pxHeight);
                        }
                    }
                } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
                    // silent ignore
                }

                // The loop takes the first account whose id equals the stored one; with no match,
                // selectedPosition keeps its earlier value, which is 0 at first.
                String currentId = todoSettings.getSettingValue("completedTodoSaveId").toString();
                long id = Long.parseLong(currentId);
                for (int i = 0; i < accounts.size(); i++) {
                    CalendarAccount ca = accounts.get(i);
                    if (ca.getId() == id) {
                        selectedPosition = i;
                        break;
                    }
                }

                // Shifts the drop-down 66 dp down from its default position.
                accountSpinner.setDropDownVerticalOffset((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 66, context.getResources().getDisplayMetrics()));
                CalendarAccountAdapter accountAdapter = new CalendarAccountAdapter();
                accountSpinner.setAdapter(accountAdapter);
                // Called after setAdapter so the position exists in the adapter.
                accountSpinner.setSelection(selectedPosition);
            }
        }

        //저장/취소 버튼
        Button button = findViewById(RManager.getID(context, "btn_select_dialog_confirm"));
        if(button != null) {
            button.setOnClickListener(v -> onConfirmClicked(v));
        }
        button = findViewById(RManager.getID(context, "btn_select_dialog_cancel"));
        if(button != null) {
            button.setOnClickListener(v -> onCancelClicked(v));
        }
        LinearLayout layout = findViewById(RManager.getID(context, "ll_todo_select_dialog_view")); // 보이는 레이아웃 뷰
        if(layout != null)
            layout.setOnClickListener(v -> onLayoutClicked(v)); // 보이는 레이아웃 뷰
        layout = findViewById(RManager.getID(context, "ll_dialog_outside_layout")); // 꽉 차는 레이아웃 뷰
        if(layout != null)
            layout.setOnClickListener(v -> onOutsideClicked(v)); // 꽉 차는 레이아웃 뷰
    }

    /**
     * Turning the switch on with no accounts is refused: the flag and switch are reset and a
     * warning toast is shown. The setChecked(false) call re-fires this listener with false, which
     * only refreshes visibility.
     */
    private void onSaveToggled(CompoundButton view, boolean checked) {
        saveCompleted = checked;
        if (saveCompleted && noAccounts) {
            saveCompleted = false;
            view.setChecked(false);
            Toast.makeText(context, RManager.getStringID(context, "fassdk_todo_calendar_warning_text1"), Toast.LENGTH_SHORT).show();
        }
        updateSpinnerVisibility();
    }

    /**
     * accountSpinner is assigned only in setupViews, so before permission is granted confirm just
     * closes the screen.
     */
    private void onConfirmClicked(View inView) {
        if (accountSpinner != null) {
            selectedPosition = accountSpinner.getSelectedItemPosition();
            ContentValues cv = new ContentValues();
            // Stored as a boolean here, while setupViews writes 0 for the same key.
            cv.put("isCompletedTodoSave", saveCompleted);
            // The id and name come from the spinner's current position, which indexes the same
            // accounts list the adapter shows. When saving is off, id 0 is written and the stored
            // account name is left as it was.
            if (saveCompleted && !noAccounts) {
                cv.put("completedTodoSaveId", accounts.get(selectedPosition).getId()); //스피너로 설정하는 캘린더 아이디
                cv.put("completedTodoSaveAccount", accounts.get(selectedPosition).getAccountName()); //스피너로 설정하는 캘린더 이름
            } else
                cv.put("completedTodoSaveId", 0);
            todoSettings.updateSetting(cv);
            Intent intent = new Intent();
            // Sent through LocalBroadcastManager, so only receivers in this app's process
            // registered for this action get it.
            intent.setAction("com.lantatix.fineadscreensdk.screen.loader.todo.calendarselect");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            try {
                FirebaseAnalyticsHelper firebaseAnalyticsHelper = FirebaseAnalyticsHelper.getInstance(context);
                firebaseAnalyticsHelper.writeLog(saveCompleted ? "SETTING_CALENDAR_SAVE_ON" : "SETTING_CALENDAR_SAVE_OFF");
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
        finish();
    }

    private void onCancelClicked(View inView) {
        finish();
    }

    /**
     * This no-op listener makes the visible panel clickable, so a tap on it is consumed and does
     * not reach a clickable parent. Taps on the full-screen layout go to onOutsideClicked, which
     * closes the screen.
     */
    public static void onLayoutClicked(View inView) {
    }

    private void onOutsideClicked(View inView) {
        finish();
    }


    /**
     * Starts the same intent that getStartActivityIntent builds; if no activity is found, the
     * error is only logged.
     */
    public static void startActivity(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClass(context, CompleteOptionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.printStackTrace(e);
        }
    }


    /**
     * Applies the current font to the whole view tree; a null typeface leaves the layout's default
     * fonts in place.
     */
    private void applyTypeface(View inTargetView) {
        try {
            Typeface typeface = FineFontManager.getInstance(context).getCurrentTypface();
            if (typeface != null) {
                GraphicsUtil.setTypepace(inTargetView, typeface);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }


    /**
     * Inflates a fresh row for every call without reusing convertView, showing the calendar name
     * on one line and the account name on the other.
     */
    public class CalendarAccountAdapter extends ArrayAdapter<CalendarAccount> {
        public CalendarAccountAdapter() {
            super(context, RManager.getLayoutID(context, "fassdk_todo_dialog_select_spinner_row"), accounts);
        }

        @Override
        public void setDropDownViewResource(@LayoutRes int inLayoutId) {
            // Ignores the given id and always sets the SDK drop-down row layout by name.
            super.setDropDownViewResource(RManager.getLayoutID(context, "fassdk_todo_dialog_select_spinner_dropdown_row"));
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View v = RManager.getLayout(context, "fassdk_todo_dialog_select_spinner_row");
            if (v != null) {
                GraphicsUtil.setTypepace(v);
                TextView calendarNameText = v.findViewById(RManager.getID(context, "tv_spinner_row_calendar"));
                TextView accountNameText = v.findViewById(RManager.getID(context, "tv_spinner_row_account"));
                CalendarAccount ca = getItem(position);
                if (ca != null) {
                    String accountName = ca.getAccountName();
                    // An empty calendar name, or one equal to the account name, shows the default
                    // label instead. For example, a calendar named "Work" under account "Work"
                    // shows the default text above "Work".
                    String name = TextUtils.isEmpty(ca.getName()) ? RManager.getText(context, "fassdk_todo_calendar_name_def_text") : ca.getName();
                    calendarNameText.setText(name.equals(accountName) ? RManager.getText(context, "fassdk_todo_calendar_name_def_text") : name);
                    accountNameText.setText(accountName);
                }
            }
            return v;
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View v = RManager.getLayout(context, "fassdk_todo_dialog_select_spinner_dropdown_row");
            if (v != null) {
                GraphicsUtil.setTypepace(v);
                TextView calendarNameText = v.findViewById(RManager.getID(context, "tv_spinner_row_calendar"));
                TextView accountNameText = v.findViewById(RManager.getID(context, "tv_spinner_row_account"));
                CalendarAccount ca = getItem(position);
                if (ca != null) {
                    String accountName = ca.getAccountName();
                    String name = TextUtils.isEmpty(ca.getName()) ? RManager.getText(context, "fassdk_todo_calendar_name_def_text") : ca.getName();
                    calendarNameText.setText(name.equals(accountName) ? RManager.getText(context, "fassdk_todo_calendar_name_def_text") : name);
                    accountNameText.setText(accountName);
                }

                // Only the row at the spinner's current selection gets the theme's popup colour;
                // other rows keep the layout's background.
                if (accountSpinner.getSelectedItemPosition() == position) {
                    if (darkTheme)
                        v.setBackgroundColor(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_popup_bg_2_dark")));
                    else
                        v.setBackgroundColor(ContextCompat.getColor(context, RManager.getColorID(context, "fassdk_popup_bg_2")));
                }
            }
            return v;
        }
    }
}
