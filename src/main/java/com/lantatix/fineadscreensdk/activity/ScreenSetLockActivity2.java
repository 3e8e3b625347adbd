package com.lantatix.fineadscreensdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatix.fineadscreensdk.screenlock.ScreenLockListener;
import com.lantatix.fineadscreensdk.util.ScreenLockManager;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.db.AppDatabase;

/**
 * Sets up the PIN lock: the PIN is entered twice, then a question and its answer are kept for a
 * forgotten PIN; the method (0, PIN), the PIN, the question and the answer are stored and the
 * lock is switched on. In MODE_FIND_PASSWORD the stored answer must be given first.
 * Answers RESULT_OK once a PIN is stored, RESULT_CANCELED when the user leaves.
 * Modes: 0 onboarding, 1 and 2 from the settings, 3 change of method from the lock, 4 forgotten PIN.
 */
public class ScreenSetLockActivity2 extends Activity {

    private static final String TAG = "ScreenSetLockActivity2";

    public static final String PARAM_MODE = "PARAM_MODE";
    public static final String PARAM_WEATHER_APP = "PARAM_WEATHER_APP";
    public static final String PARAM_FIND_PASSWORD = "PARAM_FIND_PASSWORD";
    public static final int MODE_FIND_PASSWORD = 4;

    private AppDatabase database;
    private FrameLayout container;
    private String newPin;

    public static void startAcitvityForResult(Activity activity, int requestCode, int mode, boolean findPassword) {
        startAcitvityForResult(activity, requestCode, mode, false, findPassword);
    }

    public static void startAcitvityForResult(Activity activity, int requestCode, int mode, boolean isWeatherApp, boolean findPassword) {
        if (activity == null) {
            return;
        }
        try {
            Intent intent = new Intent(activity, ScreenSetLockActivity2.class);
            intent.putExtra(PARAM_MODE, mode);
            intent.putExtra(PARAM_WEATHER_APP, isWeatherApp);
            intent.putExtra(PARAM_FIND_PASSWORD, findPassword);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = AppDatabase.getDatabase(this);
        container = new FrameLayout(this);
        container.setBackgroundColor(Color.BLACK);
        setContentView(container);
        setResult(RESULT_CANCELED);

        boolean find = getIntent().getBooleanExtra(PARAM_FIND_PASSWORD, false)
                || getIntent().getIntExtra(PARAM_MODE, 0) == MODE_FIND_PASSWORD;
        if (find && !TextUtils.isEmpty(database.getPWAnswer())) {
            showAnswerCheck();
        } else {
            showPinSetting();
        }
    }

    /** Forgotten PIN: the stored question is asked; the right answer leads to a new PIN. */
    private void showAnswerCheck() {
        LinearLayout box = form();
        TextView query = text(database.getPWQuery());
        final EditText answer = new EditText(this);
        answer.setId(RManager.getID(this, "et_lock_answer"));
        answer.setTextColor(Color.WHITE);
        final TextView message = text(RManager.getText(this, "fassdk_message_input_answer"));
        Button ok = new Button(this);
        ok.setId(RManager.getID(this, "btn_lock_answer_ok"));
        ok.setText(RManager.getText(this, "fassdk_btn_ok"));
        ok.setOnClickListener(v -> {
            if (database.getPWAnswer().trim().equalsIgnoreCase(answer.getText().toString().trim())) {
                showPinSetting();
            } else {
                message.setText(RManager.getText(this, "fassdk_message_answer_wrong"));
            }
        });
        box.addView(query);
        box.addView(message);
        box.addView(answer);
        box.addView(ok);
        show(box);
    }

    private void showPinSetting() {
        new ScreenLockManager(this, 0, null, new ScreenLockListener() {
            @Override
            public void onInflateView(View view) {
                show(view);
            }

            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onFindPassword(int lockType) {
            }

            @Override
            public void onScreenLockSetting() {
            }

            @Override
            public void onScreenUnlock() {
            }

            @Override
            public void onSuccessSetting(String password) {
                newPin = password;
                showQuestionSetting();
            }
        });
    }

    /** The question and answer that let a forgotten PIN be replaced. */
    private void showQuestionSetting() {
        LinearLayout box = form();
        final EditText query = new EditText(this);
        query.setId(RManager.getID(this, "et_lock_query"));
        query.setHint(RManager.getText(this, "fassdk_hint_lock_query"));
        final EditText answer = new EditText(this);
        answer.setId(RManager.getID(this, "et_lock_answer"));
        answer.setHint(RManager.getText(this, "fassdk_hint_lock_answer"));
        for (EditText e : new EditText[] {query, answer}) {
            e.setTextColor(Color.WHITE);
            e.setHintTextColor(Color.GRAY);
        }
        Button ok = new Button(this);
        ok.setId(RManager.getID(this, "btn_lock_answer_ok"));
        ok.setText(RManager.getText(this, "fassdk_btn_ok"));
        ok.setOnClickListener(v -> {
            if (TextUtils.isEmpty(query.getText().toString().trim()) || TextUtils.isEmpty(answer.getText().toString().trim())) {
                return;
            }
            save(query.getText().toString().trim(), answer.getText().toString().trim());
        });
        box.addView(text(RManager.getText(this, "fassdk_message_input_query")));
        box.addView(query);
        box.addView(answer);
        box.addView(ok);
        show(box);
    }

    private void save(String query, String answer) {
        database.setLockMethod(0);
        database.setLockPassword(newPin);
        database.setPWQuery(query);
        database.setPWAnswer(answer);
        database.setLockEnableSetting(true);
        LogUtil.e(TAG, "lock set, status : " + database.getLockScreenStatus());
        setResult(RESULT_OK);
        finish();
    }

    private LinearLayout form() {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        return box;
    }

    private TextView text(String s) {
        TextView t = new TextView(this);
        t.setTextColor(Color.WHITE);
        t.setText(s);
        return t;
    }

    private void show(View view) {
        container.removeAllViews();
        container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
