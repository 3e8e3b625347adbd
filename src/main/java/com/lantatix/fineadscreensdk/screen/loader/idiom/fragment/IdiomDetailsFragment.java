/*
 * Shows one idiom's detail page inside a pager, with the arguments built by newInstance carrying
 * the model, list size, index, search flag and optional search word. onCreateView inflates the
 * layout by name and then runs getIntentData, loadIdiomModel, initViews, setArrowView and
 * bindHeader in that order. The order matters because initViews reads idiomModel, and bindHeader
 * and setArrowView read views that initViews assigns. The arrow buttons ask a hosting
 * IdiomDetailsActivity to move to the neighbouring index, and the explanation text is highlighted
 * when a search word is present.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.common.fragment.PagerItemFragment;
import com.lantatix.fineadscreensdk.model.IdiomModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.CustomScrollView;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomDetailsActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomDatabase;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomHeaderUtil;
import com.lantatix.fineadscreensdk.util.TextHelper;
import com.lantatix.util.RManager;

/**
 * The Class IdiomDetailsFragment.
 */
public class IdiomDetailsFragment extends PagerItemFragment {

    public ImageView arrowLeftView;
    public ImageView arrowRightView;
    public RecyclerView topList;
    public RecyclerView topSecondList;
    public TextView explainView;
    public IdiomModel idiomModel;
    public CustomScrollView scrollView;
    
    /**
     * get instance mehtod
     *
     * @param idiomModel idiomModel
     * @param listSize list size
     * @param index list index
     * @param isSearch whether opened from search
     * @return the IdiomDetailsFragment
     */
    public static IdiomDetailsFragment newInstance(@Nullable IdiomModel idiomModel,int listSize, int index, boolean isSearch) {
        IdiomDetailsFragment fragment = new IdiomDetailsFragment();
        Bundle bundle = new Bundle();
        // The model may be null, in which case loadIdiomModel falls back to a database lookup by
        // index.
        bundle.putParcelable("idiom_model", idiomModel);
        bundle.putInt("listSize", listSize);
        bundle.putInt("listIndex", index);
        bundle.putBoolean("isSearch", isSearch);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * get instance
     * @param idiomModel
     * @param listSize
     * @param index
     * @param findword
     * @param isSearch
     * @return
     */
    public static IdiomDetailsFragment newInstance(@Nullable IdiomModel idiomModel,int listSize, int index, String findword, boolean... isSearch) {
        IdiomDetailsFragment fragment = new IdiomDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("idiom_model", idiomModel);
        bundle.putInt("listSize", listSize);
        bundle.putInt("listIndex", index);
        // Only the first vararg is stored, so at least one boolean must be passed or this line
        // throws ArrayIndexOutOfBoundsException.
        bundle.putBoolean("isSearch", isSearch[0]);
        bundle.putString("str_find_word", findword);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Explanation followed by the origin, if any
     * @return explantation text
     */
    public final String getExplainText() {
        String explain = idiomModel.getExplain();
        // The origin is appended after a blank line only when it is non-null and non-empty:
        // explain "A" with origin "B" gives "A\n\nB", while a null or empty origin leaves just
        // "A".
        explain += idiomModel.getOrigin() != null && !idiomModel.getOrigin().isEmpty() ? "\n\n" + idiomModel.getOrigin() : "";

        return explain;
    }

    /**
     * Loads the idiom model from the arguments, or from the database by list index
     */
    public final void loadIdiomModel() {
        //load idiom model
        try { idiomModel = getArguments().getParcelable("idiom_model"); } catch (Exception e) { e.printStackTrace(); }
        // If the argument bundle or the model is missing, the exception is only printed and
        // idiomModel stays null, so the model is then read from IdiomDatabase by turning
        // mListIndex into an id.
        if (idiomModel == null) {
            IdiomDatabase instance = IdiomDatabase.getInstance(getActivity());
            idiomModel = instance.getData(instance.getIdFromPosition(mListIndex));
        }
    }

    /**
     * 헤더 설정
     */
    public final void bindHeader(){
        // Passes null as the last argument because this fragment fills in its explanation text in
        // initViews instead.
        IdiomHeaderUtil.setHeader(getContext(),idiomModel,topList,topSecondList,null);
    }

    public IdiomModel getIdiomModel() {
        return idiomModel;
    }

    public final void initViews(View view) {
        scrollView = (CustomScrollView) view.findViewById(RManager.getID(getContext(), "sv_idiom_details"));
        arrowLeftView = (ImageView) view.findViewById(RManager.getID(getContext(), "iv_idiom_details_arrow_left"));
        arrowLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A move is requested only when the host activity is IdiomDetailsActivity; in any
                // other host the tap does nothing.
                if(getActivity() instanceof IdiomDetailsActivity){
                    ((IdiomDetailsActivity) getActivity()).moveItem(mListIndex - 1);
                }
            }
        });

        arrowRightView = (ImageView) view.findViewById(RManager.getID(getContext(), "iv_idiom_details_arrow_right"));
        arrowRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() instanceof IdiomDetailsActivity){
                    ((IdiomDetailsActivity) getActivity()).moveItem(mListIndex + 1);
                }
            }
        });

        topList = (RecyclerView) view.findViewById(RManager.getID(getContext(), "rv_idiom_details_top"));
        topSecondList = (RecyclerView) view.findViewById(RManager.getID(getContext(), "rv_idiom_details_top_second"));
        explainView = (TextView) view.findViewById(RManager.getID(getContext(), "tv_idiom_details_explain"));

        // With a search word, the explanation is highlighted through TextHelper.findText;
        // otherwise the plain text from getExplainText is set.
        if (!TextUtils.isEmpty(mFindStr)) {
            TextHelper.findText(explainView, getExplainText(), mFindStr, -3477078, true);
        } else {
            explainView.setText(getExplainText());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setting layout
        View view = inflater.inflate(RManager.getLayoutID(getContext(), "fassdk_idiom_fragment_details"), container, false);

        // Runs before loadIdiomModel and initViews, which read the inherited mListIndex and
        // mFindStr.
        getIntentData();
        loadIdiomModel();
        initViews(view);
        setArrowView(arrowLeftView, arrowRightView);
        bindHeader();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // scrollView is assigned only inside initViews during onCreateView, so it is checked for
        // null before a new layout pass is requested.
        if( scrollView != null ){
            scrollView.requestLayout();
        }
    }

}
