/*
 * Shows one character entry as a page in the details pager, with a tracing canvas, an undo control
 * that wipes it, and a toggle that hides or shows the large character. The model comes from the
 * arguments when the page was opened from a search, and otherwise from the database row at the
 * page's list position. The hide state lives in the shared ChunjamunSettings, so setHanja
 * reapplies it on creation, on every toggle and on each resume, keeping all pages in step. The
 * host must be a ChunjamunDetailsActivity, because its pager is reached by casting the context.
 */
package com.lantatix.fineadscreensdk.screen.loader.chunjamun.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lantatix.fineadscreensdk.common.fragment.PagerItemFragment;
import com.lantatix.fineadscreensdk.model.ChunjamunModel;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunDetailsActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill.ChunjamunDatabase;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill.ChunjamunSettings;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.view.DrawingView;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.util.TextHelper;
import com.lantatix.util.RManager;

public class ChunjamunDetailFragment extends PagerItemFragment {

    public RelativeLayout drawLayout;
    public DrawingView drawingView;
    public TextView undoButton;
    public TextView hideButton;

    public TextView hanjaText;
    public TextView meansText;
    public TextView soundText;

    public TextView exampleText;
    public TextView exampleSoundText;
    public TextView explainText;

    public ImageView arrowLeft;
    public ImageView arrowRight;

    public ChunjamunModel chunjamunModel;

    /**
     * Packs the model, list size, list position and search flag into the fragment arguments;
     * unlike the other factory it stores nothing under str_find_word.
     */
    public static ChunjamunDetailFragment newInstance(ChunjamunModel chunjamunModel, int listSize, int listIndex, boolean isSearch){
        ChunjamunDetailFragment chunjamunDetailFragment = new ChunjamunDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("chunjamun_model", chunjamunModel);
        bundle.putInt("listSize", listSize);
        bundle.putInt("listIndex", listIndex);
        bundle.putBoolean("isSearch", isSearch);
        chunjamunDetailFragment.setArguments(bundle);
        return chunjamunDetailFragment;
    }

    /**
     * Same as the other factory but also stores the keyword under str_find_word. At least one
     * boolean must be passed, since only isSearch[0] is read and any extra values are ignored. A
     * null model can be stored here.
     */
    public static ChunjamunDetailFragment newInstance(@Nullable ChunjamunModel chunjamunModel, int listSize, int listIndex, String find_str_keyword, boolean... isSearch){
        ChunjamunDetailFragment chunjamunDetailFragment = new ChunjamunDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("chunjamun_model", chunjamunModel);
        bundle.putInt("listSize", listSize);
        bundle.putInt("listIndex", listIndex);
        bundle.putBoolean("isSearch", isSearch[0]);
        bundle.putString("str_find_word", find_str_keyword);
        chunjamunDetailFragment.setArguments(bundle);
        return chunjamunDetailFragment;
    }

    public ChunjamunModel getChunjamunModel() {
        return chunjamunModel;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: loadModel reads isSearch and mListIndex, which this class never assigns,
        // so getIntentData runs first; initViews reads chunjamunModel, so the model is loaded
        // before it; the calls after initViews use the views it finds.
        View view = inflater.inflate(RManager.getLayoutID(getContext(), "fassdk_chunjamun_fragment_details"), container, false);
        getIntentData();
        loadModel();
        initViews(view);
        updateUndoColor(false);
        setHanja();
        setArrowView(arrowLeft, arrowRight);
        return view;
    }

    /**
     * Picks the enabled or disabled undo text colour by resource name. It starts disabled, becomes
     * enabled once DrawingView reports a drawn line, and goes back to disabled after the drawing
     * is cleared.
     */
    public final void updateUndoColor(boolean isDrawLine) {
        if(isDrawLine) {
            undoButton.setTextColor(ContextCompat.getColor(getContext(), RManager.getColorID(getContext(), "fassdk_chunjamun_undo_enable_color")));
        } else {
            undoButton.setTextColor(ContextCompat.getColor(getContext(), RManager.getColorID(getContext(), "fassdk_chunjamun_undo_disable_color")));
        }
    }

    /**
     * For a search page the parcelled model is used as is; otherwise the list position is mapped
     * to a row id and that row is read, e.g. position 3 goes through getIdFromPosition(3) and then
     * getData with the returned id.
     */
    public final void loadModel() {
        if (isSearch) {
            chunjamunModel = (ChunjamunModel) getArguments().getParcelable("chunjamun_model");
        } else {
            ChunjamunDatabase chunjamunDatabase = ChunjamunDatabase.getInstance(getActivity());
            chunjamunModel = chunjamunDatabase.getData(chunjamunDatabase.getIdFromPosition(mListIndex));
        }
    }

