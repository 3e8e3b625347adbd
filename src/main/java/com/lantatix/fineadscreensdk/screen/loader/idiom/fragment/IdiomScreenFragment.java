/*
 * Shows one idiom as a view that inflates its own layout, reading the list size, the model at
 * mListIndex and the bookmark state from IdiomDatabase. The constructor stores the context, index,
 * request, banner flag and header mode, then init wires everything up in a fixed order: the model,
 * then views and listeners in setView, then the header, arrows and ad. Each tap first calls
 * onUserInterAction, then either posts a move message to CommonContentsLoader.mMoveItemHandler or
 * launches an activity through mRequest.doUnlockClick. The explanation stays behind a reveal
 * layout until the user opens it or setExplain decides it should be shown.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.common.CommonContentsLoader;
import com.lantatix.fineadscreensdk.common.fragment.WideAdBannerLayout;
import com.lantatix.fineadscreensdk.model.IdiomModel;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoaderRequest;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.fragment.OnUserInterAction;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomMainActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomWebSearchActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomDatabase;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomHeaderUtil;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomSetting;
import com.lantatix.util.RManager;

public class IdiomScreenFragment extends WideAdBannerLayout {

    public RelativeLayout topParent;
    public ImageView arrowLeftView;
    public ImageView arrowRightView;
    public RecyclerView topList;
    public RelativeLayout showExplainLayout;
    public RecyclerView topSecondList;
    public RelativeLayout topLayout;
    public RelativeLayout titleLayout;
    public RelativeLayout contentsLayout;
    public TextView explainText;
    public RelativeLayout bookmarkMenu;
    public RelativeLayout searchMenu;
    public CheckBox bookmarkCheck;
    public IdiomModel idiomModel;
    public ScrollView explainScroll;
    
    /**
     * Header mode passed to the header setup; -1 by default
     */
    public int mode ;
    
    /**
     * Instantiates a new idiom screen fragment.
     *
     * @param context              Current context object
     * @param index                List index
     * @param request              Loader request
     * @param isShowWideBanner     Whether to show wide banner
     */
    public IdiomScreenFragment(Context context, int index, ScreenContentsLoaderRequest request, boolean isShowWideBanner) {
        this(context,index,request,isShowWideBanner,-1);
    }

    public IdiomScreenFragment(Context context, int index, ScreenContentsLoaderRequest request, boolean isShowWideBanner,int mode) {
        super(context);

        // The inherited fields are assigned before init because init and getModel read mContext
        // and mListIndex.
        this.mContext = context;
        this.mListIndex = index;
        this.mRequest = request;
        this.mIsShowWideBanner = isShowWideBanner;
        this.mode = mode ;

        init();
    }

    /**
     * Load idiom model
     */
    private void getModel() {
        IdiomDatabase dbHelper = IdiomDatabase.getInstance(this.mContext);
        // Turns the list position into a database id first and then loads the model for that id;
        // setView, bindHeader and onResume all read the result.
        this.idiomModel = dbHelper.getData(dbHelper.getIdFromPosition(this.mListIndex));
    }
    
    public IdiomModel getIdiomModel() {
        return this.idiomModel;
    }

    /**
     * Inflate layout
     */
    public final void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(RManager.getLayoutID(this.mContext, "fassdk_idiom_fragment_screen"), this);
    }

    /**
     * Perform initialization
     */
    public final void init() {
        setListSize(IdiomDatabase.getInstance(this.getContext()).getListSize());
        inflateLayout();
        // getModel must run before setView, which writes the model's explanation into explainText
        // and calls methods on the model.
        getModel();
        initAd();
        setView(this);
        // bindHeader needs both the model and the RecyclerViews that setView has just found.
        bindHeader();
        // The arrow views exist only after setView has assigned them.
        setArrowView(arrowLeftView, arrowRightView);
        setAdListener();
        setAd();
        setSearchView(this.searchMenu);
    }

    /**
     * refresh list
     */
    public final void refreshLists(){
        // Both adapters are notified so the header rows redraw, and any Exception raised here is
        // printed instead of being passed to the caller.
        try{
            if ( this.topList.getAdapter() != null )
                this.topList.getAdapter().notifyDataSetChanged();

            if( this.topSecondList.getAdapter() != null)
                this.topSecondList.getAdapter().notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Render templates
     */
    public final void bindHeader() {
        IdiomHeaderUtil.setHeader(this.mContext, this.idiomModel,this.topList, this.topSecondList, this.explainText,this.mode);
    }

    @Override
    public void onPageSelected() {
        super.onPageSelected();

        // The header lists are redrawn each time the pager selects this page.
        refreshLists();
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // idiomModel must be non-null here; it is the model loaded during init.
        setBookmark(IdiomDatabase.getInstance(this.mContext), bookmarkCheck, idiomModel.getId());

        refreshLists();
        // The handler is static and may be null, so the empty message with what 0 is sent only
        // after it has been set.
        if (CommonContentsLoader.mGetRequestHandler != null) {
            CommonContentsLoader.mGetRequestHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void setContentsVisibility(int visible) {
        // Shows or hides the reveal layout and the contents together, and any Exception is printed
        // rather than thrown.
        try {
            this.showExplainLayout.setVisibility(visible);
            this.contentsLayout.setVisibility(visible);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void setExplain() {
        // The contents are shown directly when isExplainHide returns true or
        // IdiomSetting.isExplain returns true for this index; otherwise the reveal layout covers
        // them.
        if (IdiomDatabase.getInstance(this.mContext).isExplainHide() || IdiomSetting.getInstance(this.mContext).isExplain(this.mListIndex)) {
            this.showExplainLayout.setVisibility(View.GONE);
            this.contentsLayout.setVisibility(View.VISIBLE);
        } else {
            this.showExplainLayout.setVisibility(View.VISIBLE);
            this.contentsLayout.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void setOnUserInterAction(OnUserInterAction onUserInterAction) {
        super.setOnUserInterAction(onUserInterAction);

        if (this.topParent != null) {
            // Posted to topParent so the bookmark is set on the UI thread after the current pass,
            // and skipped when there is no model or its id is -1.
            this.topParent.post(new Runnable() {

                @Override
                public void run() {
                   if (getIdiomModelOf(IdiomScreenFragment.this) != null && getIdiomModelOf(IdiomScreenFragment.this).getId() != -1) {
                      setBookmark(
                          IdiomDatabase.getInstance(IdiomScreenFragment.this.mContext),
                          getBookmarkCheck(IdiomScreenFragment.this),
                          getIdiomModelOf(IdiomScreenFragment.this).getId()
                      );
                   }
                }
            });
        }
    }
    
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setView(View view) {
        super.setView(view);

        this.topParent = (RelativeLayout) view.findViewById(RManager.getID(this.mContext, "rl_idiom_screen_parent"));
        // Resource id 0 removes the parent layout's background.
        this.topParent.setBackgroundResource(0);

        this.arrowLeftView = (ImageView) view.findViewById(RManager.getID(this.mContext, "iv_idiom_screen_arrow_left"));
        this.arrowLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserInterAction();

                // With mListIndex 3 the message carries list_index 2 in its bundle and has no what
                // code.
                int position = mListIndex - 1;

                Bundle bundle = new Bundle();
                bundle.putInt("list_index", position);
                Message message = new Message();
                message.setData(bundle);
                CommonContentsLoader.mMoveItemHandler.sendMessage(message);
            }
        });

        this.arrowRightView = (ImageView) view.findViewById(RManager.getID(this.mContext, "iv_idiom_screen_arrow_right"));
        this.arrowRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserInterAction();

                // The same move message with mListIndex + 1.
                int position = mListIndex + 1;

                Bundle bundle = new Bundle();
                bundle.putInt("list_index", position);
                Message message = new Message();
                message.setData(bundle);
                CommonContentsLoader.mMoveItemHandler.sendMessage(message);
            }
        });
        
        this.topList = (RecyclerView) view.findViewById(RManager.getID(this.mContext, "rv_idiom_screen_top"));
        this.topSecondList = (RecyclerView) view.findViewById(RManager.getID(this.mContext, "rv_idiom_screen_top_second"));
        
        this.topLayout = (RelativeLayout) view.findViewById(RManager.getID(this.mContext, "rl_idiom_screen_top"));
        // Tapping either the header or the title opens IdiomMainActivity at the current index
        // through doUnlockClick, with false as the second argument.
        this.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserInterAction();
                mRequest.doUnlockClick(IdiomMainActivity.getIntent(mContext, mListIndex, "main", true), false);
            }
        });

        this.titleLayout = (RelativeLayout) view.findViewById(RManager.getID(this.mContext, "rl_idiom_screen_title"));
        this.titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserInterAction();
                mRequest.doUnlockClick(IdiomMainActivity.getIntent(mContext, mListIndex, "main", true), false);
            }
        });

        this.contentsLayout = (RelativeLayout) view.findViewById(RManager.getID(this.mContext, "rl_idiom_screen_contents"));
        
        this.explainScroll = (ScrollView) view.findViewById(RManager.getID(this.mContext, "sv_idiom_screen_explain"));
        setTypepace(this.explainScroll);
        this.explainScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onUserInterAction();

                // After the first touch this listener replaces itself with one that does nothing,
                // so onUserInterAction fires only once for this view. Both listeners return false,
                // which lets the ScrollView still handle scrolling.
                v.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                
                return false;
            }
        });
        
        this.explainText = (TextView) view.findViewById(RManager.getID(this.mContext, "tv_idiom_screen_explain"));
        // Builds the same text as getExplainText in the details page: the explanation, followed by
        // a blank line and the origin when the origin is non-empty.
        this.explainText.setText(this.idiomModel.getExplain() + (this.idiomModel.getOrigin() != null && !this.idiomModel.getOrigin().isEmpty() ? "\n\n" + this.idiomModel.getOrigin() : ""));
        
        this.bookmarkMenu = (RelativeLayout) view.findViewById(RManager.getID(this.mContext, "rl_idiom_screen_menu_bookmark"));
        this.bookmarkMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserInterAction();

                // Flips the checkbox. The field is read through the getter at click time, so this
                // works even though bookmarkCheck is assigned after the listener is attached.
                if (getBookmarkCheck(IdiomScreenFragment.this).isChecked()) {
                    getBookmarkCheck(IdiomScreenFragment.this).setChecked(false);
                } else {
                    getBookmarkCheck(IdiomScreenFragment.this).setChecked(true);
                }
            }
        });
        this.bookmarkCheck = (CheckBox) view.findViewById(RManager.getID(this.mContext, "cb_idiom_screen_menu_bookmark"));
        
        this.searchMenu = (RelativeLayout) ((RelativeLayout) view.findViewById(RManager.getID(this.mContext, "rl_idiom_screen_menu_search")));
        this.searchMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserInterAction();
                // Opens IdiomWebSearchActivity with the sound of the idiom loaded for this page.
                mRequest.doUnlockClick(
                    IdiomWebSearchActivity.getIntent(
                        mContext,
                        getIdiomModelOf(IdiomScreenFragment.this).getSound()
                    )
                    ,false
                );
            }
        });

        this.showExplainLayout = (RelativeLayout) view.findViewById(RManager.getID(this.mContext, "rl_idiom_screen_show_explain"));
        this.showExplainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserInterAction();
                // Reveals the explanation and records this index through addExplainList; on later
                // builds setExplain checks the same index with isExplain.
                getShowExplainLayout(IdiomScreenFragment.this).setVisibility(View.GONE);
                getContentsLayout(IdiomScreenFragment.this).setVisibility(View.VISIBLE);
                IdiomSetting.getInstance(IdiomScreenFragment.this.mContext).addExplainList(IdiomScreenFragment.this.mListIndex);
            }
        });
        
        // Runs last because it needs both showExplainLayout and contentsLayout, which are found
        // just above.
        setExplain();
    }

    /**
     * These static accessors let the anonymous listeners and the posted Runnable read the current
     * field values of the given fragment.
     */
    private static CheckBox getBookmarkCheck(IdiomScreenFragment fragment) {
        return fragment.bookmarkCheck;
    }

    private static IdiomModel getIdiomModelOf(IdiomScreenFragment fragment) {
        return fragment.idiomModel;
    }

    private static RelativeLayout getContentsLayout(IdiomScreenFragment fragment) {
        return fragment.contentsLayout;
    }

    private static RelativeLayout getShowExplainLayout(IdiomScreenFragment fragment) {
        return fragment.showExplainLayout;
    }
}
