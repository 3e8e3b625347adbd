/*
 * Runs the shared editor for photo and GIF lock-screen themes. The two static startActivity
 * overloads pick the GIF or photo subclass and pack the image and history extras; onCreate reads
 * them back, restores saved edit values, finds views and asks Glide to load the image. A
 * successful decode puts the bitmap in photoView and signals mainHandler, which starts
 * PreviewLoadTask to blur the background, reapply filter, blur and pan/zoom, sync the edit menu
 * and snapshot the starting PhotoThemeData. Menu callbacks write shared public fields such as
 * filterValue, blurValue, opacityValue and fineFont, then rebuild either the filtered bitmap or
 * the lock-screen preview drawn into contentsImage. saveHistory stores files, history and current
 * theme settings and finishes after an interstitial ad; back presses compare against the snapshot
 * before leaving.
 */
package com.lantatix.fineadscreensdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lantatix.finead.FineADListener;
import com.lantatix.finead.config.FineADConfig;
import com.lantatix.finead.data.FineADError;
import com.lantatix.fineadscreensdk.activity.dialog.ConfirmDialog;
import com.lantatix.fineadscreensdk.activity.dialog.ThemeOptionDialog;
import com.lantatix.fineadscreensdk.activity.view.KeyEventFrameLayout;
import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.config.font.FineFontManager;
import com.lantatix.fineadscreensdk.config.theme.ScreenThemeFileManager;
import com.lantatix.fineadscreensdk.config.theme.ScreenThemeHistoryDB;
import com.lantatix.fineadscreensdk.data.FineFont;
import com.lantatix.fineadscreensdk.data.ThemeDescript;
import com.lantatix.fineadscreensdk.data.ThemeDescriptFactory;
import com.lantatix.fineadscreensdk.data.ThemeHistory;
import com.lantatix.fineadscreensdk.data.PhotoThemeData;
import com.lantatix.fineadscreensdk.data.ThemePreviewData;
import com.lantatix.fineadscreensdk.screen.ScreenCategoryProvider;
import com.lantatix.fineadscreensdk.screen.loader.PreviewListener;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoader;
import com.lantatix.fineadscreensdk.theme.PhotoThemeStore;
import com.lantatix.fineadscreensdk.theme.ThemeProgressResources;
import com.lantatix.fineadscreensdk.util.BitmapUtils;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.util.GPUImageFilterTools;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.fineadscreensdk.util.ScreenViewManager;
import com.lantatix.fineadscreensdk.util.ThemeUtil;
import com.lantatix.fineadscreensdk.util.ViewHelper;
import com.lantatix.fineadscreensdk.view.OutlineTextView;
import com.lantatix.fineadscreensdk.view.PhotoEditView;
import com.lantatix.fineadscreensdk.view.gpuimage.GPUImage;
import com.lantatix.fineadscreensdk.view.gpuimage.filter.GPUImageFilter;
import com.lantatix.fineadscreensdk.view.photoview.OnMatrixChangedListener;
import com.lantatix.fineadscreensdk.view.photoview.PhotoView;
import com.lantatix.finechubsdk.CHubManager;
import com.lantatix.finechubsdk.interfaces.OnCHubInitializeListener;
import com.lantatix.finechubsdk.view.CHubLayout;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.db.AppDatabase;
import com.google.gson.Gson;
import com.valdavia.weatherlibrary.util.WeatherNotiManager;
import com.jalvano.feature.activity.ThemeEditActivity;
import com.jalvano.feature.gif.glide.KbdGifDrawable;
import com.jalvano.feature.util.CommonUtil;
import com.jalvano.feature.util.FileUtil;
import com.jalvano.feature.util.ThemeResourceManager;
import com.jalvano.feature.view.CustomToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Locale;

/**
 * 테마의 에딧하는 액티비티
 */
public class ScreenThemeCommonEditActivity extends ThemeEditActivity {
    public static final String TAG = ScreenThemeCommonEditActivity.class.getSimpleName();
    /**
     * Bundle key under which onLoadFailed hands the Glide exception message to exceptionHandler,
     * which turns it into a toast and closes the editor.
     */
    public static final String EXTRA_GLIDE_EXCEPTION = "EXTRA_GLIDE_EXCEPTION";
    /**
     * Bound to the looper of the thread that builds the activity. updatePreviewNow removes and
     * re-posts previewRunnable on it, so several quick changes leave only one pending preview
     * rebuild.
     */
    public Handler handler = new Handler();
    //테마 에딧 메뉴성 관련
    public int filterValue = -1;
    /**
     * Darkening percentage for the preview. onPreviewReady turns it into a black overlay with
     * alpha opacityValue / 100, so 40 gives 0.4. It is also used as the preview shadow and saved
     * as the theme opacity.
     */
    public int opacityValue = 0;
    public int blurValue = 0;
    /**
     * GIF frame delay from the speed slider. getPhotoData copies it into the saved data only when
     * it is not -1.
     */
    public float delayValue = 1.0f;
    /**
     * GIF loop count, -1 by default. saveHistory logs -1 as infinite repeat and also logs 1, 3 and
     * 5; other counts are saved but not logged.
     */
    public int repeatCountValue = -1;

    /**
     * fineFont is the font the user picked and is applied to the preview and saved.
     * previewFineFont records which font the last preview rebuild started with.
     */
    public FineFont fineFont, previewFineFont;
    /**
     * Last filter handed to applyFilterData. onBlurChanged reapplies it, so a new blur radius is
     * computed on top of the filtered image.
     */
    public GPUImageFilterTools.FilterData currentFilter;
    /**
     * Set only when the system wallpaper is bitmap-backed. It is the Glide source when no image
     * URI was given, it is shown behind the preview, and it is the bottom layer of the saved
     * thumbnail.
     */
    public Bitmap wallpaperBitmap;
    public boolean isGif;
    public ScreenContentsLoader screenContentsLoader;
    public ViewGroup photoEditParent, menuBackground, menuLayout, menuParent;
    public ImageView backgroundImage, contentsImage, wallpaperImage;
    public RelativeLayout previewLayout, uiLayout, progressLayout;
    public RelativeLayout progressBackground;
    public LottieAnimationView progressAnimation;
    public CardView photoCard;
    public View cancelButton, finishButton;
    public View reportView;
    /**
     * Parsed from EXTRA_HISTORY_DATA when a saved theme is reopened, otherwise null. When
     * non-null, saveHistory reuses its original image file and may replace its database entry.
     */
    public ThemeHistory history;
    /**
     * Holds the source bitmap loaded by updateEditImage. Each filter or blur change starts from
     * this bitmap, not from the image currently shown, so effects do not pile up.
     */
    public GPUImage gpuImage;
    public PhotoView photoView;
    public PhotoEditView photoEditView;
    public KbdGifDrawable gifDrawable;
    public AppDatabase database;
    /**
     * Null when the intent carried no image URI. The editor then works on the wallpaper bitmap,
     * skips the menu hints, and saves the edit through PhotoThemeStore instead of writing history.
     */
    public Uri imageUri;
    /**
     * Source web address passed on by startActivity, or an empty string. When empty the report
     * button is hidden; otherwise it goes to the report dialog and into the saved history.
     */
    public String fromUriText;
    public int imageType;
    public int imageIndex;
    /**
     * Pan/zoom matrix restored from history; applyEditStateToView puts it back on photoView once
     * the image is shown.
     */
    public Matrix suppMatrix;
    /**
     * Snapshot taken at the end of PreviewLoadTask. It stays null until then, and
     * isPhotoDataChanged reports no change while it is null.
     */
    public PhotoThemeData initialPhotoData;
    /**
     * Off-screen lock-screen layout. It is inflated again on every preview rebuild and only ever
     * drawn into a bitmap, never attached to the window.
     */
    public ViewGroup previewView;

    // Hnadler 정의
    public Handler mainHandler; // Preview Load Handler
    public Handler exceptionHandler; // glideException Handler

    /**
     * Shows the one-time battery warning that setupMenuButtons shows for GIF themes.
     */
    public OutlineTextView batteryWarningText;

    public OutlineTextView filterNameText;
    /**
     * Built by createPreviewRunnable. It recreates previewView, feeds the content loader and
     * renders the result into contentsImage.
     */
    public Runnable previewRunnable;
    public PreviewListener previewListener;
    public View handHint1, handHint2;
    public TextView progressText;

