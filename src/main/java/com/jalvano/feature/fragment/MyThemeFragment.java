/*
 * Shows the user's saved theme histories in a grid, with an optional full-width ad cell at the
 * end, and lets the user pick a theme, delete entries in an edit mode, save a thumbnail to the
 * gallery or share it. reloadHistories fills histories, a parallel hashKeys list and
 * recentHashKey. isHistorySelected matches hashKeys against currentHashKey first and recentHashKey
 * second. updateViewVisibility sets the empty view, list, header and edit-mode controls from the
 * data and mIsEditMode, then redraws the adapter. Hooks such as loadHistory, deleteThemeByKey,
 * goToSetting and goPhotoEditActivity are empty or return fixed defaults in this class, so the
 * visible behaviour depends on any overrides.
 */
package com.jalvano.feature.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lantatix.finead.FineADListener;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.util.FineADManager;
import com.lantatix.finead.view.FineADView;
import com.jalvano.feature.R;
import com.jalvano.feature.data.ThemeDescript;
import com.jalvano.feature.data.ThemeHistory;
import com.jalvano.feature.databinding.MyThemeBinding;
import com.jalvano.feature.databinding.ThemeItemBinding;
import com.jalvano.feature.databinding.WideBannerAdBinding;
import com.jalvano.feature.dialog.ConfirmDialog;
import com.jalvano.feature.util.AnalyticsLogger;
import com.jalvano.feature.util.CommonUtil2;
import com.jalvano.feature.util.CornerTransformation;
import com.jalvano.feature.util.DesignKeyboardChecker;
import com.jalvano.feature.util.DisplayUtil;
import com.jalvano.feature.util.ImageLoader;
import com.jalvano.feature.util.IndicatorDrawable;
import com.jalvano.feature.util.LanguageUtil;
import com.jalvano.feature.util.ThemeUtil2;
import com.jalvano.feature.view.CustomToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class MyThemeFragment extends BaseThemeFragment {

    public static final String TAG = "b";

    /**
     * Thumbnail height as a fraction of one column's width, read through getListHeightRatio in
     * bind; a width of 360 gives (int)(360 × 0.62) = 223.
     */
    public static final float LIST_HEIGHT_RATIO = 0.62f;

    public RecyclerView recyclerView;

    /**
     * Adapter positions index straight into this list; reloadHistories keeps it in step with
     * hashKeys, one key per entry in the same order.
     */
    public List<? extends ThemeHistory> histories;

    public ViewGroup titleLayout;

    public RelativeLayout customContainer;

    /**
     * Parallel to histories: index i holds the hash key of histories[i]. Selection checks and
     * deletion look items up here by adapter position.
     */
    public List<String> hashKeys = new ArrayList<>();

    /**
     * Adapter positions checked in edit mode. Every toggleEditMode call clears it, so selections
     * never carry across modes.
     */
    public List<Integer> selectedPositions = new ArrayList<>();

    /**
     * Key of the history from getRecentHistory. isHistorySelected uses it only while
     * currentHashKey is null.
     */
    public String recentHashKey = null;

    /**
     * Key of the item the user tapped. It outranks recentHashKey and is cleared on cancel and
     * after a photo result.
     */
    public String currentHashKey = null;

    public View noThemeView;

    public ViewGroup deleteButton;

    public TextView deleteAreaView;

    public ViewGroup settingButton;

    public TextView titleView;

    public TextView selectTextView;

    public TextView cancelButton;

    public boolean mIsEditMode = false;

    /**
     * Last adapter position bound as selected, or -1. The item click handler uses it to redraw the
     * cell whose highlight must go away.
     */
    public int selectedIndex = -1;

    public ThemeHistory mCurrentHistory;

    public ThemeDescript mCurrentTheme;

    public FineADManager adManager;

    public FineADView adView;

    /**
     * 1 when ads are shown, else 0. getItemCount adds it so the ad takes one extra slot after the
     * histories.
     */
    public int adItemCount = 0;

    /**
     * Ignores position and returns the fragment-wide flag; bind uses this result to choose between
     * the edit look and the normal look.
     */
    public boolean isEditMode(int position) {
        return mIsEditMode;
    }

    /**
     * Returns a new empty list here, so without an override the grid stays empty and noThemeView
     * is shown.
     */
    public List<? extends ThemeHistory> loadHistory() {
        return new ArrayList<>();
    }

    /**
     * Used as the grid span count, as the ad cell's span, and as the divisor of the device width
     * for thumbnail sizing. updateItemPadding uses its own literal 2 for rows and columns,
     * independent of this value.
     */
    public int getColumnSize() {
        return 2;
    }

    public float getListHeightRatio() {
        return LIST_HEIGHT_RATIO;
    }

    /**
     * While this returns false, updateItemPadding leaves item padding untouched.
     */
    public boolean adjustPaddingToList() {
        return false;
    }

    /**
     * Called before the adapter is attached, so the flag set here applies from the first bind.
     */
    public void setMyThemeAdapter(MyThemeAdapter adapter) {
        adapter.setFunctionVisible(true);
    }

    @Override
    public ThemeDescript getSelectedTheme() {
        return mCurrentTheme;
    }

    @Override
    public ThemeHistory getSelectedThemeHistory() {
        // Returns null whatever mCurrentHistory holds.
        return null;
    }

    /**
     * Returns a new, non-null ThemeHistory, so reloadHistories always takes recentHashKey from its
     * getHashKey result.
     */
    public ThemeHistory getRecentHistory(){
        return new ThemeHistory();
    }

    public MyThemeFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Computed before the adapter exists so the first getItemCount already includes the ad
        // slot.
        adItemCount = (isShowAD() ? 1 : 0);

        // Inflate the layout for this fragment
        Context context = getContext();

        // Loads data before the adapter is created and updateViewVisibility runs, so the first
        // layout reflects the stored histories.
        reloadHistories();

        MyThemeBinding binding = MyThemeBinding.inflate(inflater, container, false);
        LinearLayout layout = binding.getRoot();

        // Views are looked up by resource name through getResourceHelper rather than through
        // binding fields.
        titleLayout = (ViewGroup) getResourceHelper().findViewById(layout, "ll_theme_my_title");
        ThemeUtil2.setSdkBackgroundColor(context, titleLayout);

        // 커스텀 뷰를 포함하는 커스텀 컨테이너 - 하지만 여기서 추가하지는 않는다.
        // 반드시 onCreateView 구현 후 layout이 제대로 inflate된 후에 addCustomView로
        // 외부에서 별도로 추가해야 한다.
        customContainer = (RelativeLayout) getResourceHelper().findViewById(layout, "rl_theme_my_custom");

        // 테마 리스트
        recyclerView = (RecyclerView) getResourceHelper().findViewById(layout, "recyclerview");
        // Hook that receives the list before its adapter and layout manager are set; it is empty
        // here.
        setListView(recyclerView);

        MyThemeAdapter adapter = new MyThemeAdapter();
        // Runs before setAdapter so the adapter flags are in place for the first bind.
        setMyThemeAdapter(adapter);
        recyclerView.setAdapter(adapter);

        GridLayoutManager layoutManager = new GridLayoutManager(context, getColumnSize());
        // With ads on, the last adapter position spans every column so the ad fills a whole row.
        // With 3 histories and 2 columns there are 4 items, so position 3 returns 2 and positions
        // 0 to 2 return 1.
        if(isShowAD()){
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (position == adapter.getItemCount() - 1 ? getColumnSize() : 1);
                }
            });
        }
        recyclerView.setLayoutManager(layoutManager);

        // 테마가 없는 경우에 보여주는 뷰
        noThemeView = getResourceHelper().findViewById(layout, "noThemeView");

        deleteButton = (ViewGroup) getResourceHelper().findViewById(layout, "btnDelete");
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters edit mode; this button is hidden while edit mode is on, so here it only
                // switches edit mode on.
                toggleEditMode();
                showKeyboardPreview(false);
            }
        });

        deleteAreaView = (TextView) getResourceHelper().findViewById(layout, "btnDeleteArea");
        ThemeUtil2.setSdkBackgroundColor(context, deleteAreaView);
        // showDeleteConfirmDialog returns at once when nothing is selected, so taps with no
        // checked items do nothing.
        deleteAreaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirmDialog();
            }
        });

        settingButton = (ViewGroup) getResourceHelper().findViewById(layout, "btn_setting");
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSetting();
            }
        });

        // Hidden at creation when DesignKeyboardChecker reports its own keyboard;
        // updateViewVisibility applies the same rule on every refresh.
        if (DesignKeyboardChecker.getInstance(context).isOwnKeyboard()) {
            settingButton.setVisibility(View.GONE);
        }

        titleView = (TextView) getResourceHelper().findViewById(layout, "tv_title");
        selectTextView = (TextView) getResourceHelper().findViewById(layout, "tv_select");
        cancelButton = (TextView) getResourceHelper().findViewById(layout, "btn_cancel");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only visible in edit mode, so this toggle leaves edit mode and drops the current
                // selections.
                toggleEditMode();
                showKeyboardPreview(false);
            }
        });

        // Applies the initial non-edit visibility and refreshes the delete label before the view
        // is returned.
        updateViewVisibility();

        return layout;
    }

    public void setListView(RecyclerView recyclerView) {

    }

    @Override
    public void onKeyboardPreviewVisibilityChanged() {
        super.onKeyboardPreviewVisibilityChanged();

        int itemCount = CommonUtil2.countOf(hashKeys);
        int selectedIndex = -1;
        for (int i = 0; i < itemCount; i++) {
            if (isHistorySelected(i)) {
                selectedIndex = i;
                break;
            }
        }

        if (selectedIndex >= 0) {
            recyclerView.scrollToPosition(selectedIndex);
        }
    }

    /**
     * True only in edit mode and only for positions that were checked; outside edit mode every
     * item reports false.
     */
    public final boolean isSelectedForEdit(int position) {
        if (mIsEditMode) {
            if (selectedPositions.contains(position)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A non-null currentHashKey decides alone, even when it matches no key; recentHashKey is
     * consulted only when there is no current key. With keys [a, b], current null and recent b,
     * position 1 gives true. A negative position throws inside the try and yields false.
     */
    public final boolean isHistorySelected(int position) {
        try {
            int itemCount = CommonUtil2.countOf(hashKeys);
            if (itemCount > 0 && position < itemCount) {
                String currentKey = hashKeys.get(position);
                if (currentHashKey != null) {
                    return currentHashKey.equals(currentKey);
                } else if (recentHashKey != null) {
                    return recentHashKey.equals(currentKey);
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public ViewGroup getAppbarSettingIcon() {
        return settingButton;
    }

    public final void showDownloadFinishedToast(Context context, String themeTitle) {
        // Formats the download-finished string with the theme title as its argument.
        CustomToast.showToast(context, getString(getResourceHelper().string.get("libthm_my_theme_download_finished"), themeTitle));
    }

    public void goToSetting() {

    }

    /**
     * Thin wrapper over FileProvider. The file must lie under a path the named provider is
     * configured to serve, or FileProvider throws IllegalArgumentException, which shareImageFile
     * catches.
     */
    public Uri getUriForFile(@NonNull Context context, @NonNull String authority, @NonNull File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }

    /**
     * Rebinds every item, then updates the delete label so the selection count shown stays
     * current.
     */
    public final void refreshAdapter() {
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        updateDeleteButtonText();
    }

    /**
     * Works in two passes: first the history count sets the empty view, delete button and list,
     * then mIsEditMode sets the header controls. The second pass decides the delete button's final
     * visibility, overriding the count-based setting from the first.
     */
    public final void updateViewVisibility() {
        try {
            int countOfHistory = CommonUtil2.countOf(histories);
            boolean isExistedHistory = countOfHistory > 0;

            if (noThemeView != null) {
                noThemeView.setVisibility(isExistedHistory ? View.GONE : View.VISIBLE);
            }

            if (deleteButton != null) {
                deleteButton.setVisibility(isExistedHistory ? View.VISIBLE : View.GONE);
            }

            if (recyclerView != null) {
                recyclerView.setVisibility(isExistedHistory ? View.VISIBLE : View.GONE);
            }

            refreshAdapter();

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (deleteButton != null) {
            deleteButton.setVisibility(mIsEditMode ? View.GONE : View.VISIBLE);
        }

        if (settingButton != null) {
            // The setting button is hidden whenever the app's own keyboard is detected, whatever
            // the mode.
            if (!DesignKeyboardChecker.getInstance(getContext()).isOwnKeyboard()) {
                // 내 키보드가 아닌 경우 설정 버튼 보여줌.
                setAppbarSettingVisibility(mIsEditMode ? View.GONE : View.VISIBLE);
            } else {
                settingButton.setVisibility(View.GONE);
            }
        }

        if (titleView != null) {
            titleView.setVisibility(mIsEditMode ? View.GONE : View.VISIBLE);
        }

        if (selectTextView != null) {
            selectTextView.setVisibility(mIsEditMode ? View.VISIBLE : View.GONE);
        }

        if (cancelButton != null) {
            cancelButton.setVisibility(mIsEditMode ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * The argument is ignored; visibility is recomputed from mIsEditMode, so edit mode hides the
     * button and normal mode shows it.
     */
    public void setAppbarSettingVisibility(int visibility) {
        settingButton.setVisibility(mIsEditMode ? View.GONE : View.VISIBLE);
    }

    public void addCustomView(View customView, int index) {
        // customContainer is only set in onCreateView, so calls made before then hit a null
        // container.
        customContainer.addView(customView, index);
    }

    /**
     * Copies the history's thumbnail into the shared Pictures area. Android Q and above go through
     * ThemeUtil2.makeFileToPicture; older versions copy the file into a Pictures/<app name>
     * folder. The toast appears only when the copy is judged successful, and every exception is
     * printed and swallowed.
     */
    public void addThemeToGallery(Context context, ThemeHistory history) {
        if (history == null) {
            return;
        }

        try {
            String thumbFile = history.thumbImage;
            if (context != null) {
                String timeStamp = String.valueOf(System.currentTimeMillis());
                // The current-millis timestamp makes each saved copy a new file; the extension
                // follows whether the thumbnail is a GIF.
                String fileName = ThemeUtil2.isGif(thumbFile) ? timeStamp + ".gif" : timeStamp + ".jpg";

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Uri imageUri = ThemeUtil2.makeFileToPicture(context, thumbFile, fileName);
                    if (imageUri != null) {
                        showDownloadFinishedToast(context, history.title);
                    }
                } else {
                    String storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                            + File.separator + ThemeUtil2.getAppName(context) + File.separator;

                    String photoPath = storageDir + fileName;
                    if (!TextUtils.isEmpty(photoPath)) {
                        File target = new File(photoPath);
                        copyFile(new File(thumbFile), target);

                        // Success is judged by the copy existing with the same byte length as the
                        // source thumbnail.
                        if (target.exists() && target.length() == new File(thumbFile).length()) {
                            showDownloadFinishedToast(context, history.title);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the target group, inflates the wide-banner wrapper and moves fineADView into the
     * wrapper's container. A null fineADView still adds the empty wrapper, which reserves the ad's
     * space while the ad loads.
     */
    public final void addAdViewToGroup(final ViewGroup viewGroup, FineADView fineADView) {
        try {
            Context context = getContext();

            if (context != null) {
                viewGroup.removeAllViews();

                WideBannerAdBinding binding = WideBannerAdBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
                View adViewGroup = binding.getRoot();
                ViewGroup adContainer = (ViewGroup) adViewGroup.findViewById(R.id.fl_wide_banner_ad_container);

                if (fineADView != null) {
                    // A view can have only one parent, so the ad view's current parent is emptied
                    // first. All of that parent's children are removed, not just the ad.
                    if (fineADView.getParent() != null) {
                        try {
                            ((ViewGroup) (fineADView.getParent())).removeAllViews();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    adContainer.removeAllViews();
                    adContainer.addView(fineADView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }

                int padding10 = DisplayUtil.dpToPixel(context, 10.0);
                int padding50 = DisplayUtil.dpToPixel(context, 50.0);
                int adHeight = DisplayUtil.dpToPixel(context, 298.0);

                // The height adds the top and bottom padding to the ad area. If dpToPixel turns 50
                // dp into 100 px and 298 dp into 596 px, the cell is 100 × 2 + 596 = 796 px tall
                // and the ad gets the inner 596 px.
                FrameLayout.LayoutParams adContainerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding50 * 2 + adHeight);
                adContainerParams.gravity = Gravity.CENTER;

                adViewGroup.setPadding(padding10, padding50, padding10, padding50);

                viewGroup.addView(adViewGroup, adContainerParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the source is missing. Otherwise it creates the target's parent folders
     * and an empty target, then copies the whole file through channels. A target path with no
     * separator makes substring throw, and the exception is only printed.
     */
    public final void copyFile(File sourceFile, File targetFile) {
        try {
            if (!sourceFile.exists()) {
                return;
            }
            if (!targetFile.exists()) {
                String folder = targetFile.getPath().substring(0, targetFile.getPath().lastIndexOf("" + File.separator));
                File newFile = new File(folder);
                if (!newFile.exists()) {
                    newFile.mkdirs();
                }
                targetFile.createNewFile();
            }

            // Try-with-resources closes both channels again after the explicit close calls;
            // closing a channel that is already closed has no effect.
            try (FileChannel source = new FileInputStream(sourceFile).getChannel();
                 FileChannel destination = new FileOutputStream(targetFile).getChannel()) {
            if (destination != null && source != null) {
                destination.transferFrom(source, 0, source.size());
            }
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
            }

            // Asks the media scanner to index the new file. This also runs for the cache copies
            // made by shareImageFile.
            if (getContext() != null) {
                scanMediaFile(getContext(), targetFile.getPath());
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public final void scanMediaFile(Context context, String path) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(path);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }


    /**
     * Shares the history's thumbnail file; a null history is ignored.
     */
    public void shareTheme(ThemeHistory history) {
        if (history == null) {
            return;
        }

        try {
            String thumbFile = history.thumbImage;
            shareImageFile(getContext(), thumbFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an ACTION_SEND intent whose MIME type follows the GIF check. On Q and above the image
     * is first placed in Pictures; below Q it is copied into the app cache and exposed through the
     * package's .fileprovider.theme authority. The chooser opens only when a Uri was produced.
     */
    public final void shareImageFile(Context context, String filePath) {
        try {
            if (context == null || TextUtils.isEmpty(filePath)) {
                return;
            }

            final Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);

            File file = new File(filePath);
            String timeStamp = String.valueOf(System.currentTimeMillis());
            String fileName = "";

            if (ThemeUtil2.isGif(filePath)) {
                shareIntent.setType("image/gif");
                fileName = timeStamp + ".gif";
            } else {
                shareIntent.setType("image/jpeg");
                fileName = timeStamp + ".jpg";
            }

            Uri fileUri = null;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                fileUri = ThemeUtil2.makeFileToPicture(context, filePath, fileName);
            }else{
                File photoFile = new File(context.getCacheDir(), fileName);
                copyFile(file, photoFile);
                fileUri = getUriForFile(context, context.getPackageName() + ".fileprovider.theme", photoFile);
            }

            if(fileUri != null){
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                context.startActivity(Intent.createChooser(shareIntent, ""));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSelectedThemeChanged() {

    }

    public void showKeyboardPreview(boolean isShow){

    }

    public void setThumbnailView(ImageView imageView) {

    }

    public void setCover(final RelativeLayout coverLayout, final RelativeLayout thumbnailCover, ImageView imageView, boolean isSelected, final int position) {

    }

    @Override
    public void onShow() {
        super.onShow();

        reloadHistories();

        updateViewVisibility();
    }

    /**
     * Adapter positions 0 to n-1 are histories; when ads are shown, position n is the single ad
     * cell.
     */
    public class MyThemeAdapter extends RecyclerView.Adapter<ThemeViewHolder> {

        public static final int TYPE_THEME = 0;
        public static final int TYPE_AD = 1;
        public boolean functionVisible = true;
        public boolean paddingTopAndBottom = false;

        @NonNull
        @Override
        public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Ad cells use a bare FrameLayout filled later by addAdViewToGroup. Without a context,
            // the theme layout is inflated instead, and the holder still skips its view lookups
            // because the view type is TYPE_AD.
            if(viewType == TYPE_AD && getContext() != null){
                return new ThemeViewHolder(new FrameLayout(getContext()), viewType);
            }

            ThemeItemBinding binding = ThemeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ThemeViewHolder(binding.getRoot(), viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ThemeViewHolder holder, final int position) {
            if(getItemViewType(position) == TYPE_THEME){
                try {
                    boolean isSelected = isHistorySelected(position);
                    // Records the selected position so the next item tap can redraw this cell and
                    // clear its highlight.
                    if (isSelected) {
                        selectedIndex = position;
                    }

                    holder.bind(position, histories.get(position), isSelected, isSelectedForEdit(position), functionVisible, paddingTopAndBottom);
                }catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }

            }else{
                final ViewGroup viewGroup = (ViewGroup)holder.itemView;
                // Until an ad has loaded, each bind shows the empty placeholder and builds a new
                // manager. On load the ad view is kept in adView and placed into this cell; later
                // binds reuse it directly. On failure the cell is emptied while the fragment is
                // attached.
                if(adView == null){

                    addAdViewToGroup(viewGroup, adView);

                    adManager = new FineADManager.Builder(MyThemeFragment.this)
                            .loadWideBannerAd(true)
                            .setWideBannerListener(new FineADListener.SimpleFineADListener(){

                                @Override
                                public void onADFailed(FineADError error) {
                                    if(getContext() != null){
                                        viewGroup.removeAllViews();
                                    }
                                }

                                @Override
                                public void onADLoaded(FineADView view) {
                                    adView = view;

                                    addAdViewToGroup(viewGroup, adView);
                                }

                            }).build();

                }else{

                    addAdViewToGroup(viewGroup, adView);

                }
            }
        }

        @Override
        public int getItemViewType(int position){
            // Whenever ads are on, the last position is always the ad. This matches the span
            // lookup set up in onCreateView.
            return (isShowAD() && position == (getItemCount() - 1) ? TYPE_AD : TYPE_THEME);
        }

        @Override
        public int getItemCount() {
            if (histories == null) {
                return 0;
            }
            // With no histories the count is 0, so the ad never shows alone. Five histories with
            // ads on give 6.
            return (CommonUtil2.countOf(histories) > 0 ? CommonUtil2.countOf(histories) + adItemCount : 0);
        }

        public void setFunctionVisible(boolean functionVisible) {
            this.functionVisible = functionVisible;
        }

        public void setPaddingTopAndBottom(boolean paddingTopAndBottom) {
            this.paddingTopAndBottom = paddingTopAndBottom;
        }
    }

    @Override
    public void onCancelButtonClick() {
        super.onCancelButtonClick();

        try {
            mCurrentHistory = null;
            currentHashKey = null;

            onShow();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onBackButtonClick() {
        // In edit mode, back only leaves edit mode and consumes the event; the base class handles
        // it otherwise.
        if (mIsEditMode) {
            toggleEditMode();
            return true;
        }

        return super.onBackButtonClick();
    }

    /**
     * Flips the mode, clears the checked positions so stale positions are never deleted, then
     * refreshes the controls and redraws every item.
     */
    public final void toggleEditMode() {
        mIsEditMode = !mIsEditMode;

        selectedPositions.clear();

        updateViewVisibility();
    }

    /**
     * Returns early without a context or without any checked item. Otherwise it shows a
     * ConfirmDialog in mode 2, passes the count through setCandiCount, and deletes on onRemove.
     */
    public final void showDeleteConfirmDialog() {
        int selectedCount = CommonUtil2.countOf(selectedPositions);
        if (selectedCount < 1) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        ConfirmDialog confirmDialog = new ConfirmDialog(context, 2, new ConfirmDialog.ButtonListener() {
            @Override
            public void onRemove() {
                deleteSelectedThemes();
            }

            @Override
            public void onCancel() {
            }
        });
        confirmDialog.setCandiCount(selectedCount);

        confirmDialog.show();
    }

    /**
     * Keys are read by position from hashKeys before reloadHistories rebuilds it, so the positions
     * stay valid for the whole loop. One toast is shown per deleted item, and a failure on one
     * item does not stop the others.
     */
    public final void deleteSelectedThemes() {
        int themeCount = CommonUtil2.countOf(selectedPositions);
        for (int i = 0; i < themeCount; i++) {
            try {
                deleteThemeByKey(hashKeys.get(selectedPositions.get(i)));
                CustomToast.showToast(getContext(), getResourceHelper().getString("libthm_toast_my_theme_deleted"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Rebuilds the lists after deleting; toggleEditMode then leaves edit mode, clears the
        // selections and redraws through updateViewVisibility.
        reloadHistories();

        toggleEditMode();
    }

    /**
     * Rebuilds histories, recentHashKey and hashKeys together so positions and keys line up. No
     * view is refreshed here; callers follow up with updateViewVisibility or a refresh of their
     * own.
     */
    public final void reloadHistories() {
        histories = loadHistory();

        {
            // Reset first so a null recent history leaves no stale key behind.
            recentHashKey = null;
            ThemeHistory recentHistory = getRecentHistory();
                if (recentHistory != null) {
                    recentHashKey = recentHistory.getHashKey();
                }
            }

            // Cleared and refilled rather than replaced, so the list object stays the same.
            hashKeys.clear();

        int countHistories = CommonUtil2.countOf(histories);
            for (int i = 0; i < countHistories; i++) {
                hashKeys.add(histories.get(i).getHashKey());
            }
        }

    /**
     * Empty here; deleteSelectedThemes relies on an override to remove anything.
     */
    public void deleteThemeByKey(String s) {
    }

    /**
     * The delete area is visible only in edit mode with at least one checked item. With 3 checked
     * it shows the delete-n string formatted with 3.
     */
    public final void updateDeleteButtonText() {
        if (deleteAreaView != null) {
            int itemCount = CommonUtil2.countOf(selectedPositions);
            deleteAreaView.setVisibility(mIsEditMode && itemCount > 0 ? View.VISIBLE : View.GONE);

            if (itemCount > 0) {
                int titleResId = getResourceHelper().string.get("libthm_btn_label_delete_n_theme");
                String text = getContext().getResources().getString(titleResId, itemCount);
                deleteAreaView.setText(text);
            }
        }
    }

    public void onItemClickFromEdit(int position) {
        // Boxing to Integer makes remove match by value rather than by index. With
        // selectedPositions [5], tapping position 0 removes nothing and adds 0, whereas remove(int
        // 0) would drop the 5.
        if (selectedPositions.contains((Integer) position)) {
            selectedPositions.remove((Integer) position);
        } else {
            selectedPositions.add((Integer) position);
        }

        // Redraws only the tapped cell so its check mark reflects the new state.
        recyclerView.getAdapter().notifyItemChanged(position);

        updateDeleteButtonText();
    }

    @Override
    public void onCompleteThemeSetting() {
        super.onCompleteThemeSetting();
    }

    public final void openCurrentHistory() {
        // Clears mCurrentTheme so getSelectedTheme returns null. History type 1002 goes to
        // goPhotoEditActivity with REQ_PHOTO_SELECT; every other type calls
        // onSelectedThemeChanged.
        if (mCurrentHistory == null) {
            return;
        }

        mCurrentTheme = null;

        if (mCurrentHistory.type == 1002) {
            goPhotoEditActivity(getActivity(), mCurrentHistory, ThemePhotoFragment.REQ_PHOTO_SELECT);
        } else {
            onSelectedThemeChanged();
        }
    }

    public void goPhotoEditActivity(Activity activity, ThemeHistory history, int requestCode) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ThemePhotoFragment.REQ_PHOTO_SELECT) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    mCurrentHistory = null;
                    currentHashKey = null;

                    reloadHistories();

                    updateViewVisibility();
                    onCompleteThemeSetting();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                onCancelButtonClick();
            }
        }
    }

    /**
     * Holds the views of one theme cell. For ad cells the constructor skips every lookup, so all
     * view fields stay null.
     */
    public class ThemeViewHolder extends RecyclerView.ViewHolder {

        public View itemContainer;
        public View outlineView;
        public TextView titleText;
        public ImageView thumbnailView;
        public View selectIndicator;
        public ViewGroup functionLayout;

        public ImageView checkIndicator;

        public LinearLayout downloadButton;
        public LinearLayout shareButton;
        public RelativeLayout thumbnailCover;
        public RelativeLayout thumbnailCoverLayout;

        public ThemeHistory boundHistory;

        public RelativeLayout indicatorLayout;

        /**
         * Updated on each bind; the click listener reads it when the click happens, so it follows
         * recycling.
         */
        public int position = -1;

        public ThemeViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            if(viewType == MyThemeAdapter.TYPE_THEME) {
                outlineView = getResourceHelper().findViewById(itemView, "view_outline");
                itemContainer = getResourceHelper().findViewById(itemView, "ll_theme_design_item");
                titleText = (TextView) getResourceHelper().findViewById(itemView, "textView");
                thumbnailView = (ImageView) getResourceHelper().findViewById(itemView, "imageView");
                thumbnailCover = (RelativeLayout) getResourceHelper().findViewById(itemView, "rl_theme_design_image_cover");
                setThumbnailView(thumbnailView);

                selectIndicator = getResourceHelper().findViewById(itemView, "selectIndicator");
                checkIndicator = (ImageView) getResourceHelper().findViewById(itemView, "checkIndicator");
                functionLayout = (ViewGroup) getResourceHelper().findViewById(itemView, "rl_theme_function");
                functionLayout.setVisibility(View.VISIBLE);

                downloadButton = (LinearLayout) getResourceHelper().findViewById(itemView, "ll_theme_download");
                shareButton = (LinearLayout) getResourceHelper().findViewById(itemView, "ll_theme_share");

                thumbnailCoverLayout = (RelativeLayout) getResourceHelper().findViewById(itemView, "rl_theme_design_item_cover");

                indicatorLayout = (RelativeLayout) getResourceHelper().findViewById(itemView, "rl_list_theme_indicator");

                // Falls back to color 0 when the fragment has no context.
                int mainOnColor = getContext() != null ? ContextCompat.getColor(getContext(), R.color.libthm_main_on_color) : 0;
                selectIndicator.setBackground(new IndicatorDrawable(mainOnColor));

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In edit mode a tap toggles the item's checkmark; otherwise the tap
                        // selects the bound history.
                        if (mIsEditMode) {
                            onItemClickFromEdit(position);
                        } else {
                            mCurrentHistory = boundHistory;
                            currentHashKey = mCurrentHistory.getHashKey();

                            if (recyclerView != null && recyclerView.getAdapter() != null) {
                                try {
                                    // Redraws the previously selected cell only if its index is
                                    // inside histories, which keeps the ad slot and stale indexes
                                    // out; the tapped cell is redrawn next.
                                    if (selectedIndex >= 0 && selectedIndex < histories.size()) {
                                        recyclerView.getAdapter().notifyItemChanged(selectedIndex);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                recyclerView.getAdapter().notifyItemChanged(position);
                            }

                            // Opens the history, then notifies the base class through
                            // onClickThemeItem.
                            openCurrentHistory();

                            onClickThemeItem();
                        }
                    }
                });

                downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves the bound thumbnail to the gallery and logs the click.
                        addThemeToGallery(getContext(), boundHistory);

                        AnalyticsLogger.getInstance(getContext())
                                .writeLog("CLICK_MY_THEME_SAVE_GALLERY");
                    }
                });

                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shares the bound thumbnail and logs the click.
                        shareTheme(boundHistory);

                        AnalyticsLogger.getInstance(getContext())
                                .writeLog("CLICK_MY_THEME_SHARE");
                    }
                });
            }
        }

        public void bind(final int position, ThemeHistory history, boolean isSelected, boolean isEditMode,
                            boolean functionVisible, boolean paddingTopAndBottom) {
            // The isEditMode parameter carries whether this item is checked (isSelectedForEdit),
            // while isEditStatus below is the mode flag from isEditMode(position).
            this.position = position;
            boundHistory = history;

            updateItemPadding(position);

            int radius = getResourceHelper().getDimension("libthm_theme_list_radius");

            if (getContext() != null) {
                // The thumbnail height is the column-width value from getDeviceWidth times the list
                // ratio. For example, 540 gives (int)(540 × 0.62) = 334. The indicator and cover
                // are given the same height so they line up.
                int thumbHeight = (int) ((ThemeUtil2.getDeviceWidth(getContext(), (1f / getColumnSize()))) * getListHeightRatio());

                ViewGroup.LayoutParams thumbLayoutParams = thumbnailView.getLayoutParams();
                thumbLayoutParams.height = thumbHeight;
                thumbnailView.setLayoutParams(thumbLayoutParams);

                ViewGroup.LayoutParams indicatorParams = indicatorLayout.getLayoutParams();
                indicatorParams.height = thumbHeight;
                indicatorLayout.setLayoutParams(indicatorParams);

                ViewGroup.LayoutParams coverParams = thumbnailCover.getLayoutParams();
                coverParams.height = thumbHeight;
                thumbnailCover.setLayoutParams(coverParams);

                try {
                    MultiTransformation<Bitmap> multiTransformation = getMultiTransformation(radius);

                    // Fit-center is turned off for history types 1004 and 1005.
                    boolean isFitCenter = (history.type != 1004 && history.type != 1005);
                    String thumbFilePath = (!TextUtils.isEmpty(history.thumbImage) ? "file://" + history.thumbImage : null);
                    final boolean isGif = ThemeUtil2.isGif(getContext(), history.thumbImage);
                    // GIF thumbnails go through the GIF loader with the fragment; other images use
                    // the static loader. Both apply the same crop and corner transformation.
                    if (isGif) {
                        ImageLoader.setGifImageIntoImageView(MyThemeFragment.this, thumbnailView, thumbFilePath, getGlideLoadingResourceId(), multiTransformation);
                    } else {
                        ImageLoader.setImageIntoImageView(thumbnailView, thumbFilePath, getGlideLoadingResourceId(), false, isFitCenter, multiTransformation);
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // Hides the download and share row when the adapter's functionVisible flag is off.
            if (functionVisible) {
                functionLayout.setVisibility(View.VISIBLE);
            } else {
                functionLayout.setVisibility(View.GONE);
            }

            // When on, the bottom padding mirrors the top; otherwise the bottom is set to zero.
            if (paddingTopAndBottom) {
                titleText.setPadding(titleText.getPaddingLeft(), titleText.getPaddingTop(), titleText.getPaddingRight(), titleText.getPaddingTop());
            }else{
                titleText.setPadding(titleText.getPaddingLeft(), titleText.getPaddingTop(), titleText.getPaddingRight(), 0);
            }

            String title = history.title;
            // Text direction follows whether the title itself is Persian, while gravity follows
            // the layout direction of the device.
            boolean isPersian = LanguageUtil.isTextPersian(title);
            titleText.setTextDirection(isPersian ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
            titleText.setGravity(CommonUtil2.isRTL(getContext()) ? Gravity.END : Gravity.START);
            titleText.setText(title);

            boolean isEditStatus = isEditMode(position);

            // The selection highlight and cover show only for the selected item while edit mode is
            // off.
            selectIndicator.setVisibility((!(isSelected && !isEditStatus) ? View.GONE : View.VISIBLE));
            thumbnailCoverLayout.setVisibility((!(isSelected && !isEditStatus) ? View.GONE : View.VISIBLE));
            checkIndicator.setVisibility((isEditStatus ? View.VISIBLE : View.GONE));

            setCover(thumbnailCoverLayout, thumbnailCover, thumbnailView, isSelected, position);

            // In edit mode a checked item uses the main color and an unchecked item uses the fixed
            // translucent ARGB value.
            if (isEditStatus) {
                int mainOnColor = ContextCompat.getColor(getContext(), R.color.libthm_main_on_color);
                int color = isEditMode ? mainOnColor : 0x40000000;
                checkIndicator.setBackground(new IndicatorDrawable(color, !isEditMode));

                Drawable background = itemContainer.getBackground();
                if (getContext() != null && background instanceof GradientDrawable) {
                    if (background.getConstantState() != null) {
                        // Copying through the constant state and calling mutate keeps the stroke
                        // change from reaching other drawables that share that state.
                        GradientDrawable backgroundGradientDrawable = (GradientDrawable) background.getConstantState().newDrawable().mutate();
                        backgroundGradientDrawable.setColor(Color.TRANSPARENT);
                        // A checked item gets a 2 dp stroke and the white check icon; an unchecked
                        // item gets no stroke and no icon.
                        if (isEditMode) {
                            int strokeWidth = DisplayUtil.dpToPixel(getContext(), 2.0);
                            checkIndicator.setImageResource(R.drawable.libthm_theme_check_white);
                            backgroundGradientDrawable.setStroke(strokeWidth, color);
                        } else {
                            checkIndicator.setImageDrawable(null);
                            backgroundGradientDrawable.setStroke(0, color);
                        }

                        outlineView.setBackground(backgroundGradientDrawable);
                        outlineView.setVisibility(View.VISIBLE);
                    }
                }
            } else {

                // In normal mode the outline gets the theme's border color and width on a
                // transparent fill.
                Drawable background = itemContainer.getBackground();
                if (getContext() != null && background instanceof GradientDrawable) {
                    if (background.getConstantState() != null) {

                        // 보더선 색깔, 두께는 디자인마다 별도로 적용한다.
                        // 보더 선 색깔
                        int borderColor = ContextCompat.getColor(getContext(), R.color.libthm_bg_stroke_color);

                        // 보더 라인 두께
                        int borderWidth = getResourceHelper().getDimension("libthm_bg_stroke_width");

                        GradientDrawable backgroundGradientDrawable = (GradientDrawable) background.getConstantState().newDrawable().mutate();
                        backgroundGradientDrawable.setColor(Color.TRANSPARENT);
                        backgroundGradientDrawable.setStroke(borderWidth, borderColor);

                        outlineView.setBackground(backgroundGradientDrawable);
                        outlineView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        /**
         * 리스트에서 레이아웃 패딩으로 아이템간 간격을 추가하기 위함.
         * 필요한 경우 adjustPaddingToList 함수로 override해서 사용.
         */
        public final void updateItemPadding(int position) {
            // Doubles the padding on the outer edges so the gaps match: inner edges meet two
            // paddings. With padding 8, position 0 gets top 16, left 16, right 8, and position 3
            // gets top 8, left 8, right 16.
            if (adjustPaddingToList()) {
                int padding = itemView.getPaddingBottom();
                int paddingTop = position < 2 ? padding * 2 : padding;
                int paddingBottom = padding;
                int paddingLeft = position % 2 == 0 ? padding * 2 : padding;
                int paddingRight = position % 2 == 1 ? padding * 2 : padding;

                itemView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        }
    }

    /**
     * Center-crops first so the rounded top corners fall on the final cropped bounds.
     */
    public MultiTransformation<Bitmap> getMultiTransformation(int radius) {
        return new MultiTransformation<>(
                new CenterCrop(),
                new CornerTransformation(getActivity(), radius, 0, CornerTransformation.Position.TOP)
        );
    }
}
