/*
 * Runs a photo-theme picker screen. A RecyclerView shows one of three layouts chosen by viewMode.
 * Mode 0 shows recommended stills and GIFs plus the device gallery. Mode 1 shows keyword search
 * results. Mode 2 shows a single recommendation list, and native ads are placed in fixed row or
 * cell slots. PhotoAdapter turns list sizes into rows of three cells, using toPositionWithAds,
 * toDataPosition and isAdSlotPosition to move data indexes around ad cells. A tapped image, a deep
 * link or a camera or gallery pick ends in handleSelectedImage or handleGalleryIntent, which build
 * a ThemePhoto for goPhotoEditActivity. Ranked keywords rotate on a timer and open in a dialog,
 * and searches run in place only when searchOnly is set, with results coming back through
 * doSearchDone.
 */
package com.jalvano.feature.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lantatix.finead.FineADListener;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.data.FineADRequest;
import com.lantatix.finead.view.FineADPlacer;
import com.lantatix.finead.view.FineADRecyclerAdapter;
import com.lantatix.finead.view.FineADRecyclerLoader;
import com.lantatix.finead.view.FineADView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalvano.feature.R;
import com.jalvano.feature.activity.ThemePhotoSearchActivity;
import com.jalvano.feature.activity.ThemeRecommendActivity;
import com.jalvano.feature.data.ThemeDescript;
import com.jalvano.feature.data.ThemePhoto;
import com.jalvano.feature.databinding.KeywordDialogBinding;
import com.jalvano.feature.databinding.KeywordItemBinding;
import com.jalvano.feature.databinding.ListItemNoneBinding;
import com.jalvano.feature.databinding.ListItemTitleGalleryImageBinding;
import com.jalvano.feature.databinding.ListItemTitleGifRecommendImageBinding;
import com.jalvano.feature.databinding.ListItemTitleImageSetBinding;
import com.jalvano.feature.databinding.ListItemTitlePhotoRecommendImageBinding;
import com.jalvano.feature.databinding.ListItemTitleSearchImageBinding;
import com.jalvano.feature.databinding.ThemePhotoFragmentBinding;
import com.jalvano.feature.network.HttpImageDownloader;
import com.jalvano.feature.network.api.SearchApiClient;
import com.jalvano.feature.network.data.FineAppImageSearchResult;
import com.jalvano.feature.network.data.FineAppRankKeywordResult;
import com.jalvano.feature.util.AdUtil;
import com.jalvano.feature.util.AnalyticsLogger;
import com.jalvano.feature.util.CommonUtil2;
import com.jalvano.feature.util.DeepLinkManager;
import com.jalvano.feature.util.DesignKeyboardChecker;
import com.jalvano.feature.util.DisplayUtil;
import com.jalvano.feature.util.ErrorLogger;
import com.jalvano.feature.util.ImageLoader;
import com.jalvano.feature.util.PermissionChecker;
import com.jalvano.feature.util.PhotoThemeSearchPrefs;
import com.jalvano.feature.util.PrefManager;
import com.jalvano.feature.util.StoragePermissionUtil;
import com.jalvano.feature.util.ThemeUtil2;
import com.jalvano.feature.util.UriPathUtil;
import com.jalvano.feature.view.CrossFadeView;
import com.jalvano.feature.view.ThemeToast;

import java.io.File;
import java.io.FileFilter;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends BaseThemeFragment, from which it uses getResourceHelper, getThemeListener, isShowAD,
 * getDarkMode, doActionUrl and the promotion fields rl_promotion, vp_promotion and
 * tv_promotion_count that initViews binds here.
 */
public class ThemePhotoFragment extends BaseThemeFragment
{
    public static final String TAG = "ThemePhotoFragment";

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. Keep them
     * distinct from each other and from PICK_FROM_ALBUM and PICK_FROM_CAMERA so that each result
     * reaches exactly one branch there.
     */
    public static final int REQ_PHOTO_SELECT = 2048;
    public static final int REQ_PHOTO_SEARCH = 2050;
    public static final int REQ_STORAGE_PERMISSION_FOR_THEME = 2052;
    public static final int REQ_CAMERA_PERMISSION = 2056;
    public static final int REQ_STORAGE_PERMISSION_FOR_GALLERY = 2054;

    /**
     * List layout read by PhotoAdapter: 0 is recommendations plus gallery, 1 is search results, 2
     * is a single recommendation list picked by recommendMode. Change it through setViewMode so
     * the adapter is refreshed.
     */
    public int viewMode = 0;
    public View rootContainer;
    public View searchArea;
    public ViewGroup searchResultTextLayout;
    public ViewGroup searchResultCheckboxLayout;
    public TextView searchResultText;
    public TextView cleanWebText;
    public ViewGroup prohibitedWordLayout;
    public TextView prohibitedWordText;
    public RadioGroup searchOptionGroup;
    public RadioButton allOptionButton;
    public RadioButton photoOptionButton;
    public RadioButton gifOptionButton;

    public RecyclerView recyclerView;

    public RelativeLayout keywordLayout;

    public TextView keywordText;

    public TextView keywordNumber;

    public ImageView keywordImage;

    public View prohibitedWordCard;

    public View keywordContainer, moreKeywordLayout;

    public View goTopButton;

    /**
     * Last deep link parsed by the receiver; its themeid query parameter is the image that gets
     * opened.
     */
    public Uri mDynamicLinkUri;

    /**
     * Current search results. getSearchRowCount reads its size directly, so it must be non-null
     * whenever viewMode is 1; doSearchDone and clearImageList create it before they switch modes.
     */
    public ArrayList<FineAppImageSearchResult.ImageObject> mSearchResultURIs;

    /**
     * Filled from JSON by updateRecommendList (photos, gifs) and from MediaStore by reloadGalley
     * (gallery). Each is created once and then cleared and refilled in place on every reload.
     */
    public ArrayList<FineAppImageSearchResult.ImageObject> recommendPhotos;
    public ArrayList<FineAppImageSearchResult.ImageObject> recommendGifs;
    public ArrayList<FineAppImageSearchResult.ImageObject> galleryImages;

    /**
     * Arguments of the last handleSelectedImage call, kept so that the selection can be replayed
     * when the storage-permission result arrives in onActivityResult.
     */
    public Uri pendingUri;
    public int pendingType;
    public int pendingPosition;
    public FineAppImageSearchResult.ImageObject pendingImage;

    /**
     * Index into rankKeywords of the keyword shown in the banner; the auto-slide runnable advances
     * it modulo the list size.
     */
    public int selectedKeywordIndex;
    public ArrayList<FineAppRankKeywordResult.KeywordItem> rankKeywords;

    /**
     * searchAdLoader fills ad cells inside image rows; lastAdLoader fills the full-width ad row of
     * view type 7. Both are built in onCreateView and released in onDestroy.
     */
    public FineADRecyclerLoader searchAdLoader;
    public FineADRecyclerLoader lastAdLoader;

    /**
     * 1 when ads are shown and 0 otherwise, so it can be added directly to item counts and
     * position offsets for the single ad row. It is computed once in onCreateView.
     */
    public int ADE_SHOW_FLAG;

    public PhotoAdapter photoAdapter;

    /**
     * Gates view updates in setViewMode, updateKeywordList and updateRecommendList. While it is
     * false those methods only load data and leave the views untouched.
     */
    public boolean listReady = false;

    /**
     * Keyword picked from the banner or the dialog, read back through getSelectedKeywordOf when
     * the search starts.
     */
    public String selectedKeyword = "";

    /**
     * Handler and the single runnable that rotate the keyword banner; the runnable is created once
     * and reposts itself on each cycle.
     */
    public Handler autoSlideHandler;
    public Runnable autoSlideRunnable;

    /**
     * Output target of the pending camera or gallery request. It is replaced when the picker
     * returns a different URI and deleted by removeCapturedImage when it is a camera file.
     */
    public CameraCapture cameraCapture;

    /**
     * Search state: the keyword, whether the screen shows only search or only recommendations, and
     * which media kinds the next request covers. applySearchTypeState always sets
     * stillSearchEnabled and gifSearchEnabled together.
     */
    public String searchKeyword = "";
    public boolean searchOnly = false;
    public boolean recommendOnly = false;
    public boolean stillSearchEnabled = true;
    public boolean gifSearchEnabled = true;
    /**
     * In view mode 2, 1006 lays out recommendPhotos with no title row; any other value lays out
     * recommendGifs under a search title row.
     */
    public int recommendMode = 1006;

    /**
     * Counter touched only through the static accessors at the end of the class.
     */
    public int autoSlidePosition = 0;

    /**
     * Download in progress, if any. The download callback sets it back to null, and cancelDownload
     * acts on it.
     */
    public HttpImageDownloader imageDownloader = null;

    public DeepLinkManager deepLinkManager;

    /**
     * Compared case-insensitively against still and gif by applySearchTypeState, where anything
     * else means both; empty values fall back to all.
     */
    public String searchType = "all";

    public FragmentListener fragmentListener; // 이벤트를 받을 리스너
    /**
     * Called at the end of onCreateView, after the views are bound and the last search option is
     * restored, and before setSearchOnly is applied to the views.
     */
    public interface FragmentListener {
        void onCreateView();
    }

