/*
 * Shows a web dictionary for one search word in a WebView and lets the user switch dictionaries
 * from the options menu. onCreateView starts with the stored clipboard text, or with a today word
 * translated from English into the chosen language. Every load goes through loadWordUrl, which
 * records currentWord and builds the URL from the stored dictionary id. DicWebViewClient drives
 * the shared loading bar and the history flag, and passes each navigated URL to extractSearchQuery
 * so currentWord follows searches made inside the page. uiHandler, activityContext and the views
 * are set in onCreate and onCreateView, so the other methods expect those calls to have run first.
 */
package com.lantatix.fineadscreensdk.activity.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lantatix.fineadscreensdk.activity.SelectDicDialogActivity;
import com.lantatix.finetranslationsdk.FineTranslateManager;
import com.lantatix.finetranslationsdk.database.data.FineTransData;
import com.lantatix.finetranslationsdk.listener.FineTranslateListener;
import com.lantatix.finechubsdk.util.LandingUrlUtil;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.data.TranslateConfig;
import com.ralvarel.english.data.WebDicManager;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.util.ScreenPreference;

import java.net.URISyntaxException;
import java.net.URLDecoder;

public class DicTabFragment extends Fragment
{
    /** INTENT TAG : APP_CALL 처리용 */
    public static final String INTENT_PROTOCOL_START = "intent:";

    public WebView webView;
    public ProgressBar loadingBar;

    /** 화면에 보여지는 Context */
    public Context activityContext;
    public Handler uiHandler;

    /** 검색어 정보 */
    public String currentWord = null;

    /**
     * Kept from onCreateOptionsMenu so refreshOptionsMenu and selectDictionary can rebuild or
     * restyle the menu later; it is null until the host creates the menu.
     */
    public Menu optionsMenu;

    /** WebChrome.. clear history */
    public boolean clearHistoryOnFinish = false;

    //로딩중인지 체크
    public boolean isLoading()
    {
        // True only when the bar exists and is VISIBLE; a null bar, or one that is INVISIBLE or
        // GONE, counts as not loading.
        return !(loadingBar == null || loadingBar.getVisibility() != View.VISIBLE);
    }

    //외부에서 뒤로 가기 체크를 위한 컨트롤함수
    public boolean handleBackKey()
    {        //true이면 웹뷰에서 뒤로 이동을 처리함.
		// Returning false during a load lets the caller handle back itself instead of navigating
		// the WebView mid-load.
		if(isLoading())
			return false; //로딩중에는 백버튼이 허용되지 않음.
        boolean bResult = false;
        // False is returned when there is no history, so the caller can handle back itself;
        // because history is cleared after each new word, back only walks pages opened from the
        // current word.
        if(webView.canGoBack())
        {
            webView.goBack();
            bResult = true;
        }
        return bResult;
    }

    /*Override Function*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cached because menu code and later callbacks use it; it is the activity hosting the
        // fragment when onCreate runs.
        activityContext = getActivity();

        // The no-argument Handler binds to the Looper of the calling thread, the main thread
        // during onCreate, so Runnables posted to it touch views on that thread even when a
        // callback arrives elsewhere.
        uiHandler = new Handler();

        // Without this call onCreateOptionsMenu is not invoked and the dictionary menu is never
        // built.
        setHasOptionsMenu(true);
    }

    /*Override Function*/

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and view ids are looked up by resource name through RManager rather than
        // through R constants.
        View rootView = RManager.getLayout(getActivity(), "fassdk_tab_dic");

        webView = (WebView) rootView.findViewById(RManager.getID(activityContext, "wv_dic"));
        webView.setWebViewClient(new DicWebViewClient());

        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are turned on for the dictionary sites shown here.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        loadingBar = (ProgressBar) rootView.findViewById(RManager.getID(activityContext, "pb_loading"));

        //get clip board data
        String currentClipData = AppDatabase.getDatabase(activityContext).getClipData();

