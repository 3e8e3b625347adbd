/*
 * Shows a vertical list of study-type strings and reports the tapped row to the hosting activity.
 * onCreateView finds the views and makes an empty list, passes it to setList, and only then builds
 * the adapter over that list. The first tap turns adapter clicks off and passes the row position
 * as the mode to the activity attached as OnStudyListener.
 */
package com.lantatix.fineadscreensdk.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.common.adapter.CommonStudyTypeListAdapter;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.view.BottomSpaceItemDecoration;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.RManager;

import java.util.ArrayList;

public class CommonStudyTypeFragment extends Fragment {
    public RecyclerView recyclerView;
    public CommonStudyTypeListAdapter adapter;
    public RelativeLayout studyTypeLayout;
    /**
     * Set from the host in onAttach and cleared in onDetach, so it is null whenever the fragment
     * is not attached.
     */
    public OnStudyListener listener;
    public ArrayList<String> studyTypes;

    public interface OnStudyListener {
        void onClickStudyType(int mode);
    }

    public CommonStudyTypeFragment() {
    }

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the container's own context and attachToRoot false, so container must be
        // non-null: the fragment has to be added into a parent view.
        View view = LayoutInflater.from(container.getContext()).inflate(RManager.getLayoutID(getContext(),"fassdk_common_fragment_study_type"), container, false);

        GraphicsUtil.setTypepace(view);

        initViews(view);
        // Does nothing in this class; entries added here to the fresh list from initViews are in
        // place before setupRecyclerView hands that list to the adapter.
        setList(studyTypes);
        setupRecyclerView();

        return view;
    }

    public void setList(ArrayList<String> studyTypes) {

    }

    public final void initViews(View view) {
        studyTypes = new ArrayList<>();

        studyTypeLayout = (RelativeLayout) view.findViewById(RManager.getID(getContext(), "rl_common_study_type"));
        recyclerView = view.findViewById(RManager.getID(getContext(), "rv_common_study"));
    }

    public final void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The decoration receives a dimension resource looked up by name and truncated to an int
        // pixel value.
        recyclerView.addItemDecoration(new BottomSpaceItemDecoration((int) getContext().getResources().getDimension(RManager.getDimenID(getContext(),"fassdk_common_list_example_margin"))));
        adapter = new CommonStudyTypeListAdapter(getContext(), studyTypes);

        adapter.setListener(new CommonStudyTypeListAdapter.OnClickListener() {
            @Override
            public void onClickItem(int position) {
                // Clicks are turned off on the adapter before the callback runs; nothing in this
                // class sets them clickable again.
                disableAdapterClick();

                onClickStudyType(position);
            }

        });

        recyclerView.setAdapter(adapter);
    }

    public final void disableAdapterClick() {
        if (!adapter.isClickable()) {
            return;
        }

        adapter.setClickable(false);
    }

    public void onClickStudyType(int mode) {
        if (listener != null) {
            listener.onClickStudyType(mode);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host activity that lacks OnStudyListener fails fast here with a RuntimeException
        // naming the context.
        if (context instanceof OnStudyListener) {
            this.listener = (OnStudyListener)context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnStudyListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * color is a colour resource name looked up through RManager, not a colour value; it needs
     * studyTypeLayout from initViews, so call it only after onCreateView.
     */
    public void setBackgroundColor(String color) {
        studyTypeLayout.setBackgroundColor(ContextCompat.getColor(getContext(), RManager.getColorID(getContext(), color)));
    }
}
