/*
 * Runs a multiple-choice quiz over a study list. Each round shows the current item's explanation
 * with its own title masked, plus shuffled choices in a RecyclerView: the item itself and, when
 * the database returns at least two, two random items. A tap goes to the static
 * AnswerClickListener, which marks the visible rows, stores right or wrong in CommonsenseDatabase
 * and sends the tapped position to answerHandler. That handler shows the verdict, then one second
 * later nextRunnable advances mProgressCnt, rebuilds the choices and refreshes the views, or opens
 * the result screen. The listener reaches the activity only through static fields, so onCreate
 * must fill them before any tap.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.common.activity.CommonStudyActivity;
import com.lantatix.fineadscreensdk.common.activity.ContentsListActivity;
import com.lantatix.fineadscreensdk.model.CommonsenseModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.adapter.StudyExampleAdapter;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseContentHelper;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.CharWrapTextView;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.util.RManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class CommonsenseStudyActivity extends CommonStudyActivity {


  /**
   * Runs nextRunnable after a delay, and onDestroy removes it from here.
   */
  public Handler uiHandler;
  public Runnable nextRunnable;
  public ScrollView explainScroll;
  public TextView progressView;
  public TextView answerView;
  public CharWrapTextView explainView;
  /**
   * Static so the static click listener can find the rows; initViews sets it.
   */
  public static RecyclerView studyRecyclerView;
  public RecyclerView.LayoutManager layoutManager;
  /**
   * Static for the listener's sake; refreshProblemView swaps in a new adapter each round.
   */
  public static StudyExampleAdapter studyAdapter;
  /**
   * Random candidates from the last loadRandomProblems call; buildProblemSet takes its first two
   * as wrong choices.
   */
  public ArrayList<CommonsenseModel> randomList;
  /**
   * Choices of the current round, in display order after shuffling; buildProblemSet clears and
   * refills it, and the listener reassigns it from the adapter's list.
   */
  public static ArrayList<CommonsenseModel> currentList;
  public static Handler answerHandler;
  /**
   * Items of the whole session, indexed by mProgressCnt; the result screen also builds its list
   * from this static field.
   */
  public static ArrayList<CommonsenseModel> mStudyList;

  /**
   * Handles a tap on a choice row and judges it against mStudyList at mProgressCnt.
   */
  public static class AnswerClickListener implements View.OnClickListener{

    @Override
    public void onClick(View v) {

      // The flag is switched off before any work, so a second tap in the same round returns here.
      if(!getStudyAdapter().isClickable())return;
      getStudyAdapter().setClickable(false);
      try{
        int currentPosition = getStudyRecyclerView().getChildAdapterPosition(v);
        setCurrentList(getStudyAdapter().getList());
        StudyExampleAdapter.StudyExampleViewHolder holder = (StudyExampleAdapter.StudyExampleViewHolder)getStudyRecyclerView().getChildViewHolder(v);

        Bundle bd = new Bundle();
        bd.putInt("item_position",currentPosition);

        android.os.Message msg = new android.os.Message();
        msg.setData(bd);
        // Child index i is used as the index into currentList, so this relies on the visible rows
        // being laid out in adapter order from the top; the matching row gets the answer icon and
        // every other row the wrong-answer background.
        for(int i = 0 ; i < getStudyRecyclerView().getChildCount(); i++){
          StudyExampleAdapter.StudyExampleViewHolder tmpHolder = (StudyExampleAdapter.StudyExampleViewHolder)getStudyRecyclerView().getChildViewHolder(getStudyRecyclerView().getChildAt(i));
          if(((CommonsenseModel) getCurrentList().get(i)).getId() == mStudyList.get(mProgressCnt).getId()){
            tmpHolder.iv_common_study.setImageDrawable(getStudyAdapter().getDrawarble("fassdk_btn_answer"));
            tmpHolder.iv_common_study.setVisibility(View.VISIBLE);
          }else{
            tmpHolder.rl_common_study_example.setBackgroundColor(getStudyAdapter().getColor("fassdk_commonsense_wrong_bg"));
          }
        }
        // Only the tapped row decides the score: a match bumps mCorrectCnt and stores true for the
        // study item, otherwise the tapped row gets the wrong icon and false is stored.
        if(((CommonsenseModel) getCurrentList().get(currentPosition)).getId() == mStudyList.get(mProgressCnt).getId()){
          mCorrectCnt++;
          CommonsenseDatabase.getInstance(getContext()).setStudy(mStudyList.get(mProgressCnt).getId(),true);
        }else{
          holder.iv_common_study.setImageDrawable(getStudyAdapter().getDrawarble("fassdk_btn_w_answer"));
          holder.iv_common_study.setVisibility(View.VISIBLE);
          CommonsenseDatabase.getInstance(getContext()).setStudy(mStudyList.get(mProgressCnt).getId(),false);
        }

        // The message carries only the position; answerHandler judges it again to choose the
        // verdict text.
        getAnswerHandler().sendMessage(msg);

      }catch (IllegalArgumentException e){
        Log.e("CommonTAG",e.getLocalizedMessage());
      }
    }
  }

  public static StudyExampleAdapter getStudyAdapter(){
    return studyAdapter;
  }

  public static ArrayList getCurrentList(){
    return currentList;
  }
  public static void setStudyAdapter(StudyExampleAdapter adapter){
    studyAdapter = adapter;
  }
  public static void setCurrentList(ArrayList list){
    currentList = list;
  }

  public static Handler getAnswerHandler(){
    return answerHandler;
  }

  public static RecyclerView getStudyRecyclerView(){
    return studyRecyclerView;
  }

  /**
   * Needs loadStudyList to have run, because the adapter is bound to currentList and the progress
   * text reads mStudyList; with mProgressCnt 0 and 10 problems it shows "1/10".
   */
  private void initViews(){
    progressView = (TextView) findViewById(RManager.getID(this,"tv_common_study_progress"));
    progressView.setVisibility(View.VISIBLE);
    progressView.setText(String.valueOf(mProgressCnt + 1) + "/" + String.valueOf(getProblemCount()));

    explainScroll = (ScrollView) findViewById(RManager.getID(this,"sv_commonsense_study_explain"));
    explainView = (CharWrapTextView) findViewById(RManager.getID(this,"tv_commonsense_study_explain"));
    explainView.setText(buildExplainText());

    answerView = (TextView) findViewById(RManager.getID(this,"tv_commonsense_study_answer"));
    answerView.setVisibility(View.INVISIBLE);

    studyRecyclerView = (RecyclerView) findViewById(RManager.getID(this,"rv_commonsense_study"));
    studyRecyclerView.setHasFixedSize(true);

    layoutManager = new LinearLayoutManager(this);
    studyRecyclerView.setLayoutManager(layoutManager);

    studyAdapter = new StudyExampleAdapter(this,currentList);
    studyRecyclerView.setAdapter(studyAdapter);
  }

  /**
   * loadStudyList compares the display mode with "redo" to decide where the items come from.
   */
  public static void startActivity(Context context, @Nullable String displayMode) {
    Intent intent = new Intent(context, CommonsenseStudyActivity.class);
    intent.putExtra("display_mode", displayMode);
    context.startActivity(intent);
  }

  /**
   * These static wrappers let the anonymous runnable and handler reach instance members through
   * the activity passed in.
   */
  public static String getExplainTextOf(CommonsenseStudyActivity act){
    return act.buildExplainText();
  }

  public static int getProblemCountOf(CommonsenseStudyActivity act){
    return act.getProblemCount();
  }

  public static boolean hasNextProblemOf(CommonsenseStudyActivity act){
    return act.hasNextProblem();
  }

  public static void prepareProblems(CommonsenseStudyActivity act){
    act.buildProblemSet();
  }

  public static void refreshProblemViewOf(CommonsenseStudyActivity act){
    act.refreshProblemView();
  }

  public static Runnable getNextRunnable(CommonsenseStudyActivity act){
    return act.nextRunnable;
  }

  public static Handler getUiHandler(CommonsenseStudyActivity act){
    return act.uiHandler;
  }

  public static ScrollView getExplainScroll(CommonsenseStudyActivity act){
    return act.explainScroll;
  }

  public static TextView getProgressView(CommonsenseStudyActivity act){
    return act.progressView;
  }

  public static TextView getAnswerView(CommonsenseStudyActivity act){
    return act.answerView;
  }

  public static CharWrapTextView getExplainView(CommonsenseStudyActivity act){
    return act.explainView;
  }

  public static int getColorFor(CommonsenseStudyActivity act, String colorName){
    return act.getColorByName(colorName);
  }

  /**
   * Resolves the color resource by name through RManager.
   */
  public final int getColorByName(String colorName){
    return getColor(RManager.getColorID(this, colorName));
  }

  /**
   * The current item's id and category go to the database; the first two results become the wrong
   * choices.
   */
  public final void loadRandomProblems(int exception_id,String category){

    randomList = new ArrayList<>();
    randomList.clear();
    randomList = CommonsenseDatabase.getInstance(this).getRandomDatas(exception_id,category);
  }

  /**
   * Returns "" once mProgressCnt is past the list. Otherwise the item's example title is replaced
   * by "★★" in its explanation, the text is split at '[' or ']', and only the part before the
   * first bracket is kept. For explanation "X means Y [note]" and title "X", the result is "★★
   * means Y ". Categories containing "사자성어" get two extra newlines.
   */
  public final String buildExplainText(){
    String explainText = "";
    if(mStudyList.size() <=  mProgressCnt){
      return explainText;
    }

    try{
      String example = CommonsenseContentHelper.getStudyExampleTitle(mStudyList.get(mProgressCnt));
      String contents = mStudyList.get(mProgressCnt).getExplain();

      String replaceExample = contents.replace(example,"★★");

      String[] explains = replaceExample.split("[\\[\\]]");

      if(mStudyList.get(mProgressCnt).getCategory().contains("사자성어"))
        explainText = explains[0] + "\n\n" ;
      else explainText = explains[0];

    }catch (IndexOutOfBoundsException ioe){
      ioe.printStackTrace();
    }

    return explainText;
  }

  /**
   * The smaller of the list size and getMAX_PROBLEM_NUM(), and 0 for a null list. With 7 items and
   * a max of 10 it gives 7, and with 25 items it gives 10.
   */
  public final int getProblemCount(){
    int count = 0;
    if(mStudyList == null)return count;

    if(mStudyList.size() < getMAX_PROBLEM_NUM()){
      count = mStudyList.size();
    }else{
      count = getMAX_PROBLEM_NUM();
    }

    return count;
  }

  /**
   * mProgressCnt counts from 0. With a count of 10, index 9 still has a problem and index 10 does
   * not.
   */
  public final boolean hasNextProblem(){
    return (mProgressCnt < getProblemCount());
  }

  /**
   * If the rounds are over, this returns without touching currentList, so the last round's choices
   * stay in place.
   */
  public final void buildProblemSet(){
    if(!hasNextProblem()) return;
    currentList.clear();
    CommonsenseModel model = mStudyList.get(mProgressCnt);
    loadRandomProblems(model.getId(),model.getCategory());

    // The right answer goes in first, and the shuffle below moves it to a random row.
    currentList.add(new CommonsenseModel(mStudyList.get(mProgressCnt)));
    // With fewer than two random items the round has one choice only.
    if(randomList != null &&  randomList.size() > 1){
      currentList.add(new CommonsenseModel(randomList.get(0)));
      currentList.add(new CommonsenseModel(randomList.get(1)));
    }
    long seed = System.nanoTime();
    Collections.shuffle(currentList, new Random(seed));
  }

  /**
   * Posted to the UI thread because it touches views. Past the last problem it opens the result
   * screen with the correct count and the problem count, then finishes.
   */
  public final void refreshProblemView(){
    this.runOnUiThread(new Runnable(){
      @Override
      public void run() {
        if(hasNextProblemOf(CommonsenseStudyActivity.this)){
          String progress = String.valueOf(mProgressCnt + 1) + "/" + String.valueOf(getProblemCountOf(CommonsenseStudyActivity.this));
          getProgressView(CommonsenseStudyActivity.this).setText(progress);
          getExplainView(CommonsenseStudyActivity.this).setText(getExplainTextOf(CommonsenseStudyActivity.this));
          getExplainScroll(CommonsenseStudyActivity.this).scrollTo(0,0);

          getAnswerView(CommonsenseStudyActivity.this).setVisibility(View.INVISIBLE);
          // A new adapter also starts the round with a fresh adapter object over the refilled
          // currentList.
          setStudyAdapter(new StudyExampleAdapter(CommonsenseStudyActivity.this,getCurrentList()));
          getStudyRecyclerView().setAdapter(getStudyAdapter());
          getStudyAdapter().refresh();
        }else{
          CommonsenseStudyResultActivity.startActivity(CommonsenseStudyActivity.this,mCorrectCnt,getProblemCountOf(CommonsenseStudyActivity.this));
          finish();
        }
      }
    });
  }

  /**
   * In "redo" mode the database fills mStudyList with the incorrect items. Otherwise each item of
   * CommonsenseMainActivity.mStudyList is wrapped in a new CommonsenseModel. Any exception
   * finishes the activity, but finish() does not return from this method, so currentList is still
   * created below.
   */
  public final void loadStudyList(){
    try{
      if(getDispalyMode().equals("redo")){
        CommonsenseDatabase.getInstance(this).getInCorrectList(mStudyList);
        FirebaseAnalyticsHelper.getInstance(this).writeLog("CLICK_RETRY_STUDY");
      }else{
        mStudyList = new ArrayList<>();
        mStudyList.clear();
        for(int i = 0; i < CommonsenseMainActivity.mStudyList.size(); i++){
          mStudyList.add(new CommonsenseModel(CommonsenseMainActivity.mStudyList.get(i)));
        }
        FirebaseAnalyticsHelper.getInstance(this).writeLog("CLICK_STUDY");
      }
    }catch (Exception e){
      e.printStackTrace();
      finish();
    }
    currentList = new ArrayList<>();

    if(mStudyList != null){
      // Builds the first round, so initViews has choices to show.
      buildProblemSet();
    }
  }

  /**
   * Handler 초기화
   */
  public final void initHandlers() {

    uiHandler = new Handler();

    nextRunnable = new Runnable() {
      @Override
      public void run() {
        // The index is raised before prepareProblems, so after the last answer hasNextProblem
        // fails in both calls and the result screen opens.
        mProgressCnt++;

        prepareProblems(CommonsenseStudyActivity.this);
        refreshProblemViewOf(CommonsenseStudyActivity.this);
      }
    };

    answerHandler = new Handler(new Handler.Callback() {
      @Override
      public boolean handleMessage(android.os.Message msg) {

        Bundle bd = msg.getData();
        // The position was stored with putInt; get returns it boxed.
        int pos = (Integer)bd.get("item_position");

        if(((CommonsenseModel) getCurrentList().get(pos)).getId() == mStudyList.get(mProgressCnt).getId()){
          getAnswerView(CommonsenseStudyActivity.this).setText(RManager.getText(CommonsenseStudyActivity.this,"fassdk_common_correct_answer"));
          getAnswerView(CommonsenseStudyActivity.this).setTextColor(getColorFor(CommonsenseStudyActivity.this,"fassdk_commonsense_correct_answer"));
        }else{
          getAnswerView(CommonsenseStudyActivity.this).setText(RManager.getText(CommonsenseStudyActivity.this,"fassdk_common_wrong_answer"));
          getAnswerView(CommonsenseStudyActivity.this).setTextColor(getColorFor(CommonsenseStudyActivity.this,"fassdk_commonsense_wrong_answer"));
        }
        getAnswerView(CommonsenseStudyActivity.this).setVisibility(View.VISIBLE);

        // Leaves the verdict on screen for 1000 ms before the next round.
        getUiHandler(CommonsenseStudyActivity.this).postDelayed(getNextRunnable(CommonsenseStudyActivity.this),1000);

        // Returning false lets the Handler's own handleMessage run as well.
        return false;
      }
    });
  }




  @Override
  public void inflateView() {
    super.inflateView();

    // Inflates the quiz layout into the base class's stub, so the ids looked up in initViews
    // exist.
    vs_common.setLayoutResource(RManager.getLayoutID(this,"fassdk_commonsense_activity_study"));
    vs_common.inflate();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The mode must be read before loadStudyList, which chooses the item source from it, and the
    // list must be loaded before initViews binds the adapter.
    readDisplayMode();

    initValue();

    loadStudyList();

    initViews();

    initHandlers();
  }

  @Override
  public void onDestroy() {
    // Drops a pending next-round callback so it cannot run on a destroyed activity.
    uiHandler.removeCallbacks(nextRunnable);
    super.onDestroy();

    // Tells the contents list, through its static handler, to refresh its study state once the
    // quiz closes.
    Handler studyRefreshHandler = ContentsListActivity.mStudyRefreshHandler;
    if(studyRefreshHandler != null)
      studyRefreshHandler.sendEmptyMessage(0);
  }

  @Override
  public void onPause() {
    super.onPause();
  }



}