        // A null or empty stored clipboard text falls back to the today word; otherwise the
        // clipboard text is searched directly.
        if(TextUtils.isEmpty(currentClipData)) {
            loadTodayWord();
        }else {
            loadWordUrl(currentClipData);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Hiding the bar makes isLoading report false once the view is gone.
        if(loadingBar != null)
            loadingBar.setVisibility(View.INVISIBLE);

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (webView != null) {
            // The blank page replaces the dictionary page while paused; updateDic then posts a
            // reload of currentWord, which runs on a later pass of the handler's looper.
            webView.loadUrl("about:blank");
            updateDic();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set by selectDictionary after it opens the selection activity, so returning from it
        // rebuilds the menu from a possibly changed selection; the flag is cleared in both cases.
        if(menuRefreshPending){
            refreshOptionsMenu();
        }
        menuRefreshPending = false;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        optionsMenu = menu;

        refreshOptionsMenu();
    }

    /**
     * Rebuilds the menu from WebDicManager's selected ids: one text action view per dictionary,
     * then the settings icon with id 999, all shown as actions. For example, selected ids {2, 5}
     * with stored dictionary 5 give items 2, 5 and 999, with 5 highlighted.
     */
    public final void refreshOptionsMenu() {
        if(optionsMenu != null){
            int nType = -1;
            // Clearing first keeps repeated calls from stacking duplicate items.
            optionsMenu.clear();

            nType = ScreenPreference.getInstance(activityContext).getDic();

            WebDicManager wb = WebDicManager.getInstance(activityContext);
            int[] selectDicList = wb.getSelectedDicList();

            int index = 0;
            boolean nMenuCheck = false;

            for(int dicId : selectDicList){
                optionsMenu.add(Menu.NONE, dicId, index, wb.getDicName(dicId));

                // This works because each item is added with an order equal to index, so position
                // index holds the item just added.
                MenuItem menuWidget = optionsMenu.getItem(index++);

                View menuWidgetLayout = RManager.getLayout(getActivity(), "fassdk_option_menu_widget");
                TextView tv = (TextView)menuWidgetLayout.findViewById(RManager.getID(activityContext, "tv_title"));
                tv.setText(wb.getDicName(dicId));
                // Taps land on the custom action view, not on onOptionsItemSelected, so the
                // TextView listener routes the choice to selectDictionary.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectDictionary(optionsMenu, dicId);
                    }
                });
                menuWidget.setActionView(menuWidgetLayout);

                // If no selected id equals the stored dictionary, nMenuCheck stays false and the
                // check after the loop applies.
                if (dicId == nType) {
                    nMenuCheck = true;
                    tv.setSelected(true);
                }
                menuWidget.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }

            // 설정메뉴 추가
            optionsMenu.add(Menu.NONE, 999, index,RManager.getText(activityContext, "fassdk_screen_menu_setting"));

            // Reached after the loop, so index equals the number of dictionaries and addresses the
            // settings item.
            MenuItem menuWidget = optionsMenu.getItem(index++);

