/*
 * Builds a single page view for one character entry inside a wide ad banner layout, loading the
 * entry from the database row at its list position. initScreen runs every setup step from the
 * constructor: inflate into this view, load the model, find and wire the views, then set up
 * arrows, ads and search. Navigation and outside actions go through static handlers on
 * CommonContentsLoader and through the request's doUnlockClick. The explanation stays behind a
 * tap-to-reveal layout until revealed, and revealed positions are recorded in ChunjamunSettings so
 * later pages at that index open already revealed.
 */
package com.lantatix.fineadscreensdk.screen.loader.chunjamun.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantatix.fineadscreensdk.common.CommonContentsLoader;
import com.lantatix.fineadscreensdk.common.fragment.WideAdBannerLayout;
import com.lantatix.fineadscreensdk.model.ChunjamunModel;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoaderRequest;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunWebSearchActivity;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill.ChunjamunDatabase;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill.ChunjamunSettings;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.fragment.OnUserInterAction;
import com.lantatix.util.RManager;

public class ChunjamunScreenView extends WideAdBannerLayout{
    public RelativeLayout parentLayout;
    public RelativeLayout titleLayout;
    public ImageView arrowLeft;
    public ImageView arrowRight;
    public RelativeLayout contentsLayout;
    public ScrollView explainScroll;
    public TextView hanjaText;
    public TextView meansText;
    public TextView soundText;
    public TextView exampleText;
    public TextView explainText;
    public CheckBox bookmarkCheckBox;
    public RelativeLayout bookmarkLayout;
    public RelativeLayout searchLayout;
    public RelativeLayout showExplainLayout;

    public ChunjamunModel chunjamunModel;

    /**
     * The inherited fields are set before initScreen because its steps read mContext, mListIndex
     * and mRequest.
     */
    public ChunjamunScreenView(Context context, int listIndex, ScreenContentsLoaderRequest request, boolean showWideBannerAd) {
        super(context);
        mContext = context;
        mListIndex = listIndex;
        mRequest = request;
        mIsShowWideBanner = showWideBannerAd;
        initScreen();
    }

    /**
     * Maps the list position to a row id and loads that row; position 4 goes through
     * getIdFromPosition(4), then getData with the returned id.
     */
    private void getModel(){
        ChunjamunDatabase chunjamunDatabase = ChunjamunDatabase.getInstance(mContext);
        chunjamunModel = chunjamunDatabase.getData(chunjamunDatabase.getIdFromPosition(mListIndex));
    }

    public final void initScreen(){
        // Order matters: setView reads chunjamunModel, so getModel runs before it, and
        // setArrowView and setSearchView need the arrows and search layout that setView looks up.
        inflateLayout();
        setListSize(ChunjamunDatabase.getInstance(getContext()).getListSize());
        getModel();
        initAd();
        setView(this);
        setArrowView(arrowLeft, arrowRight);
        setAdListener();
        setAd();
        setSearchView(searchLayout);
    }