    /**
     * 액티비티 시작하는 함수
     * @param activity : 액티비티 인스턴스
     */
    public static void startActivity(Activity activity, int type, int index, Uri imageUrl, String fromUri, String imageType, int reqCode) {
        // Decides which editor subclass to open before packing the extras. The URI must be
        // non-null, because toString and getPath are called on it without a check.
        LogUtil.d(TAG, "imageUrl : " + imageUrl);
        LogUtil.d(TAG, "fromUri : " + fromUri);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // First guess comes from the URI string alone. The content type or the file header is
        // checked only when this first guess says it is not a GIF.
        boolean isGif = FileUtil.isGif(imageUrl.toString());

        if (!isGif) {
            try {
                if (TextUtils.isEmpty(fromUri) && !TextUtils.isEmpty(imageUrl.toString())) {
                    if (imageUrl.toString().startsWith("content://")) {
                        String fileType = activity.getContentResolver().getType(imageUrl);
                        isGif = FileUtil.isGif(imageUrl.toString(), fileType);
                    }
                } else if (!TextUtils.isEmpty(imageUrl.getPath())) {
                    // Reached when a source address is given or the URI string is empty. The file
                    // header is then read through the resolver, and a FileUtil signature id of 2
                    // marks the image as a GIF.
                    ParcelFileDescriptor fileDescriptor = activity.getContentResolver().openFileDescriptor(imageUrl, "r");
                    if(fileDescriptor != null) {
                        int sigId = FileUtil.getSignatureIdFromHeader(new FileInputStream(fileDescriptor.getFileDescriptor()));
                        if (sigId == 2) {
                            isGif = true;
                        }
                        fileDescriptor.close();
                    }
                }
            } catch (Exception e) {
                // A resolver or read failure is only printed, so isGif keeps its earlier value and
                // the photo editor opens.
                e.printStackTrace();
            }
        }
        // Both subclasses run this class's onCreate; they read the same extras and get
        // EXTRA_IS_GIF so they do not have to detect the type again.
        if (isGif) {
            intent.setClass(activity, ScreenThemeGifEditActivity.class);
        } else {
            intent.setClass(activity, ScreenThemePhotoEditActivity.class);
        }
        intent.putExtra("EXTRA_IMAGE_TYPE", type);
        intent.putExtra("EXTRA_IMAGE_INDEX", index);
        intent.putExtra("EXTRA_IMAGE_URI", imageUrl.toString());
        // Only http or https sources are passed on. Null, non-http values and addresses under the
        // fixed recommend-image prefix become "", which later hides the report button.
        intent.putExtra("EXTRA_IMAGE_FROM_URI", fromUri==null || !fromUri.startsWith("http")?"":fromUri.startsWith("https://api.sample.example/keyboard/photoThemeImage/recommend")?"":fromUri);
        intent.putExtra("EXTRA_IS_GIF", isGif);
        // The caller gets RESULT_OK only through finishEditing(true); every other exit path sets
        // RESULT_CANCELED.
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Reopens a saved theme. Here GIF detection relies only on the stored original file name
     * ending in ".gif"; no content type or header is read.
     */
    public static void startActivity(Activity activity, ThemeHistory history, int reqCode) {
        LogUtil.d(TAG, history.toJsonString());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        boolean isGif = !TextUtils.isEmpty(history.orgImage) && history.orgImage.endsWith(".gif");
        if (isGif) {
            intent.setClass(activity, ScreenThemeGifEditActivity.class);
        } else {
            intent.setClass(activity, ScreenThemePhotoEditActivity.class);
        }
        if (!TextUtils.isEmpty(history.orgImage)) {
            intent.putExtra("EXTRA_IMAGE_URI", "file://" + history.orgImage);
        }
        // Applies the same source-address filter as the other overload, so old history entries
        // cannot bring back a blanked source.
        intent.putExtra("EXTRA_IMAGE_FROM_URI", history.fromUri==null || !history.fromUri.startsWith("http")?"":history.fromUri.startsWith("https://api.sample.example/keyboard/photoThemeImage/recommend")?"":history.fromUri);
        intent.putExtra("EXTRA_IMAGE_TYPE", history.type);
        intent.putExtra("EXTRA_IMAGE_INDEX", history.index);
        // The flag and the JSON copy of the entry let getHistory restore blur, opacity, filter,
        // font and pan/zoom.
        intent.putExtra("EXTRA_FROM_HISTORY", true);
        intent.putExtra("EXTRA_HISTORY_DATA", history.toJsonString());
        intent.putExtra("EXTRA_IS_GIF", isGif);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lantatix.fineadscreensdk.R.layout.fassdk_activity_theme_photo_common_edit);
        database = AppDatabase.getDatabase(this);
        // Order matters here. Intent data and history must be read before applyPhotoViewSettings
        // and the preview use isGif, fromUriText and fineFont. Handlers must exist before the
        // Glide callbacks post to them, and the preview runnable must exist before any edit calls
        // updatePreviewNow.
        getIntentData();
        getHistory();
        createHandlers();
        findViews();
        setupWindow();
        applyPhotoViewSettings();
        initPreviewLoader();
        createPreviewRunnable();
        resizePreviewLayout();
        setPhotoEditListeners();

        // The loading overlay stays until PreviewLoadTask.onPostExecute or a failure path calls
        // hideLoading.
        showLoading(false);
        loadImageWithGlide();
    }

    /**
     * Leaves with RESULT_CANCELED and no toast. onCanceled does the same but also shows a failure
     * message.
     */
    public final void finishWithoutSaving() {
        setResult(Activity.RESULT_CANCELED);
        hideLoading();
        finish();
    }

    /**
     * 공통 윈도우 설정
     */
    public final void setupWindow() {
        Window window = getWindow();
        // A translucent status bar lets the layout draw behind it. adjustStatusBarPadding then
        // pushes the controls below the bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Status bar 색상 변경
        window.setStatusBarColor(Color.TRANSPARENT);
        adjustStatusBarPadding();
    }