            View menuWidgetLayout = RManager.getLayout(getActivity(), "fassdk_option_menu_icon");
            // Goes through the same selectDictionary path with id 999, which opens the selection
            // screen instead of switching dictionaries.
            menuWidgetLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectDictionary(optionsMenu, 999);
                }
            });
            ImageView iv = (ImageView) menuWidgetLayout.findViewById(RManager.getID(activityContext, "iv_icon"));
            iv.setImageResource(RManager.getDrawableID(activityContext, "fassdk_main_setting"));

            menuWidget.setActionView(menuWidgetLayout);
            menuWidget.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            // A stored dictionary that is no longer among the selected ids is replaced by the
            // first selected id, so later loads use a dictionary shown in the menu.
            if (nMenuCheck == false) {
                //등록되지 않은 메뉴를 가지고 있는 경우 기본 메뉴가 선택된 것으로 설정
                nType = selectDicList[0];
                ScreenPreference.getInstance(activityContext).setDic(nType);
            }
        }
    }

    //사전 선택처리
    public boolean menuRefreshPending = false;
    /**
     * Highlights the item whose id equals dic_type and clears the others, then either stores the
     * choice and reloads currentWord with it or, for 999, opens the selection activity and flags
     * the menu to be rebuilt on resume. Items whose action view has no tv_title view are skipped
     * by the null checks.
     */
    public final void selectDictionary(Menu menu, int dic_type) {
        int nCnt = menu.size();
        for(int i=0;i<nCnt;i++){
            View menuAction = menu.getItem(i).getActionView();
            int menuItemId = menu.getItem(i).getItemId();
            TextView tv = (TextView)menuAction.findViewById(RManager.getID(activityContext, "tv_title"));

            if(menuItemId == dic_type){
                if(tv != null){
                    tv.setSelected(true);
                }
            } else {
                if(tv != null){
                    tv.setSelected(false);
                }
            }
        }

        if(dic_type != 999) {
            ScreenPreference.getInstance(activityContext).setDic(dic_type);
            updateDic();
        }else{
            SelectDicDialogActivity.startActivity(activityContext);
            menuRefreshPending = true;
        }
    }

    /**
     * Queries the saved word again with whatever dictionary the preference now holds.
     */
    public void updateDic() {
        loadWordUrl(currentWord);
    }

    /**
     * The bar is shown before the asynchronous path; it is hidden in the translation callback or
     * by DicWebViewClient when the page finishes.
     */
    public final void loadTodayWord() {

        loadingBar.setVisibility(View.VISIBLE);

        final String strTodayWord = WebDicManager.getInstance(activityContext).getTodayWord();
        String currentLangCode = ScreenPreference.getInstance(activityContext).getTranslateLang().lang_code;

        // For English no translation is needed, so the today word is loaded directly.
        if("en".equalsIgnoreCase(currentLangCode)) {
            loadWordUrl(strTodayWord);
            return;
        }

        // Translates the today word from en into the user's language in CACHING mode; the callback
        // only posts work to uiHandler so that WebView and view calls run on the handler's thread.
        FineTranslateManager.getInstance(activityContext).doTranslation(null, FineTranslateManager.CACHING, "en", currentLangCode, strTodayWord, new FineTranslateListener() {
            @Override
            public void OnTranslationResult(int reslut, String org, @NonNull final FineTransData transData) {
                // On success with a null translation nothing is loaded and only the bar is hidden;
                // on failure an empty word is loaded in the current dictionary.
                if (reslut == FineTranslateListener.RESULT_SUCCESS) {
                    if (transData.trans != null) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadWordUrl(TranslateConfig.removeTranslitTrans(transData.trans));
                            }
                        });
                    }
                } else {

                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadWordUrl("");
                        }
                    });

                }

                // Posted after any load for every result, so the bar is hidden even when nothing
                // was loaded; the next page start shows it again.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingBar.setVisibility(View.INVISIBLE);
                    }
                });

            }
        });

    }

    //단어별 처리
    public final void loadWordUrl(final String strWord) {

        // Stored at once, so updateDic and onPause reload this word even before the posted load
        // runs.
        currentWord = strWord; //Save current search word
        // Posting keeps WebView calls on the handler's thread even when the caller is a
        // translation callback; the flag set inside makes onPageFinished wipe the back history,
        // leaving the new word's page as the only entry.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                //clear history data
                clearHistoryOnFinish = true;
                webView.loadUrl(WebDicManager.getInstance(activityContext).mQueryUrl(ScreenPreference.getInstance(activityContext).getDic(), strWord));
            }
        });

    }


    /**
     * Parse the word from the dictionary URL and keep it as the current search word
     * @param url loaded dictionary URL
     */
    public final void extractSearchQuery(String url) {

        String keyWord = "";
        try {

            int nDic = ScreenPreference.getInstance(activityContext).getDic();
            String param = null;

            // Each dictionary id keeps the word in a different place: ids 0 and 7 use query, 1
            // uses q, 3 uses wd, and 4, 6 and 8 use the last path segment; for example, with id 1
            // a URL ending in ?q=apple gives apple. Any other id leaves keyWord empty.
            switch (nDic) {
                case 0 :
                case 7 :
                    param = "query";
                    break;

                case 1 :
                    param = "q";
                    break;

                case 3 :
                    param = "wd";
                    break;

                case 4 :
                case 6 :
                case 8 :
                    keyWord = Uri.parse(url).getLastPathSegment();
                    break;
            }

            try {
                // A missing parameter yields null, which the emptiness check below skips.
                if (!TextUtils.isEmpty(param))
                    keyWord = Uri.parse(url).getQueryParameter(param);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // decode
            if (!TextUtils.isEmpty(keyWord)) {
                // currentWord is replaced only when a non-empty keyword was found, so unmatched
                // URLs keep the previous word.
                try {
                    currentWord = URLDecoder.decode(keyWord, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends page events to the shared loading bar and history flag, and either keeps each
     * navigation inside this WebView or hands it to another app.
     */
    public class DicWebViewClient extends WebViewClient
    {
        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);

            // The one-second delay keeps the bar up briefly after the page finishes; clearing
            // history only after the load lets the newly loaded word page remain as the sole
            // entry.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if(loadingBar != null)
                        loadingBar.setVisibility(View.INVISIBLE);


                    // Reset so later navigations inside the page keep their history until the next
                    // loadWordUrl.
                    if (clearHistoryOnFinish) {
                        view.clearHistory();
                        clearHistoryOnFinish = false;
                    }

                }
            }, 1000);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(loadingBar != null)
                        loadingBar.setVisibility(View.VISIBLE);
                }
            });

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(loadingBar != null)
                        loadingBar.setVisibility(View.INVISIBLE);
                }
            });
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Every path returns true, so the WebView never navigates on its own; each non-empty
            // URL first updates currentWord through extractSearchQuery, and ordinary URLs are then
            // loaded explicitly below.
            if (!TextUtils.isEmpty(url)) {

                // Search the Dic Loading URL result to display a word
                extractSearchQuery(url);

                // Applications that run when running an intent
                if (url != null && url.startsWith(INTENT_PROTOCOL_START)) {
                    try {

                        // Web page having, and Intent information of the application
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        final PackageManager packageManager = activityContext.getPackageManager();

                        // Is the application is not in or get intent information
                        if (packageManager.getLaunchIntentForPackage(intent.getPackage()) != null) {
                            openIntent(intent);
                        }else {
                            LandingUrlUtil.goLandingURL(activityContext, "market://details?id=" + intent.getPackage());
                        }
                        return true;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (url != null && url.startsWith("market://")) {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        if (intent != null) {
                            openIntent(intent);
                        }
                        return true;

                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Loaded here because returning true below cancels the WebView's own
                    // navigation.
                    view.loadUrl(url);
                }
            }
            return true;
        }
    }

    /**
     * Adds CATEGORY_BROWSABLE and clears any component and selector from the parsed intent, so it
     * resolves as a browsable link would rather than going to a named activity; a failure to start
     * it is caught and logged.
     */
    public final void openIntent(Intent mIntent) {
        if (mIntent == null) return;

        try {
            mIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            mIntent.setComponent(null);
            mIntent.setSelector(null);
            startActivity(mIntent);
        }catch (Exception e) {
            LogUtil.printStackTrace(e);
            e.printStackTrace();
        }

    }

    public void refresh() {

    }
}
