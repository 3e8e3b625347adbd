/*
 * Builds the result screen shown after a study session. onCreate sets the no-shadow app-bar layout
 * and inflates the study-result layout into its stub. setupViews then wires a toolbar with a
 * centered custom title, the result RecyclerView with a bottom gradient, a header holding the
 * score texts, and redo and finish buttons. getIntentData reads correct and total counts into
 * fields that setScore turns into a saved score and a percentage. The setters recolor these views
 * from resource names resolved through RManager, and handleAlphaOnTitle switches between the
 * header and the toolbar title based on a fraction passed in.
 */
package com.lantatix.fineadscreensdk.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvarel.english.client.ScoreManager;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.RManager;
import com.google.android.material.appbar.AppBarLayout;

public class BaseToolbarActivity extends AdBannerActivity {

    public DrawerLayout drawerLayout;
    public Toolbar tb_common;

    public AppBarLayout abl_common;
    public RecyclerView rv_common_result_list;

    public RecyclerView.LayoutManager layoutManager;
    public TextView tv_common_study_score;
    public View mHeader;
    public ViewStub resultStub;
    public TextView finishText, progressTitle, percentText, actionBarTitle;
    public Button redoButton, finishButton;
    public RelativeLayout rl_common_study_result;
    public ViewGroup resultGradientLayout;
    public ViewGroup buttonLayout;

    /**
     * Filled by getIntentData; mScore stays 0 unless mMaxProblemNum is positive.
     */
    public int mCorrectCnt = 0;
    public int mMaxProblemNum = 0;
    public int mScore = 0;

