/*
 * Hosts a study session. onCreate inflates the no-shadow app-bar layout, sets up a back-arrow
 * toolbar with a progress label, and prepares a stop-confirmation dialog. Fragments are swapped
 * into a container through transaction, while the progress and correct counts live in static
 * fields shared by every instance. Both the back key and the up arrow open the stop dialog, and
 * confirming adds 5 points per correct answer through ScoreManager before finishing.
 */
package com.lantatix.fineadscreensdk.common.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralvarel.english.client.ScoreManager;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.util.RManager;

public class CommonStudyActivity extends AdBannerActivity {

    /**
     * Static, so it outlives any single instance; onDestroy clears it only when it still points to
     * the activity being destroyed.
     */
    public static Context appContext;
    public String displayMode;

    public ViewStub vs_common;
    public Toolbar toolbar;
    public AlertDialog.Builder stopDialogBuilder;
    public AlertDialog stopDialog;
    public TextView progressText;

    /**
     * Static counters shared by every instance of this class and its subclasses; initValue resets
     * both to 0.
     */
    public static int mProgressCnt = 0;
    public static int mCorrectCnt = 0;
    public int mStudyType = 0;

    public DrawerLayout drawerLayout;

    public static Context getContext() {
        return appContext;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateView();
        setupToolbar();
        setupStopDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (stopDialog != null && stopDialog.isShowing())
            stopDialog.dismiss();

        // The identity check keeps an older activity's destruction from clearing a reference that
        // a newer one has set.
        if (appContext == this)
            appContext = null;
    }

    public void inflateView() {
        setContentView(RManager.getLayout(this, "fassdk_common_appbar_no_shadow"));

        // This is set on every inflate, so getContext returns the most recently created study
        // activity, until that activity is destroyed.
        appContext = this;

        // The stub is found but not inflated here.
        vs_common = findViewById(RManager.getID(this, "vs_common"));
    }

    public final void setupToolbar() {
        drawerLayout = findViewById(RManager.getID(this, "dl_common"));
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        toolbar = findViewById(RManager.getID(this, "tb_common"));
        // If the drawable fails to load, the error is printed and the toolbar keeps its layout
        // background.
        try {
            toolbar.setBackground(ContextCompat.getDrawable(this, RManager.getDrawableID(this, "fassdk_shadow_none_solid")));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(RManager.getDrawable(this, "fassdk_btn_back_whiteline"));
        }

        progressText = findViewById(RManager.getID(this, "tv_common_study_progress"));
    }

    /**
     * The builder is kept so each back press or up tap can show a fresh dialog through show().
     */
    public final void setupStopDialog() {
        stopDialogBuilder = new AlertDialog.Builder(this);
        stopDialogBuilder.setTitle(RManager.getText(this, "fassdk_common_study_stop_title"));
        stopDialogBuilder.setMessage(RManager.getText(this, "fassdk_common_study_stop_message"));

        stopDialogBuilder.setPositiveButton(RManager.getText(this, "fassdk_common_yes"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                awardScoreForStop();

                // Stopping leaves the study screen itself. The inherited back behaviour would only
                // pop a fragment added to the back stack, and the next stop would award again.
                finish();

                FirebaseAnalyticsHelper.getInstance(CommonStudyActivity.this).writeLog("CLICK_STOP_STUDY");
            }
        });
        stopDialogBuilder.setNegativeButton(RManager.getText(this, "fassdk_common_no"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * Returns "main" when readDisplayMode has not run or the intent had no display_mode extra,
     * because getStringExtra then returns null.
     */
    public String getDispalyMode() {
        if (displayMode == null) {
            return "main";
        }
        return displayMode;
    }

    public void readDisplayMode() {
        if (getIntent() != null) {
            displayMode = getIntent().getStringExtra("display_mode");
        } else {
            displayMode = "main";
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow asks for the same confirmation as back; the super call's result is
                // still returned.
                if (!isFinishing())
                    stopDialog = stopDialogBuilder.show();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setProgress(String progress) {
        progressText.setText(progress);
        progressText.setVisibility(View.VISIBLE);
    }

    public void setToolbarBackground(String colorResourceName) {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, RManager.getColorID(this, colorResourceName)));
    }

    public void transaction(Fragment fragment, boolean isAddBackStack) {
        FragmentManager manager = getSupportFragmentManager();

        FragmentTransaction transaction = manager.beginTransaction();

        // replace removes whatever fragment sits in rl_common_study_fragment, and with
        // isAddBackStack the replaced one is kept on the back stack.
        transaction.replace(RManager.getID(this, "rl_common_study_fragment"), fragment);

        if (isAddBackStack) {
            transaction.addToBackStack(null);
        }

        // The commit still goes through after state has been saved, though the change may be lost
        // if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Each session has a fixed count of 10 problems.
     */
    public int getMAX_PROBLEM_NUM() {
        return 10;
    }

    public void setCorrectCnt(int num) {
        mCorrectCnt = num;
    }

    public int getCorrectCnt() {
        return mCorrectCnt;
    }

    public void setProgressCnt(int num) {
        mProgressCnt = num;
    }

    public int getProgressCnt() {
        return mProgressCnt;
    }

    public void initValue() {
        mProgressCnt = 0;
        mCorrectCnt = 0;
    }


    public final void awardScoreForStop() {
        // For example, 4 correct gives 20 points. With 0 correct nothing is saved and no toast
        // appears.
        int score = mCorrectCnt * 5;
        if (score > 0) {
            long result = ScoreManager.getInstance(CommonStudyActivity.this).addScore(score);

            // -1 means the score could not be saved for this run
            if (result != -1L) {
                Toast.makeText(CommonStudyActivity.this, RManager.getText(CommonStudyActivity.this, "fassdk_common_study_score_notice").replace(" ", "\u00A0"), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(CommonStudyActivity.this, RManager.getText(CommonStudyActivity.this, "fassdk_alert_invalid_run_score"), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back never calls super, so it neither finishes nor pops fragments; it only shows the
        // stop dialog, and not while finishing.
        if (!isFinishing()) {
            stopDialog = stopDialogBuilder.show();
        }
    }
}
