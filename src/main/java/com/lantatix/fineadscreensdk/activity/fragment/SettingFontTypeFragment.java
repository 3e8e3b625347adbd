/*
 * Shows the font settings page: a preview header drawn in the chosen typeface above a list of
 * fonts, where each row can select, download or delete its font. Row clicks only change the
 * fragment's currentFont, which the adapter, the holders and the header all read; the choice
 * reaches FineFontManager only when the finish button is pressed. initialFont keeps the font
 * active at entry, so back navigation can ask for confirmation when the selection changed. List
 * refreshes, download results and delete results are all posted through the handler created in
 * onCreate, which runs before onCreateView builds the list.
 */
package com.lantatix.fineadscreensdk.activity.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.finechubsdk.util.ImageLoadCallback;
import com.lantatix.fineadscreensdk.activity.ScreenSettingActivity;
import com.lantatix.fineadscreensdk.activity.dialog.MessageDialog;
import com.lantatix.fineadscreensdk.config.font.FineFontManager;
import com.lantatix.fineadscreensdk.data.FineFont;
import com.lantatix.fineadscreensdk.SdkPackageInfo;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoader;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.util.PicassoHelper;
import com.lantatix.fineadscreensdk.util.ScreenViewManager;
import com.lantatix.fineadscreensdk.view.photoview.PhotoView;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;
import com.valdavia.weatherlibrary.util.WeatherNotiManager;

import java.util.ArrayList;

/**
 * 설정 하단 > 글자꼴 fragment
 */
public class SettingFontTypeFragment extends SettingBaseFragment {

    /**
     * Root of the inflated page; the view lookups in onCreateView and its helpers search inside
     * it.
     */
    public View fontTypeView;
    public FineFontManager fontManager;
    public FrameLayout topLayout;
    public RecyclerView fontList;
    public FontAdapter adapter;
    /**
     * Overwritten by each FontViewHolder constructor with the theme radio drawable, so it holds
     * the one loaded by the last holder created.
     */
    public StateListDrawable radioDrawable;
    /**
     * currentFont is the pending selection that rows check against and the header previews;
     * initialFont is the font active when the page opened, compared by id on back and by file name
     * on finish.
     */
    public FineFont currentFont = null, initialFont = null;
    /**
     * Created in onCreate on the calling thread's looper; updateList, DownloadCallback and the
     * delete thread post their UI work through it.
     */
    public Handler handler;
    /**
     * Kept in a field so the cancel button and onDestroy can close the confirmation dialog.
     */
    public MessageDialog fontDialog;

    public final String TAG = "SettingFontTypeFragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fontTypeView = getResourceLoader().inflateLayout(themeWrapper, "fassdk_view_setting_font_type");

        topLayout = (FrameLayout) getResourceLoader().findViewById(fontTypeView, "fl_top");

        fontList = (RecyclerView) getResourceLoader().findViewById(fontTypeView, "rv_list");

        fontList.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter must exist before loadFontList, because the list listener calls
        // adapter.setData.
        adapter = new FontAdapter();
        // getItemId returns the font id, so stable ids keep each row tied to its font across
        // notifyDataSetChanged.
        adapter.setHasStableIds(true); //item에 변화가 없는 경우는 id를 기반으로 설정

        fontList.setAdapter(adapter);

        loadFontList();

        // These run after the list request is issued; applyTypeface needs topLayout from above and
        // currentFont from onCreate.
        setupScreenHeader();
        applyTypeface();
        setupFinishButton();

