/*
 * Builds the English word-study contents for the lock screen on top of the abstract screen loader.
 * It loads the current study word from the app database and inflates one of three layouts by word
 * type: 0 for a basic word, 1 for a sentence, 2 for an image word. It then toggles the meaning,
 * translation, image, ad and event areas around that word. prepareContents, getScreenBottomData or
 * setPreview must fill wordData before createWordView runs, because every setup step reads that
 * field. setView can switch the meaning area to a weekly-ranking event panel or a wide native
 * banner, and the close buttons call refresh to return to the word view. A single onClick routes
 * sound, dictionary, list and reveal-meaning taps, while the bottom bar ends the screen through
 * finishWithResult with a memorized code.
 */
package com.lantatix.fineadscreensdk.screen.loader.english;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lantatix.finead.FineADListener;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.view.FineADView;
import com.lantatix.fineadscreensdk.activity.RankingActivity;
import com.lantatix.fineadscreensdk.activity.ScreenMainActivity;
import com.lantatix.fineadscreensdk.activity.ScreenTabActivity;
import com.lantatix.fineadscreensdk.activity.SystemOverlayPermActivity2;
import com.lantatix.fineadscreensdk.activity.dialog.DicSelectDialog;
import com.lantatix.fineadscreensdk.activity.dialog.EnglishVolumeDialog;
import com.lantatix.fineadscreensdk.api.CustomSettingItem;
import com.lantatix.fineadscreensdk.api.OnCustomSettingChangeListener;
import com.lantatix.fineadscreensdk.api.OnCustomSettingClickListener;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.data.ThemePreviewData;
import com.lantatix.fineadscreensdk.PermissionChecker;
import com.lantatix.fineadscreensdk.SdkPackageInfo;
import com.lantatix.fineadscreensdk.screen.loader.OnPreparedListener;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.WideAdBannerView;
import com.lantatix.fineadscreensdk.screen.view.data.ScreenBottomData;
import com.lantatix.fineadscreensdk.screen.view.data.ScreenMenu;
import com.lantatix.fineadscreensdk.service.RemoteClickReceiver;
import com.lantatix.fineadscreensdk.util.FineAppImageSearchClient;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.util.PicassoHelper;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.finechubsdk.util.ImageLoadCallback;
import com.lantatix.lib.adhelperfs.view.AdContainer;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.client.ClientManager;
import com.ralvarel.english.client.ClientResponse;
import com.ralvarel.english.client.ResponseCallback;
import com.ralvarel.english.client.ScoreManager;
import com.ralvarel.english.client.data.EventData;
import com.ralvarel.english.client.data.WeeklyRankInfo;
import com.ralvarel.english.data.WordData;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.play.WordPlayer;
import com.ralvarel.english.util.CacheManager;
import com.ralvarel.english.util.RoundedTransformation;
import com.ralvarel.english.util.ScreenPreference;
import com.ralvarel.english.view.AutoResizeTextView;
import com.ralvarel.english.view.DialogFactory;
import com.google.gson.Gson;
import com.jalvano.feature.network.data.FineAppImageSearchResult;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 추상화된 ScreenContentsLoader 에서 실제 화면과 연동되는 부분을 처리함
 */
public class EnglishContentsLoader extends ScreenContentsLoader implements View.OnClickListener{
    /* 예문 없이 뜻만 표시하는 모드인지 여부 */
    private boolean singleMode = false;
    /**
     * Found during view setup and null until then: functionLayout and imageLayout are only looked
     * up for the image layout, and eventLayout is looked up for every layout.
     */
    private LinearLayout functionLayout, imageLayout, eventLayout;
    /**
     * Receives the WideAdBannerView once a native ad loads; while it is GONE, no banner has been
     * added yet, and loadNativeBanner checks exactly that.
     */
    private AdContainer adContainer;
    /**
     * Panel shown in ad/event mode; while it or eventLayout is visible, updateMeanVisibility and
     * setSingleMode leave the word layout untouched.
     */
    private LinearLayout adLayout;
    /**
     * Shown in place of the meaning when the hide-meaning setting applies; its visibility also
     * picks the function-area margin in updateFunctionMargin.
     */
    private TextView showMeanButton;
    /**
     * dicWordLayout is only set for basic-word and sentence layouts, while transLayout and
     * meanLayout are only set for the basic-word layout, so image and sentence screens leave them
     * null.
     */
    private LinearLayout dicWordLayout, transLayout, meanLayout;
    /**
     * Close button of the inflated contents; showRankingOrBanner attaches the shared
     * CloseClickListener to it.
     */
    private TextView closeButton;

    /**
     * 와이드 배너 광고 표시 여부
     */
    private boolean wideBannerShowing = false;
    /**
     * Created lazily on the first tap of the data setting and then reused; a tap while it is
     * already showing does nothing.
     */
    private DicSelectDialog dataDialog;

    /**
     * Filled by loadWordData and cleared by destroy; isPrepareContents reports whether it is
     * currently set.
     */
    private WordData wordData = null;   //현재 보여지는 화면 데이터

    /**
     * Resolves layouts, view ids, drawables, strings and dimensions by resource name; several
     * methods also call createInstance again just to read a dimension.
     */
    private ResourceLoader resourceLoader;