    /**
     * Deletes the kbd_bg*.tmp files that createTempImageFile puts in the cache directory, after
     * stopping the keyword slide. Directories are skipped by the filter, a null listing is
     * ignored, and an exception on one file is printed without ending the loop. getContext must be
     * non-null here, so the fragment has to be attached.
     */
    public void removeAllTempFiles()
    {
        cancelAutoSlide();

        File cache = getContext().getCacheDir();
        File[] files = cache.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (!file.isDirectory())
                {
                    String filename = file.getName();
                    if (filename.startsWith("kbd_bg") && filename.endsWith(".tmp"))
                        return true;
                }
                return false;
            }
        });

        if (files != null && files.length > 0) {
            for (File file : files) {
                try {
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Asks the running downloader to cancel, passing true. The field itself is cleared only by the
     * download callback in downloadImage.
     */
    public final synchronized void cancelDownload()
    {
        if (imageDownloader != null)
            imageDownloader.cancel(true);
    }

    /**
     * Preferred handler packages in priority order. Each entry matches a package name equal to it
     * or starting with it, and an earlier entry outranks a later one.
     */
    public static String[] cameraPackages = new String[]{"com.android.camera.", "com.sec.android.app.camera"};
    public static String[] galleryPackages = new String[]{"com.android.gallery.", "com.sec.android.gallery3d"};

    /**
     * Returns the resolved package that matches the earliest entry of targetPackages, or null when
     * the list is null, has fewer than two entries or nothing matches. Example with
     * galleryPackages and the list [x.y, com.sec.android.gallery3d, com.android.gallery.z]: the
     * second item matches index 1, then the third matches index 0 and replaces it, so
     * com.android.gallery.z is returned.
     */
    public static String findPreferredPackage(List<ResolveInfo> list, String[] targetPackages) {
        String rtnVal = null;
        if (list != null && list.size() >= 2) {
            int end = targetPackages.length;
            int len = list.size();
            for (int loop = 0; loop < len; loop++) {
                ResolveInfo resolveInfo = list.get(loop);
                String packageName = resolveInfo.activityInfo.packageName;
                for (int i = 0; i < targetPackages.length; i++) {
                    if (targetPackages[i].equals(packageName) || packageName.startsWith(targetPackages[i])) {
                        // end holds the best target index found so far; only a strictly earlier
                        // index replaces the result, so ties keep the first package found.
                        if (i < end) {
                            end = i;
                            rtnVal = packageName;
                        }
                        // Once a package matches one target, later targets can only rank lower, so
                        // they are not checked.
                        break;
                    }
                }
            }
        }
        return rtnVal;
    }

    /**
     * True when there are search results or when the no-result or prohibited-word message is on
     * screen.
     */
    public boolean isSearchState() {
        return CommonUtil2.countOf(mSearchResultURIs) > 0 || isSearchResultVisible();
    }

    /**
     * Returns the host activity rather than the fragment's own context, so it is null whenever the
     * fragment is detached; many methods below check for that.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Builds both ad loaders and ADE_SHOW_FLAG before inflating, because initViews ends in
     * setViewMode, which makes the adapter read them. It then binds views, wires the
     * prohibited-word card, restores the saved search option, notifies fragmentListener and
     * applies searchOnly to the new views.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ADE_SHOW_FLAG = isShowAD() ? 1 : 0;

        searchAdLoader = new FineADRecyclerLoader.Builder(getContext())
                .setFineADRequest(AdUtil.getFineADRequest(getContext(), getDarkMode()))
                .setUseIconAD(false)
                .setDefaultADViewBGColor(0xFFE6E6E6)
                .build();

        lastAdLoader = new FineADRecyclerLoader.Builder(getContext())
                .setFineADRequest(AdUtil.getLastFineADRequest(getContext(), getDarkMode()))
                .setUseIconAD(false)
                .setIconADSizeRatio(0.5f)
                .build();

        View view = ThemePhotoFragmentBinding.inflate(inflater, container, false).getRoot();
        initViews(view);

        setupProhibitedWordClick();

        //마지막 검색 옵션 조회
        restoreLastSearchType();

        if (fragmentListener != null)fragmentListener.onCreateView();

        // Applied again here because setSearchOnly may have run before the views existed, when its
        // null checks let it store only the flag.
        setSearchOnly(searchOnly);
        return view;
    }

    /**
     * Routes results by request code. Theme edit or search completion finishes theme setting.
     * Picker results open the editor or discard the prepared capture file. The permission codes
     * reload the gallery, and the theme code first replays the pending image selection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_PHOTO_SELECT || requestCode == REQ_PHOTO_SEARCH) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    onCompleteThemeSetting();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == PICK_FROM_ALBUM || requestCode == PICK_FROM_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                handleGalleryIntent(data);
            } else {
                // A cancelled pick leaves the prepared capture file unused, so it is removed here.
                removeCapturedImage();
            }
        } else if (requestCode == REQ_STORAGE_PERMISSION_FOR_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                reloadGalley();
            }
        } else if (requestCode == REQ_STORAGE_PERMISSION_FOR_THEME && resultCode == Activity.RESULT_OK) {
            // 권한 허용 후 보류된 이미지 선택을 다시 처리
            handleSelectedImage(pendingType, pendingPosition, pendingUri, pendingImage);
            reloadGalley();
        }
    }

    @Override
    public void onCompleteThemeSetting() {
        super.onCompleteThemeSetting();
    }

    /**
     * Any running download is cancelled first. The press is consumed, returning true, only in the
     * full screen while search results (mode 1) are shown, which goes back to the main list;
     * otherwise false lets the host handle it.
     */
    @Override
    public boolean onBackButtonClick() {
        cancelDownload();

        // 추천이미지가 있는 상태에서 백버튼 처리
        if ((!searchOnly && !recommendOnly && viewMode == 1)) {
            setViewMode(0);
            return true;
        }
        return false;
    }

    /**
     * Forwards to the theme listener and does nothing when none is attached.
     */
    public final void showProgress(boolean isShow)
    {
        if(getThemeListener() != null)
            getThemeListener().showProgress(isShow);
    }

    /**
     * Clears any progress indicator left over from before the fragment was hidden.
     */
    @Override
    public void onShow()
    {
        showProgress(false);

        super.onShow();

    }

    /**
     * Clears progress and hides the keyboard through the theme listener before the base class
     * hides the fragment.
     */
    @Override
    public void onHide()
    {
        showProgress(false);
        hideKeyboard();

        super.onHide();
    }

    public void hideKeyboard(){
        if(getThemeListener() != null)
            getThemeListener().hideKeyboard();
    }

    /**
     * Search counts as blocked once the prefs say photo-theme search is unavailable, unless the
     * current keyword is one of the ranked keywords, which stay searchable.
     */
    public final boolean isSearchBlocked(){
        PhotoThemeSearchPrefs prefs = PhotoThemeSearchPrefs.getInstance(getContext());
        if(!prefs.isAvailableSearchPhotoTheme() && !isKeywordRanked()){
            return true;
        }
        return false;
    }
    /**
     * Builds a KeywordItem from searchKeyword and relies on KeywordItem equality to find it in the
     * ranking. Returns false before any ranking is loaded.
     */
    public final boolean isKeywordRanked(){

        if(rankKeywords!=null) {
            return rankKeywords.contains(new FineAppRankKeywordResult.KeywordItem(searchKeyword));
        }
        return false;
    }

    public final boolean isSearchResultVisible(){
        return searchResultTextLayout != null && searchResultTextLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Looks up every view by resource name through getResourceHelper, chooses the plain or
     * ad-wrapping adapter, wires the click handlers, then loads keywords and recommendations. It
     * must run after searchOnly and recommendOnly are set, because both change the adapter choice
     * and the listReady timing.
     */
    public final void initViews(View root)
    {
        Context context = root.getContext();

        // ll_root may be absent; a lookup failure is only logged and rootContainer stays null,
        // which setSearchOnly and updateRecommendList check before use.
        try{rootContainer = getResourceHelper().findViewById(root,"ll_root");}catch (Exception e){ErrorLogger.printStackTrace(e);}

        searchArea = getResourceHelper().findViewById(root,"search_area");
        ThemeUtil2.setSdkBackgroundColor(context, searchArea);
        searchArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the search bar opens the search screen with an empty keyword and the all
                // option, saving it as the last option.
                goSearchActivity("", "all", true);
            }
        });

        recyclerView = (RecyclerView)getResourceHelper().findViewById(root,"listview");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        photoAdapter = new PhotoAdapter();

        // FineADPlacer interleaves ad rows only in the search-only and recommend-only screens. The
        // full screen uses the adapter's own ad row (view type 7) and the in-row ad cells instead.
        if (isShowAD() && (searchOnly || recommendOnly)) {

            if (getContext() != null) {

                FineADRequest fineADRequest = AdUtil.getBannerFineADRequest(getContext(), getResourceHelper().getDimension("libthm_photo_theme_title_padding_left"), getDarkMode());

                FineADRecyclerLoader adLoader = new FineADRecyclerLoader.Builder(getContext()).
                        setFineADRequest(fineADRequest).
                        setUseIconAD(false).
                        build();

                FineADPlacer placer = new FineADPlacer.Builder(getContext()).
                        setFineADRecyclerLoader(adLoader).
                        setTermADCount(10).
                        setItemHeight(AdUtil.getNativeBannerHeight(getContext())).
                        addOnADLoadListener(new FineADListener.SimpleFineADListener() {
                            @Override
                            public void onADLoaded(FineADView view) {
                                AdUtil.setCustomFineADView(getContext(), view, getDarkMode());
                            }
                        }).
                        build();

                // The wrapping adapter delegates image rows to photoAdapter. For that reason
                // setViewMode refreshes recyclerView.getAdapter() and not photoAdapter directly.
                FineADRecyclerAdapter adapter = new FineADRecyclerAdapter(getContext(), photoAdapter, placer);
                recyclerView.setAdapter(adapter);
            }
        }else {
            recyclerView.setAdapter(photoAdapter);
        }

        searchResultTextLayout = (ViewGroup) getResourceHelper().findViewById(root,"rl_theme_photo_search_result_text");
        searchResultCheckboxLayout = (ViewGroup) getResourceHelper().findViewById(root,"rl_theme_photo_search_result_checkbox");
        searchOptionGroup =  (RadioGroup) getResourceHelper().findViewById(root,"rg_theme_photo_search_result");
        allOptionButton = (RadioButton) getResourceHelper().findViewById(root,"rb_theme_photo_search_result_all");
        photoOptionButton = (RadioButton) getResourceHelper().findViewById(root,"rb_theme_photo_search_result_photo");
        gifOptionButton = (RadioButton) getResourceHelper().findViewById(root,"rb_theme_photo_search_result_gif");
        searchResultText = (TextView)getResourceHelper().findViewById(root,"tv_theme_photo_search_result_text");
        cleanWebText = (TextView) getResourceHelper().findViewById(root,"tv_theme_photo_clean_web_circumstances");
        prohibitedWordLayout = (ViewGroup) getResourceHelper().findViewById(root,"ll_theme_photo_suggest_prohibited_word");
        prohibitedWordText = (TextView) getResourceHelper().findViewById(root,"tv_theme_photo_suggest_prohibited_word");
        prohibitedWordCard = getResourceHelper().findViewById(root,"cv_theme_photo_suggest_prohibited_word");

        keywordContainer = getResourceHelper().findViewById(root,"keyword_container");
        keywordLayout = (RelativeLayout)getResourceHelper().findViewById(root,"rl_keyword");

        keywordText = (TextView)getResourceHelper().findViewById(root,"tv_keyword");
        keywordImage = (ImageView)getResourceHelper().findViewById(root,"iv_keyword");
        keywordNumber = (TextView)getResourceHelper().findViewById(root,"tv_number");
        moreKeywordLayout = getResourceHelper().findViewById(root,"rl_keyword_more");
        goTopButton = getResourceHelper().findViewById(root,"iv_floating_go_top");
        goTopButton.setVisibility(View.GONE);
        goTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls to the top, hides this button and sets the promotion header offset back
                // to 0.
                getRecyclerViewOf(ThemePhotoFragment.this).scrollToPosition(0);
                getGoTopButtonOf(ThemePhotoFragment.this).setVisibility(View.GONE);
                ThemeUtil2.getViewOffsetHelper(rl_promotion).setTopAndBottomOffset(0,true);
            }
        });
        // Gives the three radio buttons of the in-layout option group their checked and unchecked
        // icons.
        setRadioButtonIcon(allOptionButton); setRadioButtonIcon(photoOptionButton); setRadioButtonIcon(gifOptionButton);

        // The promotion views are bound here and start hidden; updatePromotionList is called for
        // them below only in the full screen.
        rl_promotion = (ViewGroup)getResourceHelper().findViewById(root,"rl_promotion");
        rl_promotion.setVisibility(View.GONE);
        vp_promotion = (ViewPager2)getResourceHelper().findViewById(root,"vp_promotion");
        tv_promotion_count = (TextView)getResourceHelper().findViewById(root,"tv_promotion_count");


        View moreIcon = getResourceHelper().findViewById(root,"iv_more");
        if(moreIcon instanceof ImageView)
            ((ImageView)moreIcon).setColorFilter(ContextCompat.getColor(moreIcon.getContext(), R.color.libthm_theme_list_sub_text1), PorterDuff.Mode.SRC_IN);

        keywordContainer.setVisibility(View.GONE);
        keywordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches the keyword currently shown in the banner, as last set by
                // showKeywordAt, using the current search type.
                setSelectedKeywordOf(ThemePhotoFragment.this, getKeywordTextOf(ThemePhotoFragment.this).getText().toString());
                searchImageWithKeyword(getSelectedKeywordOf(ThemePhotoFragment.this));
            }
        });
        moreKeywordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full ranking dialog and logs the click; a logging failure does not
                // stop the dialog.
                showKeywordRankDialogOf(ThemePhotoFragment.this);
                try {
                    AnalyticsLogger.getInstance(getActivity()).writeLog("CLICK_KEYWORD_LIST");
                } catch (Exception e) {
                    ErrorLogger.printStackTrace(e);
                }
            }
        });

        // In the full and search-only screens the flag is raised before loading, so
        // updateKeywordList and updateRecommendList also update the views. In recommend-only mode
        // it is still false during both loads, so they only fill the lists and do not switch to
        // view mode 2.
        if(!recommendOnly){
            listReady = true;
        }

        updateKeywordList();
        updateRecommendList();
        if(!searchOnly && !recommendOnly){
            super.updatePromotionList();
        }
        // Raised in every case afterwards, so that later reloads update the UI.
        listReady = true;
    }

    /**
     * Gives a radio button a checked/unchecked drawable pair. The activated icon depends on
     * DesignKeyboardChecker, and the disabled icon is tinted in dark mode. StateListDrawable takes
     * the first matching state in insertion order, so the checked state has to be added before the
     * empty catch-all state.
     */
    public final void setRadioButtonIcon(RadioButton view){
        try{
            if(getContext() == null)return;

            Drawable disableDrawable, activationDrawable = null;

            disableDrawable = ContextCompat.getDrawable(getContext(), R.drawable.libthm_photo_search_disabled);

            if(!DesignKeyboardChecker.getInstance(getContext()).isDesignKeyboard())
                activationDrawable = ContextCompat.getDrawable(getContext(), R.drawable.libthm_photo_search_activated_sdk);
            else
                activationDrawable = ContextCompat.getDrawable(getContext(), R.drawable.libthm_photo_search_activated);

            if (disableDrawable != null && activationDrawable != null)
            {
                if (getDarkMode())
                    disableDrawable.setColorFilter(0x61FFFFFF, PorterDuff.Mode.SRC_IN);
                StateListDrawable states = new StateListDrawable();
                states.addState(new int[]{android.R.attr.state_checked}, activationDrawable);
                states.addState(new int[]{}, disableDrawable);
                view.setButtonDrawable(states);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Marks the last cell of each group of getAdSlotsFor(type) cells as an ad cell. With 5 per
     * group, positions 4, 9 and 14 are ad cells; with 0, no position is.
     */
    public final boolean isAdSlotPosition(int position, int type)
    {
        int numInRow = getAdSlotsFor(type);
        if(numInRow > 0 && position % numInRow == numInRow -1) return true;
        return false;
    }

    /**
     * Returns the ad group size for a list type, where 0 means no ad cells. Recommended photos
     * (1006) and GIFs (1007) use getRecommendThemeMaxCnt when their ad toggle is on and the screen
     * is not recommend-only. Search results (1003) get no in-row ads. Every other case, including
     * 1006 and 1007 in recommend-only mode and the 1001 used by the row counters, uses
     * getADPosition.
     */
    public final int getAdSlotsFor(int type)
    {
        int numInRow = 0;

        if(type == 1006 && !recommendOnly) {
            if (enablePhotoRecommendAD())
                numInRow = getRecommendThemeMaxCnt();
        } else if (type == 1007 && !recommendOnly) {
            if (enableGifRecommendAD())
                numInRow = getRecommendThemeMaxCnt();
        } else if (type != 1003) {
            numInRow = getADPosition();
        }
        return numInRow;
    }

    /**
     * Converts a data count or index to a display count or index by inserting one ad cell after
     * every numInRow-1 data items. With numInRow 3, position 5 gives 5 + 5/2 = 7, while position 1
     * is below numInRow-1 and stays 1. Position 0 and a zero group size return the input
     * unchanged.
     */
    public final int toPositionWithAds(int position, int type)
    {
        if(position == 0)return 0;

        int numInRow = getAdSlotsFor(type);

        if(numInRow == 0) return position;

        if(position >= numInRow -1 )
            return position +( position / (numInRow -1));
        return position;
    }

    /**
     * Subtracts the offset that toPositionWithAds would add at this position. With numInRow 3,
     * display cell 3 gives toPositionWithAds 4, an offset of 1 and data index 2.
     */
    public final int toDataPosition(int position, int type)
    {
        int diff = toPositionWithAds(position,type) - position;
        return position - diff;
    }

    /**
     * Returns the live list for a list type, or null for any other code. Callers index into it
     * directly, so it must not be changed while a bind is running.
     */
    public final ArrayList<FineAppImageSearchResult.ImageObject> getImagesForMode(int mode)
    {
        ArrayList results = null;
        if(mode == 1003) results = mSearchResultURIs;
        else if(mode == 1002) results = galleryImages;
        else if(mode == 1006) results = recommendPhotos;
        else if(mode == 1007) results = recommendGifs;
        return results;
    }

    public int getSearchResultCount()
    {
        return CommonUtil2.countOf(mSearchResultURIs);
    }

    /**
     * Holds a capture target URI and whether it is a target this fragment created (true) or a URI
     * returned by the picker (false); only the former may be deleted.
     */
    public static class CameraCapture
    {
        public final Uri mImageUri;
        public final boolean mFromCamera;
        public CameraCapture(Context context, Uri uri, boolean fromCamera)
        {
            String path = uri.toString();
            if(fromCamera && path.startsWith("file://") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mImageUri = ThemePhotoFragment.createFileProviderUriOf(context,uri);
            }else {
                mImageUri = uri;
            }
            mFromCamera = fromCamera;
        }
        public boolean hasToDelete()
        {
            // file 라면 삭제
            if(mFromCamera) {
                if (mImageUri != null && mImageUri.toString().startsWith("file://")) {
                    return true;
                }
            }
            return false;
        }
    }

    public Uri createCaptureImageSavePathUri()
    {
        return null;
    }

    /**
     * Builds an ACTION_PICK intent for images and pins it to a preferred gallery package when
     * findPreferredPackage picks one among several handlers.
     */
    public final Intent createGalleryIntent()
    {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType(MediaStore.Images.Media.CONTENT_TYPE);

        PackageManager pm = getContext().getPackageManager();
        List<ResolveInfo> resList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String pkgName = findPreferredPackage(resList,galleryPackages);
        if (pkgName != null) {
            intent.setPackage(pkgName);
        }

        return intent;
    }

    /**
     * Builds an image-capture intent and pins it to a preferred camera package in the same way as
     * the gallery intent.
     */
    public final Intent createCameraIntent()
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        PackageManager pm = getContext().getPackageManager();
        List<ResolveInfo> resList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String pkgName = findPreferredPackage(resList,cameraPackages);
        if (pkgName != null) {
            intent.setPackage(pkgName);
        }

        return intent;
    }

    /**
     * Checks each permission listed by PermissionChecker.getNeedPermission. At the first one not
     * granted it starts the checker's request flow and returns false. With no context the loop is
     * skipped and true is returned.
     */
    public boolean hasPermissions(int requestCode)
    {
        if (getContext() != null) {
            for (String permission : PermissionChecker.getNeedPermission()) {
                if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    new PermissionChecker().checkAllPermission(getActivity());
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Deletes the capture file when hasToDelete allows, falls back to deleteOnExit if the
     * immediate delete fails, and then forgets cameraCapture in every case.
     */
    public final void removeCapturedImage()
    {
        if(cameraCapture != null && cameraCapture.hasToDelete()) {
            try{
                File file = new File(cameraCapture.mImageUri.getPath());
                if (file.exists() && !file.delete()) {
                    file.deleteOnExit();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        cameraCapture = null;
    }

    /**
     * The authority is the app package plus .provider.themecam, and it has to match a FileProvider
     * the app declares, whose paths cover the file's location.
     */
    public static Uri createFileProviderUri(Context context, Uri uri)
    {
        return FileProvider.getUriForFile(context,context.getPackageName()+".provider.themecam",new File(uri.getPath()));
    }

    /**
     * Registers one receiver through DeepLinkManager for three photo-theme actions, in the full
     * screen only. onResume calls it and onPause unregisters it, so links are handled only while
     * the fragment is resumed.
     */
    public final void registerDeepLinkReceiver() {
        try{
            if (!searchOnly && !recommendOnly) {
                deepLinkManager = DeepLinkManager.createInstance(getContext());
                deepLinkManager.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        try {
                            String action = intent.getAction();
                            if (context == null || action == null) return;

                            // Any keyboard preview or test is closed before the link is acted on.
                            if(getThemeListener() != null) {
                                getThemeListener().showKeyboardPreview(false);
                                getThemeListener().showKeyboardTest(false);
                            }

                            // The link's themeid query parameter is itself parsed as the image URI
                            // and handled as type 1001 at position 0, the same path a tapped image
                            // takes.
                            if (action.equalsIgnoreCase("com.designkeyboard.keyboard.ACTION_PHOTO_THEME_EDIT")) {
                                // 딥링크로 진입한 경우
                                String deepLinkUrl = intent.getStringExtra("dynamic_link");

                                mDynamicLinkUri = Uri.parse(deepLinkUrl);
                                Uri path_uri = Uri.parse(mDynamicLinkUri.getQueryParameter("themeid"));

                                handleSelectedImage(1001, 0, path_uri, null);
                            } else if (action.equalsIgnoreCase("com.designkeyboard.keyboard.ACTION_PHOTO_THEME_MOVE_RECOMMEND")) {
                                String type = intent.getStringExtra("type");
                                if(type != null && !TextUtils.isEmpty(type)){
                                    if(type.equalsIgnoreCase("still")) {
                                        goRecommendActivity(1006);
                                    } else {
                                        goRecommendActivity(1007);
                                    }
                                }
                            } else if (action.equalsIgnoreCase("com.designkeyboard.keyboard.ACTION_PHOTO_THEME_SEARCH")) {
                                String type = intent.getStringExtra("type");
                                if(!TextUtils.isEmpty(type)) {
                                    searchImageWithKeyword(intent.getStringExtra("keyword"), type, false);
                                }else {
                                    searchImageWithKeyword(intent.getStringExtra("keyword"), "all", false);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stops deep-link handling and the keyword slide while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(deepLinkManager != null) {
            deepLinkManager.unregisterReceiver();
        }
        cancelAutoSlide();
    }

    /**
     * Registers the receiver again, runs the entry action, restarts the keyword slide and reloads
     * the gallery, which also resets to view mode 0.
     */
    @Override
    public void onResume() {
        super.onResume();

        registerDeepLinkReceiver();
        triggerDefaultAction();

        // Cancelling before scheduling keeps repeated resumes from leaving two slide callbacks
        // pending.
        cancelAutoSlide();
        scheduleAutoSlide();

        reloadGalley();
    }

    /**
     * Stops the logo rotation and releases both ad loaders; a failure here is only printed.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        try{
            stopLogoRotation();

            if (searchAdLoader != null) searchAdLoader.onDestroy();
            if (lastAdLoader != null) lastAdLoader.onDestroy();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 유입경로에 따라 기본 동작을 실행한다.
     */
    public final void triggerDefaultAction()
    {
        // doActionUrl(0) runs only for the full screen, on each resume.
        if(!searchOnly && !recommendOnly){
            doActionUrl(0);
        }
    }

    /**
     * Rebuilds galleryImages from MediaStore, newest first, using one content URI for both image
     * and thumbnail, then switches to view mode 0. It is skipped in search-only and recommend-only
     * screens. A query failure leaves a partial or empty list, and the cursor is always closed.
     */
    public void reloadGalley()
    {
        if(searchOnly || recommendOnly) return;

        if(galleryImages == null) galleryImages = new ArrayList<>();
        else                      galleryImages.clear();

        Context context = getContext();
        Cursor cursor = null;
        try {
            String[] projection = {"_id", "datetaken"};
            // From Android Q the list is ordered by _id descending; older versions order by
            // datetaken descending.
            String sortOrder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "_id DESC" : "datetaken DESC";
            Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            if(context != null) {
                cursor = context.getContentResolver().query(contentUri, projection, null, null, sortOrder);
                if(cursor != null && cursor.moveToFirst()) {
                    int idColumn = cursor.getColumnIndexOrThrow("_id");
                    do {
                        String imageUri = ContentUris.withAppendedId(contentUri, cursor.getLong(idColumn)).toString();
                        FineAppImageSearchResult.ImageObject imageObject = new FineAppImageSearchResult.ImageObject();
                        imageObject.imageUrl = imageUri;
                        imageObject.thumbnailUrl = imageUri;
                        galleryImages.add(imageObject);
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null) cursor.close();
        }

        setViewMode(0);
    }

    /**
     * Stores the mode even while the list is not ready, so the first refresh after listReady uses
     * it. A real change also scrolls to the top, and the bottom padding is set only when the
     * adapter has items.
     */
    public final void setViewMode(int mode)
    {
        boolean modeChanged = viewMode != mode;
        viewMode = mode;

        if(!listReady) return;

        // A full refresh is used because a mode change reshapes every row position and view type.
        recyclerView.getAdapter().notifyDataSetChanged();

        if(modeChanged){
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.scrollToPosition(0);
        }

        try {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();

            // Bottom margin when there are rows, none when the list is empty.
            if(adapter.getItemCount() > 0) {
                Resources resources = requireContext().getResources();
                recyclerView.setPadding(recyclerView.getPaddingStart(),recyclerView.getPaddingTop(),recyclerView.getPaddingEnd(),(int)resources.getDimension(R.dimen.libthm_photo_theme_bottom_margin));
            }else{
                recyclerView.setPadding(recyclerView.getPaddingStart(),recyclerView.getPaddingTop(),recyclerView.getPaddingEnd(),0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * In search-only mode this hides the search bar and removes the root's top padding. When
     * called before the views exist, only the flag is stored, and onCreateView applies it again.
     */
    public void setSearchOnly(boolean searchOnly)
    {
        this.searchOnly = searchOnly;

        if(searchArea != null)
            searchArea.setVisibility(this.searchOnly ? View.GONE : View.VISIBLE);
        if(rootContainer != null && searchOnly)
            rootContainer.setPadding(rootContainer.getPaddingLeft(),0,rootContainer.getPaddingRight(),rootContainer.getPaddingBottom());
    }

    /**
     * Has to be called before onCreateView, because initViews reads recommendOnly to choose the
     * adapter and when listReady is raised.
     */
    public void setRecommendOnly(boolean recommendOnly, int mode)
    {
        this.recommendOnly= recommendOnly;
        this.recommendMode = mode;
    }

    /**
     * Adapter whose items are header rows, ad rows and rows of three image cells. Each section's
     * row count is its list size, expanded for ad cells and divided by three rounding up.
     * getItemViewType and onBindViewHolder both derive positions from these counts, so changing
     * one section shifts every position after it.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {
        public PhotoAdapter()
        {
            super();
            // Item ids are the adapter positions (see getItemId).
            setHasStableIds(true);
        }

        /**
         * Rows for recommended photos. The count is expanded through toPositionWithAds for type
         * 1001, capped at getRecommendThemeMaxCnt outside recommend-only, then divided by three
         * rounding up. With 7 photos, getADPosition 0 and a cap of 3, the full screen gets
         * min(7,3) = 3 cells and one row, while recommend-only gets (7+2)/3 = 3 rows.
         */
        public final int getPhotoRowCount()
        {
            int numCols = 3;
            int photoRows = 0;

            if(recommendPhotos != null && recommendPhotos.size() != 0) {
                photoRows = toPositionWithAds(recommendPhotos.size(), 1001);
            }
            int maxLen = getRecommendThemeMaxCnt();
            // 추천 이미지 최대 요청 갯수 만큼만 보여주기
            if (!recommendOnly && photoRows > maxLen) photoRows = maxLen;

            // Integer ceiling division: 3 cells give (3+2)/3 = 1 row, 4 cells give 2.
            photoRows = ((photoRows + numCols -1) / numCols);
            return photoRows;
        }

        /**
         * Same calculation as getPhotoRowCount, applied to recommendGifs.
         */
        public final int getGifRowCount()
        {
            int numCols = 3;
            int gifRows = 0;

            if(recommendGifs != null && recommendGifs.size() != 0) {
                gifRows = toPositionWithAds(recommendGifs.size(), 1001);
            }
            int maxLen = getRecommendThemeMaxCnt();
            // 추천 이미지 최대 요청 갯수 만큼만 보여주기
            if (!recommendOnly && gifRows > maxLen) gifRows = maxLen;

            gifRows = ((gifRows + numCols -1) / numCols);
            return gifRows;
        }

        /**
         * Search results are expanded for type 1003, which getAdSlotsFor gives no ad cells, so
         * this is the count divided by three rounding up. mSearchResultURIs must be non-null.
         */
        public final int getSearchRowCount()
        {
            int numCols = 3;
            int searchRows = toPositionWithAds(mSearchResultURIs.size(), 1003);
            searchRows = (searchRows +  numCols -1) / numCols;
            return searchRows ;
        }

        /**
         * Adds two leading cells for the gallery and camera buttons before rounding up: 4 images
         * give (4+2+2)/3 = 2 rows. A null list gives zero rows.
         */
        public final int getGalleryRowCount()
        {
            int numCols = 3;
            int galleryRows = 0;
            if(galleryImages != null)  {
                galleryRows = galleryImages.size();
                galleryRows = ((galleryRows + 2 + numCols -1) / numCols);
            }
            return galleryRows;
        }

        /**
         * Mode 1: a search title row, the optional ad row, then result rows. Mode 2: photo rows
         * plus the ad row, or for GIFs a title row, the ad row and GIF rows. Mode 0: three title
         * rows, the rows of all three sections, the ad row and one trailing row, which
         * getItemViewType turns into an ad row when ads are on. Example: 1 photo row, 1 GIF row, 2
         * gallery rows and ads give 3+1+1+2+1+1 = 9.
         */
        @Override
        public int getItemCount()
        {
            if(viewMode == 1) {
                return 1 + ADE_SHOW_FLAG + getSearchRowCount();
            }else if(viewMode == 2) {
                if(recommendMode == 1006) {
                    return getPhotoRowCount() + ADE_SHOW_FLAG;
                }

                return 1 + ADE_SHOW_FLAG + getGifRowCount();
            } else {
                if (!searchOnly && !recommendOnly) {
                    return 3 + getPhotoRowCount() + getGifRowCount() + getGalleryRowCount() + ADE_SHOW_FLAG + 1;
                } else {
                    return 0;
                }
            }
        }

        /**
         * Position doubles as the id, matching setHasStableIds in the constructor.
         */
        @Override
        public long getItemId(int pos)
        {
            return pos;
        }

        /**
         * View types: 0 photo title, 1 photo row, 2 GIF title, 3 GIF row, 4 gallery title, 5
         * gallery or search row, 6 search title, 7 ad row.
         */
        @Override
        public int getItemViewType(int pos) {
            // With ads on, the last position is always an ad row, checked before any mode rule.
            if (isShowAD() && pos == getItemCount() - 1) {
                return 7;
            }
            if(viewMode == 1) {
                if(pos == 0)
                    return 6;
                return 5;
            }else if(viewMode == 2) {
                if(recommendMode == 1006) {
                    return 1;
                }else {
                    if(pos == 0)
                        return 6;
                    return 3;
                }
            } else {
                // With 1 photo row, 1 GIF row and ads on, positions 0-1 are the photo section, 2-3
                // the GIF section, 4 the ad row, 5 the gallery title, and 6 onward gallery rows up
                // to the trailing ad row.
                int photoRows = getPhotoRowCount();
                int gifRows = getGifRowCount();

                if (pos >= 0 && pos < 1 + photoRows) { // 추천이미지 페이지
                    if (pos == 0)
                        return 0;
                    return 1;
                } else if (pos >= 1 + photoRows && pos < 1 + photoRows + 1 + gifRows) { // GIF 페이지
                    if (pos == 1 + photoRows)
                        return 2;
                    return 3;
                } else if (isShowAD() && pos == 1 + photoRows + 1 + gifRows) {//애드뷰
                    return 7;
                } else if (pos == 1 + photoRows + 1 + gifRows + ADE_SHOW_FLAG) {// 갤러리 페이지 제목
                    return 4;
                }
                return 5;
            }
        }

        /**
         * Fills a holder by its view type. Image rows work out the first display cell of the row,
         * collect three items while skipping ad cells, and pass them to setImageUri. Title and ad
         * rows configure themselves. Row indexes subtract the rows before each section, which must
         * match the offsets used in getItemViewType.
         */
        @Override
        public void onBindViewHolder(PhotoViewHolder holder, final int _pos)
        {
            if(holder.viewType == 1) {
                if(viewMode != 1) {
                    try {
                        int rowPos = 0;
                        ArrayList results = getImagesForMode(1006);
                        if (results != null) {
                            final int len = toPositionWithAds(results.size(), 1006);
                            // Recommend-only has no photo title, so row 0 begins at cell 0. The
                            // full screen skips the title at position 0, so position 2 begins at
                            // cell 3.
                            if (recommendOnly) rowPos = _pos * 3;
                            else rowPos = (_pos - 1) * 3;

                            FineAppImageSearchResult.ImageObject[] uris = new FineAppImageSearchResult.ImageObject[3];
                            for (int i = 0; i < 3; i++) {
                                int pos = rowPos + i;
                                // dataPos maps the display cell back to a list index; it is read
                                // only when the cell lies within len and is not an ad cell.
                                int dataPos = toDataPosition(pos, 1006);
                                // Cells past the expanded length or on an ad cell get null, which
                                // setImageUri shows as an empty cell or fills with an ad.
                                uris[i] = (pos < len && !isAdSlotPosition(pos, 1006)) ? ((FineAppImageSearchResult.ImageObject) results.get(dataPos)) : null;
                            }
                            holder.setImageUri(1006, rowPos, uris);

                            View ll_photo_list_parent = holder.photoListParent;

                            // The first recommend-only row gets a 16dp top padding and a
                            // rounded-top background. Every other row has its vertical padding
                            // reset, because holders are reused across positions.
                            if (getContext() != null && recommendOnly && _pos == 0) {
                                ll_photo_list_parent.setPadding(ll_photo_list_parent.getPaddingLeft(), DisplayUtil.dpToPixel(getContext(),16), ll_photo_list_parent.getPaddingRight(), ll_photo_list_parent.getPaddingBottom());
                                ll_photo_list_parent.setBackground(ContextCompat.getDrawable(ThemePhotoFragment.this.getContext(), R.drawable.libthm_bg_white_top_radius_10));
                            } else {
                                ll_photo_list_parent.setPadding(ll_photo_list_parent.getPaddingLeft(), 0, ll_photo_list_parent.getPaddingRight(), 0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }else if(holder.viewType == 3) {
                if(viewMode != 1) {
                    try {
                        int rowPos = 0;

                        // gifIndex is the position of the first GIF row in the full screen: photo
                        // title, photo rows, then the GIF title. In recommend-only mode the search
                        // title sits at 0, so GIF rows begin at position 1.
                        int gifIndex = 2 + getPhotoRowCount();

                        ArrayList results = getImagesForMode(1007);
                        if (results != null) {
                            final int len = toPositionWithAds(results.size(), 1007);
                            if (recommendOnly) rowPos = (_pos - 1) * 3;
                            else rowPos = (_pos - gifIndex) * 3;
                            FineAppImageSearchResult.ImageObject[] uris = new FineAppImageSearchResult.ImageObject[3];
                            for (int i = 0; i < 3; i++) {
                                int pos = rowPos + i;
                                int dataPos = toDataPosition(pos, 1007);
                                uris[i] = (pos < len && !isAdSlotPosition(pos, 1007)) ? ((FineAppImageSearchResult.ImageObject) results.get(dataPos)) : null;
                            }
                            holder.setImageUri(1007, rowPos, uris);

                            View ll_photo_list_parent = holder.photoListParent;

                            // The last GIF row of the full screen closes the card with 6dp bottom
                            // padding and a rounded-bottom background.
                            if (getContext() != null && !recommendOnly && _pos == gifIndex + getGifRowCount() - 1) {
                                ll_photo_list_parent.setPadding(ll_photo_list_parent.getPaddingLeft(), ll_photo_list_parent.getPaddingTop(), ll_photo_list_parent.getPaddingRight(), DisplayUtil.dpToPixel(getContext(),6));
                                if(getActivity() != null)
                                    ll_photo_list_parent.setBackground(ContextCompat.getDrawable(ThemePhotoFragment.this.getContext(), R.drawable.libthm_bg_white_bot_radius_10));
                            } else {
                                ll_photo_list_parent.setPadding(ll_photo_list_parent.getPaddingLeft(), 0, ll_photo_list_parent.getPaddingRight(), 0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }else if(holder.viewType == 5) {
                if(viewMode == 1) {
                    // In search mode position 0 is the search title, so result rows begin at
                    // position 1.
                    if(_pos < 1) return;
                    ArrayList results = getImagesForMode(1003);
                    if(results != null) {
                        final int len = toPositionWithAds(results.size(), 1003);
                        int rowPos = (_pos - 1) * 3;
                        FineAppImageSearchResult.ImageObject[] uris = new FineAppImageSearchResult.ImageObject[3];
                        for (int i = 0; i < 3; i++) {
                            int pos = rowPos + i;
                            int dataPos = toDataPosition(pos, 1003);
                            uris[i] = (pos < len && !isAdSlotPosition(pos, 1003)) ? ((FineAppImageSearchResult.ImageObject) results.get(dataPos)) : null;
                        }
                        holder.setImageUri(1003, rowPos, uris);
                    }

                } else {
                    // headSize counts the rows before the first gallery row: three titles, the
                    // photo and GIF rows, and the ad row.
                    int headSize = 3 + getPhotoRowCount() + getGifRowCount() + ADE_SHOW_FLAG;
                    if (_pos >= headSize) {
                        int rowPos = (_pos - headSize) * 3;
                        ArrayList results = getImagesForMode(1002);
                        if (results != null) {
                            final int len = results.size();
                            FineAppImageSearchResult.ImageObject[] uris = new FineAppImageSearchResult.ImageObject[3];
                            for (int i = 0; i < 3; i++) {
                                // Cells are shifted back by two so that the first two cells of
                                // gallery row 0 are empty for the gallery and camera buttons. Row
                                // 0 reads indexes -2, -1 (both null) and 0, and row 1 reads 1, 2
                                // and 3.
                                int pos = rowPos + i - 2;
                                uris[i] = (pos >= 0 && pos < len) ? ((FineAppImageSearchResult.ImageObject) results.get(pos)) : null;
                            }
                            holder.setImageUri(1002, rowPos, uris);
                        }
                    }
                }
            }else if(holder.viewType == 6) {
                // The search title row sets its radio icons and checked option on every bind.
                // checkSearchOption clears the group's listener before checking, so setting the
                // initial state does not start a search, and the listener is attached afterwards.
                applyRadioIconTo(ThemePhotoFragment.this, holder.allRadio); applyRadioIconTo(ThemePhotoFragment.this, holder.photoRadio); applyRadioIconTo(ThemePhotoFragment.this, holder.gifRadio);
                checkSearchOptionFor(ThemePhotoFragment.this, holder.searchRadioGroup, holder.allRadio, holder.photoRadio, holder.gifRadio, holder.searchLogFade);

                // A new option stops the logo rotation and searches again with the chosen type.
                holder.searchRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                        stopLogoRotationOf(ThemePhotoFragment.this);
                        onSearchOptionCheckedOf(ThemePhotoFragment.this,checkId, holder.photoRadio, holder.gifRadio, holder.searchLogFade);
                    }
                });


                holder.titleSearchLayout.setPadding(0,getResourceHelper().getDimension("libthm_photo_theme_search_title_padding_top"),0,getResourceHelper().getDimension("libthm_photo_theme_search_title_padding_bot"));
                // 추천 이미지 모드일 때
                if (recommendOnly) {
                    if (holder.checkboxLayout != null) {
                        holder.checkboxLayout.setVisibility(View.GONE);
                    }

                    if (getContext() != null) {
                        holder.titleSearchLayout.setPadding(0, DisplayUtil.dpToPixel(getContext(), 16), 0, getResourceHelper().getDimension("libthm_photo_theme_search_title_padding_bot"));
                    }

                } else {
                    // In the full screen the title shows the recommendation heading when results
                    // exist, hides itself when a no-result or warning message is visible with no
                    // results, and otherwise shows the search options.
                    if (isSearchResultVisible()) {
                        if (CommonUtil2.countOf(mSearchResultURIs) > 0) {
                            holder.itemView.setVisibility(View.VISIBLE);
                            holder.checkboxLayout.setVisibility(View.GONE);
                            holder.recommendTitleLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.itemView.setVisibility(View.GONE);
                        }
                    } else {
                        holder.itemView.setVisibility(View.VISIBLE);
                        holder.checkboxLayout.setVisibility(View.VISIBLE);
                        holder.recommendTitleLayout.setVisibility(View.GONE);
                    }
                }

                // startLogoRotation does nothing while a rotation is already running, so rebinding
                // this row does not stack timers.
                startLogoRotationOf(ThemePhotoFragment.this,holder.searchLogFade);
            }else if (holder.viewType == 7) {

                // Sizes the ad row before the ad arrives, then swaps in each loaded ad. The full
                // screen uses a framed card with 25dp padding and vertical margins; other screens
                // use 15dp padding with no frame or margin.
                try{
                    if (getContext() == null) return;
                    ViewGroup bnAdViewContainer = (ViewGroup)holder.itemView;

                    int ad_view_height;
                    int paddingValue;
                    int paddingHorizonValue = getResourceHelper().getDimension("libthm_photo_theme_title_padding_left") + DisplayUtil.dpToPixel(getContext(),20);
                    int verticalMarginValue = 0;
                    boolean hasBackground = false;

                    if (!recommendOnly && !searchOnly) {
                        hasBackground = true;
                        ad_view_height = getResourceHelper().getDimension("libthm_photo_theme_list_native_wide_ad_height");
                        paddingValue = DisplayUtil.dpToPixel(getContext(),25);
                        verticalMarginValue = getResourceHelper().getDimension("libthm_photo_theme_vertical_margin");
                    } else {
                        hasBackground = false;
                        ad_view_height = getResourceHelper().getDimension("libthm_photo_theme_list_native_wide_ad_height");
                        paddingValue = DisplayUtil.dpToPixel(getContext(),15);
                    }

                    ViewGroup.LayoutParams layoutParams = bnAdViewContainer.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Height is the ad height plus padding and margin on both sides: 100, 25 and
                    // 10 px give 100 + 50 + 20 = 170 px.
                    layoutParams.height = ad_view_height + (paddingValue * 2) + (verticalMarginValue * 2);

                    ViewGroup.LayoutParams adLayoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // The values are copied into effectively final locals because the anonymous
                    // listener captures them.
                    int finalVerticalMarginValue = verticalMarginValue;

                    int finalPaddingValue = paddingValue;
                    boolean finalHasBackground = hasBackground;

                    getLastAdLoaderOf(ThemePhotoFragment.this).loadFineADView(new FineADListener.SimpleFineADListener() {
                        @Override
                        public void onADLoaded(FineADView fineADView) {
                            if(getContext() != null) {
                                // Old contents are removed first, so a rebind or another load does
                                // not stack ads in the row.
                                bnAdViewContainer.removeAllViews();
                                FrameLayout container = new FrameLayout(getContext());
                                bnAdViewContainer.addView(container, adLayoutParam);

                                if (finalHasBackground) {
                                    container.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.libthm_bg_white_radius_10_with_stroke));

                                    bnAdViewContainer.setPadding(0, finalVerticalMarginValue, 0, finalVerticalMarginValue);
                                }

                                fineADView.setPadding(paddingHorizonValue, finalPaddingValue, paddingHorizonValue, finalPaddingValue);
                                container.addView(fineADView, adLayoutParam);
                                AdUtil.setCustomFineADView(getContext(), fineADView, getDarkMode());
                            }
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        /**
         * Inflates one layout per view type. Types 1, 3 and 5 share the three-cell row layout
         * through the default branch, and 7 is a bare FrameLayout that the ad callback fills
         * later.
         */
        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = null;
            if(viewType == -1){
                view  = ListItemNoneBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot();
            } else {
                switch (viewType) {
                    case 0:
                        view =  ListItemTitlePhotoRecommendImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot();
                        break;
                    case 2:
                        view =  ListItemTitleGifRecommendImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot();
                        break;
                    case 4:
                        view = ListItemTitleGalleryImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot();
                        // Without ads there is no ad row above the gallery title, so the title
                        // takes the vertical margin as top padding instead.
                        if (!isShowAD() && view != null)
                            view.setPadding(view.getPaddingLeft(), getResourceHelper().getDimension("libthm_photo_theme_vertical_margin"), view.getPaddingRight(), view.getPaddingBottom());
                        break;
                    case 6:
                        view = ListItemTitleSearchImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot();
                        break;
                    case 7:
                        view = new FrameLayout(parent.getContext());
                        break;
                    default:
                        view = ListItemTitleImageSetBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot();
                        break;
                }
            }
            try {
                return new PhotoViewHolder(view, viewType);
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Cancels the holder's Glide requests and clears its images, so a reused row cannot show,
         * or later receive, an image from its previous position.
         */
        @Override
        public void onViewRecycled(PhotoViewHolder holder)
        {
            holder.onViewRecycled();
            try {
                if (holder.imageViews != null) {
                    for (ImageView imageView : holder.imageViews) {
                        imageView.setImageDrawable(null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onViewRecycled(holder);
        }
    }

    /**
     * Binds only the sub-views its view type uses; fields for other types stay null. The item view
     * takes the RecyclerView's width at the time the holder is created.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView[] imageViews;
        public View[] marginViews;
        public ViewGroup[] itemLayouts;

        public View[] gifMarks;

        public ImageLoader.GlideRequestHolder[] glideRequests;

        public View galleryButton;
        public View cameraButton;

        public View photoRecommendMore;
        public View gifRecommendMore;

        public CrossFadeView gifRecommendFade;

        // search title view
        public ViewGroup titleSearchLayout;
        public ViewGroup recommendTitleLayout;
        public ViewGroup checkboxLayout;

        public RadioGroup searchRadioGroup;
        public RadioButton allRadio, photoRadio, gifRadio;
        public CrossFadeView searchLogFade;

        public int viewType;
        public View photoListParent;
        public View photoListFrame;
        public ViewGroup[] adLayouts;
        public FineADView[] adViews;

        /**
         * The last two lines apply to every view type, after the type-specific lookups.
         */
        public PhotoViewHolder(View view, int viewType)
        {
            super(view);

            this.viewType = viewType;
            // The GIF and photo title rows link to the matching recommendation screens through
            // their more labels.
            if(this.viewType == 2){
                gifRecommendFade = (CrossFadeView)view.findViewById(getResourceHelper().id.get("cfv_gif_recommend"));
                gifRecommendMore = view.findViewById(getResourceHelper().id.get("tv_gif_recommend_more"));
                gifRecommendMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goRecommendActivity(1007);
                    }
                });
            }else if(this.viewType == 0){
                photoRecommendMore = view.findViewById(getResourceHelper().id.get("tv_photo_recommend_more"));
                photoRecommendMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goRecommendActivity(1006);
                    }
                });
            }else if(this.viewType == 6){
                titleSearchLayout = (ViewGroup)view.findViewById(getResourceHelper().id.get("rl_title_search_image"));
                recommendTitleLayout = (ViewGroup)view.findViewById(getResourceHelper().id.get("rl_search_title_recommend"));
                checkboxLayout = (ViewGroup)view.findViewById(getResourceHelper().id.get("rl_search_title_checkbox"));
                searchRadioGroup =  (RadioGroup) view.findViewById(getResourceHelper().id.get("rg_search_title"));
                allRadio = (RadioButton) view.findViewById(getResourceHelper().id.get("rb_search_all"));
                photoRadio = (RadioButton) view.findViewById(getResourceHelper().id.get("rb_search_photo"));
                gifRadio = (RadioButton) view.findViewById(getResourceHelper().id.get("rb_search_gif"));
                searchLogFade = (CrossFadeView) view.findViewById(getResourceHelper().id.get("cfv_gif_log"));
            }else  if (this.viewType == 1 || this.viewType == 3 || this.viewType == 5) {

                // Image rows (1, 3 and 5) share this layout: three image cells, each with an ad
                // frame, an item frame and a GIF mark.
                photoListParent = view.findViewById(getResourceHelper().id.get("ll_photo_list_parent")); // photo list 영역의 parent view

                if(getActivity() != null)
                    photoListParent.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.libthm_bg_white_with_stroke));

                photoListFrame = view.findViewById(getResourceHelper().id.get("fl_photo_list")); // photo list view

                // Row height follows the screen width through setImageLayoutParams.
                ThemePhotoFragment.this.setImageLayoutParams(photoListFrame);

                this.marginViews = new View[3];
                this.marginViews[0] = view.findViewById(getResourceHelper().id.get("view_image_margin_horizon1"));
                this.marginViews[1] = view.findViewById(getResourceHelper().id.get("view_image_margin_horizon2"));
                this.marginViews[2] = view.findViewById(getResourceHelper().id.get("view_image_margin_vertical"));
                ThemePhotoFragment.this.setImageMargin(this.marginViews);

                this.imageViews = new ImageView[3];
                this.glideRequests = new ImageLoader.GlideRequestHolder[3];

                this.imageViews[0] = (ImageView)view.findViewById(getResourceHelper().id.get("iv_def_photo_1"));
                this.imageViews[1] = (ImageView)view.findViewById(getResourceHelper().id.get("iv_def_photo_2"));
                this.imageViews[2] = (ImageView)view.findViewById(getResourceHelper().id.get("iv_def_photo_3"));

                this.adLayouts = new ViewGroup[3];
                this.adLayouts[0] = (ViewGroup) view.findViewById(getResourceHelper().id.get("fl_photo_ad_1"));
                this.adLayouts[1] = (ViewGroup) view.findViewById(getResourceHelper().id.get("fl_photo_ad_2"));
                this.adLayouts[2] = (ViewGroup) view.findViewById(getResourceHelper().id.get("fl_photo_ad_3"));

                this.itemLayouts = new ViewGroup[3];
                this.itemLayouts[0] = (ViewGroup) view.findViewById(getResourceHelper().id.get("cv_photo_item_1"));
                this.itemLayouts[1] = (ViewGroup) view.findViewById(getResourceHelper().id.get("cv_photo_item_2"));
                this.itemLayouts[2] = (ViewGroup) view.findViewById(getResourceHelper().id.get("cv_photo_item_3"));

                this.adViews = new FineADView[3];

                this.gifMarks = new View[3];
                this.gifMarks[0] = view.findViewById(getResourceHelper().id.get("layout_gif_mark1"));
                this.gifMarks[1] = view.findViewById(getResourceHelper().id.get("layout_gif_mark2"));
                this.gifMarks[2] = view.findViewById(getResourceHelper().id.get("layout_gif_mark3"));
                ThemePhotoFragment.this.setGifMarkLayoutParams(gifMarks);

                // The gallery and camera buttons exist in every image row, but setImageUri shows
                // them only in gallery row 0.
                this.galleryButton = view.findViewById(getResourceHelper().id.get("btn_gallery"));
                if (this.galleryButton != null) {
                    ThemeUtil2.setSdkBackgroundColor(getContext(), this.galleryButton, Float.valueOf(0.7f));
                    this.galleryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsLogger.getInstance(getContext()).writeLog("CLICK_PHOTO_CAMERA");
                            doCheckPermAndLoadGallery();
                        }
                    });
                }

                this.cameraButton = view.findViewById(getResourceHelper().id.get("btn_camera"));
                if (this.cameraButton != null) {
                    ThemeUtil2.setSdkBackgroundColor(getContext(), this.cameraButton, Float.valueOf(0.7f));
                    this.cameraButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsLogger.getInstance(getContext()).writeLog("CLICK_PHOTO_GALLERY");
                            doCheckCameraPermAndTakePicture();
                        }
                    });
                }
            }

            int width = getRecyclerViewOf(ThemePhotoFragment.this).getWidth();
            itemView.setLayoutParams(new ViewGroup.LayoutParams(width,ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public void onViewRecycled()
        {
            if(this.glideRequests != null) {
                for (int loop = 0; loop < this.glideRequests.length; loop++) {
                    try {
                        if (this.glideRequests[loop] != null) {
                            this.glideRequests[loop].clear();
                            this.glideRequests[loop] = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Binds up to three cells. Recommended photo and GIF taps are reported as type 1001, while
         * search and gallery taps keep their mode. A non-null item that is not an ad gets a click
         * handler and a Glide load, still or GIF. A null or ad-typed item leaves the cell empty
         * and, outside the gallery, may request an in-row ad.
         */
        public void setImageUri(int mode, int _pos, FineAppImageSearchResult.ImageObject[] uris)
        {
            final int type = (mode == 1007 || mode == 1006) ? 1001 : mode;
            try {
                // Only gallery row 0 hosts the buttons: the gallery button shows while cell 0 is
                // empty and the camera button while cell 1 is empty, which the shift by two in
                // onBindViewHolder ensures.
                boolean hasGallery = _pos == 0 && mode == 1002;

                // 갤러리 첫 줄에서 비어 있는 칸에 갤러리/카메라 버튼 표시
                if(hasGallery) {
                    Log.e(TAG, String.valueOf(galleryButton != null) + " " + String.valueOf(uris[0] == null));
                    if(galleryButton != null) galleryButton.setVisibility(uris[0] == null ? View.VISIBLE : View.GONE);
                    if(cameraButton != null) cameraButton.setVisibility(uris[1] == null ? View.VISIBLE : View.GONE);
                }else{
                    if(galleryButton != null) galleryButton.setVisibility(View.GONE);
                    if(cameraButton != null) cameraButton.setVisibility(View.GONE);
                }

                int loop = 0;
                int basePos;
                // 검색 타입 일때 loop 처리
                if(mode == 1003){
                    loop = 0;
                    basePos = _pos;
                }else{
                    loop = _pos % imageViews.length;
                    basePos = loop;
                }

                int index = 0;
                while (loop < imageViews.length) {
                    this.glideRequests[loop] = null;

                    final FineAppImageSearchResult.ImageObject uri = uris[index];

                    // Items whose type is ad are handled like empty cells, so they take the ad
                    // branch below.
                    final boolean isADPos = uris[index] != null && uris[index].type != null && uris[index].type.equals("ad");

                    if (uri != null && !isADPos) {

                        final int pos = loop + basePos;
                        final Uri thumbUri = Uri.parse(uri.thumbnailUrl);
                        final Uri imageUri = Uri.parse(uris[index].imageUrl);

                        final int listType = type;
                        final int dataPosition = pos;
                        final int uriPosition = index ;

                        imageViews[loop].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // uris[uriPosition] is read at tap time from the array built for
                                // this bind.
                                handleSelectedImageOf(ThemePhotoFragment.this, listType, dataPosition, imageUri, uris[uriPosition]);
                            }
                        });

                        // The ad frame is hidden so a reused cell that showed an ad now shows the
                        // image.
                        adLayouts[loop].setVisibility(View.INVISIBLE);
                        imageViews[loop].setVisibility(View.VISIBLE);
                        itemLayouts[loop].setVisibility(View.VISIBLE);

                        try {

                            // Images are center-cropped and rounded with the theme radius.
                            MultiTransformation options = new MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(getResourceHelper().getDimension("libthm_photo_theme_image_radius")));

                            // A cell counts as GIF when the item says so or ThemeUtil2.isGif
                            // recognises the thumbnail URL.
                            if (uris[index].isGif || ThemeUtil2.isGif(getContext(), thumbUri.toString())) {
                                String url = thumbUri.toString();
                                // On Android P and below, content URIs are converted to a file
                                // path before the GIF is loaded.
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                                    if (url.startsWith("content://"))
                                        url = UriPathUtil.getRealPath(getContext(),thumbUri);
                                }
                                this.glideRequests[loop] = ImageLoader.setGifImageIntoImageView(ThemePhotoFragment.this, imageViews[loop], url, getGlideLoadingResourceId(), options);
                                gifMarks[loop].setVisibility(View.VISIBLE);
                            } else {
                                this.glideRequests[loop] = ImageLoader.setImageIntoImageView(imageViews[loop], thumbUri.toString(), getGlideLoadingResourceId(), true, true, options);
                                gifMarks[loop].setVisibility(View.GONE);
                            }
                        } catch (Throwable e) {
                            // Any failure, including an Error, only leaves this cell's request
                            // unset, so the remaining cells still bind.
                            this.glideRequests[loop] = null;
                        }
                    } else {
                        imageViews[loop].setOnClickListener(null);
                        imageViews[loop].setVisibility(View.INVISIBLE);
                        gifMarks[loop].setVisibility(View.INVISIBLE);
                        adLayouts[loop].setVisibility(View.INVISIBLE);
                        // An empty cell keeps its item frame visible only while the gallery or
                        // camera button is on screen.
                        itemLayouts[loop].setVisibility(cameraButton.getVisibility() != View.VISIBLE && galleryButton.getVisibility() != View.VISIBLE ? View.INVISIBLE : View.VISIBLE);

                        // Gallery rows never host ads, so empty gallery cells skip the ad request.
                        if (mode == 1002) {
                            loop++;
                            index++;
                            continue;
                        }

                        final int adSlot = loop;
                        // position is the cell's display index, which isAdSlotPosition uses to
                        // decide whether this empty cell gets an ad; ad-typed items get one as
                        // well.
                        final int position = loop + _pos;

                        try {
                            if ((isAdSlotPosition(position, mode) || isADPos) && getContext() != null) {
                                getSearchAdLoaderOf(ThemePhotoFragment.this).loadFineADView(new FineADListener.SimpleFineADListener() {
                                    @Override
                                    public void onADFailed(FineADError fineADError) {
                                    }

                                    @Override
                                    public void onADLoaded(FineADView fineADView) {
                                        if (fineADView != null) {
                                            // The loaded ad is stored for this cell and replaces
                                            // any view left in its frame from an earlier bind.
                                            adViews[adSlot] = fineADView;
                                            ViewGroup.LayoutParams adLayoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                            adLayouts[adSlot].removeAllViews();
                                            adLayouts[adSlot].addView(adViews[adSlot], 0, adLayoutParam);
                                            adLayouts[adSlot].setVisibility(View.VISIBLE);
                                            itemLayouts[adSlot].setVisibility(View.VISIBLE);
                                            AdUtil.setCustomFineADView(getContext(), fineADView, getDarkMode());
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    loop++;
                    index++;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * searchWithType calls this with the keyword and the still and GIF flags set by
     * applySearchTypeState.
     */
    public void doRequestSearchForTheme(String keyword, boolean searchStill, boolean searchGif)
    {
    }

    /**
     * 이미지 검색 완료 시 호출 됨
     */
    public void doSearchDone(List<FineAppImageSearchResult.ImageObject> photoList, List<FineAppImageSearchResult.ImageObject> originalList, FineAppImageSearchResult result, Throwable throwable)
    {
        // Renders a finished search. A null result is a failed request and only posts a timeout
        // toast. Otherwise the results are reset, and the screen shows the warning (result code
        // 410 or search blocked), the photos, or a no-result message with the unfiltered list as
        // fallback. It then switches to view mode 1. Progress is hidden whenever the fragment is
        // attached.
        if(getContext() == null)return;

        if(result != null) {

            if(mSearchResultURIs == null)
            {
                mSearchResultURIs = new ArrayList<FineAppImageSearchResult.ImageObject>();
            }
            else
            {
                mSearchResultURIs.clear();
            }

            //금칙어 팝업 최초 1회 이후 검색기능 차단
            if(!isSearchBlocked()){
                // 금칙어가 들어간경우
                if(result.resultCode ==  410){
                    // Result code 410 means the keyword hit a prohibited word; the warning also
                    // records the ban in the prefs.
                    showProhibitedWordWarning(originalList, result);
                }else {
                    if (photoList != null && photoList.size() > 0) {
                        searchResultTextLayout.setVisibility(View.GONE);

                        mSearchResultURIs.addAll(photoList);
                    } else {

                        // The no-result message gets a 48dp bottom padding and shows the search
                        // options again.
                        if(getContext() != null)
                            searchResultTextLayout.setPadding(searchResultTextLayout.getPaddingLeft(), searchResultTextLayout.getPaddingTop(), searchResultTextLayout.getPaddingRight(), DisplayUtil.dpToPixel(getContext(),48));

                        searchResultCheckboxLayout.setVisibility(View.VISIBLE);

                        searchResultTextLayout.setVisibility(View.VISIBLE);
                        searchResultText.setText(getResourceHelper().getString("libthm_photo_theme_no_search_result"));
                        cleanWebText.setVisibility(View.GONE);
                        prohibitedWordLayout.setVisibility(View.GONE);
                        // With no filtered photos, the unfiltered list is shown beneath the
                        // message when it has items; otherwise recommendations are requested.
                        addSearchResultsOrRecommend(originalList);
                    }
                }
            }else{
                // 최초1회 경고처리 이후 차단 처리
                showProhibitedWordWarning(originalList,result);
            }

            onSearchDone();
        }else {
            // Posted to the main looper so the toast runs on the UI thread, whatever thread
            // delivered the result.
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    CommonUtil2.showCenterToast(getContext(),getResourceHelper().getString("libthm_error_network_timeout"));
                }
            });
        }

        showProgress(false);
    }

    /**
     * 검색 결과가 없는경우 추천이미지 리스트 요청
     */
    public void getRecommendListForSearch()
    {

    }

    /**
     * Appends to mSearchResultURIs, which the caller must already have created; an empty or null
     * list triggers getRecommendListForSearch instead.
     */
    public final void addSearchResultsOrRecommend(List<FineAppImageSearchResult.ImageObject> photoList){
        if(photoList != null && photoList.size() > 0){
            mSearchResultURIs.addAll(photoList);
        } else{
            getRecommendListForSearch();
        }
    }

    /**
     * Shows the result list from its top, then notifies the theme listener.
     */
    public void onSearchDone()
    {
        setViewMode(1);
        if(recyclerView != null){
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.scrollToPosition(0);
        }
        getThemeListener().onSearchDone();
    }

    /**
     * Empty input resets the type to all.
     */
    public void setSearchType(String type)
    {
        if(!TextUtils.isEmpty(type)) {
            this.searchType = type;
        }else{
            this.searchType = "all";
        }
    }
    /**
     * An empty stored type is set back to all before being returned.
     */
    public String getSearchType()
    {
        if(!TextUtils.isEmpty(this.searchType)){
            return this.searchType;
        }else{
            this.searchType = "all";
        }
        return this.searchType;
    }

    /**
     * Only replaces the default all, so a specific type set before onCreateView is kept. Otherwise
     * it loads the value saved under KEY_LAST_SELECTED_SEARCH_OPTION, which defaults to all.
     */
    public final String restoreLastSearchType(){
        try {
            //디폴트가 all 이면 저장된 타입 조회
            if(!TextUtils.isEmpty(searchType) && searchType.equalsIgnoreCase("all")){
                String lastSearchType = PrefManager.getInstance(getContext()).getString("KEY_LAST_SELECTED_SEARCH_OPTION", "all");
                setSearchType(lastSearchType);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return getSearchType();
    }
    /**
     * Drops all search results, hides the result message and the go-top button, and returns to
     * view mode 0.
     */
    public void clearImageList()
    {
        goTopButton.setVisibility(View.GONE);
        searchResultTextLayout.setVisibility(View.GONE);
        if(mSearchResultURIs == null)
        {
            mSearchResultURIs = new ArrayList<FineAppImageSearchResult.ImageObject>();
        }
        else
        {
            mSearchResultURIs.clear();
        }
        setViewMode(0);
    }

    /**
     * Pending logo task and its handler; a non-null logoHandler means a rotation is running.
     */
    public Runnable logoRunnable;
    public Handler logoHandler;

    /**
     * Clearing logoHandler lets the next startLogoRotation begin a new cycle.
     */
    public final void stopLogoRotation()
    {
        if(this.logoHandler != null && this.logoRunnable != null) this.logoHandler.removeCallbacks(this.logoRunnable);
        this.logoHandler = null;
    }

    /**
     * Does nothing when no view is given or a rotation is already running. The two logos are
     * picked for the dark or light theme, and the first swap is posted after
     * LogoRotationTask.INTERVAL_MS.
     */
    public final void startLogoRotation(CrossFadeView searchLog)
    {
        if(searchLog != null && this.logoHandler == null) {
            Drawable[] drawables = new Drawable[2];
            drawables[0] = ContextCompat.getDrawable(searchLog.getContext(),getDarkMode() ? R.drawable.libthm_logo_horiz_dark : R.drawable.libthm_logo_horiz);
            drawables[1] = ContextCompat.getDrawable(searchLog.getContext(),getDarkMode() ? R.drawable.libthm_logo_tenor_dark : R.drawable.libthm_logo_tenor);
            this.logoRunnable = new LogoRotationTask(this, searchLog, drawables);
            this.logoHandler = new Handler();
            this.logoHandler.postDelayed(this.logoRunnable,LogoRotationTask.INTERVAL_MS);
        }
    }

    /**
     * With at least two keywords, the next rotation runs in 3 seconds; otherwise any pending one
     * is cancelled. Each run shows the next index modulo the list size and reschedules itself, so
     * a single post keeps the cycle going until cancelAutoSlide. With 4 keywords and index 3
     * shown, the next run shows index 0.
     */
    public final void scheduleAutoSlide() {

        if(rankKeywords == null || rankKeywords.size() < 2) {
            cancelAutoSlide();
            return;
        }

        // Handler() binds to the looper of the calling thread, so the first call has to come from
        // the main thread.
        if(autoSlideHandler == null)
            autoSlideHandler = new Handler();

        if(autoSlideRunnable==null) {
            autoSlideRunnable = new Runnable() {
                @Override
                public void run() {
                    int count = getRankKeywordsOf(ThemePhotoFragment.this) == null ? 0 : getRankKeywordsOf(ThemePhotoFragment.this).size();


                    if (count > 1) {
                        int next = (getSelectedIndexOf(ThemePhotoFragment.this) + 1) % getRankKeywordsOf(ThemePhotoFragment.this).size();
                        showKeywordAtOf(ThemePhotoFragment.this, next);

                        scheduleAutoSlideOf(ThemePhotoFragment.this);
                    }
                }
            };
        }

        // Callers cancel first (onResume, updateKeywordList), otherwise a second post would run
        // the cycle twice as often.
        autoSlideHandler.postDelayed(autoSlideRunnable, 3000); // 3 sec per 1 animation

    }

    /**
     * Removes every callback and message on this handler, not only the slide runnable.
     */
    public final void cancelAutoSlide() {
        if (autoSlideHandler != null) {
            autoSlideHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Opens the camera only when StoragePermissionUtil reports that write storage is not denied;
     * otherwise nothing happens.
     */
    public void doCheckCameraPermAndTakePicture()
    {
        if(getContext() == null) return;
        if(!StoragePermissionUtil.isDeniedWriteExternalStorage(getContext()))
        {
            launchCamera();
        }
    }
    /**
     * Deletes the previous capture target, prepares a new one as EXTRA_OUTPUT and opens the
     * gallery picker from the host activity. The result comes back as PICK_FROM_ALBUM; any failure
     * is only printed.
     */
    public void doCheckPermAndLoadGallery()
    {
        try {
            //기존 앱에서 사용한 임시파일 지움
            removeCapturedImage();

            Intent intent = createGalleryIntent();
            cameraCapture = new CameraCapture(getContext(),createCaptureImageSavePathUri(), true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraCapture.mImageUri);
            getActivity().startActivityForResult(intent, PICK_FROM_ALBUM);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Picker request codes handled together in onActivityResult.
     */
    public static final int PICK_FROM_ALBUM = 2024;
    public static final int PICK_FROM_CAMERA = 2027;

    /**
     * Same flow as the gallery picker, using the camera intent and PICK_FROM_CAMERA.
     */
    public final void launchCamera() {
        try {

            //기존 앱에서 사용한 임시파일 지움
            removeCapturedImage();

            Intent intent = createCameraIntent();
            cameraCapture = new CameraCapture(getContext(),createCaptureImageSavePathUri(), true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraCapture.mImageUri);

            getActivity().startActivityForResult(intent, PICK_FROM_CAMERA);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Chooses the image to edit after a pick. If the picker returned a URI other than the prepared
     * target, the target is deleted and the returned URI is used as a non-deletable capture;
     * otherwise the prepared target is used. The chosen URI opens the editor as a type 1002
     * selection at position -1.
     */
    public final void handleGalleryIntent(Intent data)
    {

        try {
            Uri uri = null;

            if(data != null){
                uri = data.getData();
            }

            if(uri != null && cameraCapture != null && !uri.equals(cameraCapture.mImageUri))
            {
                removeCapturedImage();
                cameraCapture = new CameraCapture(getContext(),uri, false);
            }

            if(cameraCapture != null && cameraCapture.mImageUri != null) {
                ThemePhoto themePhoto = new ThemePhoto(1002, -1, cameraCapture.mImageUri.toString(),cameraCapture.mImageUri.toString(),null,REQ_PHOTO_SELECT, null, null, null);
                goPhotoEditActivity((Activity) getContext(), themePhoto);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A null keyword becomes empty. An empty keyword in search-only mode returns to view mode 0;
     * elsewhere it opens the search screen with nothing filled in.
     */
    public void searchImageWithKeyword(String keyword, String type, boolean saveLastOption){
        this.searchKeyword = keyword == null? "" : keyword;
        searchWithType(type, saveLastOption);
    }

    /**
     * Uses the current search type and saves it as the last option.
     */
    public void searchImageWithKeyword(String keyword){
        searchImageWithKeyword(keyword, getSearchType(), true);
    }
    public final void searchAll(){
        searchWithType("all", true);
    }
    /**
     * Outside search-only mode the search is handed to ThemePhotoSearchActivity. In search-only
     * mode it applies the type, syncs the radio group, tells the theme listener the keyword, then
     * either returns to view mode 0 for an empty keyword or hides the keyboard, shows progress and
     * starts the request.
     */
    public final void searchWithType(String type, boolean saveLastOption){

        if(!searchOnly){
            goSearchActivity(searchKeyword, type, saveLastOption);
        }else{
            applySearchTypeState(type, saveLastOption);

            // checkSearchOption removes the listener before checking a button, so the listener is
            // set again right after.
            checkSearchOption(searchOptionGroup, allOptionButton, photoOptionButton, gifOptionButton, null);

            searchOptionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                    onSearchOptionCheckedOf(ThemePhotoFragment.this,checkId,getPhotoOptionButtonOf(ThemePhotoFragment.this),getGifOptionButtonOf(ThemePhotoFragment.this),null);
                }
            });

            String keyword = searchKeyword;

            if(getThemeListener() != null){
                getThemeListener().onSearchKeyChanged(keyword);
            }

            if(TextUtils.isEmpty(keyword)){
                setViewMode(0);
            }else {
                hideKeyboard();
                showProgress(true);
                doRequestSearchForTheme(keyword,stillSearchEnabled, gifSearchEnabled);
            }
        }
    }

    /**
     * Starts the search screen with REQ_PHOTO_SEARCH, whose OK result ends theme setting in
     * onActivityResult.
     */
    public void goSearchActivity(String keyword, String searchType, boolean saveLastOption) {
        ThemePhotoSearchActivity.startActivity(getActivity(), keyword, REQ_PHOTO_SEARCH, searchType, saveLastOption);
    }

    /**
     * Logs which recommendation list was opened, then starts it with REQ_PHOTO_SEARCH, so its OK
     * result also completes theme setting.
     */
    public void goRecommendActivity(int activityMode) {
        if(activityMode == 1006) {
            AnalyticsLogger.getInstance(getContext()).writeLog("CLICK_RECOMMEND_PHOTO");
        }else if(activityMode == 1007) {
            AnalyticsLogger.getInstance(getContext()).writeLog("CLICK_RECOMMEND_GIF");
        }
        ThemeRecommendActivity.startActivity(getActivity(), activityMode, REQ_PHOTO_SEARCH);
    }

    @Override
    public ThemeDescript getSelectedTheme()
    {
        return null;
    }

    /**
     * JSON source for updateRecommendList; null leaves recommendPhotos empty.
     */
    public JSONArray getRecommendPhotoList()
    {
        return null;
    }

    /**
     * JSON source for recommendGifs, read the same way as the photo list.
     */
    public JSONArray getRecommendGifList()
    {
        return null;
    }

    /**
     * Limits recommendation cells in the full screen and sets their ad group size; 3 cells fill
     * exactly one row.
     */
    public int getRecommendThemeMaxCnt()
    {
        return 3;
    }

    /**
     * Ad group size for list types without their own rule in getAdSlotsFor; 0 means those lists
     * get no ad cells.
     */
    public int getADPosition()
    {
        return 0;
    }

    public String[] getIconADLoadingFileNames()
    {
        return null;
    }

    /**
     * Read by getAdSlotsFor to turn in-row ads on or off for recommended photos; defaults to the
     * general ad setting.
     */
    public boolean enablePhotoRecommendAD()
    {
        return isShowAD();
    }

    public boolean enableGifRecommendAD()
    {
        return isShowAD();
    }

    /**
     * Downloads into a new cache temp file. If none can be created, the callback gets
     * HTTP_NOT_FOUND at once. The wrapper clears imageDownloader before forwarding, so
     * cancelDownload affects only a download still running.
     */
    public final void downloadImage(Uri remoteUri, final HttpImageDownloader.OnHttpImageSavedListener callback)
    {
        File file = createTempImageFile();
        if(file == null)
        {
            callback.onImageSaved(false,HttpURLConnection.HTTP_NOT_FOUND, remoteUri,null,null);
        }
        else
        {
            imageDownloader = new HttpImageDownloader(remoteUri,file, new HttpImageDownloader.OnHttpImageSavedListener() {
                @Override
                public void onImageSaved(boolean curationOK, int status, Uri remote, Uri local, String imageUrl) {
                    // Cleared before forwarding so the caller's callback never sees a finished
                    // downloader in the field.
                    imageDownloader = null;
                    callback.onImageSaved(curationOK, status, remote, local, imageUrl);
                }
            });

            imageDownloader.execute(new Void[0]);
        }
    }

    /**
     * File names match the kbd_bg prefix and .tmp suffix that removeAllTempFiles deletes. Returns
     * null when detached or when the file cannot be created.
     */
    public final File createTempImageFile()
    {
        try {
            if(getContext() != null)
                return File.createTempFile("kbd_bg",".tmp", getContext().getCacheDir());
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Records the selection as pending first, so a later permission grant can replay it. With
     * permissions granted, http URIs are downloaded and opened from the local copy, while other
     * URIs open directly. onClickThemeItem runs once either path has started, before any download
     * finishes.
     */
    public final void handleSelectedImage(final int type, final int position, final Uri imageUri, final FineAppImageSearchResult.ImageObject image)
    {

        pendingType = type;
        pendingPosition = position;
        pendingUri = imageUri;
        pendingImage = image;

        // A null URI is still stored as pending but nothing is opened.
        if(imageUri == null) return;
        final String uri = imageUri.toString();

        final FragmentActivity activity = getActivity();

        boolean granted = hasPermissions(REQ_STORAGE_PERMISSION_FOR_THEME);

        if(granted)
        {
            // Remote images need external memory; without it the selection is dropped with no
            // message.
            if(uri.startsWith("http"))  {
                if(ThemeUtil2.isAvailableExternalMemory(getContext())) {
                    showProgress(true);
                    downloadImage(imageUri, new HttpImageDownloader.OnHttpImageSavedListener() {

                        @Override
                        public void onImageSaved(boolean success, int resultCode, Uri remote, Uri local, String mimeType) {
                            showProgress(false);

                            if (success) {
                                if (local != null) {
                                    // License fields are copied from the item when one was given,
                                    // otherwise passed as null.
                                    goPhotoEditActivity(activity, new ThemePhoto(type, position, local.toString(), uri, mimeType, REQ_PHOTO_SELECT, image != null ? image.licensor : null, image != null ? image.licenseLink : null, image != null ? image.callbackUrl : null));
                                }
                            } else {
                                CommonUtil2.showCenterToast(getContext(), getMessageWhenDownloadFailed());
                            }
                        }
                    });
                }
            } else {

                String mimeType = null;
                // Only a .gif ending marks a local URI as a GIF; content URIs carry no MIME type
                // here.
                if(!TextUtils.isEmpty(uri) && uri.endsWith(".gif"))
                    mimeType = "image/gif";

                ThemePhoto photo = new ThemePhoto(type, position, imageUri.toString(), uri, mimeType, REQ_PHOTO_SELECT
                        ,image != null ? image.licensor : null
                        ,image != null ? image.licenseLink : null
                        ,image != null ? image.callbackUrl : null
                );
                goPhotoEditActivity(activity, photo);
            }
            onClickThemeItem();
        }
    }

    /**
     * Stores the listener that onCreateView notifies.
     */
    public void setFragmentListner(FragmentListener listener){
        fragmentListener = listener;
    }

    /**
     * Receives every finished selection as a ThemePhoto, from taps, deep links, downloads and
     * picker results.
     */
    public void goPhotoEditActivity(Activity activity, ThemePhoto themePhoto)
    {

    }

    /**
     * 키워드가 다이얼로그로 보여질 때
     */
    public final void showKeywordRankDialog(){

        // Shows rankKeywords in a full-screen dialog with a transparent window background. Tapping
        // a row updates the banner, closes the dialog and searches that keyword with the current
        // type.
        if(getContext() !=null){
            final Dialog dialog = new Dialog(getContext(), R.style.DialogFullScreenTheme);
            Window window = dialog.getWindow();
            if(window!=null)
                window.setBackgroundDrawableResource(android.R.color.transparent);

            dialog.setContentView(KeywordDialogBinding.inflate(getLayoutInflater(), null, false).getRoot());

            ImageView iv_close = (ImageView)dialog.findViewById(R.id.iv_close);
            iv_close.setColorFilter(ContextCompat.getColor(getContext(),R.color.libthm_delete_list), PorterDuff.Mode.SRC_IN);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            ListView listView = (ListView)dialog.findViewById(R.id.listview);

            BaseAdapter adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return getRankKeywordsOf(ThemePhotoFragment.this).size();
                }

                @Override
                public FineAppRankKeywordResult.KeywordItem getItem(int position) {
                    return (FineAppRankKeywordResult.KeywordItem) getRankKeywordsOf(ThemePhotoFragment.this).get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    KeywordViewHolder holder = null;

                    // A recycled row is reused only when its tag holds a KeywordViewHolder;
                    // otherwise a fresh row is inflated.
                    if (convertView != null) {
                        Object obj = convertView.getTag();
                        if (obj != null && obj instanceof KeywordViewHolder)
                            holder = (KeywordViewHolder) obj;
                        else
                            convertView = null;
                    }

                    if (convertView == null) {
                        convertView = KeywordItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot();
                        holder = new KeywordViewHolder(convertView);
                        convertView.setTag(holder);
                    }

                    if (holder != null) {
                        holder.mKeyword.setText(getItem(position).getKeyword());
                        // Rank labels count from 1, so position 0 shows 1.
                        holder.mNumberView.setText(String.valueOf(position+1));

                        int imageItem = getItem(position).getRankChange();
                        Drawable drawable = getRankDrawableOf(ThemePhotoFragment.this, imageItem);

                        holder.iv_keyword.setImageDrawable(drawable);
                    }
                    return convertView;
                }
            };

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The tapped keyword becomes the selected one and the banner jumps to it
                    // before the search starts.
                    setSelectedKeywordOf(ThemePhotoFragment.this, ((FineAppRankKeywordResult.KeywordItem) getRankKeywordsOf(ThemePhotoFragment.this).get(position)).getKeyword());
                    showKeywordAtOf(ThemePhotoFragment.this, position);

                    dialog.dismiss();

                    searchImageWithKeyword(getSelectedKeywordOf(ThemePhotoFragment.this));
                }
            });

            dialog.show();
        }

    }
    /**
     * Maps a rank change to an icon: 999 gives libthm_popular_new, 0 gives a tinted unchanged
     * icon, positive values give up and negative values give down. Returns null when detached.
     */
    public final Drawable getRankDrawable(int imageItem)
    {
        Drawable drawable = null;
        if(getContext() != null) {
            if(imageItem == 999) {
                drawable = ContextCompat.getDrawable(getContext(),R.drawable.libthm_popular_new);
            }else if(imageItem == 0) {
                drawable = ContextCompat.getDrawable(getContext(),R.drawable.libthm_popular_maintain);

                if(drawable != null && getContext() != null)
                    drawable.setColorFilter(ContextCompat.getColor(getContext(),R.color.libthm_rank_maintain), PorterDuff.Mode.SRC_IN);
            }else if(imageItem > 0){
                drawable = ContextCompat.getDrawable(getContext(),R.drawable.libthm_popular_up);
            }else{
                drawable = ContextCompat.getDrawable(getContext(),R.drawable.libthm_popular_down);
            }
        }
        return drawable;
    }
    /**
     * Caches the three sub-views of one dialog row, found by resource name.
     */
    public class KeywordViewHolder {
        public TextView mKeyword;
        public TextView mNumberView;
        public ImageView iv_keyword;

        public KeywordViewHolder(View convertView) {
            mKeyword = (TextView) convertView.findViewById(getResourceHelper().id.get("tv_keyword"));
            mNumberView = (TextView) convertView.findViewById(getResourceHelper().id.get("tv_number"));
            iv_keyword = (ImageView)convertView.findViewById(getResourceHelper().id.get("iv_keyword"));
        }
    }

    /**
     * 유해단어에 대한 처리
     */
    public final void showProhibitedWordWarning(List<FineAppImageSearchResult.ImageObject> photoList, FineAppImageSearchResult result){
        // For result code 410 the ban is first recorded in the prefs: warning count, search
        // disabled, the filtered word and the full keyword. Once more than one warning is
        // recorded, the message switches to the block text. The text in the message's first
        // parentheses is replaced by the stored word and coloured, and the bold part is coloured
        // too; when a lookup fails, plain text is shown.
        PhotoThemeSearchPrefs prefs = PhotoThemeSearchPrefs.getInstance(getContext());
        String filteringKeyword = result.filteringKeyword;

        // Only a fresh 410 updates the prefs; a blocked search shows the warning from the stored
        // values.
        if(result.resultCode ==  410) {
            prefs.addWarningCountForSearchBan();
            prefs.disableSearchPhotoTheme();
            prefs.setProhibitWordOfSearchPhotoTheme(filteringKeyword);
            prefs.setProhibitFullTextOfSearchPhotoTheme(searchKeyword);
        }

        String prohibitWord = prefs.getProhibitWordOfSearchPhotoTheme();

        String descript_prohibited_word;
        String descript_prohibited_word_bold;

        if(prefs.getWarningCountForSearchBan() > 1) {
            descript_prohibited_word = getResourceHelper().getString("libthm_photo_theme_block_search_function");
            descript_prohibited_word_bold = getResourceHelper().getString("libthm_photo_theme_block_search_function_bold");
        }
        else {
            descript_prohibited_word = getResourceHelper().getString("libthm_photo_theme_include_prohibited_words");
            descript_prohibited_word_bold = getResourceHelper().getString("libthm_photo_theme_include_prohibited_words_bold");
        }

        SpannableString themePhotoTitle = null;

        try {
            if (prohibitWord != null && !prohibitWord.isEmpty()) {
                // With a message such as "see (word) here" and the stored word X, the text between
                // the first parentheses becomes X. If the message has no parentheses, substring
                // throws and themePhotoTitle stays null for the finally block.
                String keywordString = descript_prohibited_word.substring(descript_prohibited_word.indexOf("(")+1, descript_prohibited_word.indexOf(")"));
                descript_prohibited_word = descript_prohibited_word.replace(keywordString, prohibitWord);

                themePhotoTitle = new SpannableString(descript_prohibited_word);
                int start_descript_prohibited_word = descript_prohibited_word.indexOf(prohibitWord);
                int end_descript_prohibited_word = start_descript_prohibited_word + prohibitWord.length();
                themePhotoTitle.setSpan(new ForegroundColorSpan(0xDEF20019), start_descript_prohibited_word, end_descript_prohibited_word, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try{
                // Built here when the word step failed or there was no stored word.
                if(themePhotoTitle == null){
                    themePhotoTitle = new SpannableString(descript_prohibited_word);
                }
                int start_themePhotoTitle = descript_prohibited_word.indexOf(descript_prohibited_word_bold);
                int end_themePhotoTitle = start_themePhotoTitle + descript_prohibited_word_bold.length();
                themePhotoTitle.setSpan(new ForegroundColorSpan(0xDEDB2A2A), start_themePhotoTitle, end_themePhotoTitle, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                searchResultText.setText(themePhotoTitle);
            }catch (IndexOutOfBoundsException e){
                searchResultText.setText(descript_prohibited_word);
            }
        }

        try {
            // The suggestion card appears only when a word is stored, with that word coloured
            // inside the formatted text.
            if (prohibitWord != null && !prohibitWord.isEmpty()) {
                String descript_prohibited_word_suggest = getString(getResourceHelper().string.get("libthm_dont_agree_prohibited_words"),prohibitWord);
                int suggestionStartIndex = descript_prohibited_word_suggest.indexOf(prohibitWord);
                int suggestionEndIndex = suggestionStartIndex + prohibitWord.length();
                SpannableString suggestion = new SpannableString(descript_prohibited_word_suggest);
                suggestion.setSpan(new ForegroundColorSpan(0xDEDB2A2A), suggestionStartIndex, suggestionEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                prohibitedWordText.setText(suggestion);
                prohibitedWordLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e){
            e.printStackTrace();
            prohibitedWordLayout.setVisibility(View.GONE);
        }

        // The warning message gets a 24dp bottom padding, the clean-web note is shown and the
        // search options are hidden.
        if(getContext() != null)
            searchResultTextLayout.setPadding(searchResultTextLayout.getPaddingLeft(), searchResultTextLayout.getPaddingTop(), searchResultTextLayout.getPaddingRight(), DisplayUtil.dpToPixel(getContext(),24));

        searchResultTextLayout.setVisibility(View.VISIBLE);
        cleanWebText.setVisibility(View.VISIBLE);
        searchResultCheckboxLayout.setVisibility(View.GONE);
        // Unfiltered results, if any, still appear beneath the warning.
        addSearchResultsOrRecommend(photoList);

    }

    /**
     * Tapping the suggestion card reports the stored word and full text through
     * requestFilteringKeyword.
     */
    public final void setupProhibitedWordClick() {

        if(prohibitedWordCard!=null) {
            prohibitedWordCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getContext() == null) return;
                    PhotoThemeSearchPrefs prefs = new PhotoThemeSearchPrefs(getContext());

                    String prohibitedWord = prefs.getProhibitWordOfSearchPhotoTheme();
                    String prohibitedWordFullText  =  prefs.getProhibitFullTextOfSearchPhotoTheme();

                    requestFilteringKeyword(prohibitedWord, prohibitedWordFullText);
                }
            });
        }
    }

    /**
     * Last word reported with a response; the same word is not sent again.
     */
    public String lastSuggestedKeyword = "";

    /**
     * Sends the word and full text to the filtering endpoint with progress shown.
     * lastSuggestedKeyword is set only in onResponse, so a failed call can be retried. Retrofit
     * calls onResponse for any HTTP status, so error statuses also mark the word as sent.
     */
    public void requestFilteringKeyword(String prohibitedWord, String fullText){

        if(getContext() == null) return;

        if(lastSuggestedKeyword.equals(prohibitedWord)){
            return;
        }

        final String keyword = prohibitedWord;
        showProgress(true);
        SearchApiClient.getInstance(getContext()).requestFilteringKeyword(keyword, fullText, new Callback<JsonObject>(){

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                lastSuggestedKeyword = keyword;

                showProgressOf(ThemePhotoFragment.this,false);

                if(getContext()!= null){
                    ThemeToast.showToast(getContext(), getResourceHelper().getString("libthm_success_suggest"));

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                showProgressOf(ThemePhotoFragment.this,false);
            }
        });
    }

    /**
     * Reloads rankKeywords from getThemeKeywordRankList, parsing each element's string form with
     * Gson and skipping nulls. Once the list is ready it goes back to the first keyword, shows or
     * hides the banner and restarts the slide. Stopping the slide first keeps the runnable from
     * reading the list while it is rebuilt.
     */
    public void updateKeywordList()
    {
        cancelAutoSlide();

        if(rankKeywords == null) {
            rankKeywords = new ArrayList<>();
        }
        else {
            rankKeywords.clear();
        }

        try {
            JSONArray jsonList = getThemeKeywordRankList();
            if (jsonList != null && jsonList.length() > 0) {
                final int listLength = jsonList.length();

                for (int loop = 0; loop < listLength; loop++) {
                    FineAppRankKeywordResult.KeywordItem keywordItem = new Gson().fromJson(jsonList.getString(loop), FineAppRankKeywordResult.KeywordItem.class);
                    if(keywordItem != null) {
                        rankKeywords.add(keywordItem);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if(!listReady) return;

        int count = rankKeywords.size();

        // Each reload starts again from the first keyword.
        selectedKeywordIndex = 0;

        keywordContainer.setVisibility(count > 0 ? View.VISIBLE : View.GONE);


        if(count > 0) {
            // 처음 키워드를 UI에 반영
            keywordNumber.setText(String.valueOf(selectedKeywordIndex +1));
            keywordText.setText(rankKeywords.get(selectedKeywordIndex).getKeyword());
            showKeywordAtOf(ThemePhotoFragment.this, selectedKeywordIndex);

            scheduleAutoSlide();
        }

    }

    /**
     * Reloads both recommendation lists from JSON the same way. When the list is ready,
     * recommend-only switches to view mode 2 with the search bar and top padding removed, and the
     * full screen switches to view mode 0.
     */
    public void updateRecommendList(){

        if(recommendPhotos == null)	recommendPhotos = new ArrayList<>();
        else					recommendPhotos.clear();
        if(recommendGifs == null)	recommendGifs = new ArrayList<>();
        else					    recommendGifs.clear();
        try{
            JSONArray photoList = getRecommendPhotoList();
            if(photoList != null && photoList.length() > 0){
                final int listLength = photoList.length();
                for(int loop = 0;loop < listLength;loop++){
                    FineAppImageSearchResult.ImageObject photoItem = new Gson().fromJson(photoList.getString(loop),FineAppImageSearchResult.ImageObject.class);
                    if(photoItem != null) recommendPhotos.add(photoItem);
                }
            }
            JSONArray gifList = getRecommendGifList();
            if(gifList != null && gifList.length() > 0){
                final int listLength = gifList.length();
                for(int loop = 0;loop < listLength;loop++){
                    FineAppImageSearchResult.ImageObject photoItem = new Gson().fromJson(gifList.getString(loop),FineAppImageSearchResult.ImageObject.class);
                    if(photoItem != null) recommendGifs.add(photoItem);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Before listReady only the data is refreshed; the view mode stays as it was.
        if(!listReady) return;

        if(recommendOnly){
            if(searchArea != null) {
                searchArea.setVisibility(View.GONE);
            }
            if(rootContainer != null && recommendOnly){
                rootContainer.setPadding(rootContainer.getPaddingLeft(),0,rootContainer.getPaddingRight(),rootContainer.getPaddingBottom());
            }
            setViewMode(2);
        }else if(!searchOnly){
            setViewMode(0);
        }
    }

    /**
     * index must fall within rankKeywords. Updates the rank number and text, and shows an icon
     * only for rank change 999; other values clear the icon.
     */
    public final void showKeywordAt(int index) {

        selectedKeywordIndex = index;

        keywordNumber.setText(String.valueOf(selectedKeywordIndex+1));

        String text = rankKeywords.get(index).getKeyword();
        keywordText.setText(text);

        int imageType = rankKeywords.get(index).getRankChange();

        if(imageType == 999)
            keywordImage.setImageDrawable(getRankDrawable(imageType));
        else
            keywordImage.setImageResource(0);
    }

    /**
     * Ranking JSON for updateKeywordList; null leaves the banner hidden.
     */
    public JSONArray getThemeKeywordRankList()
    {
        return null;
    }

    /**
     * Text for a failed download, or empty when detached.
     */
    public String getMessageWhenDownloadFailed()
    {
        if(getContext() != null) {
            return getString(R.string.libthm_error_network_timeout);
        }
        return "";
    }

    public void requestRemoveImage(int position, Uri uri)
    {

    }

    /**
     * Static accessors through which the inner and anonymous classes above reach fragment state
     * using an explicit instance.
     */
    public static int getSelectedIndexOf(ThemePhotoFragment themePhotoFragment) {

        return themePhotoFragment.selectedKeywordIndex;
    }

    public static void showProgressOf(ThemePhotoFragment themePhotoFragment, boolean b) {
        themePhotoFragment.showProgress(b);
    }

    public static void scheduleAutoSlideOf(ThemePhotoFragment themePhotoFragment) {
        themePhotoFragment.scheduleAutoSlide();
    }

    public static int getViewModeOf(ThemePhotoFragment themePhotoFragment) {
        return themePhotoFragment.viewMode;
    }

    public static ArrayList getImagesForModeOf(ThemePhotoFragment themePhotoFragment, int modeThemeRecommendPhoto) {
        return themePhotoFragment.getImagesForMode(modeThemeRecommendPhoto);
    }

    public static int toPositionWithAdsOf(ThemePhotoFragment themePhotoFragment, int size, int modeThemeRecommendPhoto) {
        return themePhotoFragment.toPositionWithAds(size ,modeThemeRecommendPhoto);
    }

    public static View getGoTopButtonOf(ThemePhotoFragment themePhotoFragment) {
        return themePhotoFragment.goTopButton;
    }

    public static boolean isRecommendOnlyOf(ThemePhotoFragment themePhotoFragment) {
        return themePhotoFragment.recommendOnly;
    }

    public static int getDataPositionOf(ThemePhotoFragment themePhotoFragment, int i, int modeThemeRecommendPhoto) {

        return themePhotoFragment.toDataPosition(i ,modeThemeRecommendPhoto );
    }

    public static boolean isAdSlotOf(ThemePhotoFragment themePhotoFragment, int i, int modeThemeRecommendPhoto) {

        return themePhotoFragment.isAdSlotPosition(i ,modeThemeRecommendPhoto);
    }

    public static int getAdShownFlagOf(ThemePhotoFragment themePhotoFragment) {
        return themePhotoFragment.ADE_SHOW_FLAG;
    }

    public static void applyRadioIconTo(ThemePhotoFragment themePhotoFragment, RadioButton allRadio) {
        themePhotoFragment.setRadioButtonIcon(allRadio);
    }

    public static void checkSearchOptionFor(ThemePhotoFragment themePhotoFragment, RadioGroup searchRadioGroup, RadioButton allRadio, RadioButton photoRadio, RadioButton gifRadio, CrossFadeView searchLogFade) {

        themePhotoFragment.checkSearchOption(searchRadioGroup,allRadio,photoRadio,gifRadio,searchLogFade);
    }

    public static void stopLogoRotationOf(ThemePhotoFragment themePhotoFragment) {
        themePhotoFragment.stopLogoRotation();
    }

    /**
     * Removes the group's listener, then checks the button that matches the flags: both or neither
     * selects all, and photo-only also hides the logo.
     */
    public final void checkSearchOption(RadioGroup searchOptionGroup, RadioButton allOptionButton, RadioButton photoOptionButton, RadioButton gifOptionButton, CrossFadeView logoView){

        if(logoView != null)    logoView.setVisibility(View.VISIBLE);

        searchOptionGroup.setOnCheckedChangeListener(null);
        if(stillSearchEnabled && gifSearchEnabled){
            searchOptionGroup.check(allOptionButton.getId());
        }else if(stillSearchEnabled){
            searchOptionGroup.check(photoOptionButton.getId());
            if(logoView != null)    logoView.setVisibility(View.GONE);
        }else if(gifSearchEnabled) {
            searchOptionGroup.check(gifOptionButton.getId());
        }else{
            searchOptionGroup.check(allOptionButton.getId());
        }

    }

    /**
     * still enables stills only, gif enables GIFs only, and any other non-empty value enables
     * both; non-empty values are stored in searchType and optionally saved. Empty input enables
     * both and leaves searchType and the saved option unchanged.
     */
    public final void applySearchTypeState(String searchType, boolean saveLastOption){
        if(!TextUtils.isEmpty(searchType)) {
            if(saveLastOption) {
                saveLastSelectedSearchOption(getContext(), searchType);
            }

            setSearchType(searchType);
            if(searchType.equalsIgnoreCase("still")){
                stillSearchEnabled = true;
                gifSearchEnabled = false;
            }else if(searchType.equalsIgnoreCase("gif")){
                stillSearchEnabled = false;
                gifSearchEnabled = true;
            }else{
                stillSearchEnabled = true;
                gifSearchEnabled = true;
            }
        }else{
            stillSearchEnabled = true;
            gifSearchEnabled = true;
        }
    }

    /**
     * Maps the checked button to a type and searches again, saving it as the last option; the logo
     * is shown for every option except photo.
     */
    public final void onSearchOptionChecked(int checkId, RadioButton photoRadio, RadioButton gifRadio, CrossFadeView searchLogFade) {
        if(searchLogFade != null)
            searchLogFade.setVisibility(View.VISIBLE);

        if(checkId == photoRadio.getId()){
            if(searchLogFade != null)
                searchLogFade.setVisibility(View.GONE);
            searchWithType("still", true);

        }else if(checkId == gifRadio.getId()){
            searchWithType("gif", true);
        }else{
            searchAll();
        }
    }
    public static void onSearchOptionCheckedOf(ThemePhotoFragment themePhotoFragment, int checkId, RadioButton photoRadio, RadioButton gifRadio, CrossFadeView searchLogFade) {

        themePhotoFragment.onSearchOptionChecked(checkId,photoRadio,gifRadio,searchLogFade);
    }

    public static boolean isSearchResultVisibleOf(ThemePhotoFragment themePhotoFragment) {

        return themePhotoFragment.isSearchResultVisible();
    }

    public static void startLogoRotationOf(ThemePhotoFragment themePhotoFragment, CrossFadeView fade) {
        themePhotoFragment.startLogoRotation(fade);
    }

    public static boolean isSearchOnlyOf(ThemePhotoFragment themePhotoFragment) {

        return themePhotoFragment.searchOnly;
    }

    public static FineADRecyclerLoader getLastAdLoaderOf(ThemePhotoFragment themePhotoFragment) {

        return themePhotoFragment.lastAdLoader;
    }

    public String getKeyword() {
        return keywordText.getText().toString();
    }

    public static TextView getKeywordTextOf(ThemePhotoFragment themePhotoFragment) {
        return themePhotoFragment.keywordText;
    }

    public static int getRecommendModeOf(ThemePhotoFragment themePhotoFragment) {

        return themePhotoFragment.recommendMode;
    }

    public static ArrayList getRecommendPhotosOf(ThemePhotoFragment themePhotoFragment) {

        return themePhotoFragment.recommendPhotos;
    }

    public static ArrayList getRecommendGifsOf(ThemePhotoFragment themePhotoFragment) {

        return themePhotoFragment.recommendGifs;
    }

    public static ArrayList getGalleryImagesOf(ThemePhotoFragment themePhotoFragment) {

        return themePhotoFragment.galleryImages;
    }

    public static void showKeywordRankDialogOf(ThemePhotoFragment themePhotoFragment) {

        themePhotoFragment.showKeywordRankDialog();
    }

    public static Uri createFileProviderUriOf(Context context, Uri uri) {

        return createFileProviderUri(context,uri);
    }

    public static String getSelectedKeywordOf(ThemePhotoFragment themePhotoFragment) {

        return themePhotoFragment.selectedKeyword;
    }

    public static ArrayList getRankKeywordsOf(ThemePhotoFragment themePhotoFragment) {

        return themePhotoFragment.rankKeywords;
    }

    public static Drawable getRankDrawableOf(ThemePhotoFragment themePhotoFragment, int imageItem) {

        return themePhotoFragment.getRankDrawable(imageItem);
    }

    public static String setSelectedKeywordOf(ThemePhotoFragment themePhotoFragment, String s) {

        themePhotoFragment.selectedKeyword = s;
        return s;
    }

    public static void showKeywordAtOf(ThemePhotoFragment themePhotoFragment, int position) {

        themePhotoFragment.showKeywordAt(position);
    }

    public static RecyclerView getRecyclerViewOf(ThemePhotoFragment themePhotoFragment) {

        return themePhotoFragment.recyclerView;
    }

    public static RadioButton getPhotoOptionButtonOf(ThemePhotoFragment themePhotoFragment) {

        return themePhotoFragment.photoOptionButton;
    }

    public static RadioButton getGifOptionButtonOf(ThemePhotoFragment themePhotoFragment) {

        return themePhotoFragment.gifOptionButton;
    }

    public static void handleSelectedImageOf(ThemePhotoFragment themePhotoFragment, int type,int dataPosition,Uri imageUri,FineAppImageSearchResult.ImageObject imageObject) {

        themePhotoFragment.handleSelectedImage(type,dataPosition,imageUri,imageObject);
    }

    public void setGifMarkLayoutParams(View[] gifMarks) {

    }

    public static Handler getLogoHandlerOf(ThemePhotoFragment themePhotoFragment) {
        return themePhotoFragment.logoHandler;
    }

    /**
     * Sets the row height to 0.208 of the screen width; a 1080 px wide screen gives (int) 224.64 =
     * 224 px.
     */
    public void setImageLayoutParams(View view) {
        float imageWidth = 0.208F;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (int) (imageWidth * screenWidth);

        view.setLayoutParams(params);
    }

    public void setImageMargin(View marginViews[]) {

    }

    public static FineADRecyclerLoader getSearchAdLoaderOf(ThemePhotoFragment themePhotoFragment) {
        return themePhotoFragment.searchAdLoader;
    }

    /**
     * Saves under the key that restoreLastSearchType reads; a failure is only logged.
     */
    public static void saveLastSelectedSearchOption(Context context, String searchType){
        try {
            PrefManager.getInstance(context).setValue("KEY_LAST_SELECTED_SEARCH_OPTION", searchType);
        } catch (Exception e){
            ErrorLogger.printStackTrace(e);
        }
    }

    public static int getAutoSlidePositionOf(ThemePhotoFragment themePhotoFragment) {

        return themePhotoFragment.autoSlidePosition;
    }

    /**
     * Returns the value before the increment.
     */
    public static int nextAutoSlidePositionOf(ThemePhotoFragment themePhotoFragment) {
        return themePhotoFragment.autoSlidePosition++;
    }

    public static int setAutoSlidePositionOf(ThemePhotoFragment themePhotoFragment, int i) {
        themePhotoFragment.autoSlidePosition = i;
        return i;
    }

    public static String setLastSuggestedKeywordOf(ThemePhotoFragment themePhotoFragment, String keyword) {

        themePhotoFragment.lastSuggestedKeyword = keyword;
        return keyword;
    }
}
