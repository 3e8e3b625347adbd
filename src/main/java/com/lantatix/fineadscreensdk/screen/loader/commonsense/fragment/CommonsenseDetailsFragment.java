/*
 * Pager page showing one commonsense entry, either as text or as an embedded YouTube video.
 * onCreateView runs a fixed chain: it reads arguments, loads the model from the bundle for search
 * results or from the database by list index, binds views, fills text, wires the arrows and then
 * picks the video or text layout. For videos, the player's full-screen events call setOrientation,
 * which locks the activity orientation and moves the player view between the scrolling content and
 * a full-screen container. The player view observes the activity lifecycle from bindData until
 * onDestroyView releases it. onPause and onBackPressed let the host pause playback and leave full
 * screen.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense.fragment;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;

import com.lantatix.fineadscreensdk.common.fragment.PagerItemFragment;
import com.lantatix.fineadscreensdk.model.CommonsenseModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseDetailsActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseContentHelper;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.YoutubeManager;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.CustomScrollView;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.androidyoutubeplayer.player.YouTubePlayer;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.androidyoutubeplayer.player.YouTubePlayerView;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.fineadscreensdk.util.TextHelper;
import com.lantatix.util.RManager;

public class CommonsenseDetailsFragment extends PagerItemFragment {

    public CommonsenseDetailsFragmentListener fragmentListener;

    public CustomScrollView scrollView;
    public ViewGroup contentLayout;
    public ImageView arrowLeftView;
    public ImageView arrowRightView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView reportUserView;
    public ViewGroup explainLayout;
    public TextView soundMeansView;
    public TextView originView;
    public TextView explainView;
    public YouTubePlayerView youtubePlayerView;
    public YouTubePlayer youTubePlayer;
    public TextView channelNameView;
    public ViewGroup fullscreenLayout;

    /**
     * Loaded in onCreateView before any view code reads it; most methods below dereference it
     * without a null check.
     */
    public CommonsenseModel model;

    /**
     * Writes the argument keys this fragment reads back; the parcelled model is read under
     * "commonsense_model" only on the search path of loadCommonsenseModel.
     */
    public static CommonsenseDetailsFragment newInstance(@Nullable CommonsenseModel model, int listSize, int listIndex, boolean isSearch){
        CommonsenseDetailsFragment instance = new CommonsenseDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("commonsense_model", model);
        bundle.putInt("listSize", listSize);
        bundle.putInt("listIndex", listIndex);
        bundle.putBoolean("isSearch", isSearch);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Called from the player's onReady callback, so full-screen switching is only wired once a
     * player exists. Entering full screen asks for landscape and leaving it asks for portrait.
     */
    public final void setFullScreenListener(
            final YouTubePlayer youTubePlayer
    ) {

        youtubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                setOrientation(true);
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                setOrientation(false);
            }
        });
    }


    public CommonsenseModel getCommonsenseModel() {
        return this.model;
    }

    /**
     * Hides the channel name first, so it shows only for a video with a non-empty channel name.
     * The text block is made INVISIBLE for videos, so it keeps its space, and the player is made
     * GONE for text entries.
     */
    public final void setupContentVisibility() {
        if (getContext() == null) return;

        channelNameView.setVisibility(View.GONE);

        if (model.isVideoContents()) {
            youtubePlayerView.setVisibility(View.VISIBLE);
            explainLayout.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(model.getChannel_name())) {
                // The format string resource is looked up by name, and the channel name fills its
                // argument.
                String channelNameStr =
                        getString(ResourceLoader.createInstance(getContext()).string.get("fassdk_youtube_channel_name"),
                        model.getChannel_name());

                channelNameView.setText(channelNameStr);
                channelNameView.setVisibility(View.VISIBLE);
            }

            setupTitleStyle();

            // The youTubePlayer field stays null until this callback fires, so pauseYoutube does
            // nothing before the player is ready.
            YoutubeManager.loadYoutube(youtubePlayerView, model, new YoutubeManager.YoutubeListener() {
                @Override
                public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                    CommonsenseDetailsFragment.this.youTubePlayer = youTubePlayer;
                    setFullScreenListener(youTubePlayer);
                }
            });

            // This listener only logs an analytics event.
            youtubePlayerView.getPlayerUIController().setPlayButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FirebaseAnalyticsHelper.getInstance(getContext()).writeLog("CLICK_DETAILS_PLAY_YOUTUBE");
                }
            });
        } else {
            youtubePlayerView.setVisibility(View.GONE);
            explainLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Depends on isSearch and mListIndex from the superclass being set beforehand; onCreateView
     * calls getIntentData first. Otherwise the list position is turned into a database id, and the
     * row is fetched.
     */
    public final void loadCommonsenseModel() {
        if (this.isSearch) {
            model = getArguments().getParcelable("commonsense_model");
        } else {
            CommonsenseDatabase dbHelper = CommonsenseDatabase.getInstance(getActivity());
            model = dbHelper.getData(dbHelper.getIdFromPosition(mListIndex));
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops playback whenever the fragment is paused.
        pauseYoutube();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (scrollView != null)
            scrollView.requestLayout();
    }

    @Override
    public void onDestroyView() {
        // Undoes the addObserver in bindData and frees the player; both need the activity and the
        // bound view, hence the guard.
        if (getActivity() != null && youtubePlayerView != null) {
            getActivity().getLifecycle().removeObserver(youtubePlayerView);
            youtubePlayerView.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Any exception from the player is printed and swallowed, so pausing never propagates an error
     * into onPause.
     */
    public void pauseYoutube() {
        try {
            if (youTubePlayer != null) {
                youTubePlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * IDs are resolved by resource name; this must run before bindData and setupContentVisibility,
     * which use these fields directly.
     */
    public final void bindViews(View rootView) {
        scrollView = rootView.findViewById(RManager.getID(getContext(), "sv_commonsense_details"));
        contentLayout = rootView.findViewById(RManager.getID(getContext(), "rl_commonsense_details"));
        arrowLeftView = rootView.findViewById(RManager.getID(getContext(), "iv_commonsense_details_arrow_left"));
        arrowRightView = rootView.findViewById(RManager.getID(getContext(), "iv_commonsense_details_arrow_right"));
        titleView = rootView.findViewById(RManager.getID(getContext(), "tv_commonsense_details_title"));
        subtitleView = rootView.findViewById(RManager.getID(getContext(), "tv_commonsense_details_subtitle"));
        reportUserView = rootView.findViewById(RManager.getID(getContext(), "tv_commonsense_details_report_user"));
        explainLayout = rootView.findViewById(RManager.getID(getContext(), "ll_commonsense_details_explain"));
        soundMeansView = rootView.findViewById(RManager.getID(getContext(), "tv_commonsense_details_sound_means"));
        originView = rootView.findViewById(RManager.getID(getContext(), "tv_commonsense_details_origin"));
        explainView = rootView.findViewById(RManager.getID(getContext(), "tv_commonsense_details_explain"));
        youtubePlayerView = rootView.findViewById(RManager.getID(getContext(), "ytpv_commonsense_details"));
        channelNameView = rootView.findViewById(RManager.getID(getContext(), "tv_commonsense_details_channel_name"));
        fullscreenLayout = rootView.findViewById(RManager.getID(getContext(), "rl_commonsense_details_video_fullscreen"));
    }


    public void setFragmentListener(CommonsenseDetailsFragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    /**
     * The listener hears the new orientation before the activity's requested orientation changes
     * and before the player view is moved.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void setOrientation(boolean isLandscape) {
        if (getActivity() == null) return;

        if (fragmentListener != null) fragmentListener.onChangedOrientation(isLandscape);

        Log.d("CommonTAG", "setOrientation >>> isLandscape : " + isLandscape);
        if (isLandscape) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        applyOrientationLayout(isLandscape);
    }

    /**
     * Moves the single player view between its two possible parents and reuses its own
     * LayoutParams object for both. In landscape it fills the full-screen container. In portrait
     * it goes back into contentLayout at wrap-content size, and the scroll view returns to the
     * top.
     */
    public final void applyOrientationLayout(boolean isLandscape) {
        if (isLandscape) {
            if (scrollView != null)
                scrollView.setVisibility(View.INVISIBLE);
            if (contentLayout != null)
                contentLayout.removeView(youtubePlayerView);
            if (fullscreenLayout != null) {
                ViewGroup.LayoutParams fullscreenLayoutParams =
                        youtubePlayerView.getLayoutParams();
                fullscreenLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                fullscreenLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // A view that still has a parent can't be added again (addView throws); if
                // contentLayout is null, the player was never detached and is left where it is.
                if (youtubePlayerView.getParent() == null)
                    fullscreenLayout.addView(youtubePlayerView, fullscreenLayoutParams);
                fullscreenLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (fullscreenLayout != null) {
                fullscreenLayout.removeView(youtubePlayerView);
                fullscreenLayout.setVisibility(View.GONE);
            }
            if (contentLayout != null) {
                ViewGroup.LayoutParams videoLayoutParams =
                        youtubePlayerView.getLayoutParams();
                videoLayoutParams.width =
                        ViewGroup.LayoutParams.WRAP_CONTENT;
                videoLayoutParams.height =
                        ViewGroup.LayoutParams.WRAP_CONTENT;
                if (youtubePlayerView.getParent() == null)
                    contentLayout.addView(youtubePlayerView, videoLayoutParams);
            }
            if (scrollView != null) {
                scrollView.setVisibility(View.VISIBLE);
                scrollView.scrollTo(0, 0);
            }
        }
    }

    /**
     * The arrows ask the host activity to show the previous or next index. Under any other host
     * activity the clicks do nothing.
     */
    public final void bindData() {
        arrowLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof CommonsenseDetailsActivity)
                    ((CommonsenseDetailsActivity) getActivity()).moveItem(mListIndex - 1);
            }
        });
        arrowRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof CommonsenseDetailsActivity)
                    ((CommonsenseDetailsActivity) getActivity()).moveItem(mListIndex + 1);
            }
        });
        if (model.getTitle() != null) titleView.setText(model.getTitle());

        // The subtitle appears only when it is non-null and the category id is not 6; otherwise it
        // is cleared and takes no space.
        if (model.getSubTitle() != null && model.getCategoryId() != 6) {
            subtitleView.setText(model.getSubTitle());
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setText("");
            subtitleView.setVisibility(View.GONE);
        }
        // When a search word is present, the explanation is passed to TextHelper.findText with
        // that word and a fixed colour value instead of being set as plain text.
        if (!TextUtils.isEmpty(mFindStr)) {
            TextHelper.findText(explainView, CommonsenseContentHelper.getExplain(model), mFindStr, 0xFFE1D6FA, true);
        } else {
            explainView.setText(CommonsenseContentHelper.getExplain(model));
        }

        CommonsenseContentHelper.setReportUser(getContext(), reportUserView, model, false);

        // The capital and the idiom both write into soundMeansView; when both are present, the
        // idiom, set second, wins.
        if (!TextUtils.isEmpty(model.getCapital())) {
            soundMeansView.setText(model.getCapital());
            soundMeansView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(model.getSound_means())) {
            soundMeansView.setText(CommonsenseContentHelper.getIdiom(model));
            soundMeansView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(model.getOrigin())) {
            originView.setText(model.getOrigin());
            originView.setVisibility(View.VISIBLE);
        }


        // Registers the player view with the activity lifecycle; onDestroyView removes it again.
        if (getActivity() != null)
            getActivity().getLifecycle().addObserver(youtubePlayerView);
    }

    /**
     * Restyles the title for video entries: autosizing is switched off, it gets vertical margins,
     * a fixed size from a dimension resource, and no line limit.
     */
    public final void setupTitleStyle() {
        if (getContext() == null) return;
        final float scale = getContext().getResources().getDisplayMetrics().density;
        TextViewCompat.setAutoSizeTextTypeWithDefaults(titleView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        // The margin is 20dp converted to pixels. At density 2.75 it is 55px.
        int margin = (int) (20 * scale);
        layoutParams.setMargins(0, margin, 0, margin);
        titleView.setLayoutParams(layoutParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceLoader.createInstance(getContext()).getDimension("fassdk_commonsense_youtube_title_text_size"));
        titleView.setMaxLines(Integer.MAX_VALUE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // SetRetainInstance 설정
        this.setRetainInstance(true);
    }

    /**
     * Returns true when the press was used to leave full screen, so the host should skip its own
     * back handling; otherwise it returns false.
     */
    public boolean onBackPressed() {
        if (youtubePlayerView != null && youtubePlayerView.isFullScreen()) {
            youtubePlayerView.exitFullScreen();
            setOrientation(false);
            return true;
        }

        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The order below matters: the model must be loaded and the views bound before bindData
        // and setupContentVisibility read them.
        View rootView = inflater.inflate(RManager.getLayoutID(getContext(), "fassdk_commonsense_fragment_details"), container, false);
        getIntentData();
        loadCommonsenseModel();
        bindViews(rootView);
        bindData();
        setArrowView(arrowLeftView, arrowRightView);
        setupContentVisibility();
        return rootView;
    }

    /**
     * Same as the other factory, plus the search word under "str_find_word". At least one boolean
     * must be passed, and only the first is stored as isSearch.
     */
    public static CommonsenseDetailsFragment newInstance(@Nullable CommonsenseModel model, int listSize, int listIndex, String findStr, boolean... is){
        CommonsenseDetailsFragment instance = new CommonsenseDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("commonsense_model", model);
        bundle.putInt("listSize", listSize);
        bundle.putInt("listIndex", listIndex);
        bundle.putBoolean("isSearch", is[0]);
        bundle.putString("str_find_word", findStr);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Lets the host react to full-screen changes, for example by hiding its own chrome.
     */
    public interface CommonsenseDetailsFragmentListener {
        void onChangedOrientation(boolean isLandscape);
    }
}