    /**
     * Logs an analytics event for leaving without finishing, with separate names for GIF and photo
     * editing. Logging errors are swallowed so they cannot block the exit.
     */
    public final void logExitEvent() {
        try {
            if (isGif) {
                FirebaseAnalyticsHelper.getInstance(this).writeLog("EXIT_DONT_FINISH_GIF_THEME");
            } else {
                FirebaseAnalyticsHelper.getInstance(this).writeLog("EXIT_DONT_FINISH_PHOTO_THEME");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the current edit state as the baseline for isPhotoDataChanged.
     */
    public final void savePhotoDataSnapshot() {
        initialPhotoData = getPhotoData();
    }

    public final void updatePreviewNow() {
        // Removing first keeps at most one pending rebuild. Several slider moves in one frame
        // cause one preview render, not one per move.
        handler.removeCallbacks(previewRunnable);
        handler.post(previewRunnable);
    }

    /**
     * status bar 높이만큼 상단 여백을 추가한다.
     */
    public final void adjustStatusBarPadding() {
        Resources resources = getResources();
        int statusBarHeight = 0;
        // Asks the platform for its status bar height resource; an id of 0 means the lookup
        // failed.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }

        // 다이멘션 값을 못가져 온 경우 화면 densitiy의 값을 활용하여 계산한다.
        if (statusBarHeight == 0) {
            // Fallback when the lookup fails: 25dp, or 24dp on Marshmallow and later, scaled by
            // density and rounded up. At density 2.75 on a newer device, 24 × 2.75 gives 66px; at
            // density 1.5 on an older one, 25 × 1.5 = 37.5 rounds up to 38px.
            int defaultMarginPx = 25;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                defaultMarginPx = 24;
            }
            statusBarHeight = (int) Math.ceil(defaultMarginPx * resources.getDisplayMetrics().density);
        }

        // Adds the bar height to the existing top padding instead of replacing it, so each call
        // moves the controls down again.
        uiLayout.setPadding(uiLayout.getPaddingLeft(), statusBarHeight + uiLayout.getPaddingTop(), uiLayout.getPaddingRight(), uiLayout.getPaddingBottom());
    }

    public final void loadWallpaperBitmap() {
        // Other drawable types are ignored, so wallpaperBitmap stays null on the first load. Glide
        // then gets a null model when there is also no image URI.
        Drawable wallpaperDrawable = ResourceLoader.createInstance(this).getWallpaper();
        if (wallpaperDrawable instanceof BitmapDrawable) {
            wallpaperBitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
        }
    }

    public final void hideMenuWithAnimation(final boolean showBatteryWarningFlag, final int count) {
        // Fades the first-use hint overlay out over 200ms, then removes both the overlay and its
        // background from layout.
        menuLayout.animate()
                .alpha(0)
                .setDuration(200)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        menuBackground.setVisibility(View.GONE);
                        menuLayout.setVisibility(View.GONE);
                    }
                });
    }

    @SuppressLint("CutPasteId")
    public final void findViews() {
        // View ids are looked up by name through resourceManager, so a renamed layout id gives 0
        // here instead of a compile error.
        photoEditParent = findViewById(resourceManager.id.get("rl_photo_edit_parent"));
        backgroundImage = findViewById(resourceManager.id.get("iv_photo_edit_background"));
        previewLayout = findViewById(resourceManager.id.get("rl_photo_edit_preview"));
        photoCard = findViewById(resourceManager.id.get("cv_photo_edit"));
        photoView = findViewById(resourceManager.id.get("pv_photo_edit"));
        contentsImage = findViewById(resourceManager.id.get("iv_photo_edit_contents"));
        wallpaperImage = findViewById(resourceManager.id.get("iv_photo_edit_wallpaper"));
        photoEditView = (PhotoEditView) findViewById(resourceManager.id.get("pev_photo"));
        progressLayout = findViewById(resourceManager.id.get("rl_photo_edit_progress"));
        progressBackground = (RelativeLayout) findViewById(resourceManager.id.get("rl_photo_edit_progress_bg"));
        progressAnimation = (LottieAnimationView) findViewById(resourceManager.id.get("lav_photo_edit_progress"));
        progressText = (TextView) findViewById(resourceManager.id.get("tv_photo_edit_progress"));
        uiLayout = findViewById(resourceManager.id.get("rl_photo_edit_ui"));
        cancelButton = findViewById(resourceManager.id.get("tv_photo_edit_cancel"));
        finishButton = findViewById(resourceManager.id.get("tv_photo_edit_finish"));
        reportView = findViewById(resourceManager.id.get("rl_photo_edit_report"));
        menuBackground = findViewById(resourceManager.id.get("rl_photo_edit_menual_background"));
        menuLayout = findViewById(resourceManager.id.get("rl_photo_edit_menual"));
        handHint1 = findViewById(resourceManager.id.get("iv_photo_edit_hand1"));
        handHint2 = findViewById(resourceManager.id.get("iv_photo_edit_hand2"));
        filterNameText = findViewById(resourceManager.id.get("tv_photo_edit_filter_name"));
        batteryWarningText = findViewById(resourceManager.id.get("tv_photo_edit_battery_warning"));
        menuParent = findViewById(resourceManager.id.get("rl_photo_edit_menu_parent"));
        // Created once per activity; updateEditImage later loads the bitmap it filters.
        gpuImage = new GPUImage(this);
    }

    public final boolean isPhotoDataChanged() {
        // Compares the toString forms of both snapshots, ignoring case. So any field printed by
        // PhotoThemeData, such as the pan/zoom matrix or the font, counts as a change.
        return this.initialPhotoData != null && !this.initialPhotoData.toString().equalsIgnoreCase(getPhotoData().toString());
    }

    public final boolean isFromUriEmpty() {
        return TextUtils.isEmpty(fromUriText);
    }

    public final boolean isImageUriMissing() {
        return imageUri == null;
    }

    public final void loadImageWithGlide() {
        // Posted to photoView so it runs after the first layout pass. The wallpaper is loaded
        // first because it is the fallback source when imageUri is null.
        photoView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isFinishing()) {
                        ScreenThemeCommonEditActivity.loadWallpaper(ScreenThemeCommonEditActivity.this);
                        // The decoded bitmap goes into backgroundImage, to be blurred later. The
                        // listener copies it into photoView and starts the preview load.
                        Glide.with(ScreenThemeCommonEditActivity.this)
                                .asBitmap()
                                .load(imageUri == null ? wallpaperBitmap : imageUri)
                                .listener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                        try {
                                            // Errors are reported only for photos, and only when
                                            // Glide supplies an exception. A GIF failure here just
                                            // leaves the loader showing, since GIF display is
                                            // handled elsewhere.
                                            if (!isGif && e != null) {
                                                Message message = new Message();
                                                Bundle bundle = new Bundle();
                                                bundle.putString(EXTRA_GLIDE_EXCEPTION, e.getMessage());
                                                message.setData(bundle);
                                                exceptionHandler.sendMessage(message);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        // Returning false lets Glide also run its normal failure
                                        // handling on the target.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(final Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                        // The view update and preview start are posted to the main
                                        // looper as a separate message. For GIFs nothing runs
                                        // here, so PreviewLoadTask is not started from this path.
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!isGif) {
                                                    photoView.setImageBitmap(bitmap);
                                                    mainHandler.sendEmptyMessage(0);
                                                }
                                            }
                                        });
                                        // Returning false lets Glide still place the bitmap into
                                        // backgroundImage as well.
                                        return false;
                                    }
                                })
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .dontTransform()
                                .skipMemoryCache(true)
                                .centerInside()
                                .into(backgroundImage);
                        // Hook for subclasses, empty in this class. It runs right after the
                        // request is queued, not when the image arrives.
                        onLoadImage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void finishEditing(boolean success) {
        // On success it shows the completion toast, returns RESULT_OK and asks ScreenAPI to show
        // the first screen. On failure it returns RESULT_CANCELED with an apply-failed toast. The
        // loader is hidden and the activity closes either way.
        if (success) {
            CustomToast.showToast(this, resourceManager.getThemeCompleteString());
            setResult(Activity.RESULT_OK);

            ScreenAPI.getInstance(ScreenThemeCommonEditActivity.this).doShowFirstScreen();
        } else {
            setResult(Activity.RESULT_CANCELED);
            CustomToast.showToast(this, resourceManager.getString("libthm_failed_theme_apply"));
        }
        hideLoading();
        finish();
    }

    public final void blurWallpaperBackground() {
        // Does nothing until Glide has put an image in backgroundImage.
        Drawable drawable = backgroundImage.getDrawable();
        if (drawable != null) {
            Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
            backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Fixed blur radius of 25 for the backdrop, separate from the user's blurValue.
            final Bitmap bitmapBlur = GraphicsUtil.blur(this, bitmap, 25);
            Matrix matrix = backgroundImage.getImageMatrix();
            // Doubles the current image matrix around the origin, so the blurred copy shows
            // enlarged twofold from the top-left corner.
            float scale = 2.0f;
            matrix.postScale(scale, scale);
            // The view swap is posted to the main looper because this runs from
            // PreviewLoadTask.doInBackground.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    backgroundImage.setImageDrawable(new BitmapDrawable(getResources(), bitmapBlur));
                    backgroundImage.setScaleType(ImageView.ScaleType.MATRIX);
                    backgroundImage.setImageMatrix(matrix);
                }
            });
        }
    }

    public final void showBatteryWarning() {
        ScreenCategoryProvider screenCategoryProvider = new ScreenCategoryProvider(this);
        int currentContentsCategory = screenCategoryProvider.getCurrentContentsCategory();
        // Clears the preference first, so the warning appears only on the first GIF edit that
        // reaches setupMenuButtons.
        ThemeUtil.getInstance(this).setBoolean("KEY_PHOTO_EDIT_BATTERY_WARNING", false);
        String title = resourceManager.getString("fassdk_photo_edit_battery_warning_title");
        String explain = resourceManager.getString("fassdk_photo_edit_battery_warning_explain");
        int titleSize = resourceManager.getDimension("fassdk_photo_edit_battery_warning_title_size");
        int explainSize = resourceManager.getDimension("fassdk_photo_edit_battery_warning_explain_size");
        // Title and explanation sit in one text separated by a blank line. Each span covers the
        // first occurrence of its part: the title is bold at the title size, and the explanation
        // gets its own absolute size.
        String warningMessage = title + "\n\n" + explain;
        SpannableString spannableString = new SpannableString(warningMessage);
        spannableString.setSpan(new AbsoluteSizeSpan(titleSize), warningMessage.indexOf(title), warningMessage.indexOf(title) + title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), warningMessage.indexOf(title), warningMessage.indexOf(title) + title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(explainSize), warningMessage.indexOf(explain), warningMessage.indexOf(explain) + explain.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        batteryWarningText.setText(spannableString);
        batteryWarningText.setVisibility(View.VISIBLE);
    }

    public final void showFilterNameText(GPUImageFilterTools.FilterData filterData) {
        // Does nothing when the label already shows this filter's name. The text is not cleared
        // after the fade, so choosing the same filter twice in a row shows the label only once.
        if (!filterNameText.getText().toString().equals(filterData.getName())) {
            filterNameText.clearAnimation();
            filterNameText.setAlpha(1);
            filterNameText.setText(filterData.getName());
            filterNameText.setVisibility(View.VISIBLE);
            // The label stays fully visible for 850ms, then fades over 200ms, then is removed from
            // layout.
            filterNameText.animate()
                    .setStartDelay(850)
                    .setDuration(200)
                    .alpha(0f)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .withStartAction(new Runnable() {
                        @Override
                        public void run() {
                        }
                    })
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            filterNameText.setVisibility(View.GONE);
                        }
                    });
        }
    }

    public final void createHandlers() {
        // Both handlers use the looper of the creating thread, which is the main thread from
        // onCreate.
        mainHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Any message starts a new PreviewLoadTask, and each photo delivery from Glide
                // sends one.
                new PreviewLoadTask().execute();
                return false;
            }
        });

        // Handles a Glide failure message by matching text in the exception message, then always
        // closes the editor with RESULT_CANCELED.
        exceptionHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        String exceptionMessage = bundle.getString(ScreenThemeCommonEditActivity.EXTRA_GLIDE_EXCEPTION);
                        if (!TextUtils.isEmpty(exceptionMessage)) {
                            LogUtil.d(TAG, "glideException : " + exceptionMessage);
                            // Messages containing OutOfMemoryError get the out-of-memory toast,
                            // those containing NotFound get the file-not-found toast, and all
                            // others get the generic load-failure toast. An empty message shows no
                            // toast but still closes.
                            if (exceptionMessage.contains("OutOfMemoryError")) {
                                CustomToast.showToast(ScreenThemeCommonEditActivity.this, getThemeResourceManagerForTitle(ScreenThemeCommonEditActivity.this).getString("libthm_out_of_memory"), Toast.LENGTH_LONG);
                            } else if (exceptionMessage.contains("NotFound")) {
                                CustomToast.showToast(ScreenThemeCommonEditActivity.this, getThemeResourceManager(ScreenThemeCommonEditActivity.this).getString("libthm_not_found_theme_file"), Toast.LENGTH_LONG);
                            } else {
                                CustomToast.showToast(ScreenThemeCommonEditActivity.this, getThemeResourceManagerForLoadError(ScreenThemeCommonEditActivity.this).getString("libthm_failed_theme_load"), Toast.LENGTH_LONG);
                            }
                        }
                    } else {
                        // A missing bundle shows the generic load-failure toast.
                        CustomToast.showToast(ScreenThemeCommonEditActivity.this, getThemeResourceManagerForFailure(ScreenThemeCommonEditActivity.this).getString("libthm_failed_theme_load"), Toast.LENGTH_LONG);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after any toast and even after a caught exception, so a failed load always
                // closes the editor.
                hideLoading();
                setResult(Activity.RESULT_CANCELED);
                finish();
                return false;
            }
        });
    }

    public final void applyFilterData(GPUImageFilterTools.FilterData filterData) {
        try {
            // Does nothing until gpuImage holds a source bitmap or when no filter is given.
            if (filterData != null && gpuImage.getCurrentBitmap() != null) {
                currentFilter = filterData;
                // The filter is rebuilt from its type on each call. If none can be built, gpuImage
                // keeps its previous filter and the unfiltered source is shown.
                GPUImageFilter filter = GPUImageFilterTools.createFilterForType(this, filterData.getFilterType());
                if (filter != null) {
                    gpuImage.setFilter(filter);
                }
                // The pan/zoom matrix is copied before setImageBitmap and set again after, so the
                // user's framing carries over to the new bitmap.
                Matrix matrix = new Matrix();
                photoView.getSuppMatrix(matrix);
                // Blur with the user's radius is applied to the filtered output. blurValue 0 comes
                // from the default or an unchanged slider.
                Bitmap bitmap = GraphicsUtil.blur(this, filter != null ? gpuImage.getBitmapWithFilterApplied() : gpuImage.getCurrentBitmap(), blurValue);
                photoView.setImageBitmap(bitmap);
                photoView.setSuppMatrix(matrix);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void applyFilterPercentage(int percentage) {
        try {
            // Adjusts the filter already set on gpuImage. The -1 default is skipped, and filters
            // that cannot be adjusted are left alone.
            if (gpuImage.getCurrentBitmap() != null) {
                GPUImageFilter gpuImageFilter = gpuImage.getFilter();
                if (gpuImageFilter != null) {
                    GPUImageFilterTools.FilterAdjuster adjuster = new GPUImageFilterTools.FilterAdjuster(gpuImageFilter);
                    // The strength is passed on unchanged to FilterAdjuster. After adjusting, the
                    // image is rebuilt with the same blur and framing as in applyFilterData.
                    if (adjuster.canAdjust() && percentage != -1) {
                        adjuster.adjust(percentage);
                        Matrix matrix = new Matrix();
                        photoView.getSuppMatrix(matrix);
                        Bitmap bitmap = GraphicsUtil.blur(this, gpuImage.getBitmapWithFilterApplied(), blurValue);
                        photoView.setImageBitmap(bitmap);
                        photoView.setSuppMatrix(matrix);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateEditImage() {
        // Loads the bitmap shown in photoView as the filter source. GIFs are skipped because their
        // frames come from gifDrawable, not gpuImage.
        if (!isGif) {
            gpuImage.setImage(photoView.getBitmap());
        }
    }

    /**
     * Connects the edit menu and the top buttons to the shared edit fields. Each callback stores
     * its value first so that getPhotoData and later rebuilds see it.
     */
    public final void setPhotoEditListeners() {
        // 설정에 대한 리스너 처리
        photoEditView.setPhotoEditListener(new PhotoEditView.PhotoEditListener() {

            @Override
            public void onEffectsChanged(GPUImageFilterTools.FilterData filterData, boolean isClicked) {
                LogUtil.d(TAG, "onEffectsChanged ::: filterData : " + filterData.toString());
                // The filter is applied on every change, but the name label shows only when the
                // user clicked.
                applyFilter(ScreenThemeCommonEditActivity.this, filterData);
                if (isClicked) {
                    showFilterName(ScreenThemeCommonEditActivity.this, filterData);
                }
            }

            @Override
            public void onEffectsValueChanged(int percentage) {
                LogUtil.d(TAG, "onEffectsValueChanged ::: percentage : " + percentage);
                // Stored before applying, so the saved strength matches the last slider value even
                // if adjusting fails.
                filterValue = percentage;
                applyFilterValue(ScreenThemeCommonEditActivity.this, percentage);
            }


            @Override
            public void onRepeatCountChanged(int repeatCount) {
                LogUtil.d(TAG, "onRepeatCountChanged ::: repeatCount : " + repeatCount);
                repeatCountValue = repeatCount;
                // Repeat count and speed only change a live GIF drawable. Without one the values
                // are still stored and saved.
                if (gifDrawable != null) {
                    gifDrawable.setLoopCount(repeatCount);
                }
            }

            @Override
            public void onThemeOpacityChanged(int alpha) {
                LogUtil.d(TAG, "onThemeOpacityChanged ::: opacity : " + alpha);
                // Opacity and font change only the lock-screen overlay, so they trigger a preview
                // rebuild rather than a bitmap re-filter.
                opacityValue = alpha;
                updatePreview(ScreenThemeCommonEditActivity.this);
            }

            @Override
            public void onSpeedChanged(float delay) {
                LogUtil.d(TAG, "onSpeedChanaged ::: speed : " + delay);
                delayValue = delay;
                if (gifDrawable != null) {
                    gifDrawable.setFrameDelay(delay);
                }
            }

            @Override
            public void onBlurChanged(int radius) {
                LogUtil.d(TAG, "onBlurChanged ::: blur : " + radius);
                blurValue = radius;
                // Blur is recomputed by rerunning the current filter on the gpuImage source with
                // the new radius.
                applyFilter(ScreenThemeCommonEditActivity.this, currentFilter);
            }

            @Override
            public void onFontChanged(FineFont iFineFont) {
                LogUtil.d(TAG, "onFontChanged ::: FineFont : " + iFineFont.toString());
                fineFont = iFineFont;
                updatePreview(ScreenThemeCommonEditActivity.this);
            }
        });

        // Cancel follows the same path as the back key, including the confirmation dialog when
        // edits exist.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack(ScreenThemeCommonEditActivity.this);
            }
        });

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows the finishing loader in this class; saving is done through
                // saveHistory.
                onClickFinish();
            }
        });

        // Opens the report dialog; the button is visible only when a source address exists.
        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenThemeCommonEditActivity.openHelpDialog(ScreenThemeCommonEditActivity.this);
            }
        });

    }

    /**
     * 사진 편집 안내(손 애니메이션)는 처음 한 번만, GIF 는 배터리 경고와 함께 표시한다.
     */
    public final void setupMenuButtons() {
        // Hides the hint overlay first, so it stays hidden when there is no image URI or no hint
        // is due.
        menuBackground.setVisibility(View.GONE);
        menuLayout.setVisibility(View.GONE);
        if (!isImageUriMissing()) {
            ThemeUtil instance = ThemeUtil.getInstance(this);
            // Counts editor openings with an image. The value is read back after the increment, so
            // the first opening sees 1 and the next sees 2.
            int count = instance.getInt("KEY_PHOTO_EDIT_MENUAL", 0);
            instance.setInt("KEY_PHOTO_EDIT_MENUAL", count + 1);
            count = instance.getInt("KEY_PHOTO_EDIT_MENUAL", 0);
            // true until showBatteryWarning clears it, so it is true only on the first GIF edit.
            boolean showBatteryWarningFlag = instance.getBoolean("KEY_PHOTO_EDIT_BATTERY_WARNING", true);
            boolean isJustShowBatteryWarning = false;
            if (isGif && showBatteryWarningFlag) {
                showBatteryWarning();
                isJustShowBatteryWarning = true;
            }
            // The hint overlay shows with the GIF battery warning, or on the first photo edit. On
            // a second photo edit count is 2, so no hints appear.
            if (isJustShowBatteryWarning || (!isGif && count <= 1)) {
                menuLayout.setVisibility(View.VISIBLE);
                menuBackground.setVisibility(View.VISIBLE);
                // The two hand hints swing in opposite directions by the same distance, with 400
                // passed as the animation time.
                int transX = ResourceLoader.createInstance(this).getDimension("fassdk_photo_edit_menual_translate_xy");
                ViewHelper.setRountTripAnimation(handHint1, -transX, 400);
                ViewHelper.setRountTripAnimation(handHint2, transX, 400);
            }

            final boolean finalShowBatteryWarningFlag = showBatteryWarningFlag;
            final int finalCount = count;
            // Any pan, zoom or tap on the photo dismisses the hints; the listeners are added only
            // when an image URI exists.
            photoView.setOnMatrixChangeListener(new OnMatrixChangedListener() {
                @Override
                public void onMatrixChanged(RectF rect) {
                    ScreenThemeCommonEditActivity.hideMenuAnimated(ScreenThemeCommonEditActivity.this, finalShowBatteryWarningFlag, finalCount);
                }
            });
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScreenThemeCommonEditActivity.hideMenuAnimated(ScreenThemeCommonEditActivity.this, finalShowBatteryWarningFlag, finalCount);
                }
            });
        }
    }

    public final void applyEditStateToView() {
        // CENTER_CROP sets the base fit before the restored pan/zoom matrix is applied on top.
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (suppMatrix != null) {
            photoView.setSuppMatrix(suppMatrix);
        }
        // The two filter calls take effect only when gpuImage already holds a source bitmap.
        // updateEditImage runs last and loads photoView's current bitmap as the source for later
        // edits.
        applyFilterData(currentFilter);
        applyFilterPercentage(filterValue);
        updatePreviewNow();
        updateEditImage();
    }

    public final void resizePreviewLayout() {
        // Shrinks the preview to fit above the edit menu while keeping the screen's aspect ratio.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float screenWidth = metrics.widthPixels;
        float screenHeight = metrics.heightPixels;
        float height = screenHeight - resourceManager.getDimension("fassdk_theme_edit_menu_height");
        // Example: screen 1080×2000 with a 600px menu gives 1400 / 2000 − 0.05 = 0.65, so the
        // preview is 702×1300.
        float scale = height / screenHeight - 0.05f;
        ViewGroup.LayoutParams layoutParams = previewLayout.getLayoutParams();
        layoutParams.width = (int) (screenWidth * scale);
        layoutParams.height = (int) (screenHeight * scale);
        previewLayout.setLayoutParams(layoutParams);
    }

    public File createThumbFile(int timestamp) {
        // Builds the photo-theme thumbnail as a PNG and returns its file, or null on any failure.
        FileOutputStream fos = null;
        File result = null;
        try {
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            // The file name comes from the same timestamp key used for the original image in
            // saveHistory.
            File thumbFile = new File(ScreenThemeFileManager.createInstance(this).getPhotoThemeThumbFilePath(timestamp));
            // The edited photo at the current blur sets the thumbnail size; the other layers are
            // drawn from the top-left corner at their own sizes.
            Bitmap previewBitmap = photoView.getEditedBitmap(blurValue);
            int w = previewBitmap.getWidth();
            int h = previewBitmap.getHeight();
            Bitmap result1 = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Bitmap previewScreen = getScreenBitmap();
            // Bottom layer is the wallpaper resized to the photo size, then the edited photo, then
            // the rendered lock-screen overlay from contentsImage.
            Bitmap previewWallpaper = wallpaperBitmap != null ? GraphicsUtil.getResizedBitmap(wallpaperBitmap, w, h) : null;
            Canvas canvas = new Canvas(result1);
            canvas.drawColor(Color.TRANSPARENT);
            if (previewWallpaper != null) {
                canvas.drawBitmap(previewWallpaper, 0.0f, 0.0f, paint);
            }
            canvas.drawBitmap(previewBitmap, 0.0f, 0.0f, paint);
            canvas.drawBitmap(previewScreen, 0.0f, 0.0f, paint);

            fos = new FileOutputStream(thumbFile);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            result1.compress(Bitmap.CompressFormat.PNG, 100, fos);
            result = thumbFile;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtil.closeStream(fos);
        }
        // null when any step threw, including getScreenBitmap when contentsImage holds no bitmap.
        // saveHistory passes the result straight into the history entry.
        return result;
    }

    public final void setRtlLayoutDirection(View view) {
        // For a ViewGroup only its descendants are set to right-to-left, not the group itself; a
        // leaf view passed in directly is set.
        if (view instanceof ViewGroup) {
            // Recursing before setting the child means deeper views are set first. Every
            // descendant ends up right-to-left whatever the order.
            for (int i=0;i<((ViewGroup) view).getChildCount();i++) {
                setRtlLayoutDirection(((ViewGroup) view).getChildAt(i));
                ((ViewGroup) view).getChildAt(i).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
        } else {
            view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * Runs from onCreate and again from every preview rebuild through reinitPreviewLoader. Each
     * run inflates a fresh previewView and initializes the content hub again.
     */
    public final void initPreviewLoader() {

        // Replaces the previous preview layout, so views from earlier rebuilds are no longer used.
        previewView = (KeyEventFrameLayout) RManager.getLayout(this, "fassdk_activity_screen_abs");

        ConfigManager configManager = ConfigManager.getInstance(this);
        // The hub loads asynchronously. onLoaded adds its view at the back of whichever
        // previewView exists at that moment, which may be a later one than the one built here.
        CHubManager.initialize(this,
                ScreenAPI.getInstance(this).isFullVersion(),
                AppDatabase.getDatabase(this).isLockEnable(),
                FineFontManager.getInstance(this).getCurrentTypface(),
                configManager.getAppKey(),
                configManager.getContentsHubAppKey(),
                FineADConfig.getInstance(this).getGoogleADID(),
                new OnCHubInitializeListener() {
                    @Override
                    public void onLoaded() {
                        // Content Hub SDK Layout을 불러옴
                        CHubLayout mSContentsHubLayout = new CHubLayout(ScreenThemeCommonEditActivity.this, RManager.getLayout(ScreenThemeCommonEditActivity.this, "fassdk_activity_screen"));
                        View mContentsHubView = mSContentsHubLayout.getContentsHubView();
                        if (previewView != null && mContentsHubView != null)
                            previewView.addView(mContentsHubView, 0);
                    }

                    @Override
                    public void onFailed() {
                    }
                });

        // The loader for the current contents category fills the bottom area now and the content
        // area later in previewRunnable.
        ScreenCategoryProvider screenCategoryProvider = new ScreenCategoryProvider(this);
        int currentContentsCategory = screenCategoryProvider.getCurrentContentsCategory();
        screenContentsLoader = screenCategoryProvider.getScreenContentsLoader(currentContentsCategory);
        ScreenViewManager.setBottomView(this, screenContentsLoader, previewView, false);
        // Called when the loader has content ready. It finishes the preview and renders it as a
        // scaled bitmap into contentsImage.
        previewListener = new PreviewListener() {
            @Override
            public void onPreviewReady() {
                ((ViewGroup)previewView.findViewById(RManager.getID(ScreenThemeCommonEditActivity.this, "ll_filter"))).setBackgroundColor(GraphicsUtil.makeAlphaColor(Color.BLACK, opacityValue/100.0f));
                // Fills the clock and the top-right weather area from the cached weather data,
                // using slot 0.
                ScreenViewManager.setCurrentTime(ScreenThemeCommonEditActivity.this, previewView);
                ScreenViewManager.setRightTopView(ScreenThemeCommonEditActivity.this, screenContentsLoader, screenCategoryProvider, previewView, WeatherNotiManager.getInstance().getWeatherNotiData(ScreenThemeCommonEditActivity.this, 0));

                DisplayMetrics metrics = getResources().getDisplayMetrics();
                float screenWidth = metrics.widthPixels;
                // Measured at full screen width and at the edit area's height, so the preview lays
                // out like a real lock screen before scaling.
                previewView.measure(View.MeasureSpec.makeMeasureSpec((int) screenWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(photoEditParent.getHeight(), View.MeasureSpec.EXACTLY));

                // The font is applied between two measures because a new typeface can change text
                // sizes; the second measure picks up those sizes.
                GraphicsUtil.setTypepace(previewView, fineFont);

                previewView.measure(View.MeasureSpec.makeMeasureSpec((int) metrics.widthPixels, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(photoEditParent.getHeight(), View.MeasureSpec.EXACTLY));

                // Shadow strength follows the opacity value, as the overlay alpha does.
                GraphicsUtil.setShadow(previewView, opacityValue);
                // Scales the full-size preview down to photoView. With a 1080px screen and a 702px
                // photoView, scaleX is 0.65; scaleY is photoView height over the edit area height.
                float scaleX = photoView.getWidth() / screenWidth;
                float scaleY = (float) photoView.getHeight() / photoEditParent.getHeight();

                Matrix scaleMatrix = new Matrix();
                scaleMatrix.setScale(scaleX, scaleY);

                // Right-to-left locales get mirrored layout direction before rendering.
                if (CommonUtil.isRTL(ScreenThemeCommonEditActivity.this))
                    setRtlLayout(ScreenThemeCommonEditActivity.this, previewView);

                // The render size follows photoView, so this depends on photoView having been laid
                // out.
                contentsImage.setImageBitmap(loadBitmapFromView(previewView, scaleMatrix));
            }
        };
    }

    public final void createPreviewRunnable() {
        // The work behind each preview rebuild, run on the handler's thread by updatePreviewNow or
        // directly through it.
        previewRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Remembers which font this rebuild starts with.
                    previewFineFont = fineFont;
                    // Rebuilds previewView and previewListener from scratch before the loader is
                    // given the new content parent.
                    ScreenThemeCommonEditActivity.reinitPreviewLoader(ScreenThemeCommonEditActivity.this);

                    // The loader gets the content container, font, shadow and listener from the
                    // fresh previewView.
                    ThemePreviewData themePreviewData = new ThemePreviewData();
                    themePreviewData.setParentsView((LinearLayout) previewView.findViewById(RManager.getID(ScreenThemeCommonEditActivity.this, "ll_screen_content")));
                    themePreviewData.setFineFont(fineFont);
                    themePreviewData.setShadow(opacityValue);
                    themePreviewData.setPreviewListener(previewListener);
                    screenContentsLoader.setPreview(themePreviewData);
                    // Rendered right away as well as through the listener the loader holds, so
                    // contentsImage updates even if the loader never calls back.
                    previewListener.onPreviewReady();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };


    }

    //테마 에딧 - 사진 관련
    public final void applyPhotoViewSettings() {
        // Switches the edit menu between GIF and photo controls, and stops the parent from taking
        // over touches when the photo reaches its edge.
        photoEditView.setView(isGif);
        photoView.setAllowParentInterceptOnEdge(false);
        // The report button shows only when a source address came with the intent.
        reportView.setVisibility(isFromUriEmpty() ? View.GONE : View.VISIBLE);
    }

    public void getHistory() {
        // Prefills the edit fields either from a saved history entry or from current app settings.
        try {
            Intent intent = getIntent();
            boolean fromHistory = intent.getBooleanExtra("EXTRA_FROM_HISTORY", false);
            // History values are used only when the JSON parses and has photo data; otherwise the
            // defaults below apply.
            if (fromHistory) {
                String stringExtra = intent.getStringExtra("EXTRA_HISTORY_DATA");
                history = ThemeHistory.fromString(new Gson(), stringExtra);
                if (history != null && history.screenThemePhotoData != null) {
                    PhotoThemeData photoData = history.screenThemePhotoData;
                    suppMatrix = photoData.getSuppMatrix();
                    blurValue = photoData.getBlur();
                    opacityValue = photoData.getOpacity();
                    repeatCountValue = photoData.getRepeatCount();
                    delayValue = photoData.getDelay();
                    currentFilter = photoData.getFilterData();
                    filterValue = photoData.getFilterValue();
                    fineFont = photoData.getFineFont();
                    // Returns early so history values are not overwritten by defaults.
                    return;
                }
            }
            // Defaults are the current theme opacity, the current font and the first filter in the
            // list. filterValue keeps -1.
            opacityValue = ThemeUtil.getInstance(this).getThemeOpacity();
            fineFont = FineFontManager.getInstance(this).getCurrentFont();
            currentFilter = GPUImageFilterTools.getFilterList(this).get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void getIntentData() {
        Intent intent = getIntent();
        // An empty or missing URI extra leaves imageUri null, which switches the editor to the
        // wallpaper.
        String header = intent.getStringExtra("EXTRA_IMAGE_URI");
        if (!TextUtils.isEmpty(header)) {
            imageUri = Uri.parse(header);
        }
        fromUriText = intent.getStringExtra("EXTRA_IMAGE_FROM_URI");
        // The type defaults to 1002 and the index to 0 when absent. Both only pass through to the
        // theme description built when saving.
        imageType = intent.getIntExtra("EXTRA_IMAGE_TYPE", 1002);
        imageIndex = intent.getIntExtra("EXTRA_IMAGE_INDEX", 0);
        // Set by both startActivity overloads; a caller that omits it gets the photo path.
        isGif = intent.getBooleanExtra("EXTRA_IS_GIF", false);
    }

    public PhotoThemeData getPhotoData() {
        // Builds a new PhotoThemeData each call from the shared fields and photoView's live
        // matrices and sizes.
        PhotoThemeData themeData = new PhotoThemeData();
        themeData.setBlur(blurValue);
        // -1 is never stored as a delay; the object keeps its own default instead.
        if (delayValue != -1) {
            themeData.setDelay(delayValue);
        }
        // The image matrix is handed over as the live object photoView returns, while the supp
        // matrix below is copied into a new Matrix. This local suppMatrix hides the restored field
        // of the same name.
        themeData.setMatrix(photoView.getImageMatrix());
        Matrix suppMatrix = new Matrix();
        photoView.getSuppMatrix(suppMatrix);
        themeData.setSuppMatrix(suppMatrix);
        themeData.setOpacity(opacityValue);
        // Original size is the photoView size. Image size is the drawable's intrinsic size and is
        // left unset when no image is shown.
        themeData.setOriginalSize(new int[]{photoView.getWidth(), photoView.getHeight()});
        Drawable drawable = photoView.getDrawable();
        if (drawable != null) {
            themeData.setImageSize(new int[]{drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()});
        }
        themeData.setRepeatCount(repeatCountValue);
        themeData.setFilterData(currentFilter);
        themeData.setFilterValue(filterValue);
        themeData.setFineFont(fineFont);
        return themeData;
    }

    @Override
    public int getProgressFileRes(boolean isFinish) {
        return ThemeProgressResources.getProgressFileRes(this);
    }

    public Bitmap getScreenBitmap() {
        // Assumes contentsImage holds a BitmapDrawable, which the preview render sets. Before the
        // first render the cast or getBitmap fails.
        return ((BitmapDrawable) contentsImage.getDrawable()).getBitmap();
    }

    /**
     * Shows the wallpaper behind the edited photo; nothing changes when it was not bitmap-backed.
     */
    public final void showWallpaperImage() {
        if (wallpaperBitmap != null) {
            wallpaperImage.setImageBitmap(wallpaperBitmap);
        }
    }

    public void hideLoading() {
        try {
            // Posted to the current thread's looper, so the overlay hides after the current
            // message finishes; the percentage text is cleared too.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    progressLayout.setVisibility(View.GONE);
                    progressText.setText("");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean handleBackPress() {
        // Returns true when the back key was consumed by showing the confirmation dialog, and
        // false when the editor already closed.
        if (isPhotoDataChanged()) {
            // The left button only dismisses, keeping the edits open. The right button discards
            // them, closes and logs the exit.
            ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onClickLeftBtn() {

                }

                @Override
                public void onClickRightBtn() {
                    finishWithCancel(ScreenThemeCommonEditActivity.this);
                    ScreenThemeCommonEditActivity.logExit(ScreenThemeCommonEditActivity.this);
                }
            });
            dialog.show();
            return true;
        } else {
            // No changes, or no snapshot yet: close at once without asking.
            finishWithoutSaving();
            logExitEvent();
            return false;
        }
    }

    @Override
    public boolean isShowAD() {
        return !ScreenAPI.getInstance(this).isFullVersion();
    }

    /**
     * Decides whether a new history entry should replace the one being edited.
     */
    public boolean isSimilarPhotoTheme(@NonNull ThemeHistory newHistory, @NonNull ThemeHistory existingHistory) {
        try {
            PhotoThemeData new0 = newHistory.screenThemePhotoData;
            PhotoThemeData new1 = existingHistory.screenThemePhotoData;
            // true when either entry lacks photo data, or when opacity, blur and pan/zoom matrix
            // all match. Filter, font and GIF settings are not compared.
            return new0 == null || new1 == null ||
                    (new0.getOpacity() == new1.getOpacity()
                            && new0.getBlur() == new1.getBlur()
                            && new0.getSuppMatrix().equals(new1.getSuppMatrix()));
        } catch (Exception e) {
            e.printStackTrace();
            // An exception, such as a missing supp matrix, counts as not similar, so the old entry
            // is kept.
            return false;
        }
    }

    /**
     * 신고 다이얼로그 표시
     */
    public final void showHelpDialog() {
        // The report dialog gets the source address so the report can name the image.
        ThemeOptionDialog themeDialog = new ThemeOptionDialog(ScreenThemeCommonEditActivity.this, fromUriText);
        // The buttons are restyled on show, once they exist: each takes half the row with no
        // background or margin and 14dp vertical padding. OK uses the theme's main color and
        // cancel uses a fixed grey.
        themeDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                try {
                    int padding = GraphicsUtil.dpToPixel(ScreenThemeCommonEditActivity.this, 14.0);
                    TextView okButton = themeDialog.getBtnOk();
                    okButton.setBackgroundResource(0);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
                    layoutParams.width = 0;
                    layoutParams.weight = 1;
                    layoutParams.setMargins(0, 0, 0, 0);
                    okButton.setPadding(0, padding, 0, padding);
                    okButton.setLayoutParams(layoutParams);
                    okButton.setTextColor(getThemeResourceManagerForColor(ScreenThemeCommonEditActivity.this).getColor("libthm_main_on_color"));
                    TextView cancelButton = themeDialog.getBtnCancel();
                    cancelButton.setBackgroundResource(0);
                    layoutParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
                    layoutParams.width = 0;
                    layoutParams.weight = 1;
                    layoutParams.setMargins(0, 0, 0, 0);
                    cancelButton.setPadding(0, padding, 0, padding);
                    cancelButton.setLayoutParams(layoutParams);
                    cancelButton.setTextColor(0xffa0a0a0);

                    themeDialog.getLine().setBackgroundColor(0xfff0f0f0);

                    View contentView = themeDialog.getContentView();
                    // Removes the content area's bottom padding so the buttons sit right under it.
                    contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(), 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        themeDialog.show();
    }

    public Bitmap loadBitmapFromView(@NonNull View view, @Nullable Matrix scaleMatrix) {
        // The bitmap always matches photoView's size, whatever view is drawn.
        Bitmap bitmap = Bitmap.createBitmap(photoView.getWidth(), photoView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without a matrix the view is drawn at full scale and cropped to photoView's size.
        if (scaleMatrix != null) canvas.setMatrix(scaleMatrix);
        // Re-applies the view's current bounds before drawing.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return bitmap;
    }

    @Override
    public void onBackPressed() {
        // Lets the activity close normally only when handleBackPress did not show the dialog.
        if (!handleBackPress()) {
            super.onBackPressed();
        }
    }

    /**
     * Cancel path with an apply-failed toast, unlike the silent finishWithoutSaving.
     */
    public void onCanceled() {
        setResult(Activity.RESULT_CANCELED);
        hideLoading();
        CustomToast.showToast(this, resourceManager.getString("libthm_failed_theme_apply"), Toast.LENGTH_LONG);
        finish();
    }

    public void onClickFinish() {
        showLoading(true);
    }

    /**
     * Empty hook called right after the Glide request is queued.
     */
    public void onLoadImage() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the edit menu's bottom section each time the editor returns to the foreground.
        if (photoEditView != null) {
            photoEditView.setBottomMenu();
        }
    }

    /**
     * @param thumbFilePath : GIF 테마일 경우 사용하는 썸네일 경로
     */
    public void saveHistory(String thumbFilePath, boolean isSuccess) {
        // On success, saves the edit as history or as wallpaper edit data, stores it as the
        // current theme, and finishes after an interstitial ad. On failure it finishes with the
        // failure result.
        if (isSuccess) {
            File orgFile = null;
            if (!isImageUriMissing()) {
                // The cast keeps only the low 32 bits of the millisecond clock, so the key can be
                // negative. It names both the new original file and the photo thumbnail.
                int timestamp = (int) System.currentTimeMillis();
                // Reopened themes keep their existing original file and copy nothing.
                if (history != null) {
                    orgFile = new File(history.orgImage);
                } else {
                    // New themes get a GIF or image path for the original, which is then filled by
                    // copying from the URI.
                    if (isGif) {
                        orgFile = new File(ScreenThemeFileManager.createInstance(this).getPhotoThemeOrgGifFilePath(timestamp));
                    } else {
                        orgFile = new File(ScreenThemeFileManager.createInstance(this).getPhotoThemeOrgImageFilePath(timestamp));
                    }
                    // 원본 파일 생성
                    if (imageUri != null && imageUri.getPath() != null) {
                        try {
                            // Any failure while copying is only printed, so the history entry can
                            // still point to an original that was never written.
                            ParcelFileDescriptor fileDescriptor = getContentResolver().openFileDescriptor(imageUri, "r");
                            if(fileDescriptor != null) {
                                FileInputStream fis = new FileInputStream(fileDescriptor.getFileDescriptor());
                                FileOutputStream fos = new FileOutputStream(orgFile);
                                FileUtil.copyFile(fis, fos);
                                fileDescriptor.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The title is a fixed label for the theme kind. Photo thumbnails are made here;
                // GIF thumbnails come from the caller's path.
                String title = "";
                File thumbFile;
                if (!isGif) {
                    title = resourceManager.getString("libthm_theme_photo_search_option_photo");
                    thumbFile = createThumbFile(timestamp);

                    FirebaseAnalyticsHelper.getInstance(this).writeLog("CLICK_FINISH_PHOTO_THEME");
                    FirebaseAnalyticsHelper.getInstance(this).writeLog("SAVE_PHOTO_THEME_OPACITY", String.valueOf(opacityValue));
                } else {
                    title = resourceManager.getString("libthm_theme_select_tab_gif_theme");
                    thumbFile = new File(thumbFilePath);

                    FirebaseAnalyticsHelper.getInstance(this).writeLog("CLICK_FINISH_GIF_THEME");
                    FirebaseAnalyticsHelper.getInstance(this).writeLog("SAVE_GIF_THEME_OPACITY", String.valueOf(opacityValue));
                }

                try {
                    // initialPhotoData is null if saving starts before PreviewLoadTask finished.
                    // The font comparison then throws and is caught, skipping these analytics
                    // only.
                    PhotoThemeData finalPhotoData = getPhotoData();
                    if (!initialPhotoData.getFineFont().name.equals(finalPhotoData.getFineFont().name)) {
                        FirebaseAnalyticsHelper.getInstance(this).writeLog("CHANGE_THEME_EDIT_FONT");
                    }

                    if (isGif) {
                        // Only the repeat counts -1, 1, 3 and 5 have events; other values log
                        // nothing.
                        switch (finalPhotoData.getRepeatCount()) {
                            case -1:
                                FirebaseAnalyticsHelper.getInstance(this).writeLog("SAVE_GIF_THEME_REPEAT_INFINITY");
                                break;

                            case 1:
                                FirebaseAnalyticsHelper.getInstance(this).writeLog("SAVE_GIF_THEME_REPEAT_ONCE");
                                break;

                            case 3:
                                FirebaseAnalyticsHelper.getInstance(this).writeLog("SAVE_GIF_THEME_REPEAT_THREE_TIMES");
                                break;

                            case 5:
                                FirebaseAnalyticsHelper.getInstance(this).writeLog("SAVE_GIF_THEME_REPEAT_FIVE_TIMES");
                                break;
                        }

                    } else {
                        FirebaseAnalyticsHelper.getInstance(this).writeLog("SAVE_PHOTO_THEME_FILTER_TYPE", finalPhotoData.getFilterData().getEnglishName());
                        LogUtil.d(TAG, "saveHistory ::: filterName : " + finalPhotoData.getFilterData().getEnglishName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Builds the entry from a fresh getPhotoData. If creating it fails, nothing is
                // written to the history database.
                ThemeHistory newHistory = null;

                try {
                    newHistory = ThemeHistory.createPhotoThemeHistory(title, thumbFile, orgFile, fromUriText, getPhotoData());
                } catch (Exception ex) {
                    LogUtil.printStackTrace(ex);
                }
                if (newHistory != null) {
                    // A similar earlier entry is deleted before saving, so reopening and re-saving
                    // with the same settings does not duplicate it.
                    if (history != null && isSimilarPhotoTheme(newHistory, history)) {
                        ScreenThemeHistoryDB.getInstance(this).deleteThemeByKey(history.getHashKey());
                    }
                    ScreenThemeHistoryDB.getInstance(this).saveHistory(newHistory);
                }
            } else {
                // Without an image URI there is no original file; the edit is stored as wallpaper
                // edit data and orgFile stays null.
                try {
                    PhotoThemeData finalPhotoData = getPhotoData();
                    PhotoThemeStore.getInstance(this).savePhotoEditDataForWallpaper(finalPhotoData);
                    FirebaseAnalyticsHelper.getInstance(this).writeLog("CLICK_FINISH_BASIC_THEME");
                    FirebaseAnalyticsHelper.getInstance(this).writeLog("SAVE_PHOTO_THEME_OPACITY", String.valueOf(opacityValue));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The current theme description gets the original file's URI, or null for wallpaper
            // edits, along with another fresh PhotoThemeData.
            ThemeDescript description = ThemeDescriptFactory.getInstace(this)
                    .getEmptyImageThemeDescript(imageType, imageIndex, orgFile != null ? Uri.fromFile(orgFile) : null, getPhotoData());

            // Opacity, theme and font are stored before the ad so they stay applied however the ad
            // ends.
            ThemeUtil.getInstance(this).setThemeOpacity(opacityValue);
            ThemeUtil.getInstance(this).setCurrentThemeInfo(description);
            FineFontManager.getInstance(this).setCurrentFont(fineFont);
            // Both a failed ad and a closed ad lead to finishEditing(true).
            showInterstitialAD(new FineADListener.SimpleFineADListener() {
                @Override
                public void onADFailed(FineADError fineADError) {
                    super.onADFailed(fineADError);
                    finishEditing(true);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finishEditing(true);
                }
            });
        } else {
            // A failed save closes with RESULT_CANCELED and the apply-failed toast.
            finishEditing(false);
        }
    }

    /**
     * Must run on the main thread because it changes views directly. isFinish only picks the
     * animation through getProgressFileRes.
     */
    @UiThread
    public void showLoading(final boolean isFinish) {
        try {
            progressLayout.setVisibility(View.VISIBLE);
            // Text Layout Params
            RelativeLayout.LayoutParams paramsTextView = (RelativeLayout.LayoutParams) progressText.getLayoutParams();
            paramsTextView.setMargins(0, GraphicsUtil.dpToPixel(this, 5.0), 0, 0);
            progressText.setLayoutParams(paramsTextView);
            progressText.setTextColor(Color.WHITE);

            // The loader box is restyled on every show with its background and a square size from
            // resources.
            progressBackground.setBackground(resourceManager.getDrawable("fassdk_bg_theme_progress"));
            ResourceLoader loader = ResourceLoader.createInstance(this);
            int progressSize = loader.getDimension("fassdk_theme_loading_size");

            progressBackground.getLayoutParams().width = progressSize;
            progressBackground.getLayoutParams().height = progressSize;
            progressBackground.requestLayout();

            // The animation restarts from frame 0 on each show.
            progressAnimation.setAnimation(getProgressFileRes(isFinish));
            progressAnimation.setFrame(0);
            progressAnimation.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateLoading(final double update) {
        // Expects a fraction from 0 to 1 and shows it as a whole percentage; 0.456 becomes 45.6,
        // which rounds to "46%".
        String value = String.format(new Locale("kr"), "%.0f", update * 100) + "%";
        progressText.setText(value);
    }

    /**
     * Static helpers below each forward to one instance member. This getter and the other four
     * resource-manager getters all return the same inherited resourceManager.
     */
    public static ThemeResourceManager getThemeResourceManager(ScreenThemeCommonEditActivity activity) {
        return activity.resourceManager;
    }

    public static ThemeResourceManager getThemeResourceManagerForLoadError(ScreenThemeCommonEditActivity activity) {
        return activity.resourceManager;
    }

    public static ThemeResourceManager getThemeResourceManagerForFailure(ScreenThemeCommonEditActivity activity) {
        return activity.resourceManager;
    }

    public static ThemeResourceManager getThemeResourceManagerForColor(ScreenThemeCommonEditActivity activity) {
        return activity.resourceManager;
    }

    public static void finishWithCancel(ScreenThemeCommonEditActivity activity) {
        activity.finishWithoutSaving();
    }

    public static void logExit(ScreenThemeCommonEditActivity activity) {
        activity.logExitEvent();
    }

    public static void savePhotoData(ScreenThemeCommonEditActivity activity) {
        activity.savePhotoDataSnapshot();
    }

    /**
     * Used by menu callbacks; the rebuild is queued, not run right away.
     */
    public static void updatePreview(ScreenThemeCommonEditActivity activity) {
        activity.updatePreviewNow();
    }

    public static void loadWallpaper(ScreenThemeCommonEditActivity activity) {
        activity.loadWallpaperBitmap();
    }

    public static void hideMenuAnimated(ScreenThemeCommonEditActivity activity, boolean showBatteryWarningFlag, int count) {
        activity.hideMenuWithAnimation(showBatteryWarningFlag, count);
    }

    public static boolean hasNoImageUri(ScreenThemeCommonEditActivity activity) {
        return activity.isImageUriMissing();
    }

    public static void completeEditing(ScreenThemeCommonEditActivity activity, boolean success) {
        activity.finishEditing(success);
    }

    public static void blurBackground(ScreenThemeCommonEditActivity activity) {
        activity.blurWallpaperBackground();
    }

    public static void showFilterName(ScreenThemeCommonEditActivity activity, GPUImageFilterTools.FilterData filterData) {
        activity.showFilterNameText(filterData);
    }

    public static void applyFilter(ScreenThemeCommonEditActivity activity, GPUImageFilterTools.FilterData filterData) {
        activity.applyFilterData(filterData);
    }

    public static void applyFilterValue(ScreenThemeCommonEditActivity activity, int percentage) {
        activity.applyFilterPercentage(percentage);
    }

    public static void setupMenu(ScreenThemeCommonEditActivity activity) {
        activity.setupMenuButtons();
    }

    public static void applyEditState(ScreenThemeCommonEditActivity activity) {
        activity.applyEditStateToView();
    }

    public static void setRtlLayout(ScreenThemeCommonEditActivity activity, View parentView) {
        activity.setRtlLayoutDirection(parentView);
    }

    /**
     * Each call runs the whole of initPreviewLoader, including content hub initialization.
     */
    public static void reinitPreviewLoader(ScreenThemeCommonEditActivity activity) {
        activity.initPreviewLoader();
    }

    public static void showWallpaper(ScreenThemeCommonEditActivity activity) {
        activity.showWallpaperImage();
    }

    public static boolean handleBack(ScreenThemeCommonEditActivity activity) {
        return activity.handleBackPress();
    }

    public static void openHelpDialog(ScreenThemeCommonEditActivity activity) {
        activity.showHelpDialog();
    }

    public static ThemeResourceManager getThemeResourceManagerForTitle(ScreenThemeCommonEditActivity activity) {
        return activity.resourceManager;
    }

    /**
     * Loads the edit state after the first image delivery: background work reapplies the saved
     * edits, and the main-thread part finishes the menu setup.
     */
    public class PreviewLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            try {
                // Runs on a worker thread. The blur swap is posted to the main looper, while
                // applyEditState and the control setters run directly here.
                ScreenThemeCommonEditActivity.blurBackground(ScreenThemeCommonEditActivity.this);
                ScreenThemeCommonEditActivity.applyEditState(ScreenThemeCommonEditActivity.this);
                photoEditView.setSeekbarValueForThemeOpacity(opacityValue);
                photoEditView.setFilter(currentFilter, filterValue);
                photoEditView.setCurrentFont(fineFont);
                photoEditView.setSeekBarValueForDelay(delayValue);
                photoEditView.setSeekbarValueForBlur(blurValue);
                // The snapshot is taken last, after the restored values are applied, so
                // isPhotoDataChanged compares against the restored state.
                ScreenThemeCommonEditActivity.savePhotoData(ScreenThemeCommonEditActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void titleString) {
            super.onPostExecute(titleString);
            try {
                // onPostExecute runs on the main thread. It enables the GIF controls and sets the
                // repeat count, then the hints and the wallpaper layer.
                photoEditView.isReadyForGif(true);
                photoEditView.setRepeatCount(repeatCountValue);
                ScreenThemeCommonEditActivity.setupMenu(ScreenThemeCommonEditActivity.this);
                ScreenThemeCommonEditActivity.showWallpaper(ScreenThemeCommonEditActivity.this);
                // GIFs use mode 1. Photos without an image URI use mode 2 with zoom turned off,
                // since the wallpaper is not framed by the user.
                if (isGif) {
                    photoEditView.setMode(1);
                } else if (ScreenThemeCommonEditActivity.hasNoImageUri(ScreenThemeCommonEditActivity.this)) {
                    photoEditView.setMode(2);
                    photoView.setZoomable(false);
                } else {
                    // A photo with an image gives its shown bitmap to the edit menu as its sample
                    // image.
                    photoEditView.setSampleImage(photoView.getBitmap());
                }
                // Hides the loader shown by onCreate once setup is done.
                hideLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
