/*
 * Runs a multiple-choice idiom quiz inside an IdiomStudyActivity, which holds the progress and
 * correct-answer counters that every step reads. Each problem shows an entry's explanation, idiom
 * text or sound, and offers that entry plus up to two random distractors from IdiomDatabase in
 * shuffled order. A tap goes to ItemClickListener, which colors the options, updates the score and
 * database, then messages callbackHandler. The handler shows the verdict, and one second later
 * nextProgressRunnable advances the counter and redraws the next problem, or opens
 * IdiomStudyResultActivity after the last. The lists, adapter and handler are static so the static
 * listener can reach them.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.fragment;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.common.activity.ContentsListActivity;
import com.lantatix.fineadscreensdk.model.IdiomModel;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.view.BottomSpaceItemDecoration;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomStudyActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomStudyResultActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.adapter.IdiomExampleAdapter;
import com.lantatix.fineadscreensdk.screen.loader.idiom.adapter.StudyExampleAdapter;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomDatabase;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomSetting;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.RManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * The study fragment of idiom
 */
public class IdiomStudyFragment extends Fragment {
    /**
     * Character count after which insertLineBreak splits a problem that has no stored break
     * position.
     */
    public static final int LINE_BREAK_NUM = 6;
    /**
     * Pause in milliseconds between showing the verdict and moving to the next problem.
     */
    public static final int DELAY_MILLIS_NEXT_PROGRESS = 1000;
    /**
     * These static fields are shared with ItemClickListener, which holds no fragment reference;
     * they belong to the most recently created fragment.
     */
    public static Context mContext;
    public static RecyclerView recyclerView;
    public static IdiomExampleAdapter adapter;
    public static ArrayList<IdiomModel> modelList;
    public static Handler callbackHandler;
    /**
     * Models the user tapped, one per answered problem, in answer order.
     */
    public static ArrayList<IdiomModel> mSelectedList;
    /**
     * Problem source; the entry at the activity's progress count is the current correct answer.
     */
    public static ArrayList<IdiomModel> mStudyList;
    /**
     * Display type picked on each prepareProblem call, appended in call order.
     */
    public static ArrayList<Integer> mStudyTypeList;
    public ImageView correctImage;
    public Handler handler;
    public Runnable nextProgressRunnable;
    public TextView explainText;
    public TextView answerText;
    public RelativeLayout parentLayout;
    public BottomSpaceItemDecoration itemDecoration;
    public TextView optionText;
    /**
     * Distractors from IdiomDatabase for the current problem; only the first two are used.
     */
    public ArrayList<IdiomModel> randomList;
    /**
     * Read from the STUDY_TYPE argument: 0, 1 or 2 fix the display type, while 3 picks one at
     * random per problem.
     */
    public int studyType = 0;
    /**
     * 0 shows the explanation, 1 the idiom and 2 the sound; setupRecyclerView builds the adapter
     * to match.
     */
    public int displayType = 0;

    public IdiomStudyFragment() {
        // required empty constructor
    }

