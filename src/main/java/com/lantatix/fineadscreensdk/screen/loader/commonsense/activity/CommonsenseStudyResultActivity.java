/*
 * Shows the outcome of a quiz: a list with a parallax header of the items just studied, the score
 * and correct count, and a redo button. The list adapter reads
 * CommonsenseStudyActivity.mStudyList, so it shows that static list as the quiz left it. While the
 * list scrolls, the toolbar background fades with the parallax percentage. For more than five
 * items, bottom padding is worked out from the list height measured on the first scroll. Redo
 * starts the quiz again in "redo" mode only if the database counts at least one incorrect item
 * among those shown.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.lantatix.fineadscreensdk.common.activity.BaseToolbarActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.adapter.CommonsenseListAdapter;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.parallaxrecyclerview.ParallaxRecyclerAdapter;
import com.lantatix.util.RManager;

public class CommonsenseStudyResultActivity extends BaseToolbarActivity {

  public CommonsenseListAdapter resultAdapter;
  /**
   * True until the first scroll callback after the list is measured.
   */
  public boolean firstScroll = true;
  /**
   * Holds the list's measured height taken on that first scroll, not the header's.
   */
  public int headerHeight = 0;


  private void initViews(){


    resultAdapter = new CommonsenseListAdapter(getContext(),CommonsenseStudyActivity.mStudyList);
    resultAdapter.setParallaxHeader(mHeader,rv_common_result_list);
    resultAdapter.setOnClickEvent(new ParallaxRecyclerAdapter.OnClickEvent() {@Override
    public void onClick(View view, int position) {
        // Passes row clicks on to the adapter's own onClick.
        CommonsenseStudyResultActivity.getResultAdapter(CommonsenseStudyResultActivity.this).onClick(position);
      }
    });
    resultAdapter.setOnParallaxScroll(new ParallaxRecyclerAdapter.OnParallaxScroll() {
      @Override
      public void onParallaxScroll(float percentage, float offset, View parallax) {

        Drawable c= tb_common.getBackground();
        // mutate() makes the alpha change apply only to this toolbar's drawable. A percentage of
        // 0.5 gives round(127.5) = 128.
        c.mutate();
        c.setAlpha(Math.round(255 * percentage));
        tb_common.setBackground(c);
        handleAlphaOnTitle(percentage);

        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        int actionBarHeight = 0;
        TypedValue typedValue = new TypedValue();
        // Stays 0 if the theme does not resolve actionBarSize; otherwise the dimension is
        // converted to pixels.
        if(getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
          actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }

        int statusHeight = 0;
        // Looks up the system status bar height by resource name; 0 when it is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
          statusHeight = getResources().getDimensionPixelSize(resourceId);
        }


        // Skipped until the list has a measured height, and for lists of five or fewer items.
        if(rv_common_result_list.getMeasuredHeight() != 0 && getResultAdapter(CommonsenseStudyResultActivity.this).getList().size() > 5){
          if(isFirstScroll(CommonsenseStudyResultActivity.this)){
            setHeaderHeight(CommonsenseStudyResultActivity.this,rv_common_result_list.getMeasuredHeight());
            setFirstScroll(CommonsenseStudyResultActivity.this,false);
          }
          // Example: screen 1920, status 63, captured height 1600, header 500, action bar 147
          // gives 1920-63-1600+500+147 = 904 pixels of bottom padding. Zero or negative values
          // leave the padding unchanged.
          int paddingValue = screenHeight - statusHeight - getHeaderHeight(CommonsenseStudyResultActivity.this) + mHeader.getMeasuredHeight() + actionBarHeight;
          if(paddingValue > 0)
            rv_common_result_list.setPadding(0,0,0,paddingValue);
        }
      }
    });
    rv_common_result_list.setAdapter(resultAdapter);
    setBackgroundColor("fassdk_commonsense_bottom_navigation_bg");

    setRedoBackground("fassdk_outline_purple_bg");
    setFinishBackground("fassdk_commonsense_bottom_navigation_bg");

    // mScore and mCorrectCnt are base-class fields; onCreate calls getIntentData before this
    // method runs.
    setScore(mScore);
    setProblemText(mCorrectCnt);
  }

  /**
   * The quiz calls this with its correct count and problem count, under the extras "correct_count"
   * and "max_problem_num".
   */
  public static void startActivity(Context context, int correctCnt, int problemCnt) {
    Intent intent = new Intent(context,CommonsenseStudyResultActivity.class);
    intent.putExtra("correct_count",correctCnt);
    intent.putExtra("max_problem_num",problemCnt);
    context.startActivity(intent);

  }

  /**
   * Static accessors used from the anonymous scroll listener.
   */
  public static boolean isFirstScroll(CommonsenseStudyResultActivity act){
    return act.firstScroll;
  }
  public static CommonsenseListAdapter getResultAdapter(CommonsenseStudyResultActivity act){
    return act.resultAdapter;
  }

  public static int getHeaderHeight(CommonsenseStudyResultActivity act){
    return act.headerHeight;
  }

  public static void setFirstScroll(CommonsenseStudyResultActivity act,boolean value){
    act.firstScroll = value;
  }

  public static void setHeaderHeight(CommonsenseStudyResultActivity act,int value){
    act.headerHeight = value;
  }

  @Override
  public void onClickRedo() {
    super.onClickRedo();

    // Asks the database how many of the listed items are marked incorrect. With none, a toast is
    // shown and the screen stays open.
    int resultCount = CommonsenseDatabase.getInstance(this).getInCorrectSize(resultAdapter.getList());
    if(resultCount > 0){
      CommonsenseStudyActivity.startActivity(this, "redo");
      finish();
    }else{
      Toast.makeText(CommonsenseStudyResultActivity.this,RManager.getText(this,"fassdk_common_no_list"),Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);


    getIntentData();

    initViews();

  }

  @Override
  public void onResume() {
    super.onResume();
    // Refreshes the list each time the screen comes back to the front.
    resultAdapter.refresh();
  }
}