    /**
     * Lets anonymous listeners and helpers reach this activity as a Context.
     */
    public Context getContext() {
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // inflateView must run first, because setupViews finds views that exist only once the stub
        // has been inflated.
        inflateView();
        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void inflateView() {
        setContentView(RManager.getLayout(this, "fassdk_common_appbar_no_shadow"));

        // The stub is replaced by the study-result layout, which holds the RecyclerView, gradient
        // and button bar looked up in setupViews.
        resultStub = findViewById(RManager.getID(this, "vs_common"));
        resultStub.setLayoutResource(RManager.getLayoutID(this, "fassdk_common_activity_study_result"));
        resultStub.inflate();
    }

    public final void setupViews() {
        drawerLayout = findViewById(RManager.getID(this, "dl_common"));

        // The cast requires the drawer's parent to be a CoordinatorLayout. Clearing the behavior
        // stops the coordinator from positioning the drawer through any behavior set in the
        // layout.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) drawerLayout.getLayoutParams();
        params.setBehavior(null);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        tb_common = findViewById(RManager.getID(this, "tb_common"));
        tb_common.setBackgroundColor(Color.WHITE);

        setSupportActionBar(tb_common);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(RManager.getDrawable(this, "fassdk_btn_back_whiteline"));
            // actionBarTitle is created only here, so setScore and handleAlphaOnTitle need an
            // action bar to have existed at this point.
            setActionBarSetting(getSupportActionBar());
        }

        abl_common = findViewById(RManager.getID(this, "abl_common"));
        abl_common.bringToFront();

        rv_common_result_list = findViewById(RManager.getID(this, "rv_common_result_list"));

        rv_common_result_list.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        rv_common_result_list.setLayoutManager(layoutManager);
        // Posting defers the first check until after layout. Run at once, the list would have no
        // children yet, getChildAt would return null and the gradient would be left as it is.
        rv_common_result_list.post(new Runnable() {
            @Override
            public void run() {
                updateGradientVisibility(rv_common_result_list);
            }
        });

        // Each scroll step rechecks, so the gradient follows whether content still lies below the
        // button bar.
        rv_common_result_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateGradientVisibility(recyclerView);
            }
        });

        // result layout
        mHeader = getLayoutInflater().inflate(RManager.getLayoutID(this, "fassdk_common_view_study_result"), null, false);

        // mHeader was inflated without a parent, so these views exist and can be styled but appear
        // only once something adds mHeader to a view hierarchy.
        rl_common_study_result = mHeader.findViewById(RManager.getID(this, "rl_common_study_result"));
        finishText = mHeader.findViewById(RManager.getID(this, "tv_common_study_finish"));
        tv_common_study_score = mHeader.findViewById(RManager.getID(this, "tv_common_study_score"));
        progressTitle = mHeader.findViewById(RManager.getID(this, "tv_common_study_pb_title"));
        percentText = mHeader.findViewById(RManager.getID(this, "tv_common_study_percent"));

        // These lookups go through the activity, not mHeader, so they come from the inflated
        // result layout.
        resultGradientLayout = findViewById(RManager.getID(this, "ll_common_result_gradient"));
        buttonLayout = findViewById(RManager.getID(this, "ll_common_result_bt"));

        redoButton = findViewById(RManager.getID(this, "bt_common_result_redo"));

        // Both buttons get the same elevation, derived from the app-bar shadow dimension and
        // converted with GraphicsUtil.dpToPixel.
        ViewCompat.setElevation(redoButton, GraphicsUtil.dpToPixel(this, ResourceLoader.createInstance(this).getDimension("fassdk_common_appbar_shadow")));
        redoButton.setBackground(ContextCompat.getDrawable(this, RManager.getDrawableID(this, "fassdk_outline_purple_bg")));
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickRedo();
            }
        });

        finishButton = findViewById(RManager.getID(this, "bt_common_result_finish"));
        ViewCompat.setElevation(finishButton, GraphicsUtil.dpToPixel(this, ResourceLoader.createInstance(this).getDimension("fassdk_common_appbar_shadow")));
        // Must come after finishButton is found, because setFinishBackground reads its current
        // background.
        setFinishBackground("fassdk_commonsense_bottom_navigation_bg");
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules teardown, so the CLICK_FINISH_STUDY log after it still
                // runs.
                finish();

                FirebaseAnalyticsHelper.getInstance(BaseToolbarActivity.this).writeLog("CLICK_FINISH_STUDY");
            }
        });
    }

    // Hides the bottom gradient once the last item is above the button bar
    public final void updateGradientVisibility(RecyclerView recyclerView) {
        try {
            // getChildAt indexes attached child views, so this is the last view currently laid
            // out, not necessarily the adapter's last item. With no children the index is -1, the
            // result is null and visibility is left unchanged.
            View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
            if (lastChild != null) {
                // The subtracted term is where the button bar starts, shifted by scrollY. Example:
                // RecyclerView height 1000, button bar 200, scrollY 0; a last child bottom of 750
                // gives 750 - 800 = -50 and hides the gradient, while 900 gives 100 and shows it.
                int bottom = lastChild.getBottom() - (recyclerView.getHeight() - buttonLayout.getHeight() + recyclerView.getScrollY());

                if (bottom <= 0) {
                    resultGradientLayout.setVisibility(View.GONE);
                } else {
                    resultGradientLayout.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            // Any exception is printed and the gradient keeps its current visibility.
            e.printStackTrace();
        }
    }

    /**
     * Empty here, and it is what the redo button's click listener calls, so redo does nothing
     * unless a subclass overrides it.
     */
    public void onClickRedo() {

    }

    public void setActionBarSetting(ActionBar supportActionBar) {
        LayoutInflater mInflater = getLayoutInflater();
        // Inflated with no parent and attached through setCustomView with centered gravity.
        // Turning off the default title leaves only this view showing.
        View v = mInflater.inflate(RManager.getLayoutID(this, "fassdk_common_view_actionbar_title"), null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        actionBarTitle = v.findViewById(RManager.getID(this, "tv_common_actionbar_title"));
        actionBarTitle.setBackgroundResource(0);
        actionBarTitle.setTextColor(Color.WHITE); // hard coding
        supportActionBar.setCustomView(v, params);
        supportActionBar.setDisplayShowCustomEnabled(true);

        supportActionBar.setDisplayShowTitleEnabled(false);
    }

    /**
     * The toolbar and the header's result block get the same color, so the top of the screen reads
     * as one surface.
     */
    public void setBackgroundColor(String colorResourceName) {
        tb_common.setBackgroundColor(ContextCompat.getColor(this, RManager.getColorID(this, colorResourceName)));
        rl_common_study_result.setBackgroundColor(ContextCompat.getColor(this, RManager.getColorID(this, colorResourceName)));
    }

    public void setScoreTextColor(String colorResourceName) {
        tv_common_study_score.setTextColor(ContextCompat.getColor(this, RManager.getColorID(this, colorResourceName)));
    }

    public void setProgressTitleColor(String colorResourceName) {
        progressTitle.setTextColor(ContextCompat.getColor(this, RManager.getColorID(this, colorResourceName)));

    }

    public void setPercentTextColor(String colorResourceName) {
        percentText.setTextColor(ContextCompat.getColor(this, RManager.getColorID(this, colorResourceName)));
    }

    public void setFinishTextColor(String colorResourceName) {
        finishText.setTextColor(ContextCompat.getColor(this, RManager.getColorID(this, colorResourceName)));
    }

    public void setRedoTextColor(String colorResourceName) {
        redoButton.setTextColor(ContextCompat.getColor(this, RManager.getColorID(this, colorResourceName)));
    }

    public void setRedoBackground(String resourceId) {
        redoButton.setBackground(ContextCompat.getDrawable(this, RManager.getDrawableID(this, resourceId)));
    }

    /**
     * A GradientDrawable background is recolored in place, keeping its shape and corners; any
     * other background is replaced by a flat color.
     */
    public void setFinishBackground(String colorResourceName) {
        Drawable drawable = finishButton.getBackground();
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(ContextCompat.getColor(this, RManager.getColorID(this, colorResourceName)));
        } else {
            finishButton.setBackgroundColor(ContextCompat.getColor(this, RManager.getColorID(this, colorResourceName)));
        }
    }

    public void setHomeAsUpIndicator(String resourceId) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(RManager.getDrawable(this, resourceId));
        }
    }

    /**
     * Call after setupViews, because it may hide redoButton, and before setScore, which uses both
     * counts. Missing extras read as 0.
     */
    public void getIntentData() {
        Intent i = getIntent();
        if (i != null) {
            mCorrectCnt = i.getIntExtra("correct_count", 0);
            mMaxProblemNum = i.getIntExtra("max_problem_num", 0);
            if (mMaxProblemNum > 0) {
                // Each correct answer is worth 5, so 7 correct gives mScore 35.
                mScore = mCorrectCnt * 5;
            }
            if (mScore > 0) {
                // Spaces become non-breaking spaces (U+00A0), so the toast never wraps the notice
                // at a space.
                Toast.makeText(getContext(), RManager.getText(getContext(), "fassdk_common_study_score_notice").replace(" ", "\u00A0"), Toast.LENGTH_SHORT).show();
            }

            // Redo is hidden after a perfect run such as 10 of 10. When both extras are absent it
            // is hidden too, since 0 equals 0.
            if(mCorrectCnt == mMaxProblemNum) {
                redoButton.setVisibility(View.GONE);

            }
        }
    }

    public void setProblemText(int totalProblemNum) {
        // The format string receives the problem count and the literal 5, the same per-answer
        // factor used for mScore.
        String subString = this.getResources().getString(RManager.getStringID(this, "fassdk_common_study_finish_noti"), totalProblemNum, 5);
        finishText.setText(subString);
    }

    public void setScore(int total) {
        String str = this.getResources().getString(RManager.getStringID(this, "fassdk_common_study_finish_score"), total);
        tv_common_study_score.setText(str);
        // Every call adds total to ScoreManager again, so two calls save the score twice.
        saveScore(total);

        // The percentage is truncated, so 7 of 10 gives 70 and 2 of 3 gives 66. A zero total skips
        // the division and shows 0%.
        int percent = mMaxProblemNum > 0 ? (mCorrectCnt * 100 / mMaxProblemNum) : 0;
        String rate = String.valueOf(percent) + "%";

        percentText.setText(rate);

        String title = this.getResources().getString(RManager.getStringID(this, "fassdk_common_correct_percent")) + " : " + rate;

        actionBarTitle.setText(title);
    }

    /**
     * ScoreManager.addScore's return value is ignored here, unlike in
     * CommonStudyActivity.awardScoreForStop.
     */
    public final void saveScore(int score) {
        ScoreManager.getInstance(this).addScore(score);
    }

    public void handleAlphaOnTitle(float percentage) {
        // At 0.8 or above, the header block hides, the toolbar title shows and the app bar gets
        // its shadow. Below that the reverse happens, with elevation 0 so the bar blends into the
        // header; 0.79 keeps the header and 0.8 switches.
        if (percentage >= 0.8f) {
            rl_common_study_result.setVisibility(View.INVISIBLE);
            actionBarTitle.setVisibility(View.VISIBLE);
            ViewCompat.setElevation(abl_common, getResources().getDimension(RManager.getDimenID(this, "fassdk_common_appbar_shadow")));
        } else {
            rl_common_study_result.setVisibility(View.VISIBLE);
            actionBarTitle.setVisibility(View.INVISIBLE);
            ViewCompat.setElevation(abl_common, 0);
        }
    }

}