    /**
     * Creates a study fragment for the given study type.
     * @param studyType the study type passed as argument
     * @return IdiomStudyFragment
     */
    public static IdiomStudyFragment newInstance(int studyType) {
        IdiomStudyFragment fragment = new IdiomStudyFragment();
        Bundle args = new Bundle();
        // The key must match the one readArguments reads; without it the type falls back to 0.
        args.putInt("STUDY_TYPE", studyType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating from the container's context needs a non-null container. Setup only runs under
        // IdiomStudyActivity, because nearly every method casts the context to it.
        View view = LayoutInflater.from(container.getContext()).inflate(RManager.getLayoutID(getContext(), "fassdk_common_fragment_study"), container, false);
        if (isIdiomActivity()) {
            GraphicsUtil.setTypepace(view);
            mContext = getContext();
            // Order matters: studyType must be read before loadStudyList picks the first display
            // type, mStudyList must exist before initViews computes the progress label, and
            // initViews and initItemDecoration must run before setupRecyclerView uses their
            // fields.
            initStudyLists();
            readArguments();
            loadStudyList();
            initViews(view);
            initItemDecoration();
            setupRecyclerView();
            updateOptionButton();
            // Handlers come last; callbackHandler is only needed once an option can be tapped.
            initHandlers();
        }

        return view;
    }

    /**
     * New lists per fragment, so selections from an earlier session are not carried over through
     * the static fields.
     */
    public final void initStudyLists() {
        mSelectedList = new ArrayList<>();
        mSelectedList.clear();
        mStudyTypeList = new ArrayList<>();
        mStudyTypeList.clear();
    }

    /**
     * read arguments
     */
    public final void readArguments() {
        if (getArguments() != null) {
            studyType = getArguments().getInt("STUDY_TYPE", 0);
        }
    }

    @Override
    public void onDestroy() {
        // Removing the pending runnable stops a scheduled advance from running against a destroyed
        // fragment.
        if (handler != null) {
            handler.removeCallbacks(nextProgressRunnable);
        }
        // Statics are cleared only while they still belong to this fragment, so a newer fragment's
        // state is left alone.
        if (mContext != null && mContext == getContext()) {
            mContext = null;
            recyclerView = null;
            adapter = null;
            callbackHandler = null;
        }
        super.onDestroy();

        // Sent on every destroy, whether or not the study was finished.
        if (ContentsListActivity.mStudyRefreshHandler != null) {
            ContentsListActivity.mStudyRefreshHandler.sendEmptyMessage(0);
        }

    }

    /**
     * Compares the activity's zero-based progress count with getProblemCount; a host that is not
     * IdiomStudyActivity makes the cast throw.
     */
    public final boolean hasMoreProblems() {
        return ((IdiomStudyActivity) getContext())
                .getProgressCnt() < getProblemCount();
    }


    /**
     * Caps the count at the activity's maximum: 25 items with a maximum of 10 gives 10, 4 items
     * gives 4, and a null list gives 0.
     */
    public final int getProblemCount() {
        if (mStudyList != null) {
            return mStudyList.size() < ((IdiomStudyActivity) getContext()).getMAX_PROBLEM_NUM()
                    ? mStudyList.size()
                    : ((IdiomStudyActivity) getContext()).getMAX_PROBLEM_NUM();
        }
        return 0;
    }

    @SuppressWarnings("unchecked")
    public final void loadStudyList() {
        // In redo mode the existing mStudyList is passed to IdiomDatabase.getInCorrectList instead
        // of being rebuilt from IdiomMainActivity, and a retry event is logged.
        if (getContext() != null && ((IdiomStudyActivity) getContext()).
                getDispalyMode().equals("redo")) {
            IdiomDatabase.getInstance(getContext()).getInCorrectList(mStudyList);
            FirebaseAnalyticsHelper.getInstance(getContext()).writeLog("CLICK_RETRY_STUDY");
        } else {
            try {
                mStudyList = new ArrayList<>();
                mStudyList.clear();
                for (int i = 0; i < IdiomMainActivity.mStudyList.size(); i++) {
                    mStudyList.add(new IdiomModel(IdiomMainActivity.mStudyList.get(i)));
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // modelList is created even when mStudyList is null, so later clear and get calls find a
        // list.
        modelList = new ArrayList<>();
        if (mStudyList != null) {
            prepareProblem();
        }
    }

    public final void prepareProblem() {
        // The display type is picked before the bounds check, so every call appends to
        // mStudyTypeList.
        pickStudyType();

        if (hasMoreProblems()) {
            modelList.clear();

            IdiomModel studyModel = mStudyList.get(((IdiomStudyActivity) getContext()).getProgressCnt());
            // Distractors depend on the answer: its id, plus its sound length for non-explanation
            // display types, goes to loadRandomDatas.
            loadRandomDatas(studyModel.getId(), studyModel.getSound().length());

            modelList.add(new IdiomModel(mStudyList.get
                    (((IdiomStudyActivity) getContext()).getProgressCnt())));

            // With fewer than two distractors only the answer itself is offered.
            if (randomList != null && randomList.size() > 1) {
                modelList.add(new IdiomModel(randomList.get(0)));
                modelList.add(new IdiomModel(randomList.get(1)));
            }
            long seed = System.nanoTime();
            // Shuffling moves the correct option to a random row for each problem.
            Collections.shuffle(modelList, new Random(seed));
        }
    }

    public final void loadRandomDatas(int targetId, int len) {
        randomList = new ArrayList<>();
        randomList.clear();
        if (displayType == 0) { // 뜻
            randomList = IdiomDatabase.getInstance(getContext()).getRandomDatas(targetId);
        } else {   // 소리, 한자
            randomList = IdiomDatabase.getInstance(getContext()).getRandomDatas(targetId, len);
        }
    }


    public final void setupRecyclerView() {

        // Removing before adding keeps a single decoration, since this runs again for every
        // problem.
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
        // Resets the background from the correct or wrong color left by the previous answer.
        parentLayout.setBackgroundColor(ContextCompat.getColor(getContext(), RManager.getColorID(getContext(), "fassdk_idiom_main_color")));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Past the last problem the adapter is left as it is.
        if (!hasMoreProblems()) {
            return;
        }
        IdiomModel studyModel = mStudyList.get(((IdiomStudyActivity) getContext()).getProgressCnt());
        ((IdiomStudyActivity) getContext()).
                setToolbarBackground("fassdk_idiom_main_color");

        // Explanations use 24sp text; the idiom and sound use 48sp and go through insertLineBreak.
        // A new StudyExampleAdapter is made for every problem with displayType as its mode.
        if (displayType == 0) {
            explainText.setText(studyModel.getExplain());
            explainText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            adapter = new StudyExampleAdapter(getContext(), modelList, 0);
        }

        if (displayType == 1) {
            explainText.setText(insertLineBreak(studyModel.getIdiom(),
                    studyModel.getLineBreak()));
            explainText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
            adapter = new StudyExampleAdapter(getContext(), modelList, 1);
        } else if (displayType == 2) {
            explainText.setText(insertLineBreak(studyModel.getSound(),
                    studyModel.getLineBreak()));
            explainText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
            adapter = new StudyExampleAdapter(getContext(), modelList, 2);
        }

        recyclerView.setAdapter(adapter);
    }

    public final void refreshRecyclerLayout() {
        // Because initViews sets setHasFixedSize(true), item content changes alone do not
        // re-measure the RecyclerView; re-applying its params and requesting layout forces that
        // after the example sound toggle.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        recyclerView.setLayoutParams(lp);
        recyclerView.requestLayout();
    }

    public final void initHandlers() {
        // Created in onCreateView, so this Handler uses the main thread's looper.
        handler = new Handler();
        nextProgressRunnable = new Runnable() {
            @Override
            public void run() {
                ((IdiomStudyActivity) getContext()).setProgressCnt(((IdiomStudyActivity) getContext()).getProgressCnt() + 1);
                prepareProblem();
                updateProgressView();
            }
        };

        callbackHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {

                // The key matches the one ItemClickListener puts in the bundle.
                int position = (int) msg.getData().get("item_position");

                // Ids decide correctness, since modelList holds new IdiomModel instances rather
                // than the mStudyList entries.
                if (modelList.get(position).getId() == mStudyList.get(((IdiomStudyActivity) getContext()).getProgressCnt()).getId()) {
                    parentLayout.setBackgroundColor(ContextCompat.getColor(getContext(), RManager.getColorID(getContext(), "fassdk_common_correct_bg")));
                    ((IdiomStudyActivity) getContext()).
                            setToolbarBackground("fassdk_common_correct_bg");

                    answerText.setText(RManager.getText(getContext(), "fassdk_common_correct_answer"));
                    answerText.setTextColor(ContextCompat.getColor(getContext(), RManager.getColorID(getContext(), "fassdk_idiom_correct_answer")));
                    correctImage.setVisibility(View.VISIBLE);

                } else {
                    parentLayout.setBackgroundColor(ContextCompat.getColor(getContext(), RManager.getColorID(getContext(), "fassdk_common_wrong_bg")));
                    ((IdiomStudyActivity) getContext()).
                            setToolbarBackground("fassdk_common_wrong_bg");
                    answerText.setText(RManager.getText(getContext(), "fassdk_common_wrong_answer"));
                    answerText.setTextColor(ContextCompat.getColor(getContext(), RManager.getColorID(getContext(), "fassdk_idiom_wrong_answer")));
                }

                answerText.setVisibility(View.VISIBLE);
                // The next problem follows one second later, after the verdict has been shown.
                handler.postDelayed(nextProgressRunnable, DELAY_MILLIS_NEXT_PROGRESS);
                return false;
            }
        });
    }

    public final void updateProgressView() {
        // runOnUiThread runs the block at once when already on the main thread and posts it
        // otherwise.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (hasMoreProblems()) {
                    // Progress is shown one-based: a count of 2 with 10 problems reads 3/10.
                    String progressCntStr = (((IdiomStudyActivity) getContext()).getProgressCnt() + 1) + "/" + String.valueOf(getProblemCount());
                    ((IdiomStudyActivity) getContext()).
                            setProgress(progressCntStr);

                    explainText.scrollTo(0, 0);

                    answerText.setVisibility(View.INVISIBLE);
                    correctImage.setVisibility(View.INVISIBLE);

                    // setupRecyclerView installs a new adapter, so the refresh below acts on that
                    // one.
                    setupRecyclerView();
                    updateOptionButton();
                    adapter.refresh();

                } else {

                    // After the last problem the correct count, problem count and studyType go to
                    // the result screen, and the host activity closes.
                    IdiomStudyResultActivity.startActivity(getContext()
                            , ((IdiomStudyActivity) getContext()).getCorrectCnt()
                            , getProblemCount(), studyType);
                    //complete study
                    getActivity().finish();
                }

            }
        });
    }

    public final boolean isIdiomActivity() {
        return (getContext() instanceof IdiomStudyActivity);
    }

    public final void initViews(View view) {

        // Needs mStudyList loaded, since getProblemCount reads it.
        String progressCntStr = (((IdiomStudyActivity) getContext()).getProgressCnt() + 1) + "/" + String.valueOf(getProblemCount());
        ((IdiomStudyActivity) getContext()).
                setProgress(progressCntStr);
        parentLayout = (RelativeLayout) view.findViewById(RManager.getID(getContext(), "rl_common_study_parent"));
        explainText = (TextView) view.findViewById(RManager.getID(getContext(), "tv_common_study_explain"));
        // Lets a long explanation scroll; updateProgressView scrolls it back to the top for each
        // problem.
        explainText.setMovementMethod(new ScrollingMovementMethod());
        correctImage = (ImageView) view.findViewById(RManager.getID(getContext(), "iv_common_study_correct"));
        optionText = view.findViewById(RManager.getID(getContext(), "tv_idiom_option"));

        optionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the example sound setting, then relabels the button, redraws the options
                // and re-measures the list.
                if (IdiomSetting.getInstance(getContext()).isShowExampleSound() == true) {
                    IdiomSetting.getInstance(getContext()).setIsShowExampleSound(false);
                } else {
                    IdiomSetting.getInstance(getContext()).setIsShowExampleSound(true);
                }
                updateOptionButton();
                adapter.refresh();
                refreshRecyclerLayout();
            }
        });

        answerText = (TextView) view.findViewById(RManager.getID(getContext(), "tv_common_study_answer"));
        answerText.setVisibility(View.INVISIBLE);

        recyclerView = (RecyclerView) view.findViewById(RManager.getID(getContext(), "rv_common_study"));
        recyclerView.setHasFixedSize(true);
    }

    public final void updateOptionButton() {

        // The toggle appears only for explanation problems, labelled to hide Korean while sound is
        // shown and to show it otherwise; INVISIBLE keeps its space in the layout.
        if (displayType == 0) {
            optionText.setVisibility(View.VISIBLE);

            if (IdiomSetting.getInstance(getContext()).
                    isShowExampleSound() == true) {
                optionText.setText(RManager.getText(getContext(), "fassdk_idiom_hide_korean"));
            } else {
                optionText.setText(RManager.getText(getContext(), "fassdk_idiom_show_korean"));
            }
        } else {
            optionText.setVisibility(View.INVISIBLE);
        }
    }

    public final void initItemDecoration() {

        // getDimension returns pixels as a float, and the cast drops any fraction.
        itemDecoration = new BottomSpaceItemDecoration((int) getContext().getResources().getDimension(RManager.getDimenID(getContext(), "fassdk_common_list_example_margin")));
    }

    public final void pickStudyType() {
        // study type 3 picks a random display type for each problem
        if (studyType == 3) {
            // nextInt(3) yields 0, 1 or 2, each a valid display type.
            displayType = new Random().nextInt(3);
        } else {
            displayType = studyType;
        }

        mStudyTypeList.add(displayType);
    }

    public final String insertLineBreak(String problem, int lineBreak) {
        // break once at lineBreak, or after LINE_BREAK_NUM characters if none is given
        int problemLength = problem.length();

        // For "ABCDEFGH", a lineBreak of 3 gives "ABC", a newline, then "DEFGH"; no lineBreak
        // gives "ABCDEF", a newline, then "GH"; a 4-character problem comes back unchanged.
        // lineBreak must not exceed the length, or substring throws.
        if (lineBreak > 0) {
            return problem.substring(0, lineBreak) + "\n" + problem.substring(lineBreak, problemLength);
        } else if (problemLength > LINE_BREAK_NUM) {
            return problem.substring(0, LINE_BREAK_NUM) + "\n" + problem.substring(LINE_BREAK_NUM, problemLength);
        } else {
            return problem;
        }
    }

    /**
     * Static wrappers return a given fragment's views, handler and runnable, or call its methods
     * on it.
     */
    public static ImageView getCorrectImage(IdiomStudyFragment f) {
        return f.correctImage;
    }

    public static int getStudyType(IdiomStudyFragment f) {
        return f.studyType;
    }

    public static Runnable getNextProgressRunnable(IdiomStudyFragment f) {
        return f.nextProgressRunnable;
    }

    public static Handler getHandler(IdiomStudyFragment f) {
        return f.handler;
    }

    public static RelativeLayout getParentLayout(IdiomStudyFragment f) {
        return f.parentLayout;
    }

    public static TextView getAnswerText(IdiomStudyFragment f) {
        return f.answerText;
    }

    public static TextView getExplainText(IdiomStudyFragment f) {
        return f.explainText;
    }

    public static int getProblemCount(IdiomStudyFragment f) {
        return f.getProblemCount();
    }

    public static boolean hasMoreProblems(IdiomStudyFragment f) {
        return f.hasMoreProblems();
    }

    public static void prepareProblem(IdiomStudyFragment f) {
        f.prepareProblem();
    }

    public static void updateProgressView(IdiomStudyFragment f) {
        f.updateProgressView();
    }

    public static void setupRecyclerView(IdiomStudyFragment f) {
        f.setupRecyclerView();
    }

    public static void refreshRecyclerLayout(IdiomStudyFragment f) {
        f.refreshRecyclerLayout();
    }

    public static void updateOptionButton(IdiomStudyFragment f) {
        f.updateOptionButton();
    }

    /**
     * These return the shared static state; adapter, callbackHandler and recyclerView are null
     * after the owning fragment's onDestroy.
     */
    public static IdiomExampleAdapter getAdapter() {
        return adapter;
    }

    public static ArrayList getModelList() {
        return modelList;
    }

    public static Handler getCallbackHandler() {
        return callbackHandler;
    }

    public static RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Reaches the quiz only through static fields, so it acts on whichever fragment last set them.
     * It grades the tapped option, colors every option, then forwards the position to
     * callbackHandler.
     */
    public static class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (!getAdapter().isClickable()) {
                return;
            }

            // Clicks are disabled at once, so a second tap on the same problem is ignored.
            getAdapter().setClickable(false);

            int position = getRecyclerView().getChildAdapterPosition(v);
            IdiomExampleAdapter.ExampleViewHolder holder =
                    (IdiomExampleAdapter.ExampleViewHolder) getRecyclerView().getChildViewHolder(v);

            //입력된 Argument에 대해서 Bundle 만들어주기
            Bundle bundle = new Bundle();
            // callbackHandler reads this key to grade the choice again for the background and
            // verdict text.
            bundle.putInt("item_position", position);

            Message callbackMessage = new Message();
            callbackMessage.setData(bundle);

            mSelectedList.add(((IdiomModel) getModelList().get(position)));

            int childCount = getRecyclerView().getChildCount();
            // Child index i is read as the modelList index, so this relies on the options being
            // laid out in adapter order. The correct option's text is colored and the others fade
            // to 30% opacity.
            for (int i = 0; i < childCount; i++) {
                IdiomExampleAdapter.ExampleViewHolder childHolder = (IdiomExampleAdapter.ExampleViewHolder)
                        getRecyclerView().getChildViewHolder(getRecyclerView().getChildAt(i));

                if (((IdiomModel) getModelList().get(i)).getId()
                        == mStudyList.get(((IdiomStudyActivity) mContext).getProgressCnt()).getId()) {
                    childHolder.tv_common_study_example.
                            setTextColor(ContextCompat.getColor
                                    (mContext, RManager.getColorID(mContext, "fassdk_common_correct_example")));
                } else {
                    childHolder.cv_common_study_example.setAlpha(0.3f);
                }
            }

            // The score and the IdiomDatabase study flag are set before the message goes out; a
            // wrong pick also colors its own text.
            if (((IdiomModel) getModelList().get(position)).getId()
                    == mStudyList.get(((IdiomStudyActivity) mContext).getProgressCnt()).getId()) {
                ((IdiomStudyActivity) mContext).setCorrectCnt(((IdiomStudyActivity) mContext)
                        .getCorrectCnt() + 1);
                IdiomDatabase.getInstance(mContext).setStudy(mStudyList.get(((IdiomStudyActivity) mContext).getProgressCnt()).getId(), true);
            } else {
                holder.tv_common_study_example.
                        setTextColor(ContextCompat.getColor
                                (mContext, RManager.getColorID(mContext, "fassdk_common_wrong_example")));
                IdiomDatabase.getInstance(mContext).setStudy(mStudyList.get(((IdiomStudyActivity) mContext).getProgressCnt()).getId(), false);
            }

            // Delivered through callbackHandler's message queue rather than run inline.
            getCallbackHandler().sendMessage(callbackMessage);
        }
    }
}
