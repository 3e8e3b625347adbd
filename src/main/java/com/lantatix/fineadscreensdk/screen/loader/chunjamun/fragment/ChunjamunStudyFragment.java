/*
 * Runs a chunjamun multiple-choice quiz, but only when hosted by ChunjamunStudyActivity. That
 * activity keeps the progress and correct-answer counters. Setup loads the study items, builds
 * shuffled choices from a pool of distractors and shows one of two layouts. A hanja question shows
 * three choices in a list; a sound-and-meaning question shows four choices in a two-column grid. A
 * tap goes through the static ChunjamunAnswerClickListener, which marks the choices, records the
 * result and messages answerHandler. The handler shows the feedback and, one second later,
 * progressRunnable advances to the next question or opens the result screen. Shared state lives in
 * static fields so that the static listener can reach it.
 */
package com.lantatix.fineadscreensdk.screen.loader.chunjamun.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.common.activity.ContentsListActivity;
import com.lantatix.fineadscreensdk.model.ChunjamunModel;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunStudyActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunStudyResultActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.adapter.ChunjamunBaseAdapter;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.adapter.ChunjamunStudyRoundAdapter;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.adapter.ChunjamunSoundMeansAdapter;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill.ChunjamunDatabase;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.view.BottomSpaceItemDecoration;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.view.GridSpacingItemDecoration;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.util.RManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class ChunjamunStudyFragment extends Fragment {

    /**
     * Column count of the sound-and-meaning grid, also passed to the grid spacing decoration.
     */
    public static final int SAPN_COUNT = 2;
    /**
     * Milliseconds the correct/wrong feedback stays on screen before progressRunnable moves on.
     */
    public static final int DELAY_MILLIS_NEXT_PROGRESS = 1000;

    /**
     * Set in onCreateView; the static click listener has no fragment instance and uses this
     * context to reach the activity and resources.
     */
    public static Context mContext;

    //현재 진행중인 학습의 종류 (한자만,음훈만,모두)
    public int studyType = 0;
    //현재 문제의 종류 (한자만,음훈만)
    public int questionType = 0;

    //정답/오답 표시 뷰
    public TextView answerView;
    //정답 효과 O
    public ImageView correctImage;
    //풀이 설명 뷰
    public TextView explainView;
    //배경 레이아웃
    public RelativeLayout backgroundLayout;

    //문제 뷰에 들어갈 어답터
    public static ChunjamunBaseAdapter adapter;
    //문제 리스트의 예시들이 들어갈 리소스
    public static ArrayList<ChunjamunModel> choiceList;
    /**
     * Problems for this session, indexed by the activity's progress count. In redo mode the
     * existing instance is handed to the database instead of being created here.
     */
    public static ArrayList<ChunjamunModel> mStudyList;
    //선택한 답의 정답 여부를 처리하는 핸들러
    public static Handler answerHandler;
    /**
     * Static so that the click listener can map a tapped view to its adapter position and view
     * holder.
     */
    public static RecyclerView recyclerView;
    /**
     * Database items minus the study items, shuffled. Each problem owns three consecutive slots
     * starting at progress × 3, so the list needs at least three entries per problem.
     */
    public ArrayList<ChunjamunModel> distractorList;
    //다음 문제를 보여주기 위한 1초 딜레이 할당
    public Handler delayHandler;
    /**
     * Posted after each answer; advances the progress count, then rebuilds the choices or
     * finishes.
     */
    public Runnable progressRunnable;

    /**
     * Both decorations are created once and swapped in applyQuestionLayout as the question type
     * changes.
     */
    public GridSpacingItemDecoration gridDecoration;
    public BottomSpaceItemDecoration linearDecoration;

    /**
     * 학습 Fragment 초기화
     *
     * @param studyType - 학습의 방식
     * @return 학습 Fragment
     */
    public static ChunjamunStudyFragment newInstance(int studyType) {
        // The study type is stored in the arguments so that readArguments can restore it when the
        // fragment is recreated.
        Bundle args = new Bundle();
        args.putInt("STUDY_TYPE", studyType);

        ChunjamunStudyFragment fragment = new ChunjamunStudyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * ChunjamunBaseAdapter getter
     *
     * @return adapter
     */
    public static ChunjamunBaseAdapter getAdapter() {
        return adapter;
    }

    public static ArrayList getChoiceList() {
        return choiceList;
    }

    public static Handler getAnswerHandler() {
        return answerHandler;
    }

    public static RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation uses the container's context, so the fragment must be given a parent view.
        View view = LayoutInflater.from(container.getContext()).inflate(RManager.getLayoutID(getContext(), "fassdk_common_fragment_study"), container, false);
        /*문제 일때는 합당하지 않으므로 다른 Fragment나 Activity에서는 여기 코드가 수행되지 않도록*/
        if (isStudyActivity()) {
            // The order matters here. Study data must be loaded before bindViews counts problems
            // for the progress label. Decorations must exist before applyQuestionLayout adds them.
            mContext = getContext();
            readArguments();
            loadStudyData();
            bindViews(view);

            setupDecorations();
            applyQuestionLayout();
            setupHandlers();
        }
        // In any other host the inflated view comes back without data or handlers.
        return view;
    }

    /**
     * 학습 Fragment가 Destroy 되었을 때의 로직
     */
    @Override
    public void onDestroy() {
        // Drops a pending advance so that it cannot run against a destroyed fragment.
        if (delayHandler != null) {
            delayHandler.removeCallbacks(progressRunnable);
        }
        super.onDestroy();
        // Asks the content list screen, if it is listening, to refresh after the study session
        // ends.
        if(ContentsListActivity.mStudyRefreshHandler != null) ContentsListActivity.mStudyRefreshHandler.sendEmptyMessage(0);
    }

    /**
     * 학습방식을 인자로부터 설정
     */
    public final void readArguments() {
        if (getArguments() != null) {
            // A missing key falls back to 0, the hanja-only study type.
            studyType = getArguments().getInt("STUDY_TYPE", 0);
        }
    }

    /**
     * 학습 Activity인지 check
     *
     * @return "Study Activity" - true, "etc Activity" - false
     */
    public final boolean isStudyActivity() {
        // Every setup step casts the context to ChunjamunStudyActivity, so this check guards them
        // all.
        if (getContext() instanceof ChunjamunStudyActivity) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 문제 Activity 내 View Object Binding
     *
     * @param view - bindViews()를 수행하는 Fragment의 View 객체
     */
    public final void bindViews(View view) {

        // The label is one-based: progress count 0 with 10 problems reads "1/10".
        String progress = (((ChunjamunStudyActivity) getContext()).getProgressCnt() + 1) + "/" + String.valueOf(countProblems());
        ((ChunjamunStudyActivity) getContext()).setProgress(progress);

        backgroundLayout = view.findViewById(RManager.getID(getContext(), "rl_common_study_parent"));
        explainView = (TextView) view.findViewById(RManager.getID(getContext(), "tv_common_study_explain"));
        // Lets a long meaning text scroll; showNextOrResult scrolls it back to the top for each
        // question.
        explainView.setMovementMethod(new ScrollingMovementMethod());

        correctImage = view.findViewById(RManager.getID(getContext(), "iv_common_study_correct"));
        answerView = view.findViewById(RManager.getID(getContext(), "tv_common_study_answer"));

        // Hidden until an answer is chosen.
        answerView.setVisibility(View.INVISIBLE);
        recyclerView = view.findViewById(RManager.getID(getContext(), "rv_common_study"));
        recyclerView.setHasFixedSize(true);
    }

    /**
     * 문제 Activity 내 View Visible Setting
     */
    public final void applyQuestionLayout() {
        // Both decorations are removed first so that repeated calls never stack spacing; the
        // correct one is re-added below.
        recyclerView.removeItemDecoration(gridDecoration);
        recyclerView.removeItemDecoration(linearDecoration);
        // Restores the main color after a previous answer tinted the background and toolbar.
        backgroundLayout.setBackgroundColor(ContextCompat.getColor(getContext(), RManager.getColorID(getContext(), "fassdk_chunjamun_main_color")));
        ((ChunjamunStudyActivity) getContext()).setToolbarBackground("fassdk_chunjamun_main_color");

        // 0: 한자 문제, 1: 음훈 문제
        if (questionType == 0) {
            // A hanja question shows the character at 130sp and lists three choices vertically.
            explainView.setText(mStudyList.get(((ChunjamunStudyActivity) getContext()).getProgressCnt()).getHanja());
            explainView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 130f);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.addItemDecoration(linearDecoration);
            adapter = new ChunjamunStudyRoundAdapter(getContext(), choiceList);
        } else if (questionType == 1) {
            // A sound-and-meaning question shows meaning then sound at 60sp and lays out four
            // choices in the grid.
            ChunjamunModel data = mStudyList.get(((ChunjamunStudyActivity) getContext()).getProgressCnt());
            String means = data.getMeans() + " " + data.getSound();
            explainView.setText(means);
            explainView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60f);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), SAPN_COUNT));
            recyclerView.addItemDecoration(gridDecoration);
            adapter = new ChunjamunSoundMeansAdapter(getContext(), choiceList);
        }
        // A fresh adapter is built for every question over the shared choiceList.
        recyclerView.setAdapter(adapter);
    }

    /**
     * 핸들러 및 Runnable 초기화
     */
    public final void setupHandlers() {
        // Created on the UI thread during onCreateView, so the delayed advance runs there too.
        delayHandler = new Handler();
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                ((ChunjamunStudyActivity) getContext()).setProgressCnt(((ChunjamunStudyActivity) getContext()).getProgressCnt() + 1);

                // Choices for the new progress count must be rebuilt before showNextOrResult lays
                // them out.
                buildChoices();
                showNextOrResult();
            }
        };

        // Receives the tapped position from the click listener. It colors the screen and schedules
        // the next question; recording the result is already done by the listener.
        answerHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A choice is correct when its id equals the id of the current problem.
                int pos = (int) msg.getData().get("item_position");
                ChunjamunModel data = mStudyList.get(((ChunjamunStudyActivity) getContext()).getProgressCnt());

                if (choiceList.get(pos).getId() == data.getId()) {
                    backgroundLayout.setBackgroundColor(ContextCompat.getColor(getContext(), RManager.getColorID(getContext(), "fassdk_common_correct_bg")));
                    ((ChunjamunStudyActivity) getContext()).setToolbarBackground("fassdk_common_correct_bg");
                    answerView.setText(RManager.getText(getContext(), "fassdk_common_correct_answer"));
                    answerView.setTextColor(ContextCompat.getColor(getContext(), RManager.getColorID(getContext(), "fassdk_chunjamun_correct_answer")));
                    correctImage.setVisibility(View.VISIBLE);
                } else {
                    backgroundLayout.setBackgroundColor(ContextCompat.getColor(getContext(), RManager.getColorID(getContext(), "fassdk_common_wrong_bg")));
                    ((ChunjamunStudyActivity) getContext()).setToolbarBackground("fassdk_common_wrong_bg");
                    answerView.setText(RManager.getText(getContext(), "fassdk_common_wrong_answer"));
                    answerView.setTextColor(ContextCompat.getColor(getContext(), RManager.getColorID(getContext(), "fassdk_chunjamun_wrong_answer")));
                }
                answerView.setVisibility(View.VISIBLE);
                // Every answer, right or wrong, advances after DELAY_MILLIS_NEXT_PROGRESS.
                delayHandler.postDelayed(progressRunnable, DELAY_MILLIS_NEXT_PROGRESS);
                // Returning false lets Handler fall through to its own handleMessage, which this
                // handler does not override.
                return false;
            }
        });
    }

    public final void setupDecorations() {
        // The grid and list decorations use the same margin dimension.
        gridDecoration = new GridSpacingItemDecoration(
                SAPN_COUNT,
                (int) getContext().getResources().getDimension(RManager.getDimenID(getContext(), "fassdk_common_list_example_margin")), false
        );
        linearDecoration = new BottomSpaceItemDecoration((int) getContext().getResources().getDimension(RManager.getDimenID(getContext(), "fassdk_common_list_example_margin")));
    }

    /**
     * 음훈,음독을 선택해서 풀이
     */
    public final void chooseQuestionType() {
        /*결과유형이 모두 일때 문제유형은 한자만 or 음훈만*/
        if (studyType == 2) {
            // In the "all" study type each question independently becomes hanja (0) or
            // sound-and-meaning (1) at random. Otherwise the question type equals the study type.
            Random rand = new Random();
            questionType = rand.nextInt(2);
        } else {
            questionType = studyType;
        }
    }

    //true-현재 학습하지않은 문제가 있을경우
    public final boolean hasMoreProblems() {
        // True while the progress count is below the capped problem count.
        return ((ChunjamunStudyActivity) getContext()).getProgressCnt() < countProblems();
    }

    //음독음훈,한자 문제를 새로 배치하기 위한 부분
    public final void buildChoices() {
        // The question type is chosen first because it decides whether a fourth choice is added.
        chooseQuestionType();
        if (hasMoreProblems()) {
            // The list is cleared in place so that the static reference used by the listener stays
            // the same object.
            choiceList.clear();
            choiceList.add(new ChunjamunModel(mStudyList.get(((ChunjamunStudyActivity) getContext()).getProgressCnt())));
            // For progress 2 the distractors come from indices 6 and 7, plus 8 for a
            // sound-and-meaning question. Hanja questions leave the third slot unused.
            choiceList.add(new ChunjamunModel(distractorList.get(((ChunjamunStudyActivity) getContext()).getProgressCnt() * 3)));
            choiceList.add(new ChunjamunModel(distractorList.get(((ChunjamunStudyActivity) getContext()).getProgressCnt() * 3 + 1)));

            // 음훈 문제는 보기가 4개
            if (questionType == 1) {
                choiceList.add(new ChunjamunModel(distractorList.get(((ChunjamunStudyActivity) getContext()).getProgressCnt() * 3 + 2)));
            }
            // Shuffling keeps the correct answer from always sitting first.
            long seed = System.nanoTime();
            Collections.shuffle(choiceList, new Random(seed));
        }
    }

    //문제가 남았다면 다음 문제
    //아니라면 결과 화면 보여주기
    public final void showNextOrResult() {
        // View updates are posted to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hasMoreProblems()) {
                    String progress = (((ChunjamunStudyActivity) getContext()).getProgressCnt() + 1) + "/" + String.valueOf(countProblems());
                    ((ChunjamunStudyActivity) getContext()).setProgress(progress);
                    // Clears the previous question's scroll position and feedback before the new
                    // layout is applied.
                    explainView.scrollTo(0, 0);
                    answerView.setVisibility(View.INVISIBLE);
                    correctImage.setVisibility(View.INVISIBLE);

                    // Rebuilds the layout manager, decoration and adapter for the new question
                    // type, then refreshes the adapter.
                    applyQuestionLayout();
                    adapter.refresh();
                } else {
                    // After the last problem the result screen receives the correct count, the
                    // problem total and the study type, and this activity closes.
                    ChunjamunStudyResultActivity.startActivity(getContext(), ((ChunjamunStudyActivity) getContext()).getCorrectCnt(), countProblems(), studyType);
                    getActivity().finish();
                }
            }
        });
    }

    //데이터 베이스로부터 문제데이터 로드하기
    public final void loadStudyData() {
        //이전에 틀린 문제로부터 다시 학습
        if(getContext()!=null&& ((ChunjamunStudyActivity)getContext()).getDispalyMode().equals("redo")) {
            // Redo mode studies previously wrong items from the database and logs a retry event.
            ChunjamunDatabase.getInstance(getContext()).getInCorrectList(mStudyList);
            FirebaseAnalyticsHelper.getInstance(getContext()).writeLog("CLICK_RETRY_STUDY");
        }
        else {
            // Otherwise builds a new list from the main activity's study items, wrapping each in a
            // new ChunjamunModel.
            mStudyList = new ArrayList<>();
            mStudyList.clear();
            for (int i = 0; i < ChunjamunMainActivity.mStudyList.size(); i++) {
                mStudyList.add(new ChunjamunModel(ChunjamunMainActivity.mStudyList.get(i)));
            }
        }


        distractorList = new ArrayList<>();
        distractorList.clear();
        // The list allocated above is replaced by the database's full item list.
        distractorList = ChunjamunDatabase.getInstance(getContext()).getAllData();
        choiceList = new ArrayList<>();
        // With no study list, no choices are built and countProblems returns 0.
        if (mStudyList != null) {
            // removeAll relies on ChunjamunModel.equals to keep study items out of the wrong
            // answers.
            distractorList.removeAll(mStudyList);
            long seed = System.nanoTime();
            Collections.shuffle(distractorList, new Random(seed));
            // The first question's choices are built here, before applyQuestionLayout binds them.
            buildChoices();
        }
    }

    //문제수를 검색하기
    public final int countProblems() {
        // The count is the study list size capped at the activity's maximum. With a maximum of 10,
        // 25 items give 10 and 4 items give 4.
        int count = 0;

        if (mStudyList != null) {
            if (mStudyList.size() < ((ChunjamunStudyActivity) getContext()).getMAX_PROBLEM_NUM()) {
                count = mStudyList.size();
            } else {
                count = ((ChunjamunStudyActivity) getContext()).getMAX_PROBLEM_NUM();
            }
        }
        return count;
    }

    /**
     * Static so that adapters can attach it without a fragment reference; it reaches the
     * fragment's state through the static fields.
     */
    public static class ChunjamunAnswerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            // The first tap turns clicking off on the adapter, so later taps on the same question
            // are ignored.
            if (getAdapter().isClickable() == false) {
                return;
            } else {
                getAdapter().setClickable(false);
            }

            int idx = getRecyclerView().getChildAdapterPosition(view);
            final ChunjamunBaseAdapter.ExampleViewHolder holder = (ChunjamunBaseAdapter.ExampleViewHolder) getRecyclerView().getChildViewHolder(view);
            Bundle bundle = new Bundle();
            bundle.putInt("item_position", idx);

            Message message = new Message();
            message.setData(bundle);

            // Child index i is treated as choice index i. The correct choice gets the highlight
            // color and every other choice is faded to 30% opacity.
            int childCount = getRecyclerView().getChildCount();
            for (int i = 0; i < childCount; i++) {
                ChunjamunBaseAdapter.ExampleViewHolder item = (ChunjamunBaseAdapter.ExampleViewHolder) getRecyclerView().getChildViewHolder(getRecyclerView().getChildAt(i));
                ChunjamunModel data = mStudyList.get(((ChunjamunStudyActivity) mContext).getProgressCnt());
                if (((ChunjamunModel) getChoiceList().get(i)).getId() == data.getId()) {
                    item.tv_common_study_example.setTextColor(ContextCompat.getColor(mContext, RManager.getColorID(mContext, "fassdk_common_correct_example")));
                } else {
                    item.cv_common_study_example.setAlpha(0.3f);
                }
            }
            // A wrong pick turns the tapped choice red and stores the problem as not learned. A
            // correct pick increments the activity's correct count and stores it as learned.
            ChunjamunModel data = mStudyList.get(((ChunjamunStudyActivity) mContext).getProgressCnt());
            if (((ChunjamunModel) getChoiceList().get(idx)).getId() != data.getId()) {
                holder.tv_common_study_example.setTextColor(ContextCompat.getColor(mContext, RManager.getColorID(mContext, "fassdk_common_wrong_example")));

                ChunjamunDatabase.getInstance(mContext).setStudy(mStudyList.get(((ChunjamunStudyActivity) mContext).getProgressCnt()).getId(), false);
            } else {
                ((ChunjamunStudyActivity) mContext).setCorrectCnt(((ChunjamunStudyActivity) mContext).getCorrectCnt() + 1);
                ChunjamunDatabase.getInstance(mContext).setStudy(mStudyList.get(((ChunjamunStudyActivity) mContext).getProgressCnt()).getId(), true);
            }
            // Hands the tapped position to answerHandler, which shows the feedback and schedules
            // the advance.
            getAnswerHandler().sendMessage(message);
        }
    }
}