    public final void inflateLayout(){
        LayoutInflater mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with this view as the root, so the layout's views become its children and
        // setView(this) can find them.
        mInflater.inflate(RManager.getLayoutID(mContext, "fassdk_chunjamun_fragment_screen"), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resyncs the bookmark checkbox with the database on each resume, then sends an empty
        // message with what 0 to the shared request handler; the static handler field may be null,
        // so it is checked first.
        setBookmark(ChunjamunDatabase.getInstance(mContext), bookmarkCheckBox, chunjamunModel.getId());

        Handler handler = CommonContentsLoader.mGetRequestHandler;
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void setContentsVisibility(int visibility){
        // Errors, such as calls made before setView has assigned these layouts, are printed and
        // swallowed rather than thrown.
        try {
            showExplainLayout.setVisibility(visibility);
            contentsLayout.setVisibility(visibility);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setExplain() {
        // The contents show directly when the database flag is set or this position was already
        // revealed; otherwise only the reveal layout is visible and the contents are GONE. In both
        // branches exactly one of the two layouts is visible.
        if (ChunjamunDatabase.getInstance(mContext).isExplainHide()
                || ChunjamunSettings.getInstance(mContext).isExplain(mListIndex)) {
            showExplainLayout.setVisibility(View.GONE);
            contentsLayout.setVisibility(View.VISIBLE);
        } else {
            showExplainLayout.setVisibility(View.VISIBLE);
            contentsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOnUserInterAction(OnUserInterAction onUserInterAction) {
        super.setOnUserInterAction(onUserInterAction);

        // 저장 상태를 동기화 한다
        if(parentLayout != null){
            // Posted to the parent layout's queue, so the sync runs later on the UI thread; the
            // null check skips it when setView has not yet run. Entries with a null model or id -1
            // are not synced.
            parentLayout.post(new Runnable() {
                @Override
                public void run() {
                    if(getModelOf(ChunjamunScreenView.this) != null && getModelOf(ChunjamunScreenView.this).getId() != -1) {
                        setBookmark(ChunjamunDatabase.getInstance(mContext),
                                getBookmarkCheckBox(ChunjamunScreenView.this),
                                getModelOf(ChunjamunScreenView.this).getId());
                    }
                }
            });
        }
    }

    @Override
    public void setView(View view) {
        super.setView(view);

        parentLayout = view.findViewById(RManager.getID(mContext, "rl_chunjamun_screen_parent"));
        parentLayout.setBackgroundResource(0);

        arrowLeft = view.findViewById(RManager.getID(mContext, "iv_chunjamun_screen_arrow_left"));
        arrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the interaction, then asks the shared move handler for the previous
                // position; from position 5 it sends list_index 4, and from 0 it sends -1
                // unchecked.
                onUserInterAction();

                int listIndex = mListIndex - 1;
                Bundle bundle = new Bundle();
                bundle.putInt("list_index", listIndex);
                Message message = new Message();
                message.setData(bundle);
                CommonContentsLoader.mMoveItemHandler.sendMessage(message);
            }
        });
        arrowRight = view.findViewById(RManager.getID(mContext, "iv_chunjamun_screen_arrow_right"));
        arrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the left arrow, with mListIndex + 1.
                onUserInterAction();

                int listIndex = mListIndex + 1;
                Bundle bundle = new Bundle();
                bundle.putInt("list_index", listIndex);
                Message message = new Message();
                message.setData(bundle);
                CommonContentsLoader.mMoveItemHandler.sendMessage(message);
            }
        });

        titleLayout = view.findViewById(RManager.getID(mContext, "rl_chunjamun_screen_title"));
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserInterAction();

                // Opens the main screen at this position through the request's doUnlockClick
                // rather than starting the activity directly.
                Intent intent = ChunjamunMainActivity.getIntent(mContext, mListIndex, "main", true);
                mRequest.doUnlockClick(intent, false);
            }
        });

        contentsLayout = view.findViewById(RManager.getID(mContext, "rl_chunjamun_screen_contents"));
        contentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserInterAction();
            }
        });

        explainScroll = view.findViewById(RManager.getID(mContext, "sv_chunjamun_screen_explain"));
        setTypepace(explainScroll);
        explainScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onUserInterAction();
                v.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                return false;
            }
        });

        hanjaText = view.findViewById(RManager.getID(mContext, "tv_chunjamun_screen_hanja"));
        hanjaText.setText(chunjamunModel.getHanja());
        meansText = view.findViewById(RManager.getID(mContext, "tv_chunjamun_screen_means"));
        meansText.setText(chunjamunModel.getMeans());
        soundText = view.findViewById(RManager.getID(mContext, "tv_chunjamun_screen_sound"));
        soundText.setText(chunjamunModel.getSound());
        exampleText = view.findViewById(RManager.getID(mContext, "tv_chunjamun_screen_example"));
        // Example and its reading are joined with one space, e.g. "X" and "Y" give "X Y".
        exampleText.setText(chunjamunModel.getExample() + " " + chunjamunModel.getExample_sound());
        explainText = view.findViewById(RManager.getID(mContext, "tv_chunjamun_screen_explain"));
        explainText.setText(chunjamunModel.getExample_means());

        bookmarkLayout = view.findViewById(RManager.getID(mContext, "rl_chunjamun_screen_menu_bookmark"));
        bookmarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserInterAction();
                // The whole row toggles the checkbox. The checkbox field is read at click time, so
                // this works even though bookmarkCheckBox is assigned after the listener is
                // registered.
                if (getBookmarkCheckBox(ChunjamunScreenView.this).isChecked()) {
                    getBookmarkCheckBox(ChunjamunScreenView.this).setChecked(false);
                } else {
                    getBookmarkCheckBox(ChunjamunScreenView.this).setChecked(true);
                }
            }
        });
        bookmarkCheckBox = view.findViewById(RManager.getID(mContext, "cb_chunjamun_screen_menu_bookmark"));
        searchLayout = view.findViewById(RManager.getID(mContext, "rl_chunjamun_screen_menu_search"));
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserInterAction();
                // Opens a web search for this entry's character through doUnlockClick.
                Intent intent = ChunjamunWebSearchActivity.getIntent(mContext, getModelOf(ChunjamunScreenView.this).getHanja());
                mRequest.doUnlockClick(intent, false);
            }
        });
        showExplainLayout = view.findViewById(RManager.getID(mContext, "rl_chunjamun_screen_show_explain"));
        showExplainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reveals the contents and records this position in ChunjamunSettings, so
                // setExplain shows it revealed for any later page built for the same index.
                onUserInterAction();
                getShowExplainLayout(ChunjamunScreenView.this).setVisibility(View.GONE);
                getContentsLayout(ChunjamunScreenView.this).setVisibility(View.VISIBLE);
                ChunjamunSettings.getInstance(mContext).addExplainList(mListIndex);
            }
        });
        // Runs after both layouts are found, since setExplain sets the visibility of each.
        setExplain();
    }

    /**
     * Static accessors that the listeners above use to read the given instance's fields at call
     * time.
     */
    public static RelativeLayout getContentsLayout(ChunjamunScreenView chunjamunScreenView) {
        return chunjamunScreenView.contentsLayout;
    }

    public static CheckBox getBookmarkCheckBox(ChunjamunScreenView chunjamunScreenView) {
        return chunjamunScreenView.bookmarkCheckBox;
    }

    public static ChunjamunModel getModelOf(ChunjamunScreenView chunjamunScreenView) {
        return chunjamunScreenView.chunjamunModel;
    }

    public static RelativeLayout getShowExplainLayout(ChunjamunScreenView chunjamunScreenView) {
        return chunjamunScreenView.showExplainLayout;
    }

    public ChunjamunModel getChunjamunModel() {
        return chunjamunModel;
    }
}