    /**
     * phoneticView is only looked up for basic-word and image layouts, which are the two layouts
     * whose setup calls setupMeaning.
     */
    private TextView meanView, phoneticView;
    /**
     * Only the resource loader is built here; the word is not read until prepareContents,
     * getScreenBottomData or setPreview runs.
     */
    public EnglishContentsLoader(Context context, String contentsKey) {
        super(context);
        resourceLoader = ResourceLoader.createInstance(context);
    }

    /**
     * Returns from ad/event mode to the word view; passing false means the meaning is shown even
     * when the hide setting is on.
     */
    private void refresh() {
        updateWordView(false);
    }

    /**
     * Leaves ad/event mode. It picks the translation area or the plain meaning, shows the image
     * area, hides the ad and event panels, sets the word-area margin and then applies meaning
     * visibility. The panels must be hidden before updateMeanVisibility runs, because that method
     * returns early while either panel is visible.
     */
    private void updateWordView(boolean isOpenMean) {
        if (wordData == null) {
            return;
        }

        String marginBottomResName = null;
        // Example: wordType 0 with singleMode false shows transLayout with the short margin; a
        // sentence, an image word or a single-mode basic word shows meanView with the long margin.
        if (wordData.getWordType() == 0 && !this.singleMode) {
            if(meanView != null){
                meanView.setVisibility(View.GONE);
            }
            if(transLayout != null){
                transLayout.setVisibility(View.VISIBLE);
            }
            marginBottomResName = "fassdk_ll_dic_word_margin_bottom_short";
        } else {
            if(meanView != null){
                meanView.setVisibility(View.VISIBLE);
            }
            if(transLayout != null){
                transLayout.setVisibility(View.GONE);
            }
            marginBottomResName = "fassdk_ll_dic_word_margin_bottom_long";
        }
        if(imageLayout != null){
            imageLayout.setVisibility(View.VISIBLE);
        }
        if(adLayout != null){
            adLayout.setVisibility(View.GONE);
        }
        if(eventLayout != null){
            eventLayout.setVisibility(View.GONE);
        }

        // The cast assumes dicWordLayout sits in a LinearLayout; a failure is only logged, so the
        // visibility changes above still take effect.
        try{
            if(dicWordLayout != null){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dicWordLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, ResourceLoader.createInstance(context).getDimension(marginBottomResName));
                dicWordLayout.setLayoutParams(layoutParams);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        // With true, a stored hide setting hides the meaning again; the ad-failure path uses this
        // so the screen matches what createWordView first showed.
        updateMeanVisibility(isOpenMean);

    }

    /**
     * Reads the study word only while the field is null, so later calls reuse the same word; a
     * null result from the database is retried on the next call.
     */
    private WordData loadWordData(){
        if(wordData == null){
            wordData = AppDatabase.getDatabase(context).getStudyWordData();
        }
        return wordData;
    }

    /**
     * With isOpenMean true and the hide setting on, the reveal button replaces both the meaning
     * and the translation. Otherwise the button is hidden and the meaning area for the word type
     * is shown. Example: tapping the reveal button calls this with false, so the meaning appears
     * even though the setting is still on.
     */
    private void updateMeanVisibility(boolean isOpenMean) {
        try{
            // 이벤트 또는 광고 화면이 표시 중이면 뷰를 변경하지 않음
            if(isEventOrAdVisible()){
                return;
            }

            // Both conditions must hold, so a false argument always reveals the meaning whatever
            // the stored setting is.
            if (AppDatabase.getDatabase(context).isHideMean() && isOpenMean) { //숨겨야 하면
                try{
                    showMeanButton.setVisibility(View.VISIBLE);
                    showMeanButton.setOnClickListener(this);
                    if(meanView != null){
                        meanView.setVisibility(View.GONE);
                    }
                    if(transLayout != null){
                        transLayout.setVisibility(View.GONE);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            } else {
                showMeanButton.setVisibility(View.GONE);

                try{
                    // A basic word shows meanView in single mode and transLayout otherwise;
                    // sentences and images always show meanView.
                    if (wordData.getWordType() == 0) { //기본 단어의 경우
                        //단독 모드이면 뜻을, 아니면 번역 영역을 표시
                        if(singleMode && meanView != null){
                            meanView.setVisibility(View.VISIBLE);
                        } else if (transLayout != null) {
                            transLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if(meanView != null){
                            meanView.setVisibility(View.VISIBLE);
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            // Runs after the visibility changes because updateFunctionMargin reads the reveal
            // button's current visibility.
            updateFunctionMargin();
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Views remapped in onClick arrive here as bt_dic. For bt_dic the current word and the current
     * time are stored as the clip before opening tab screen index 1; any other id opens the main
     * screen. Both go through the host request with the flag set to true.
     */
    private void onFunctionClick(int resource){
        if (resource == resourceLoader.id.get("bt_dic")) {
            //조회한 단어 저장
            AppDatabase.getDatabase(context).setClipWord(wordData.getWord());
            AppDatabase.getDatabase(context).setClipTime(Calendar.getInstance().getTimeInMillis());
            FirebaseAnalyticsHelper.getInstance(context).writeLog("SCREEN_ACTIVITY_DIC");

            request.doUnlockClick(ScreenTabActivity.getStartActivityIntent(context, 1), true);
        } else {
            FirebaseAnalyticsHelper.getInstance(context).writeLog("SCREEN_ACTIVITY_LIST");

            request.doUnlockClick(ScreenMainActivity.getStartActivityIntent(context, 1), true);
        }
    }

    /**
     * Applies only to image words (type 2), which are the only ones with functionLayout; the
     * margin is shorter while the reveal button is visible.
     */
    private void updateFunctionMargin() {
        if (functionLayout != null && wordData.getWordType() == 2) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) functionLayout.getLayoutParams();

            if (showMeanButton.getVisibility() == View.VISIBLE) {
                layoutParams.setMargins(0, 0, 0, ResourceLoader.createInstance(context).getDimension("fassdk_ll_screen_function_margin_bottom_short"));
            } else {
                layoutParams.setMargins(0, 0, 0, ResourceLoader.createInstance(context).getDimension("fassdk_ll_screen_function_margin_bottom"));
            }
            functionLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Requests a native ad into the adContainer field. On failure it returns to the word view with
     * the hide setting applied. On success it adds the banner only while the container is still
     * GONE, so a repeated load from onNativeAdRefresh does not stack a second banner.
     */
    private void loadNativeBanner(AdContainer adContainer) {

        if(request != null) {
            request.doLoadNativeBanner(this.adContainer, new FineADListener.SimpleFineADListener() {
                @Override
                public void onADFailed(FineADError fineADError) {
                    super.onADFailed(fineADError);
                    LogUtil.e("CommonTAG","onLoadAdSuccess >>> onLoadAdFail : " + (fineADError == null ? "" : fineADError.getErrorMessage()));
                    updateWordView(true);
                }

                @Override
                public void onADLoaded(FineADView fineADView) {
                    super.onADLoaded(fineADView);
                    LogUtil.d("CommonTAG","onLoadAdSuccess");
                    if (EnglishContentsLoader.this.adContainer != null && EnglishContentsLoader.this.adContainer.getVisibility() == View.GONE) {
                        try {
                            WideAdBannerView adView = new WideAdBannerView(context);
                            adView.addAdContentsView(fineADView);
                            // The banner's own close button returns to the word view through
                            // refresh.
                            adView.setCloseButtonListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    refresh();
                                }
                            });

                            EnglishContentsLoader.this.adContainer.setVisibility(View.VISIBLE);
                            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, own height.
                            EnglishContentsLoader.this.adContainer.addView(adView, new FrameLayout.LayoutParams(-1, -2));
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e("CommonTAG","onLoadAdSuccess >>> Exception");

                            // If wrapping or adding the banner throws, the word view is restored
                            // so the screen is not left blank.
                            updateWordView(true);
                        }
                    }
                }
            });
        }
    }

    /**
     * Tries imageUrls from index onward into images[startIndex], falling through to the next URL
     * on each error. Example: with three URLs where the first two fail, the third is tried; if
     * that one fails too, nextIndex 3 is not below size 3 and loading stops, leaving the error
     * drawable. index must be valid for imageUrls.
     */
    private void loadWordImage(List<String> imageUrls, int index, ImageView[] images, int startIndex) {
        PicassoHelper.getPicasso(context).load(imageUrls.get(index))
                .placeholder(resourceLoader.drawable.get("fassdk_fscreen_loading"))
                .resizeDimen(resourceLoader.dimen.get("fassdk_searched_image_width"), resourceLoader.dimen.get("fassdk_searched_image_height"))
                .centerInside()
                .transform(new RoundedTransformation(20, 0))
                .error(resourceLoader.drawable.get("fassdk_fscreen_loading"))
                .into(images[startIndex], new ImageLoadCallback() {
                    @Override
                    public void onSuccess() {
                        // The rounded frame is only applied once an image actually loads.
                        imageLayout.setBackgroundResource(resourceLoader.drawable.get("fassdk_rounded_box"));
                        images[startIndex].setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Exception e) {
                        // Both error overloads run the same retry, whichever one the callback
                        // delivers.
                        int nextIndex = index + 1;
                        if (nextIndex >= imageUrls.size()) {
                            return;
                        }
                        loadWordImage(imageUrls, nextIndex, images, startIndex);
                    }

                    @Override
                    public void onError() {
                        int nextIndex = index + 1;
                        if (nextIndex >= imageUrls.size()) {
                            return;
                        }
                        loadWordImage(imageUrls, nextIndex, images, startIndex);
                    }
                });
    }

    /**
     * Inflates the layout for the word type, binds the shared views and click listeners, runs the
     * type-specific setup, then applies the hide-meaning setting. Any exception is logged and the
     * view inflated so far is returned; a null mWordData fails at getWordType and yields null. The
     * setup methods read the wordData field, so callers pass that same field.
     */
    private View createWordView(final WordData mWordData) {

        View contentsView = null;
        try {
            int wordType = mWordData.getWordType();

            if (wordType == 1) { //문장인 경우
                contentsView = resourceLoader.inflateLayout("fassdk_view_screen_sentence");
            } else if (wordType == 2) {    //이미지인 경우
                contentsView = resourceLoader.inflateLayout("fassdk_view_screen_image");
            } else {                         //기본 단어인 경우
                contentsView = resourceLoader.inflateLayout("fassdk_view_screen_word");
            }

            showMeanButton = resourceLoader.findViewById(contentsView, "btn_show_mean");

            meanView = resourceLoader.findViewById(contentsView, "tv_mean");
            // Raw meaning as a default; setupMeaning may overwrite it for image words or move it
            // into meanLayout for basic words.
            meanView.setText(mWordData.getRawMean());
            meanView.setOnClickListener(this);

            closeButton = resourceLoader.findViewById(contentsView, "bt_close");

            adContainer = resourceLoader.findViewById(contentsView,"ad_wide_banner_container");
            adLayout = resourceLoader.findViewById(contentsView,"ll_screen_ad");
            eventLayout = resourceLoader.findViewById(contentsView,"ll_screen_event");

            //하단 음성듣기 버튼을 클릭하면
            resourceLoader.findViewById(contentsView, "bt_sound").setOnClickListener(this);
            //하단 사전 버튼을 클릭하면
            resourceLoader.findViewById(contentsView, "bt_dic").setOnClickListener(this);
            //하단 앱메뉴 버튼을 클릭하면
            resourceLoader.findViewById(contentsView, "bt_list").setOnClickListener(this);

            // Only types 0 to 2 get extra setup; any other type keeps the basic-word layout with
            // just the shared bindings.
            if (wordType == 2) {
                setupImageWordView(contentsView);
            } else if (wordType == 1) { //문장인 경우
                setupSentenceView(contentsView);
            } else if (wordType == 0) {
                setupBasicWordView(contentsView);
            }
            // Passing the stored setting as isOpenMean shows the reveal button only when hiding is
            // turned on.
            updateMeanVisibility(AppDatabase.getDatabase(context).isHideMean());

        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        return contentsView;
    }

    /**
     * Clears the clip word so the opened tab does not reuse the last looked-up word, then
     * broadcasts the intent that RemoteClickReceiver builds for the action.
     */
    private void sendRemoteClick(String action) {
        try {
            AppDatabase.getDatabase(context).setClipWord(""); //조회한 단어 지우기
            context.sendBroadcast(RemoteClickReceiver.getPendingIntent(context, action, null));
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Shared close handler for the ad and event panels; both return to the word view through
     * refresh.
     */
    class CloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            refresh();
        }
    }

    /**
     * 이벤트 또는 광고 배너가 실제 화면에 표시되고 있는지 여부를 확인함
     */
    private boolean isEventOrAdVisible(){
        // Views that are still null count as not visible, so before any contents are built this
        // returns false.
        if((eventLayout != null && eventLayout.getVisibility() == View.VISIBLE)
            || (adLayout != null && adLayout.getVisibility() == View.VISIBLE)){
            return true;
        }
        return false;
    }

    /**
     * Packs the result code (0 from the left button, 1 from the right) and the current word
     * serialized to JSON by Gson into the close intent. Nothing is sent while request is null.
     */
    private void finishWithResult(int resultCode) {
        LogUtil.e("ScreenActivity", "onFinishRequest : " + resultCode);
        Intent intentFinish = new Intent("ACTION_SAVE_SCORE_AND_CLOSE_ENGLISH");
        intentFinish.putExtra("memorized", resultCode);
        intentFinish.putExtra("wordData", new Gson().toJson(wordData) );

        if(request != null) {
            request.doUnlockClick(intentFinish, true);
        }
    }

    /**
     * Examples are only added when an original sentence exists; the translation may be empty.
     */
    private void addExample() {
        String org = wordData.getExampleOrg();
        String trans = wordData.getExampleTrans();
        if (TextUtils.isEmpty(org))
            return;

        addExampleView(org, trans);
    }

    /**
     * Needs meanLayout, so it only works for basic-word layouts. Making meanLayout clickable lets
     * a tap on the examples open the dictionary through the ll_mean branch of onClick.
     */
    private void addExampleView(String org, String trans) {
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(-1, -2);

        meanLayout.setOnClickListener(this);

        View view = resourceLoader.inflateLayout("fassdk_example_list_item");

        TextView orgView = resourceLoader.findViewById(view, "tv_org");
        orgView.setLineSpacing(0, 1.3f);
        TextView transView = resourceLoader.findViewById(view, "tv_trans");
        transView.setLineSpacing(0, 1.3f);

        // The original example is rendered as HTML; an empty translation hides its view, otherwise
        // it gets 20 px of top padding.
        orgView.setText(Html.fromHtml(org));
        if (TextUtils.isEmpty(trans)) {
            transView.setVisibility(View.GONE);
        } else {
            transView.setPadding(transView.getPaddingLeft(), 20, transView.getPaddingRight(), transView.getPaddingBottom());
            transView.setText(trans);
        }
        meanLayout.addView(view, layoutParam);
    }

    /**
     * 이미지 학습 화면 설정, 이미지 학습 화면은 기본 단어와 다르게 별도의 화면임
     */
    private void setupImageWordView(View contentsView) {

        try {
            // Image words have their own transliteration view, which setupMeaning fills.
            phoneticView = resourceLoader.findViewById(contentsView, "tv_src_translit");


            imageLayout = resourceLoader.findViewById(contentsView, "ll_image");
            ImageView[] images = {resourceLoader.findViewById(contentsView, "iv_search_image")};
            // URLs cached from an earlier search for this word are reused to skip the network
            // search; the same 4 is passed when storing them below.
            List<String> cacheData = (List<String>)CacheManager.getInstance(context).getCacheData(wordData.getWord(), 4);
            if(cacheData != null) { //캐시된 값이 있는 경우
                loadWordImage(cacheData, 0, images, 0);
            }else {
                // The search result is turned into a URL list, loaded from the first URL and
                // cached. An empty or null result removes the frame and hides the image view.
                FineAppImageSearchClient.getInstance(context).searchForWordCard(wordData.getWord(), new FineAppImageSearchClient.OnSearchListener(){

                    @Override
                    public void onSearchDone(List<FineAppImageSearchResult.ImageObject> imageResultList, Throwable throwable) {
                        try{
                            if(imageResultList != null && imageResultList.size() > 0) {
                                ArrayList<String> imageUrls = new ArrayList<>();
                                for(FineAppImageSearchResult.ImageObject obj : imageResultList){
                                    imageUrls.add(obj.imageUrl);
                                }
                                loadWordImage(imageUrls, 0, images, 0);

                                try{
                                    //요청에 성공한 이미지의 URL들을 캐시에 저장해 둠
                                    CacheManager.getInstance(context).setImageUrlCacheData(wordData.getWord(), imageUrls, 4);
                                }catch(Exception e){
                                    e.printStackTrace();
                                }

                            }else{
                                imageLayout.setBackgroundColor(Color.TRANSPARENT);
                                images[0].setVisibility(View.GONE);
                            }
                        }catch(Exception e){
                            LogUtil.printStackTrace(e);
                        }
                    }
                });
            }



            TextView wordView = resourceLoader.findViewById(contentsView, "tv_word");
            wordView.setText(wordData.getWord());
            wordView.setOnClickListener(this);


            functionLayout = resourceLoader.findViewById(contentsView, "ll_screen_function");

            // Matches the short margin that updateFunctionMargin applies when the reveal button is
            // visible, so the first layout agrees with later updates.
            if (AppDatabase.getDatabase(context).isHideMean()) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) functionLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, ResourceLoader.createInstance(context).getDimension("fassdk_ll_screen_function_margin_bottom_short"));
                functionLayout.setLayoutParams(layoutParams);
            }

            setupMeaning();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enters ad/event mode: short word-area margin, meaning area hidden by type, reveal button
     * hidden, then the ad panel shown. If the ad type is 2, the current weekly rank info decides
     * between the event panel and the banner; any other type goes straight to the banner.
     */
    private void showRankingOrBanner() {
        try{
            if(dicWordLayout != null){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dicWordLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, ResourceLoader.createInstance(context).getDimension("fassdk_ll_dic_word_margin_bottom_short"));
                dicWordLayout.setLayoutParams(layoutParams);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        int wordType = wordData.getWordType();

        if (wordType == 1) {
            if(meanView != null){
                meanView.setVisibility(View.GONE);
            }

            if (showMeanButton != null) {
                showMeanButton.setVisibility(View.GONE);
            }
        } else if (wordType == 0) {
            // transLayout is set for type 0 because setupBasicWordView looked it up.
            transLayout.setVisibility(View.GONE);
            if(meanView != null){
                meanView.setVisibility(View.GONE);
            }
        } else {
            if(imageLayout != null){
                imageLayout.setVisibility(View.GONE);
            }

            // Runs before adLayout becomes visible, so the early return in updateMeanVisibility
            // does not skip it here.
            updateMeanVisibility(false);
        }

        if (showMeanButton != null) {
            showMeanButton.setVisibility(View.GONE);
        }
        // From here on isEventOrAdVisible is true, so meaning updates are ignored until
        // updateWordView hides the panel.
        adLayout.setVisibility(View.VISIBLE);

        closeButton.setOnClickListener(new CloseClickListener());
        // 진행 중인 이벤트가 있으면 이벤트 화면을, 없으면 배너 광고를 표시
        if (ScreenPreference.getInstance(context).getScreenAdType() == 2) {
            ClientManager.getInstance(context).doGetCurrentWeeklyRankInfo(new ResponseCallback() {
                @Override
                public void onResult(ClientResponse clientResponse) {
                    super.onResult(clientResponse);

                    // A failed response or one without an event falls back to the banner.
                    if (clientResponse.isOK()) {
                        WeeklyRankInfo resultData = (WeeklyRankInfo) clientResponse.getResultData();
                        if (resultData != null && resultData.event != null) {
                            showEventView();
                            return;
                        }
                    }
                    loadNativeBanner(adContainer);
                }
            });
        } else {
            loadNativeBanner(adContainer);
        }
    }

    /**
     * Swaps the ad panel for the event panel and hides the meaning area for the word type. The
     * panel is shown at once and its texts are filled when a second rank-info response arrives.
     */
    private void showEventView() {
        adLayout.setVisibility(View.GONE);

        int wordType = wordData.getWordType();
        if (wordType == 1) {
            if(meanView != null){
                meanView.setVisibility(View.GONE);
            }
        } else if (wordType == 0) {
            transLayout.setVisibility(View.GONE);
            if(meanView != null){
                meanView.setVisibility(View.GONE);
            }
        } else {
            imageLayout.setVisibility(View.GONE);
        }

        TextView tvEventTitle = resourceLoader.findViewById(eventLayout, "tv_event_title");
        TextView tvEventDetail = resourceLoader.findViewById(eventLayout, "tv_event_detail");
        ClientManager.getInstance(context).doGetCurrentWeeklyRankInfo(new ResponseCallback() {
            @Override
            public void onResult(ClientResponse clientResponse) {
                super.onResult(clientResponse);

                // If the fetch fails or no event is returned, refresh restores the word view
                // instead of leaving an empty panel.
                if (clientResponse.isOK()) {
                    WeeklyRankInfo resultData = (WeeklyRankInfo) clientResponse.getResultData();
                    if (resultData != null && resultData.event != null) {
                        EventData event = resultData.event;
                        tvEventTitle.setText(event.title);
                        tvEventDetail.setText(event.detail);
                        return;
                    }
                }
                refresh();
            }
        });

        ((TextView) resourceLoader.findViewById(eventLayout, "bt_close")).setOnClickListener(new CloseClickListener());
        ((TextView) resourceLoader.findViewById(eventLayout, "bt_ranking")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RankingActivity.startActivity(context);
            }
        });
        eventLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sentences get no phonetic or meaning setup; their meaning text is the raw meaning that
     * createWordView already set.
     */
    private void setupSentenceView(View contentsView) {

        dicWordLayout = resourceLoader.findViewById(contentsView, "ll_dic_word");

        AutoResizeTextView wordView = resourceLoader.findViewById(contentsView, "tv_word");
        wordView.setText(wordData.getWord());
        wordView.setOnClickListener(this);

    }

    /**
     * Stores the mode that updateWordView and updateMeanVisibility read later. The word-area
     * margin changes only while neither the ad panel nor the event panel is showing: long in
     * single mode, short otherwise.
     */
    private void setSingleMode(boolean singleMode) {
        try{
            //광고/이벤트가 표시 중이 아니면 단어 영역 하단 여백을 모드에 맞게 조정함

            this.singleMode = singleMode;
            if((adLayout == null || adLayout.getVisibility() != View.VISIBLE)
                && (eventLayout == null || eventLayout.getVisibility() != View.VISIBLE)){

                if(dicWordLayout != null) {
                    String marginBottomResName = this.singleMode ? "fassdk_ll_dic_word_margin_bottom_long" : "fassdk_ll_dic_word_margin_bottom_short";
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dicWordLayout.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, ResourceLoader.createInstance(context).getDimension(marginBottomResName));
                    dicWordLayout.setLayoutParams(layoutParams);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void setupMeaning() {
        // Example: phonetics "abc" is shown as "[abc]"; empty phonetics hide the view.
        if (!TextUtils.isEmpty(wordData.getPhonetics())) {
            phoneticView.setText("[" + wordData.getPhonetics() + "]");
        } else {
            phoneticView.setVisibility(View.GONE);
        }

        // A basic word without an example becomes single mode with the meaning text. With an
        // example, the meaning goes into a dictionary row in meanLayout followed by the example,
        // and meanView is hidden.
        if (wordData.getWordType() == 0) { //기본타입의 단어
            if (TextUtils.isEmpty(wordData.getExampleOrg())) {
                //예문이 아예 없는 단어임
                meanView.setText(wordData.getRawMean());
                meanView.setOnClickListener(this);

                transLayout.setVisibility(View.GONE);
                setSingleMode(true);
            } else {
                setSingleMode(false);
                meanView.setVisibility(View.GONE);
                View view = resourceLoader.inflateLayout("fassdk_dic_list_item");
                ((TextView)resourceLoader.findViewById(view, "tv_dic")).setText(wordData.getRawMean());
                // meanLayout comes fresh with each inflation, so each built view gets one meaning
                // row.
                meanLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                addExample();
            }
        } else {
            // Sentence-less types other than basic show getMeanOne, replacing the raw meaning set
            // in createWordView.
            meanView.setOnClickListener(this);
            meanView.setText(wordData.getMeanOne());
        }

    }

    /**
     * Looks up the translation, margin and meaning containers before setupMeaning, which writes
     * into them.
     */
    private void setupBasicWordView(View contentsView) {

        phoneticView = resourceLoader.findViewById(contentsView, "tv_src_translit");

        transLayout = resourceLoader.findViewById(contentsView, "ll_trans");
        transLayout.setVisibility(View.VISIBLE);

        dicWordLayout = resourceLoader.findViewById(contentsView, "ll_dic_word");

        meanLayout = resourceLoader.findViewById(contentsView, "ll_mean");

        TextView wordView = resourceLoader.findViewById(contentsView, "tv_word");
        wordView.setText(wordData.getWord());
        wordView.setOnClickListener(this);


        setupMeaning();
    }


    /**
     * Returns false once setView has switched to wide-banner mode.
     */
    @Override
    public boolean canShowBannerAD() {
        return !wideBannerShowing;
    }

    @Override
    public boolean canShowCurtainNews() {
        return true;
    }

    /**
     * Clearing the word makes isPrepareContents false and forces the next loadWordData to read
     * from the database again.
     */
    @Override
    public void destroy() {
        try {
            if (wordData != null) {
                wordData = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds three items: data selection, hide-meaning toggle and sound volume. A popup-menu
     * toggle is added as a fourth item below Android Q for builds that are not the third-party
     * SDK.
     */
    @Override
    public ArrayList<CustomSettingItem> getContenstSetting() {
        ArrayList<CustomSettingItem> list = new ArrayList<>();

        list.add(new CustomSettingItem(resourceLoader.getString("fassdk_str_set_fristscreen_data"), null, new OnCustomSettingClickListener() {
            @Override
            public void onCustomSettingClick(CustomSettingItem item) {
                if (dataDialog == null) {
                    dataDialog = new DicSelectDialog(context);
                }

                if (dataDialog.isShowing()) {
                    return;
                }

                dataDialog.show();
            }
        }, null,false));


        // 단어카드에서 의미 숨기기
        list.add(new CustomSettingItem(resourceLoader.getString("fassdk_str_hide_mean_on_first_screen")
            , null, null, new OnCustomSettingChangeListener() {
            @Override
            public void OnCustomSettingChange(boolean isOn) {
                // The stored value is read by createWordView and updateMeanVisibility the next
                // time they run, not applied to the current view.
                AppDatabase.getDatabase(context).enableHideMean(isOn);

                String event = isOn ? "EVENT_ENG_SETTING_MEAN_HIDE_ON" : "EVENT_ENG_SETTING_MEAN_HIDE_OFF";
                try{
                    FirebaseAnalyticsHelper.getInstance(context).writeLog(event);
                }catch(Exception e){
                    LogUtil.printStackTrace(e);
                }
            }
        }, AppDatabase.getDatabase(context).isHideMean()));

        //학습화면 소리 볼륨조절
        CustomSettingItem settingItem = new CustomSettingItem(resourceLoader.getString("fassdk_str_eng_sound_volume"), null, new OnCustomSettingClickListener() {
            @Override
            public void onCustomSettingClick(CustomSettingItem item) {
                EnglishVolumeDialog englishVolumeDialog = new EnglishVolumeDialog(context);
                englishVolumeDialog.show();

            }
        }, null, false);

        // The label shows the volume stored in ConfigManager when this list is built.
        int englishVolume = ConfigManager.getInstance(context).getEnglishVolume();
        settingItem.setOptionValue(String.format(resourceLoader.getString("fassdk_str_cur_sound_volume"), englishVolume));
        list.add(settingItem);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !SdkPackageInfo.getInstance(context).isSdkFor3rdParty()) {
            list.add(new CustomSettingItem(resourceLoader.getString("fassdk_str_use_popup_menu")
            , resourceLoader.getString("fassdk_str_use_popup_menu_detail"), null, new OnCustomSettingChangeListener() {
                @Override
                public void OnCustomSettingChange(boolean isOn) {
                    // Turning the toggle on without overlay permission opens the permission screen
                    // and returns before saving, so the stored value stays unchanged.
                    if (isOn && !new PermissionChecker(context).isSetOverlayPermission()) {
                        SystemOverlayPermActivity2.startActivity(context, false);
                        return;
                    }

                    AppDatabase.getDatabase(context).enablePopupMenu(isOn);
                    String event = isOn ? "EVENT_ENG_SETTING_POPUP_ON" : "EVENT_ENG_SETTING_POPUP_OFF";
                    try{
                        FirebaseAnalyticsHelper.getInstance(context).writeLog(event);
                    }catch(Exception e){
                        LogUtil.printStackTrace(e);
                    }
                }
            }, AppDatabase.getDatabase(context).isPopupMenuEnabled()));
        }

        return list;
    }

    /**
     * Loads the word and builds the bottom bar. The left button finishes with 0 and the right with
     * 1. The centre shows the weekly score formatted with the default locale, for example 12345 as
     * "12,345" in a US locale, and a tap on it opens the ranking screen.
     */
    @Override
    public ScreenBottomData getScreenBottomData() {

        wordData = loadWordData();

        //왼쪽버튼 데이터
        int leftIconId = resourceLoader.drawable.get("fassdk_study_x");
        String leftTitle = resourceLoader.getString("fassdk_str_dont_know");

        View.OnClickListener leftClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult(0);
                FirebaseAnalyticsHelper.getInstance(context).writeLog("SCREEN_ACTIVITY_BTN_LEFT");

            }
        };

        //중앙 데이터
        //주간스코어 체크 및 표시하기
        long weeklyScore = 0l;
        try{
            // The month check runs before the score is read; if either call throws, the score
            // stays 0.
            ScoreManager.getInstance(context).doCheckMonthAndResetWeeklyScore();
            weeklyScore = ScoreManager.getInstance(context).getWeeklyScore();
        }catch(Exception e){
            e.printStackTrace();
        }
        NumberFormat formatter = NumberFormat.getInstance();
        String strCenterTitle = String.format(resourceLoader.getString("fassdk_str_statistics_format"), formatter.format(weeklyScore));


        //점수 클릭하면 랭킹화면 나옴
        View.OnClickListener centerClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RankingActivity.startActivity(context);
            }
        };

        //오른쪽 데이터
        int rightIconId = resourceLoader.drawable.get("fassdk_study_o");
        String rightTitle = resourceLoader.getString("fassdk_str_know");
        // A word with memorized equal to 0 gets the memorized label on the right button instead of
        // the know label.
        if(wordData.memorized == 0) {
            rightTitle = resourceLoader.getString("fassdk_str_memorized");
        }


        View.OnClickListener rightClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult(1);
                FirebaseAnalyticsHelper.getInstance(context).writeLog("SCREEN_ACTIVITY_BTN_RIGHT");
            }
        };

        return new ScreenBottomData(leftIconId, leftTitle, leftClickListener, strCenterTitle, centerClickListener, rightIconId, rightTitle, rightClickListener);
    }

    @Override
    public ArrayList<ScreenMenu> getScreenMenus() {
        // Each item broadcasts a tab action through sendRemoteClick; only the news item passes
        // true as its last argument.
        ArrayList<ScreenMenu> list = new ArrayList<>();
        list.add(new ScreenMenu("fassdk_icon_dic", resourceLoader.getString("fassdk_tab_dic"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRemoteClick("com.lantatix.fineadscreensdk.tab_dic");
            }
        }, false));
        list.add(new ScreenMenu("fassdk_icon_trans", resourceLoader.getString("fassdk_tab_trans"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRemoteClick("com.lantatix.fineadscreensdk.tab_trans");
            }
        }, false));
        list.add(new ScreenMenu("fassdk_icon_news", resourceLoader.getString("fassdk_tab_news"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRemoteClick("com.lantatix.fineadscreensdk.tab_news");
            }
        }, true));

        return list;
    }

    @Override
    public boolean handleBackey() {
        // The back key is never consumed here.
        return false;
    }

    @Override
    public boolean isPrepareContents() {
        return wordData != null;
    }


    @Override
    public void onClick(View v) {
        // The checks are independent ifs: a sound tap plays the word with the en_US locale, and
        // the other ids fall into the blocks below.
        int resource = v.getId();

        if (resource == resourceLoader.id.get("bt_sound")) {
            if (wordData != null) {
                FirebaseAnalyticsHelper.getInstance(context).writeLog("EVENT_ENG_FUNCTION",EnglishContentsKeys.ENG_FUNCTION_SPEAKER);
                WordPlayer.getInstance(context).doPlayWord(wordData.getWord(), "en_US", null);
            }
        }

        if(resource == resourceLoader.id.get("bt_dic") || resource == resourceLoader.id.get("bt_list")
        || resource == resourceLoader.id.get("tv_mean") || resource == resourceLoader.id.get("ll_mean")
        || resource == resourceLoader.id.get("tv_word")){

            //tv_mean, ll_mean, tv_word 의 경우, 단어사전 페이지를 보여주어야 함
            if(resource == resourceLoader.id.get("tv_mean") || resource == resourceLoader.id.get("ll_mean")
                    || resource == resourceLoader.id.get("tv_word")){
                // Word and meaning taps are remapped to bt_dic, so they open the dictionary and
                // are also logged as dictionary use.
                resource = resourceLoader.id.get("bt_dic");
            }
            onFunctionClick(resource);

            if(resource == resourceLoader.id.get("bt_dic")){
                FirebaseAnalyticsHelper.getInstance(context).writeLog("EVENT_ENG_FUNCTION",EnglishContentsKeys.ENG_FUNCTION_DIC);
            }else if(resource == resourceLoader.id.get("bt_list")){
                FirebaseAnalyticsHelper.getInstance(context).writeLog("EVENT_ENG_FUNCTION",EnglishContentsKeys.ENG_FUNCTION_APP);
            }

        }

        // btn_show_mean is not in the remap set, so the rewrite above cannot change this check.
        if (resource == resourceLoader.id.get("btn_show_mean")) {
            updateMeanVisibility(false);

            if (ScreenPreference.getInstance(context).isShowMeanAlert()) {
                DialogFactory.showSetShowMeanDialog(context);
            }
        }
    }

    @Override
    public void onHomeKeyPressed() {
        super.onHomeKeyPressed();
    }

    @Override
    public void onNativeAdRefresh() {

        // The ad/event choice is repeated only in wide-banner mode; an already added banner is
        // kept because loadNativeBanner checks that the container is GONE.
        if (wideBannerShowing) {
            showRankingOrBanner();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        AppDatabase db = AppDatabase.getDatabase(context);
        if (db.isHideMean()) {
        }
    }

    @Override
    public void prepareContents(final OnPreparedListener onPreparedListener) {
        // Reports 1 when a study word exists and 999 otherwise; a null listener is ignored.
        wordData = loadWordData();
        if(wordData != null){

            if(onPreparedListener != null){
                onPreparedListener.onPrepared(1);
            }
        }else{
            if(onPreparedListener != null){
                onPreparedListener.onPrepared(999);
            }
        }

    }

    @Override
    public void setPreview(@NonNull ThemePreviewData themePreviewData) {
        // The preview adds only the word view with fill size and weight 1; it never enters
        // ad/event mode.
        LinearLayout.LayoutParams layoutParamsFill = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParamsFill.weight = 1.0f;

        wordData = loadWordData();
        View contentsView = createWordView(wordData);
        if(contentsView != null) {
            themePreviewData.parentsView.addView(contentsView, layoutParamsFill);
        }
    }

    @Override
    public void setView(LinearLayout mainLayout) {
        LinearLayout.LayoutParams layoutParamsFill = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParamsFill.weight = 1.0f;
        // An existing study container is reused; otherwise the English container layout is
        // inflated and added to mainLayout.
        LinearLayout lockLayout = resourceLoader.findViewById(mainLayout, "ll_screen_study");
        if (lockLayout == null) {
            View view = resourceLoader.inflateLayout("fassdk_view_screen_english");
            mainLayout.addView(view, layoutParamsFill);
            lockLayout = resourceLoader.findViewById(view, "ll_screen_study");
        }
        lockLayout.setVisibility(View.VISIBLE);
        // Old children are removed so repeated setView calls do not stack word views.
        lockLayout.removeAllViews();

        // Uses wordData as already loaded; if it is still null, createWordView returns null and
        // nothing is added.
        View contentsView = createWordView(wordData);
        if(contentsView != null) {
            lockLayout.addView(contentsView);
        }

        // The base class decides wide-banner mode, and canShowBannerAD reports the opposite of
        // this flag.
        wideBannerShowing = isNeedToShowWideBannerAD();
        if (wideBannerShowing) {
            showRankingOrBanner();
        }
    }

}