        return fontTypeView;
    }

    /**
     * create시점에 실행
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();
        // currentFont and initialFont start as the same font, so onBackButtonClick sees no change
        // until a row selects another id.
        fontManager = FineFontManager.getInstance(getContext());
        currentFont = fontManager.getCurrentFont();
        initialFont = fontManager.getCurrentFont(); // 처음 Font
    }

    /**
     * 글꼴 리스트 로딩
     */
    private void loadFontList() {
        // The listener ignores bSuccess and passes whatever list arrives to setData; a null list
        // empties items and then throws inside setData, where it is caught before any refresh is
        // posted.
        fontManager.doLoadFontList("setting", new FineFontManager.FontListReceiveListener() {

            @Override
            public void onReceive(boolean bSuccess, ArrayList<FineFont> mList) {
                adapter.setData(mList);
            }
        });
    }

    /**
     * Wires the finish button, if the layout has one, to save the pending font and leave the page.
     */
    private void setupFinishButton() {
        View mView;
        mView = getResourceLoader().findViewById(fontTypeView, "finish_btn");
        if (mView != null) {
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Saves the pending selection. Right after the restart check, initialFont
                        // is reread from the manager, so a later back press sees no unsaved
                        // change.
                        fontManager.setCurrentFont(currentFont);

                        // A restart is only considered for the weather app; otherwise the page
                        // returns to the display settings.
                        boolean isRestart = false;

                        // 날씨 앱인 경우
                        if (SdkPackageInfo.getInstance(getContext()).isFirstScreenWeatherApp()) {
                            String initialFontFileName = initialFont.getFontFileName();
                            String currentFontFileName = currentFont.getFontFileName();
                            // Restart when exactly one of the two file names is empty, or when
                            // both are set and differ ignoring case. For example, an empty name to
                            // a.ttf restarts, A.TTF to a.ttf does not, and two empty names do not.
                            if(TextUtils.isEmpty(initialFontFileName) && !TextUtils.isEmpty(currentFontFileName)
                                    || !TextUtils.isEmpty(initialFontFileName) && TextUtils.isEmpty(currentFontFileName)
                                    || !TextUtils.isEmpty(initialFontFileName) && !TextUtils.isEmpty(currentFontFileName) && !initialFont.getFontFileName().equalsIgnoreCase(currentFont.getFontFileName())) {
                                // 기존 폰트와 다른 경우 restart
                                isRestart = true;
                            }
                        }

                        // 저장을 위해 필요한 부분
                        initialFont = fontManager.getCurrentFont();

                        // The save message is a format template filled with the font item's label.
                        showToast(String.format(getResourceLoader().getString("fassdk_message_save_template"), getResourceLoader().getString("fassdk_setting_item_font")));
                        // A restart finishes the activity; otherwise the settings go back to the
                        // display page.
                        if (isRestart) {
                            ((Activity) getContext()).finish();
                        } else {
                            // Without a restart, the owner swaps back to the display settings page
                            // inside the same activity.
                            getOwner().replaceFragment(ScreenSettingActivity.SETTING_ID_DISPLAY);
                        }

                        // An exception earlier in this handler is printed and skips the remaining
                        // steps, this log included.
                        FirebaseAnalyticsHelper.getInstance(getContext()).writeLog("SETTING_FONT_COMPLETE");
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    }
                }
            });
        }
    }

    /**
     * 글자 적용
     */
    private void applyTypeface() {
        try {
            // Only topLayout, the preview header, is retyped; a null typeface leaves it as it was.
            Typeface typeface = FineFontManager.getInstance(getContext()).getTypeface(currentFont);
            if (typeface != null) {
                GraphicsUtil.setTypepace(topLayout, typeface);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * 화면 상단 세팅
     */
    private void setupScreenHeader() {
        // Fills the header with a preview of the screen: the time, the right-top view for the
        // current contents category's loader, and the background.
        ScreenManager screenManager = new ScreenManager(getContext());

        String currentContentsCategory = screenManager.getCurrentContentsCategory();
        ScreenContentsLoader currentScreenContentsLoader = screenManager.getScreenContentsLoader(currentContentsCategory);

        // 시간 설정
        ScreenViewManager.setCurrentTime(getContext(), fontTypeView);

        // 날씨 설정
        ScreenViewManager.setRightTopView(getContext(), currentScreenContentsLoader, screenManager, fontTypeView, WeatherNotiManager.getInstance().getWeatherNotiData(getContext(), 0));

        // 동의하시고 시작하세요
        View agreeView = getResourceLoader().findViewById(fontTypeView, "ll_weather_agree");
        if(agreeView != null) {
            // Clearing the listener keeps the agreement view in the preview from reacting to taps.
            agreeView.setOnClickListener(null);
        }

        // 배경 세팅
        try {
            // Errors while setting up the background and shadow are printed and do not stop
            // onCreateView.
            PhotoView ivBG = (PhotoView) getResourceLoader().findViewById(fontTypeView, "iv_background");
            ScreenViewManager.setBackgroundTheme(fontTypeView, ivBG, false, true);
            GraphicsUtil.setShadow(fontTypeView, Color.WHITE);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * 글꼴 어댑터
     */
    public class FontAdapter extends RecyclerView.Adapter<FontViewHolder> {

        /**
         * Created once in the constructor and refilled in place by setData rather than replaced.
         */
        public ArrayList<FineFont> items;

        public FontAdapter() {
            items = new ArrayList<>();
        }

        /**
         * 데이터 변경 처리
         */
        public void setData(ArrayList<FineFont> mLists) {
            // Clears items and then adds the new elements instead of swapping the list object; if
            // this throws, items may be left partly filled and no refresh is posted.
            try {
                items.clear();
                items.addAll(mLists);
                updateList();
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }

        /**
         * 목록을 업데이트
         */
        public void updateList() {
            // Posting lets background code request a refresh; notifyDataSetChanged then runs on
            // the handler's looper thread.
            handler.post(new Runnable() {
                public void run() {
                    try {
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    }
                }
            });
        }

        @Nullable
        public FineFont getItem(int position) {
            try {
                // Out-of-range positions are caught, logged and answered with null.
                return items.get(position);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public long getItemId(int position) {
            try {
                // The font id lets stable ids follow the font; if the lookup fails, the position
                // is used instead, e.g. 3 for a bad position 3.
                return items.get(position).id;
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
            return position;
        }

        @Override
        public void onBindViewHolder(@NonNull final SettingFontTypeFragment.FontViewHolder holder, int position) {
            try {
                // A failed lookup or bind is logged and leaves the row as it was inflated.
                FineFont kbdFont = items.get(position);
                holder.bind(kbdFont, position);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }

        @NonNull
        @Override
        public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = getResourceLoader().inflateLayout(themeWrapper, "fassdk_view_setting_font_type_item", parent, false);
            FontViewHolder holder = new FontViewHolder(itemView);
            // Non-recyclable holders are not returned to the view pool, so a holder's views are
            // not reused for another font's row after scrolling.
            holder.setIsRecyclable(false); //뷰홀더 재활용 방지
            return holder;
        }
    }

    /**
     * item 홀더
     */
    public class FontViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public ImageView badgeView;
        public RadioButton selectButton;
        public ProgressBar progressBar;
        public ImageView downloadIcon;
        public ImageView titleImage;
        public LinearLayout titleLayout;
        public TextView titleText;
        public ImageView deleteIcon;
        public LinearLayout dividerLayout;
        public TextView sizeText;

        public FontViewHolder(View itemView) {
            super(itemView);

            // Each view is found by its resource name through the fragment's resource loader.
            itemLayout = (LinearLayout) itemView.findViewById(getResourceLoader().id.get("ll_item"));
            badgeView = (ImageView) itemView.findViewById(getResourceLoader().id.get("iv_badge"));
            selectButton = (RadioButton) itemView.findViewById(getResourceLoader().id.get("rb_select"));
            // If the theme gives no radio drawable, the RadioButton keeps its default button
            // drawable.
            radioDrawable = GraphicsUtil.getThemeRadioDrawable(getContext());
            if(radioDrawable != null) {
                selectButton.setButtonDrawable(radioDrawable);
            }
            progressBar = (ProgressBar) itemView.findViewById(getResourceLoader().id.get("pb_progress"));
            downloadIcon = (ImageView) itemView.findViewById(getResourceLoader().id.get("iv_download"));
            titleImage = (ImageView) itemView.findViewById(getResourceLoader().id.get("iv_title"));
            titleLayout = (LinearLayout) itemView.findViewById(getResourceLoader().id.get("ll_title"));
            titleText = (TextView) itemView.findViewById(getResourceLoader().id.get("tv_title"));
            deleteIcon = (ImageView) itemView.findViewById(getResourceLoader().id.get("iv_delete"));
            dividerLayout = (LinearLayout) itemView.findViewById(getResourceLoader().id.get("ll_divider"));
            sizeText = (TextView) itemView.findViewById(getResourceLoader().id.get("tv_size"));
        }

        /**
         * Rebuilds the row's state from the font on each bind: badge, click handlers, title,
         * download or delete controls, loading state and checked state. Later steps override
         * earlier ones, so their order matters.
         */
        public void bind(final FineFont fineFont, final int mPosition) {
            try {
                // 인기 표시
                if (fontManager.isHot(fineFont)) {
                    // Hot takes priority over new; a font with neither flag hides the badge
                    // entirely.
                    badgeView.setImageResource(getResourceLoader().drawable.get("fassdk_hot"));
                } else if (fontManager.isNew(fineFont)) {
                    // 신규표시
                    badgeView.setImageResource(getResourceLoader().drawable.get("fassdk_new"));
                } else {
                    badgeView.setVisibility(View.GONE);
                }

                // Baseline for the font-specific branches below: the delete icon is invisible but
                // keeps its space, download and progress are hidden, and the radio is shown.
                deleteIcon.setVisibility(View.INVISIBLE);
                downloadIcon.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                selectButton.setVisibility(View.VISIBLE);

                // The radio changes the selection only for a different id, but it always redraws
                // the header.
                selectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (currentFont.id != fineFont.id) {
                            selectFont(fineFont);
                        }

                        // 다시 그림
                        redrawTopLayout();
                    }
                });

                // Shared by both title forms. A font whose file is present, or the default font
                // with id -1, which has no file, is selected; any other font starts a download
                // instead. Only non-default fonts are passed to setFontClick here.
                View.OnClickListener titleClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fontManager.isExistFontFile(fineFont) || fineFont.id == -1) {
                            if (fineFont.id != -1) {
                                fontManager.setFontClick(fineFont);
                            }
                            selectFont(fineFont);
                            redrawTopLayout();
                        } else {
                            download(fineFont);
                        }
                    }
                };

                titleLayout.setOnClickListener(titleClickListener);
                titleImage.setOnClickListener(titleClickListener);

                // 홀더 상태 표시
                // 기본폰트는 이미지가 없기 때문에 별도 처리
                if (fineFont.id == -1) {
                    // Uses the text title layout and hides the size, since the default font has no
                    // download size.
                    titleLayout.setVisibility(View.VISIBLE);
                    titleImage.setVisibility(View.GONE);
                    sizeText.setVisibility(View.GONE);
                } else {
                    titleLayout.setVisibility(View.GONE);
                    titleImage.setVisibility(View.VISIBLE);
                    sizeText.setText(fineFont.getFontSizeString(getContext()));

                    try {
                        // The title image loads from the font's imageUrl; in the dark theme it is
                        // tinted once loaded, and load errors are ignored.
                        PicassoHelper.getPicasso(getContext()).load(Uri.parse(fineFont.imageUrl)).into(titleImage, new ImageLoadCallback() {
                            @Override
                            public void onSuccess() {
                                if (getFragment().darkTheme) {
                                    GraphicsUtil.setImageColorImageView(titleImage, getFragment().getResourceLoader().getColor("fassdk_setting_font_img_dark"));

                                }
                            }

                            @Override
                            public void onError(Exception e) {

                            }

                            @Override
                            public void onError() {

                            }
                        });
                    } catch (Throwable e) {
                        LogUtil.printStackTrace(e);
                    }

                    // A present file shows the delete icon in place of the size. A missing file
                    // hides the radio and shows the size and download icon, so an undownloaded
                    // font cannot be picked from its radio.
                    if (fontManager.isExistFontFile(fineFont)) {
                        sizeText.setVisibility(View.GONE);
                        deleteIcon.setVisibility(View.VISIBLE);
                        deleteIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // deleteFont runs on a new thread; the refresh and the result
                                // toast are posted back to the handler, and the pending selection
                                // is left unchanged.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        // 삭제이므로 상태는 없음
                                        final boolean result = fontManager.deleteFont(fineFont);
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                refreshItemList();

                                                String toastMessage = "";
                                                if (result) {
                                                    toastMessage = getResourceLoader().getString("fassdk_message_font_del");
                                                } else {
                                                    toastMessage = getResourceLoader().getString("fassdk_message_font_del_failed");
                                                }
                                                showToast(toastMessage);
                                            }
                                        });
                                    }
                                }.start();

                            }
                        });

                        LogUtil.e(TAG, "mCurrentFont.id : " + currentFont.id + " / kbdFont.id : " + fineFont.id);
                    } else {
                        selectButton.setVisibility(View.GONE);
                        sizeText.setVisibility(View.VISIBLE);
                        downloadIcon.setVisibility(View.VISIBLE);
                        downloadIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                download(fineFont);
                            }
                        });
                    }
                }

                // Loading overrides the branches above: the progress bar shows while the download
                // icon and radio are hidden.
                if (fineFont.isLoading) {
                    downloadIcon.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    selectButton.setVisibility(View.GONE);
                }

                // The selected font's delete icon is hidden, so the font in use cannot be deleted
                // from its row; its radio is checked and every other row's is unchecked.
                if (currentFont.id == fineFont.id) {
                    deleteIcon.setVisibility(View.INVISIBLE);
                    selectButton.setChecked(true);
                } else {
                    selectButton.setChecked(false);
                }

            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }

        }

        /**
         * 글꼴 파일 다운로드 처리
         */
        public final synchronized void download(final FineFont currentFont) {
            // synchronized locks this holder, so only calls on the same holder are serialized. The
            // loading flag makes the next bind show the progress bar, and DownloadCallback clears
            // it. The parameter shadows the fragment's currentFont field; the selection changes
            // only when a successful result calls selectFont.
            currentFont.isLoading = true;
            fontManager.setFontClick(currentFont);

            // The list is refreshed before the download starts, so the progress bar appears while
            // it runs.
            refreshItemList();
            fontManager.downloadFont(currentFont, new DownloadCallback(this, currentFont));
        }

        /**
         * 글꼴 리스트 새로 고침
         */
        public final void refreshItemList() {
            // adapter is set only in onCreateView; before that, nothing is refreshed.
            if (adapter != null) {
                adapter.updateList();
            }
        }

        /**
         * 폰트 선택
         */
        public final void selectFont(FineFont kbdFont) {
            // Changes only the pending selection; nothing reaches FineFontManager until the finish
            // button saves it. The refresh moves the checked radio, and the redraw previews the
            // new typeface.
            try {
                // 라디오 변경 변경.
                currentFont = kbdFont;
                refreshItemList();
                // 다시 그림
                redrawTopLayout();

            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }

        /**
         * Gives DownloadCallback and DownloadResultToast access to the fragment's handler,
         * resources and toast; the image callback also uses it to read darkTheme.
         */
        final SettingFontTypeFragment getFragment() {
            return SettingFontTypeFragment.this;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // update has an empty body here, so resuming leaves the page as it was.
        update();
    }

    @Override
    public void update() {

    }

    /**
     * 다시 렌더링(그림)
     */
    private void redrawTopLayout() {
        // Applies the current typeface to the header, then hides and reshows it so the header is
        // drawn again; nothing happens before onCreateView sets topLayout.
        if (topLayout != null) {
            applyTypeface();
            topLayout.setVisibility(View.INVISIBLE);
            topLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 헤더 타이틀 세팅
     */
    @Override
    public void setHeaderView(View headerView) {
        ((TextView) headerView.findViewById(getResourceLoader().id.get("title"))).setText(getResourceLoader().getString("fassdk_setting_item_font_sub"));
    }

    @Override
    public boolean onBackButtonClick() {
        // Compares ids only. Returning true consumes the back press and shows the dialog, and
        // false leaves back handling to the caller. For example, opening with id 2 and selecting 5
        // asks for confirmation, while selecting 5 and then 2 again does not.
        if(initialFont.id != currentFont.id) {
            showConfirmDialog();
            return true;
        }

        return false;
    }

    /**
     * 변경여부 확인 다이얼로그 출력
     */
    private void showConfirmDialog() {
        try {

            // The dialog goes into fontDialog so the cancel button and onDestroy can close it.
            fontDialog = new MessageDialog(getContext());
            fontDialog.setCustomContentsView("fassdk_view_setting_dialog_font");
            fontDialog.setPositiveButton(getResourceLoader().getString("fassdk_confirm_set_finish"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming leaves for the main settings page without calling setCurrentFont,
                    // so the pending selection is not saved.
                    getOwner().replaceFragment(ScreenSettingActivity.SETTING_ID_MAIN);
                }
            });
            fontDialog.setNegativeButton(getResourceLoader().getString("fassdk_btn_cancel"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the dialog and keeps the user on this page with the
                    // pending selection.
                    if (fontDialog != null)
                        fontDialog.dismiss();
                }
            });
            fontDialog.show();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(fontDialog != null) {
            // Cancels the dialog if it is still showing when the fragment is destroyed.
            fontDialog.cancel();
        }

        if(fontManager != null) {
            // Called whenever the manager exists, whether or not a font was saved.
            fontManager.setFontClickAll();
        }
    }
}