    public final void initViews(View view) {
        ((ChunjamunDetailsActivity) getContext()).getVp_common_details().setBackgroundResource(0);

        arrowLeft = view.findViewById(RManager.getID(getContext(), "iv_chunjamun_details_arrow_left"));
        arrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the activity to move one page back; the arrow listeners check the activity
                // type before casting, and the index is passed unchecked, so at position 0 it
                // sends -1.
                if( getActivity() instanceof ChunjamunDetailsActivity){
                    ((ChunjamunDetailsActivity) getActivity()).moveItem(mListIndex - 1);
                }
            }
        });
        arrowRight = view.findViewById(RManager.getID(getContext(), "iv_chunjamun_details_arrow_right"));
        arrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends mListIndex + 1 unchecked, e.g. 10 on the last page of a ten-item list.
                if( getActivity() instanceof ChunjamunDetailsActivity){
                    ((ChunjamunDetailsActivity) getActivity()).moveItem(mListIndex + 1);
                }
            }
        });

        drawingView = view.findViewById(RManager.getID(getContext(), "dv_chunjamun_details"));
        // Raised above its siblings so it is drawn on top and receives touches first.
        drawingView.bringToFront();
        drawingView.setOnTouchListener(new DrawingView.OnTouchListener() {
            @Override
            public void onDrawLine() {
                updateUndoColor(true);
            }

            // While a stroke moves, the pager is told not to intercept, so a horizontal stroke
            // draws instead of flipping the page; onActionUp hands touch handling back to the
            // pager.
            @Override
            public void onActionMove() {
                ((ChunjamunDetailsActivity) getContext()).getVp_common_details().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onActionUp() {
                ((ChunjamunDetailsActivity) getContext()).getVp_common_details().requestDisallowInterceptTouchEvent(false);
            }
        });

        undoButton = view.findViewById(RManager.getID(getContext(), "tv_chunjamun_details_undo"));
        undoButton.bringToFront();
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo clears the whole canvas rather than the last stroke, so the button returns
                // to the disabled colour afterwards.
                drawingView.clearDrawing();
                updateUndoColor(false);
                FirebaseAnalyticsHelper.getInstance(getContext()).writeLog("CLICK_DETAIL_ERASE_HANJA");
            }
        });

        hideButton = view.findViewById(RManager.getID(getContext(), "tv_chunjamun_details_hide"));
        hideButton.bringToFront();
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips visibility and persists the new state, then setHanja rereads the setting
                // to update the button label; the visibility it sets matches what was just
                // written.
                if (hanjaText.getVisibility() == View.VISIBLE) {
                    hanjaText.setVisibility(View.INVISIBLE);
                    ChunjamunSettings.getInstance(getContext()).setIsHanjaHide(true);
                    FirebaseAnalyticsHelper.getInstance(getContext()).writeLog("CLICK_DETAIL_HIDE_HANJA");
                } else {
                    hanjaText.setVisibility(View.VISIBLE);
                    ChunjamunSettings.getInstance(getContext()).setIsHanjaHide(false);
                    FirebaseAnalyticsHelper.getInstance(getContext()).writeLog("CLICK_DETAIL_SHOW_HANJA");
                }
                setHanja();
            }
        });

        drawLayout = view.findViewById(RManager.getID(getContext(), "rl_chunjamun_details_draw"));
        drawLayout.bringToFront();

        meansText = view.findViewById(RManager.getID(getContext(), "tv_chunjamun_details_means"));
        meansText.setText(chunjamunModel.getMeans());

        soundText = view.findViewById(RManager.getID(getContext(), "tv_chunjamun_details_sound"));
        soundText.setText(chunjamunModel.getSound());

        hanjaText = view.findViewById(RManager.getID(getContext(), "tv_chunjamun_details_hanja"));
        hanjaText.setText(chunjamunModel.getHanja());

        exampleText = view.findViewById(RManager.getID(getContext(), "tv_chunjamun_details_example"));
        exampleText.setText(chunjamunModel.getExample());

        exampleSoundText = view.findViewById(RManager.getID(getContext(), "tv_chunjamun_details_example_sound"));
        exampleSoundText.setText(chunjamunModel.getExample_sound());

        explainText = view.findViewById(RManager.getID(getContext(), "tv_chunjamun_details_explain"));
        // Lets the TextView scroll its own text without a surrounding ScrollView.
        explainText.setMovementMethod(new ScrollingMovementMethod());

        // With a non-empty find string the example meaning goes through TextHelper.findText
        // together with the keyword; otherwise it is set as plain text. This view shows
        // getExample_means, not a separate explanation field.
        if(!TextUtils.isEmpty(mFindStr)){
            TextHelper.findText(explainText, chunjamunModel.getExample_means(), mFindStr, -0x1e57, true);
        }else {
            explainText.setText(chunjamunModel.getExample_means());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the shared hide state, since another page may have changed it while this one
        // was off screen.
        setHanja();
    }

    public void setHanja() {
        // The settings value decides both outputs: when hidden, the button shows the show label
        // and the character becomes INVISIBLE, which keeps its space so the layout does not shift.
        if (ChunjamunSettings.getInstance(getContext()).isHanjaHide()) {
            hideButton.setText(RManager.getText(getContext(), "fassdk_chunjamun_show"));
            hanjaText.setVisibility(View.INVISIBLE);
        } else {
            hideButton.setText(RManager.getText(getContext(), "fassdk_chunjamun_hide"));
            hanjaText.setVisibility(View.VISIBLE);
        }
    }
}
