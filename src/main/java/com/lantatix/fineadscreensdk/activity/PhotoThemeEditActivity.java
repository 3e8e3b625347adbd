/*
 * Hosts the editor where a user adjusts a photo or GIF before it becomes the lock-screen theme, or
 * adjusts the current wallpaper when no image is given. onCreate reads the intent and any saved
 * history into the edit fields, then loadImage fetches the bitmap with Glide. On success,
 * successHandler starts PhotoEditLoadTask, which applies blur, matrix, filter and font and records
 * a baseline. PhotoEditView callbacks then change the shared fields (opacity, blur, filterData,
 * filterValue, font, delay, repeatCount), and updatePreview rebuilds a live screen overlay that is
 * rendered into a bitmap. saveHistory later snapshots the same fields through getPhotoData into
 * the history and theme stores, and the static startActivity helpers route callers to the GIF or
 * photo edit activity with the extras this class reads back.
 */
package com.lantatix.fineadscreensdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.ImageView.ScaleType;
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
import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.activity.dialog.ConfirmDialog;
import com.lantatix.fineadscreensdk.activity.dialog.ImageReportDialog;
import com.lantatix.fineadscreensdk.activity.view.KeyEventFrameLayout;
import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.config.font.FineFontManager;
import com.lantatix.fineadscreensdk.config.theme.ScreenThemeFileManager;
import com.lantatix.fineadscreensdk.config.theme.ScreenThemeHistoryDB;
import com.lantatix.fineadscreensdk.data.FineFont;
import com.lantatix.fineadscreensdk.data.PhotoThemeHistory;
import com.lantatix.fineadscreensdk.data.ScreenThemeDescript;
import com.lantatix.fineadscreensdk.data.ScreenThemeDescriptSet;
import com.lantatix.fineadscreensdk.data.ScreenThemePhotoData;
import com.lantatix.fineadscreensdk.data.ThemePreviewData;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.screen.loader.PreviewListener;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoader;
import com.lantatix.fineadscreensdk.theme.ThemeConfigDb;
import com.lantatix.fineadscreensdk.theme.ThemeProgressHelper;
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
import com.jalvano.feature.activity.InterstitialActivity;
import com.jalvano.feature.data.ThemePhoto;
import com.jalvano.feature.gif.glide.KbdGifDrawable;
import com.jalvano.feature.util.CommonUtil2;
import com.jalvano.feature.util.ThemeUtil2;
import com.jalvano.feature.view.ToastUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Locale;

/**
 * Holds all editor state in public fields shared by the callbacks below. The static startActivity
 * helpers launch ScreenThemeGifEditActivity or ScreenThemePhotoEditActivity rather than this class
 * directly, and they fill the intent keys declared here.
 */
public class PhotoThemeEditActivity extends InterstitialActivity {
    public static final String TAG = "y";

    /**
     * Bundle key under which the Glide failure message travels from the load listener to
     * errorHandler, where its text picks the toast.
     */
    public static final String EXTRA_GLIDE_EXCEPTION = "EXTRA_GLIDE_EXCEPTION";

    /**
     * The static startActivity helpers write these intent keys, and getIntentData and getHistory
     * read them back, so both sides must use the same constants.
     */
    private static final String EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI";
    private static final String EXTRA_IMAGE_FROM_URI = "EXTRA_IMAGE_FROM_URI";
    private static final String EXTRA_IMAGE_TYPE = "EXTRA_IMAGE_TYPE";
    private static final String EXTRA_IMAGE_INDEX = "EXTRA_IMAGE_INDEX";
    private static final String EXTRA_IS_GIF = "EXTRA_IS_GIF";
    /**
     * A true flag tells getHistory to parse the JSON stored under EXTRA_HISTORY_DATA and restore
     * every edit value from it.
     */
    private static final String EXTRA_FROM_HISTORY = "EXTRA_FROM_HISTORY";
    private static final String EXTRA_HISTORY_DATA = "EXTRA_HISTORY_DATA";

    /**
     * Off-screen screen layout inflated anew by initScreenView on each preview run, drawn into
     * contentsImage and never attached to this activity's window.
     */
    public ViewGroup rootContainer;
    public PreviewListener previewListener;
    public ScreenContentsLoader screenContentsLoader;
    public ViewGroup parentView;
    public ImageView backgroundImage;
    public RelativeLayout previewContainer;
    public CardView photoCard;
    public PhotoView photoView;

    public ImageView contentsImage;
    public ImageView wallpaperImage;
    public PhotoEditView photoEditView;

    public View reportView;
    public ViewGroup menuBackground;
    public ViewGroup menuContainer;
    public View handHint1;
    public View handHint2;
    public OutlineTextView filterNameText;
    public OutlineTextView batteryWarningText;

    public RelativeLayout progressLayout;
    public RelativeLayout progressBackground;
    public LottieAnimationView progressAnimation;
    public TextView progressText;

    public RelativeLayout uiContainer;
    public View cancelButton;
    public View finishButton;

    public AppDatabase database;

    /**
     * Null means wallpaper mode: Glide loads wallpaperBitmap instead, the manual is skipped, zoom
     * is disabled, and saveHistory writes the wallpaper settings rather than a history entry.
     */
    public Uri imageUri;
    /**
     * Only the speed and repeat callbacks touch it, and both skip it while it is null.
     */
    public KbdGifDrawable gifDrawable;
    /**
     * Built once by initPreviewRunnable; updatePreview is the only place that posts it.
     */
    public Runnable previewRunnable;
    /**
     * Created while the activity is constructed, so it posts to the main looper; updatePreview
     * uses it to run preview rebuilds on the UI thread.
     */
    public Handler handler = new Handler();
    public boolean isGif;
    /**
     * Zoom and pan matrix restored from history; it stays null for a fresh image, and
     * applyEditState then leaves PhotoView's own matrix alone.
     */
    public Matrix suppMatrix;
    public Bitmap wallpaperBitmap;
    public ViewGroup menuParent;

    public GPUImage gpuImage;
    public GPUImageFilterTools.FilterData filterData;
    /**
     * -1 means no stored adjustment, and applyFilterAdjustment ignores -1, so the filter's default
     * strength is kept.
     */
    public int filterValue = -1;
    /**
     * Percentage of black overlay in the preview: onPreviewReady turns 40 into alpha 0.4 over the
     * screen layout.
     */
    public int opacity = 0;
    public int blur = 0;
    public FineFont font;
    /**
     * getPhotoData stores it unless it equals -1; the speed callback forwards each new value
     * straight to gifDrawable.
     */
    public float delay = 1.0f;
    /**
     * -1 is logged as infinite repetition in saveHistory; the repeat callback passes the count
     * unchanged to gifDrawable.setLoopCount.
     */
    public int repeatCount = -1;

    /**
     * Both handlers are built in initHandlers on the main thread, so Glide callbacks that message
     * them have their work run on the UI thread.
     */
    public Handler successHandler;
    public Handler errorHandler;
    /**
     * Records the font in use when the last preview rebuild started.
     */
    public FineFont previousFont;

    public String fromUri;

    /**
     * Falls back to 1002 in getIntentData when the caller supplies no type; it is passed on
     * unchanged to the theme descriptor in saveHistory.
     */
    public int imageType;
    public int imageIndex;
    /**
     * Baseline snapshot taken at the end of the load task; isPhotoDataChanged compares against it,
     * and saveHistory compares its font name to detect a font change.
     */
    public ScreenThemePhotoData originalPhotoData;

    /**
     * Non-null only when opened from history. saveHistory then reuses its original image file and
     * may delete it from the history store when the new result is similar.
     */
    public PhotoThemeHistory history;

    /**
     * Must run after initView, because applyStatusBarPadding moves uiContainer down so the buttons
     * sit below the now see-through status bar.
     */
    public final void setStatusBarTransparent() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        applyStatusBarPadding();
    }

    /**
     * Logs a GIF or photo exit event depending on isGif; an analytics failure is printed and never
     * stops the exit.
     */
    public final void writeExitLog() {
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
     * Sets a canceled result, hides the spinner, shows the apply-failed message as a long toast,
     * and closes the screen.
     */
    public void onCanceled() {
        setResult(RESULT_CANCELED);
        hideLoading();
        ToastUtil.showToast(this, themeResources.getString("libthm_failed_theme_apply"), Toast.LENGTH_LONG);
        finish();
    }

    /**
     * Builds a fresh snapshot from the current fields and live PhotoView geometry.
     * isPhotoDataChanged, saveHistory and the theme descriptor all read it, so each call reflects
     * the state at that moment.
     */
    public ScreenThemePhotoData getPhotoData() {
        ScreenThemePhotoData photoData = new ScreenThemePhotoData();
        photoData.setBlur(blur);
        // -1 acts as a no-delay marker, so the snapshot then keeps ScreenThemePhotoData's own
        // default delay.
        if (delay != -1) {
            photoData.setDelay(delay);
        }
        photoData.setMatrix(photoView.getImageMatrix());
        // A new Matrix is handed to getSuppMatrix so the snapshot gets its own zoom and pan
        // values, not the view's live object.
        Matrix suppMatrix = new Matrix();
        photoView.getSuppMatrix(suppMatrix);
        photoData.setSuppMatrix(suppMatrix);
        photoData.setOpacity(opacity);
        // originalSize is the on-screen PhotoView size, while imageSize is the drawable's
        // intrinsic size; both are kept so the placement can be mapped later.
        photoData.setOriginalSize(new int[] { photoView.getWidth(), photoView.getHeight() });
        Drawable drawable = photoView.getDrawable();
        if (drawable != null) {
            // Without a drawable, imageSize is left unset.
            photoData.setImageSize(new int[] { drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight() });
        }
        photoData.setRepeatCount(repeatCount);
        photoData.setFilterData(filterData);
        photoData.setFilterValue(filterValue);
        photoData.setFineFont(font);

        return photoData;
    }

    /**
     * Decides whether a new history entry should replace the old one. Two entries match when
     * opacity, blur and zoom/pan matrix are equal; filter, font, delay and repeat are not
     * compared. Missing photo data on either side counts as similar, and any exception during the
     * check returns false.
     */
    public boolean isSimilarPhotoTheme(@NonNull PhotoThemeHistory t1, @NonNull PhotoThemeHistory t2) {
        try {
            ScreenThemePhotoData photoData1 = t1.screenThemePhotoData;
            ScreenThemePhotoData photoData2 = t2.screenThemePhotoData;
            if (photoData1 != null && photoData2 != null) {
                boolean opacitySame = photoData1.getOpacity() == photoData2.getOpacity();
                boolean blurSame = photoData1.getBlur() == photoData2.getBlur();
                Matrix suppMatrix1 = photoData1.getSuppMatrix();
                Matrix suppMatrix2 = photoData2.getSuppMatrix();
                // Matrix.equals compares the nine matrix values. A null suppMatrix1 throws here,
                // which the catch turns into false.
                boolean suppMatrixSame = suppMatrix1.equals(suppMatrix2);
                return opacitySame && blurSame && suppMatrixSame;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * On failure only finishWithResult(false) runs. On success with an image, it copies the
     * original, builds a thumbnail, logs analytics and writes a history entry; in wallpaper mode
     * it stores the edit data in ThemeConfigDb. Both success paths then install the theme
     * descriptor, opacity and font, and finish with success once the interstitial closes or fails.
     */
    public void saveHistory(String gifFullPath, boolean isSuccess) {
        if (isSuccess) {

            File imageFile;

            if (hasNoImageUri() == false) {
                // Current milliseconds truncated to int; the same value is given to the file
                // manager for both the original copy and the thumbnail paths, so one save's files
                // share a stamp.
                int timeStamp = (int) System.currentTimeMillis();
                // Re-editing a history entry reuses its stored original, so no second copy is
                // made.
                if (history != null) {
                    imageFile = new File(history.orgImage);
                } else {
                	String path;
                	if(isGif) { 
                		path = ScreenThemeFileManager.createInstance(this).getPhotoThemeOrgGifFilePath(timeStamp);
                	} else {
                		path = ScreenThemeFileManager.createInstance(this).getPhotoThemeOrgImageFilePath(timeStamp);
                	}
                	
                	imageFile = new File(path);
                	// Copies the picked content through a read-only file descriptor into the app's
                	// own file. If the copy fails, imageFile still points to that path and the
                	// save carries on.
                	if(imageUri != null && imageUri.getPath() != null) {
                		try {
                            ContentResolver resolver = getContentResolver();
                            ParcelFileDescriptor pfd = resolver.openFileDescriptor(imageUri, "r");
                            if (pfd != null) {
                                FileDescriptor fd = pfd.getFileDescriptor();
                                FileInputStream fis = new FileInputStream(fd);
                                FileOutputStream fos = new FileOutputStream(imageFile);
                                
                                ThemeUtil2.copyFile(fis, fos);
                                pfd.close();
                            }
                		} catch(Exception e) {
                			e.printStackTrace();
                		}
                	}
                }

                String title;
                File thumbFile;
                // Photos get a composed PNG thumbnail; GIFs use the gifFullPath the caller passes
                // as their thumbnail.
                if (!isGif) {
                    title = themeResources.getString("libthm_theme_photo_search_option_photo");
                    thumbFile = createThumbFile(timeStamp);
                    FirebaseAnalyticsHelper.getInstance(this).writeLog("CLICK_FINISH_PHOTO_THEME");
                    FirebaseAnalyticsHelper.getInstance(this).writeLog("SAVE_PHOTO_THEME_OPACITY", String.valueOf(opacity));
                } else {
                    title = themeResources.getString("libthm_theme_select_tab_gif_theme");
                    thumbFile = new File(gifFullPath);
                    FirebaseAnalyticsHelper.getInstance(this).writeLog("CLICK_FINISH_GIF_THEME");
                    FirebaseAnalyticsHelper.getInstance(this).writeLog("SAVE_GIF_THEME_OPACITY", String.valueOf(opacity));
                }

                try {
                    ScreenThemePhotoData newData = getPhotoData();
                    // Only an analytics step: if originalPhotoData or either font is null, the
                    // exception is caught and saving goes on.
                    if (!originalPhotoData.getFineFont().name.equals(newData.getFineFont().name)) {
                        FirebaseAnalyticsHelper.getInstance(this).writeLog("CHANGE_THEME_EDIT_FONT");
                    }

                    if (isGif) {
                        int gifRepeatCount = newData.getRepeatCount();
                        // Only the counts -1, 1, 3 and 5 have events; any other repeat count logs
                        // nothing.
                        switch (gifRepeatCount) {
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
                        FirebaseAnalyticsHelper.getInstance(this).writeLog("SAVE_PHOTO_THEME_FILTER_TYPE", newData.getFilterData().getEnglishName());
                        LogUtil.d(TAG, "saveHistory ::: filterName : " + newData.getFilterData().getEnglishName());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                PhotoThemeHistory photoThemeHistory;
                try {
                    // If the history object cannot be built, nothing is written to the history
                    // store, but the theme is still applied below.
                    photoThemeHistory = PhotoThemeHistory.createPhotoThemeHistory(title, thumbFile, imageFile, fromUri, getPhotoData());
                } catch(Exception e) {
                    LogUtil.printStackTrace(e);
                    photoThemeHistory = null;
                }

                if(photoThemeHistory != null) {
                    // When only filter, font or other fields changed compared with the opened
                    // entry, the old entry is removed so re-saving replaces it instead of adding a
                    // near duplicate.
                    if(history != null && isSimilarPhotoTheme(photoThemeHistory, history) == true) {
                        ScreenThemeHistoryDB.getInstance(this).deleteThemeByKey(history.getHashKey());
                    }
                    ScreenThemeHistoryDB.getInstance(this).saveHistory(photoThemeHistory);
                }
            } else {
                try {
                    // Wallpaper mode has no image file to keep; only the edit settings are stored
                    // for the wallpaper theme.
                    ThemeConfigDb.getInstance(this).savePhotoEditDataForWallpaper(getPhotoData());
                    FirebaseAnalyticsHelper.getInstance(this).writeLog("CLICK_FINISH_BASIC_THEME");
                    FirebaseAnalyticsHelper.getInstance(this).writeLog("SAVE_PHOTO_THEME_OPACITY", String.valueOf(opacity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                imageFile = null;
            }

            ScreenThemeDescriptSet themeDescriptSet = ScreenThemeDescriptSet.getInstace(this);
            // In wallpaper mode imageFile is null, so the descriptor gets a null Uri along with
            // the current edit snapshot.
            ScreenThemeDescript screenThemeDescript = themeDescriptSet.getEmptyImageThemeDescript(imageType, imageIndex, imageFile != null ? Uri.fromFile(imageFile) : null, getPhotoData());

            ThemeUtil.getInstance(this).setThemeOpacity(opacity);
            ThemeUtil.getInstance(this).setCurrentThemeInfo(screenThemeDescript);

            FineFontManager.getInstance(this).setCurrentFont(font);

            // Both ad outcomes end with finishWithResult(true), so the saved theme is reported as
            // applied whether or not the ad appears.
            showInterstitialAD(new FineADListener.SimpleFineADListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finishWithResult(true);
                }

                @Override
                public void onADFailed(FineADError adError) {
                    super.onADFailed(adError);
                    finishWithResult(true);
                }
            });
        } else {
            finishWithResult(false);
        }
    }

    /**
     * On success it shows the theme-complete toast, returns RESULT_OK and asks ScreenAPI to show
     * the first screen; otherwise it returns RESULT_CANCELED with the apply-failed toast. Both
     * paths hide the spinner and close.
     */
    public final void finishWithResult(boolean isApply) {
        if(isApply == true) {
            ToastUtil.showToast(this, themeResources.getThemeCompleteString());
            setResult(RESULT_OK);
            ScreenAPI.getInstance(this).doShowFirstScreen();
        } else {
            setResult(RESULT_CANCELED);
            ToastUtil.showToast(this, themeResources.getString("libthm_failed_theme_apply"));
        }
        hideLoading();
        finish();
    }
    
    /**
     * Composes the thumbnail bottom-up: the device wallpaper resized to the edited image size,
     * then the edited image with the current blur, then the rendered screen overlay, each drawn at
     * (0,0). The result is written as PNG. Any exception returns null, which goes on into the
     * history entry.
     */
    public File createThumbFile(int timeStamp) {
        FileOutputStream fos = null;
        File file = null;
        
        try {
            Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
            file = new File(ScreenThemeFileManager.createInstance(this).getPhotoThemeThumbFilePath(timeStamp));

            Bitmap imageBitmap = photoView.getEditedBitmap(blur);
            int width = imageBitmap.getWidth();
            int height = imageBitmap.getHeight();

            Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Bitmap screenBitmap = getScreenBitmap();

            Bitmap wallpaper = null;
            if (wallpaperBitmap != null) {
                wallpaper = GraphicsUtil.getResizedBitmap(wallpaperBitmap, width, height);
            }

            Canvas mCanvas = new Canvas(resultBitmap);
            mCanvas.drawColor(Color.TRANSPARENT);
            if (wallpaper != null) {
                mCanvas.drawBitmap(wallpaper, 0.0f, 0.0f, p);
            }
            mCanvas.drawBitmap(imageBitmap, 0.0f, 0.0f, p);
            mCanvas.drawBitmap(screenBitmap, 0.0f, 0.0f, p);

            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            CommonUtil2.closeStream(fos);
        }
        return file;
    }

    /**
     * Returns the overlay bitmap that onPreviewReady put into contentsImage. A drawable of another
     * type throws ClassCastException, which createThumbFile catches.
     */
    public Bitmap getScreenBitmap() {
        return ((BitmapDrawable)contentsImage.getDrawable()).getBitmap();
    }

    /**
     * Refreshes the editor's bottom menu each time the screen comes back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (photoEditView != null) {
            photoEditView.setBottomMenu();
        }
    }

    /**
     * When the confirm dialog is shown, the back press is consumed; otherwise confirmExitIfChanged
     * has already set the canceled result before the default handling runs.
     */
    @Override
    public void onBackPressed() {
        if (confirmExitIfChanged() == false) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true only when a confirm dialog was shown. In the dialog, the left button just
     * closes it and the user keeps editing, while the right button cancels and logs the exit. With
     * no changes the screen exits at once.
     */
    public final boolean confirmExitIfChanged() {
        if (isPhotoDataChanged()) {
            new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onClickLeftBtn() {

                }

                @Override
                public void onClickRightBtn() {
                    finishWithCancel();

                    writeExitLog();
                }
            }).show();
            return true;
        } else {
            finishWithCancel();
            writeExitLog();
            return false;
        }
    }

    /**
     * @return 이미지가 변경되었는지 여부 [수정 정보가 있으면 true]
     */
    public final boolean isPhotoDataChanged() {
        if (originalPhotoData != null) {
            String original = originalPhotoData.toString();
            String newData = getPhotoData().toString();
            return original.equalsIgnoreCase(newData) == false;
        }
        return false;
    }

    public final void finishWithCancel() {
        setResult(RESULT_CANCELED);
        hideLoading();
        finish();
    }

    /**
     * Called at the end of the load task after history values, filter and seekbars are applied, so
     * only later user edits count as changes.
     */
    public final void storeOriginalPhotoData() {
        originalPhotoData = getPhotoData();
    }

    /**
     * Removing before posting merges bursts of requests: five opacity changes made before the main
     * loop runs give a single preview rebuild.
     */
    public final void updatePreview() {
        handler.removeCallbacks(previewRunnable);
        handler.post(previewRunnable);
    }

    /**
     * Started by successHandler once Glide has shown the bitmap. The background step blurs the
     * backdrop, restores the edit state, syncs the controls and records the baseline.
     * onPostExecute then runs on the main thread to pick the editor mode, show the manual and
     * wallpaper overlay, and hide the spinner.
     */
    public class PhotoEditLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {
            try {
                applyBlurBackground();
                applyEditState();

                photoEditView.setSeekbarValueForThemeOpacity(opacity);
                photoEditView.setFilter(filterData, filterValue);
                photoEditView.setCurrentFont(font);
                photoEditView.setSeekBarValueForDelay(delay);
                photoEditView.setSeekbarValueForBlur(blur);

                storeOriginalPhotoData();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                // Enables the editor's GIF controls before the repeat count is pushed to it.
                photoEditView.isReadyForGif(true);
                photoEditView.setRepeatCount(repeatCount);

                showManual();
                showWallpaperOverlay();
                // Three modes: GIF, wallpaper (no image Uri, zoom off so the wallpaper cannot be
                // moved), or photo, where the current bitmap becomes the sample for filter
                // thumbnails.
                if (isGif) {
                    photoEditView.setMode(PhotoEditView.MODE_GIF);
                } else {
                    if (hasNoImageUri()) {
                        photoEditView.setMode(PhotoEditView.MODE_WALLPAPER);
                        photoView.setZoomable(false);
                    } else {
                        photoEditView.setSampleImage(photoView.getBitmap());
                    }
                }

                hideLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fades the manual overlay out over 200 ms and hides it and its background only when the fade
     * ends; the two parameters are not read here.
     */
    public final void hideMenuAnimated(final boolean isShowBatteryWarning, final int cnt) {
        menuContainer.animate().alpha(0.0f).setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        menuBackground.setVisibility(View.GONE);
                        menuContainer.setVisibility(View.GONE);
                    }
                });
    }

    public final boolean hasNoImageUri() {
        return imageUri == null;
    }

    /**
     * Posted to photoView so it runs after the view's first layout, and skipped if the activity is
     * already closing. The wallpaper loads first because Glide falls back to wallpaperBitmap when
     * there is no image Uri. The listener turns failure into an errorHandler message and success
     * into a PhotoView bitmap plus a successHandler message, but for GIFs both callbacks do
     * nothing.
     */
    public final void loadImage() {
        photoView.post(new Runnable() {
            @Override
            public void run() {
                try {
                	if(isFinishing()) {
                		return;
                	}
                    loadWallpaper();

                    Glide.with(PhotoThemeEditActivity.this)
                            .asBitmap()
                            .load(imageUri != null ? imageUri : wallpaperBitmap)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    try {
                                        // Failures with no exception object send no message.
                                        if(isGif == false && e != null) {
                                            Message msg = new Message();
                                            Bundle data = new Bundle();
                                            data.putString(EXTRA_GLIDE_EXCEPTION, e.getMessage());
                                            msg.setData(data);
                                            errorHandler.sendMessage(msg);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    // Returning false lets Glide go on with its normal handling of
                                    // the backgroundImage target.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(final Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    // The bitmap is applied through the main looper because
                                    // PhotoView must be changed on the UI thread.
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isGif == false) {
                                                photoView.setImageBitmap(resource);
                                                successHandler.sendEmptyMessage(0);
                                            }
                                        }
                                    });
                                    return false;
                                }
                            })
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .dontTransform()
                            .skipMemoryCache(true)
                            .centerInside()
                            .into(backgroundImage);

                    // Runs right after the request is issued, not when the bitmap arrives.
                    onLoadImage();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Empty here; an overriding class gets this call as soon as loadImage has issued its Glide
     * request.
     */
    public void onLoadImage() {

    }

    /**
     * Runs inside PhotoEditLoadTask's background step. It blurs whatever Glide placed in
     * backgroundImage with radius 25, takes the CENTER_CROP image matrix, scales it by 2 on both
     * axes, and posts the blurred drawable and that matrix to the main thread. It does nothing
     * when no drawable was loaded.
     */
    public final void applyBlurBackground() {

        Drawable drawable = backgroundImage.getDrawable();
        if(drawable != null) {
            Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
            backgroundImage.setScaleType(ScaleType.CENTER_CROP);

            Bitmap blurBitmap = GraphicsUtil.blur(this, bitmap, 25);

            Matrix matrix = backgroundImage.getImageMatrix();
            matrix.postScale(2, 2);

            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    backgroundImage.setImageDrawable(new BitmapDrawable(getResources(), blurBitmap));
                    backgroundImage.setScaleType(ScaleType.MATRIX);
                    backgroundImage.setImageMatrix(matrix);
                }
            });
        }
    }

    /**
     * Only a BitmapDrawable wallpaper is kept; any other drawable type leaves wallpaperBitmap
     * unchanged, so thumbnails and overlays then have no wallpaper layer.
     */
    public final void loadWallpaper() {
        Drawable drawable = ResourceLoader.createInstance(this).getWallpaper();
        if (drawable instanceof BitmapDrawable) {
            wallpaperBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
    }

    /**
     * Resolves every view by resource name through themeResources, and creates the GPUImage
     * instance that the filters render through.
     */
    @SuppressLint("CutPasteId")
    public final void initView() {

        parentView = findViewById(themeResources.id.get("rl_photo_edit_parent"));
        backgroundImage = findViewById(themeResources.id.get("iv_photo_edit_background"));
        previewContainer = findViewById(themeResources.id.get("rl_photo_edit_preview"));
        photoCard = findViewById(themeResources.id.get("cv_photo_edit"));
        photoView = findViewById(themeResources.id.get("pv_photo_edit"));
        contentsImage = findViewById(themeResources.id.get("iv_photo_edit_contents"));
        wallpaperImage = findViewById(themeResources.id.get("iv_photo_edit_wallpaper"));
        photoEditView = findViewById(themeResources.id.get("pev_photo"));

        progressLayout = findViewById(themeResources.id.get("rl_photo_edit_progress"));
        progressBackground = findViewById(themeResources.id.get("rl_photo_edit_progress_bg"));
        progressAnimation = findViewById(themeResources.id.get("lav_photo_edit_progress"));
        progressText = findViewById(themeResources.id.get("tv_photo_edit_progress"));

        uiContainer = findViewById(themeResources.id.get("rl_photo_edit_ui"));
        cancelButton = findViewById(themeResources.id.get("tv_photo_edit_cancel"));
        finishButton = findViewById(themeResources.id.get("tv_photo_edit_finish"));
        reportView = findViewById(themeResources.id.get("rl_photo_edit_report"));

        menuBackground = findViewById(themeResources.id.get("rl_photo_edit_menual_background"));
        menuContainer = findViewById(themeResources.id.get("rl_photo_edit_menual"));
        handHint1 = findViewById(themeResources.id.get("iv_photo_edit_hand1"));
        handHint2 = findViewById(themeResources.id.get("iv_photo_edit_hand2"));
        filterNameText = findViewById(themeResources.id.get("tv_photo_edit_filter_name"));
        batteryWarningText = findViewById(themeResources.id.get("tv_photo_edit_battery_warning"));

        menuParent = findViewById(themeResources.id.get("rl_photo_edit_menu_parent"));
        gpuImage = new GPUImage(this);
    }

    /**
     * Interstitials are requested only when the app is not the full version.
     */
    @Override
    public boolean isShowAD() {
        return !ScreenAPI.getInstance(this).isFullVersion();
    }

    /**
     * Only shows the finishing spinner; the work that saves the theme does not happen here.
     */
    public void onClickFinish() {
        showLoading(true);
    }

    /**
     * Resets the progress UI on each call: text 5 dp below the animation in white, a square
     * background sized from fassdk_theme_loading_size, and the animation restarted from frame 0.
     * Any view failure is printed and the spinner may stay partly set up.
     */
    @UiThread
    public void showLoading(final boolean isFinish) {
        try {
            progressLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)progressText.getLayoutParams();
            int margin = GraphicsUtil.dpToPixel(this, 5);
            layoutParams.setMargins(0,margin,0,0);
            progressText.setLayoutParams(layoutParams);
            progressText.setTextColor(Color.WHITE);
            progressBackground.setBackground(themeResources.getDrawable("fassdk_bg_theme_progress"));

            ResourceLoader resourceLoader = ResourceLoader.createInstance(this);
            int size = resourceLoader.getDimension("fassdk_theme_loading_size");
            progressBackground.getLayoutParams().width = size;
            progressBackground.getLayoutParams().height = size;
            progressBackground.requestLayout();

            progressAnimation.setAnimation(getProgressFileRes(isFinish));
            progressAnimation.setFrame(0);
            progressAnimation.playAnimation();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns ThemeProgressHelper's resource whatever the flag, so loading and finishing share one
     * animation.
     */
    @Override
    public int getProgressFileRes(boolean isFinish) {
        return ThemeProgressHelper.getProgressFileRes(PhotoThemeEditActivity.this);
    }

    /**
     * Posting defers the hide until the current message finishes; clearing the text means the next
     * showLoading does not show an old percentage.
     */
    public void hideLoading() {
        try {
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

    /**
     * When launched from history with usable data, it restores matrix, blur, opacity, repeat
     * count, delay, filter, filter strength and font from the JSON. Otherwise opacity and font
     * come from the current theme and the first filter in the list is used. It must run before the
     * preview and load steps, which read these fields.
     */
    public void getHistory() {
        try {
            Intent intent = getIntent();
            if (intent.getBooleanExtra(EXTRA_FROM_HISTORY, false)) {
                Gson gson = new Gson();
                history = PhotoThemeHistory.fromString(gson, intent.getStringExtra(EXTRA_HISTORY_DATA));
                if (history != null && history.screenThemePhotoData != null) {
                    ScreenThemePhotoData photoData = history.screenThemePhotoData;
                    suppMatrix = photoData.getSuppMatrix();
                    blur = photoData.getBlur();
                    opacity = photoData.getOpacity();

                    repeatCount = photoData.getRepeatCount();
                    delay = photoData.getDelay();

                    filterData = photoData.getFilterData();
                    filterValue = photoData.getFilterValue();

                    font = photoData.getFineFont();
                } else {
                    opacity = ThemeUtil.getInstance(this).getThemeOpacity();
                    font = FineFontManager.getInstance(this).getCurrentFont();
                    filterData = GPUImageFilterTools.getFilterList(this).get(0);
                }
            } else {
                opacity = ThemeUtil.getInstance(this).getThemeOpacity();
                font = FineFontManager.getInstance(this).getCurrentFont();
                filterData = GPUImageFilterTools.getFilterList(this).get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing or empty Uri extra leaves imageUri null and switches the screen to wallpaper mode;
     * type and index default to 1002 and 0.
     */
    public final void getIntentData() {
        Intent intent = getIntent();

        String uri = intent.getStringExtra(EXTRA_IMAGE_URI);
        if (TextUtils.isEmpty(uri) == false) {
            imageUri = Uri.parse(uri);
        }

        fromUri = intent.getStringExtra(EXTRA_IMAGE_FROM_URI);

        imageType = intent.getIntExtra(EXTRA_IMAGE_TYPE, 1002);
        imageIndex = intent.getIntExtra(EXTRA_IMAGE_INDEX, 0);
        isGif = intent.getBooleanExtra(EXTRA_IS_GIF, false);
    }

    /**
     * Feeds the displayed bitmap into GPUImage; applyFilter and applyFilterAdjustment do nothing
     * while GPUImage has no current bitmap. GIFs skip this, so filters never run for them.
     */
    public final void onDone() {
        if (!isGif) {
            gpuImage.setImage(photoView.getBitmap());
        }
    }

    /**
     * The report button appears only when fromUri is non-empty, which the launch helpers allow
     * only for http sources that are not the recommended list.
     */
    public final void initViewState() {
        photoEditView.setView(isGif);
        photoView.setAllowParentInterceptOnEdge(false);
        boolean isHome = hasNoFromUri();
        if(isHome == true) {
            reportView.setVisibility(View.GONE);
        } else {
            reportView.setVisibility(View.VISIBLE);
        }
    }

    public final boolean hasNoFromUri() {
        return TextUtils.isEmpty(fromUri);
    }

    /**
     * Inflates a fresh screen layout, starts the content hub set-up, builds the contents loader
     * for the current category and defines previewListener. It runs in onCreate and again on every
     * preview rebuild, so each rebuild works on a new rootContainer.
     */
    public final void initScreenView() {

        rootContainer = (KeyEventFrameLayout) RManager.getLayout(this, "fassdk_activity_screen_abs");

        ConfigManager configManager = ConfigManager.getInstance(this);
        CHubManager.initialize(this, ScreenAPI.getInstance(this).isFullVersion(),
                AppDatabase.getDatabase(this).isLockEnable(),
                FineFontManager.getInstance(this).getCurrentTypface(),
                configManager.getAppKey(),
                configManager.getContentsHubAppKey(),
                FineADConfig.getInstance(this).getGoogleADID(), new OnCHubInitializeListener() {

                    @Override
                    public void onLoaded() {
                        // The hub view is added at index 0, so it sits behind the screen content
                        // already in the layout.
                        CHubLayout cHubLayout = new CHubLayout(PhotoThemeEditActivity.this, RManager.getLayout(PhotoThemeEditActivity.this, "fassdk_activity_screen"));
                        View cHubView = cHubLayout.getContentsHubView();
                        if(rootContainer != null && cHubView != null) {
                            rootContainer.addView(cHubView, 0);
                        }
                    }

                    @Override
                    public void onFailed() {

                    }
                });
        
        ScreenManager screenManager = new ScreenManager(this);
        screenContentsLoader = screenManager.getScreenContentsLoader(screenManager.getCurrentContentsCategory());
        ScreenViewManager.setBottomView(this, screenContentsLoader, rootContainer, false);

        // Styles the off-screen layout and renders it into contentsImage, scaled to the preview
        // card. Font, shadow and colour overlay follow the current fields, so any change must go
        // through updatePreview to show.
        previewListener = new PreviewListener() {
            @Override
            public void onPreviewReady() {

                ViewGroup ll_filter = (ViewGroup) rootContainer.findViewById(RManager.getID(PhotoThemeEditActivity.this, "ll_filter"));
                // Opacity 40 becomes a black overlay at 0.4 alpha on the filter layer.
                int filterColor = GraphicsUtil.makeAlphaColor(Color.BLACK, (float) opacity / 100f);
                ll_filter.setBackgroundColor(filterColor);

                ScreenViewManager.setCurrentTime(PhotoThemeEditActivity.this, rootContainer);
                ScreenViewManager.setRightTopView(PhotoThemeEditActivity.this, screenContentsLoader, screenManager, rootContainer, WeatherNotiManager.getInstance().getWeatherNotiData(PhotoThemeEditActivity.this, 0));

                float viewWidth = getResources().getDisplayMetrics().widthPixels;
                // The layout is measured at full screen width and the parent's height so it
                // matches a real lock screen. It is measured again after the typeface changes,
                // because new glyphs change the text sizes.
                rootContainer.measure(View.MeasureSpec.makeMeasureSpec((int) viewWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(parentView.getHeight(), View.MeasureSpec.EXACTLY));
                GraphicsUtil.setTypepace(rootContainer, font);
                rootContainer.measure(View.MeasureSpec.makeMeasureSpec((int) viewWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(parentView.getHeight(), View.MeasureSpec.EXACTLY));
                GraphicsUtil.setShadow(rootContainer, opacity);

                // Maps the full-size layout onto the preview card: a 1080 px screen and an 864 px
                // PhotoView give ratioX 0.8, and height uses the parent-to-PhotoView ratio the
                // same way.
                float ratioX = photoView.getWidth() / viewWidth;
                float ratioY = (float) photoView.getHeight() / (float) parentView.getHeight();
                Matrix reverseScaleMatrix = new Matrix();
                reverseScaleMatrix.setScale(ratioX, ratioY);

                if(CommonUtil2.isRTL(PhotoThemeEditActivity.this)) {
                    forceRtlLayout(rootContainer);
                }
                contentsImage.setImageBitmap(loadBitmapFromView(rootContainer, reverseScaleMatrix));
            }
        };
    }

    /**
     * Draws a view into a new ARGB bitmap of PhotoView's size. The optional matrix scales the
     * drawing, and the view's current bounds are applied before it draws.
     */
    public Bitmap loadBitmapFromView(@NonNull View v, @Nullable Matrix matrix) {
        Bitmap b = Bitmap.createBitmap(photoView.getWidth(), photoView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        if(matrix != null) {
            c.setMatrix(matrix);        
        }
        
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return b;
    }

    /**
     * Sets right-to-left direction on every descendant, each child after its own subtree; a
     * ViewGroup passed in keeps its own direction and only a leaf passed in directly is set.
     */
    public final void forceRtlLayout(View v) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                forceRtlLayout(((ViewGroup) v).getChildAt(i));
                ((ViewGroup) v).getChildAt(i).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
        } else {
            v.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * Each run rebuilds the screen view, hands the loader a ThemePreviewData with the content
     * container, font, opacity and listener, and then calls onPreviewReady itself, so the overlay
     * is refreshed even without a callback from the loader. Failures are printed and the old
     * overlay stays.
     */
    public final void initPreviewRunnable() {
        previewRunnable = new Runnable() {
            @Override
            public void run() {

                try {
                	
                	previousFont = font;
                    initScreenView();

                    ThemePreviewData preview = new ThemePreviewData();
                    preview.setParentsView((LinearLayout) rootContainer.findViewById(RManager.getID(PhotoThemeEditActivity.this, "ll_screen_content")));
                    preview.setFineFont(font);
                    preview.setShadow(opacity);
                    preview.setPreviewListener(previewListener);
                    screenContentsLoader.setPreview(preview);

                    previewListener.onPreviewReady();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Shrinks the preview to the space left above the edit menu, minus 5 percent, keeping the
     * screen's aspect ratio. For a 2000 px tall, 1080 px wide screen with a 600 px menu, scale is
     * 0.7 - 0.05 = 0.65, giving 702 x 1300.
     */
    public final void resizePreview() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float width = dm.widthPixels;
        float height = dm.heightPixels;

        float v = (height - themeResources.getDimension("fassdk_theme_edit_menu_height")) / height;
        float scale = v - 0.05f;

        ViewGroup.LayoutParams params = previewContainer.getLayoutParams();
        params.width = (int) (width * scale);
        params.height = (int) (height * scale);
        previewContainer.setLayoutParams(params);
    }

    /**
     * Order matters: intent and history fill the fields before views and preview read them,
     * handlers exist before Glide can message them, and initScreenView comes before
     * initPreviewRunnable because the runnable uses previewListener. The spinner shown here is
     * hidden by the load task or the error handler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fassdk_activity_theme_photo_common_edit);

        database = AppDatabase.getDatabase(this);

        getIntentData();
        getHistory();
        initHandlers();
        initView();
        setStatusBarTransparent();
        initViewState();
        initScreenView();
        initPreviewRunnable();
        resizePreview();
        initListeners();
        showLoading(false);
        loadImage();
    }

    /**
     * Uses the platform status_bar_height dimension, or 24 dp when it is missing (72 px at density
     * 3). The height is added to the existing top padding, so a second call would add it again.
     */
    public final void applyStatusBarPadding() {
        Resources resources = getResources();
        int statusBarHeight = 0;
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }

        if (statusBarHeight == 0) {
            statusBarHeight = (int) Math.ceil(24 * resources.getDisplayMetrics().density);
        }

        uiContainer.setPadding(uiContainer.getPaddingLeft(),
                uiContainer.getPaddingTop() + statusBarHeight,
                uiContainer.getPaddingRight(),
                uiContainer.getPaddingBottom());
    }
    
    /**
     * Expects a fraction: 0.456 is formatted with no decimals as "46%".
     */
    public void updateLoading(final double percent) {
        String percentText = String.format(new Locale("kr"), "%.0f", percent * 100) + "%";
        progressText.setText(percentText);
    }

    /**
     * Opacity and font changes rebuild the preview; blur re-runs the current filter, which also
     * re-blurs. Speed and repeat go straight to the GIF drawable. Filter choices apply at once and
     * show their name only when the user picked them, and strength changes re-run the adjuster.
     */
    public final void initListeners() {
        photoEditView.setPhotoEditListener(new PhotoEditView.PhotoEditListener() {
            @Override
            public void onThemeOpacityChanged(int opacity) {
                LogUtil.d(TAG, "onThemeOpacityChanged ::: opacity : " + opacity);
                PhotoThemeEditActivity.this.opacity = opacity;
                updatePreview();
            }

            @Override
            public void onFontChanged(FineFont fineFont) {
                LogUtil.d(TAG, "onFontChanged ::: FineFont : " + fineFont.toString());
                font = fineFont;
                updatePreview();
            }

            @Override
            public void onBlurChanged(int blurValue) {
                LogUtil.d(TAG, "onBlurChanged ::: blur : " + blurValue);
                // Blur is applied inside applyFilter, so a new blur value must be followed by a
                // full re-render of the filtered bitmap.
                blur = blurValue;
                applyFilter(filterData);
            }

            @Override
            public void onSpeedChanged(float delay) {
                LogUtil.d(TAG, "onSpeedChanaged ::: speed : " + delay);
                PhotoThemeEditActivity.this.delay = delay;
                if (gifDrawable != null) {
                    gifDrawable.setFrameDelay(delay);
                }
            }

            @Override
            public void onRepeatCountChanged(int count) {
                LogUtil.d(TAG, "onRepeatCountChanged ::: repeatCount : " + count);
                repeatCount = count;
                if (gifDrawable != null) {
                    gifDrawable.setLoopCount(count);
                }
            }

            @Override
            public void onEffectsChanged(GPUImageFilterTools.FilterData data, boolean fromUser) {
                LogUtil.d(TAG, "onEffectsChanged ::: filterData : " + data.toString());
                applyFilter(data);

                if(fromUser == true) {
                    showFilterName(data);   
                }
            }

            @Override
            public void onEffectsValueChanged(int value) {
                LogUtil.d(TAG, "onEffectsValueChanged ::: percentage : " + value);
                filterValue = value;
                applyFilterAdjustment(filterValue);
            }

        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button follows the same path as the back key: a prompt if anything
                // changed, otherwise an immediate canceled exit.
                confirmExitIfChanged();
            }
        });

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickFinish();
            }
        });

        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportDialog();
            }
        });
    }

    /**
     * Success starts the load task. Failure picks a toast from the Glide message text (out of
     * memory, not found, or general load failure), then always hides the spinner and closes with
     * RESULT_CANCELED. An empty message shows no toast but still closes.
     */
    public final void initHandlers() {
        successHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                new PhotoEditLoadTask().execute();
                return false;
            }
        });

        errorHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    Bundle data = msg.getData();
                    if (data != null) {
                        String glideException = data.getString(EXTRA_GLIDE_EXCEPTION);
                        if (TextUtils.isEmpty(glideException) == false) {
                            LogUtil.d(TAG, "glideException : " + glideException);

                            if (glideException.contains("OutOfMemoryError")) {
                                ToastUtil.showToast(PhotoThemeEditActivity.this, themeResources.getString("libthm_out_of_memory"), Toast.LENGTH_LONG);
                            } else if (glideException.contains("NotFound")) {
                                ToastUtil.showToast(PhotoThemeEditActivity.this, themeResources.getString("libthm_not_found_theme_file"), Toast.LENGTH_LONG);
                            } else {
                                ToastUtil.showToast(PhotoThemeEditActivity.this, themeResources.getString("libthm_failed_theme_load"), Toast.LENGTH_LONG);
                            }
                        }
                    } else {
                        ToastUtil.showToast(PhotoThemeEditActivity.this, themeResources.getString("libthm_failed_theme_load"), Toast.LENGTH_LONG);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                hideLoading();
                setResult(RESULT_CANCELED);
                finish();
                return false;
            }
        });
    }

    /**
     * Restores the editing state after loading: CENTER_CROP, then the saved zoom/pan, filter and
     * strength. A preview rebuild is queued, and finally the displayed bitmap goes into GPUImage
     * for later filter changes.
     */
    public final void applyEditState() {
        photoView.setScaleType(ScaleType.CENTER_CROP);
        if (null != suppMatrix) {
            photoView.setSuppMatrix(suppMatrix);
        }
        applyFilter(filterData);
        applyFilterAdjustment(filterValue);
        updatePreview();
        onDone();
    }

    /**
     * Stores the filter only when it can be rendered. The zoom/pan matrix is read before the
     * bitmap swap and put back after, so the user's crop survives. When no filter object is
     * created, the unfiltered bitmap is shown with the current blur.
     */
    public final void applyFilter(GPUImageFilterTools.FilterData data) {
        try {
            if (data != null && gpuImage.getCurrentBitmap() != null) {

                filterData = data;
                GPUImageFilter filter = GPUImageFilterTools.createFilterForType(this, filterData.getFilterType());
                if (filter != null) {
                    gpuImage.setFilter(filter);
                }

                Matrix suppMatrix = new Matrix();
                photoView.getSuppMatrix(suppMatrix);
                Bitmap displayedBitmap = filter != null ? gpuImage.getBitmapWithFilterApplied() : gpuImage.getCurrentBitmap();
                photoView.setImageBitmap(GraphicsUtil.blur(this, displayedBitmap, blur));
                photoView.setSuppMatrix(suppMatrix);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works only when the active filter supports adjustment and the value is not -1. Like
     * applyFilter, it keeps the zoom/pan matrix across the bitmap swap and re-applies the current
     * blur.
     */
    public final void applyFilterAdjustment(int value) {
        try {
            if (gpuImage.getCurrentBitmap() == null) {
                return;
            }

            final GPUImageFilter filter = gpuImage.getFilter();
            if (filter != null) {
                GPUImageFilterTools.FilterAdjuster adjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                if (adjuster.canAdjust()) {
                    if (value != -1) {
                        adjuster.adjust(value);
                        Matrix suppMatrix = new Matrix();
                        photoView.getSuppMatrix(suppMatrix);
                        Bitmap displayedBitmap = gpuImage.getBitmapWithFilterApplied();
                        photoView.setImageBitmap(GraphicsUtil.blur(this, displayedBitmap, blur));
                        photoView.setSuppMatrix(suppMatrix);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a BitmapDrawable wallpaper, the overlay view keeps whatever it showed before.
     */
    public final void showWallpaperOverlay() {
        if (wallpaperBitmap != null) {
            wallpaperImage.setImageBitmap(wallpaperBitmap);
        }
    }

    /**
     * Runs only when the name differs from the text shown. The label is shown fully opaque, waits
     * 850 ms, fades over 200 ms, then is hidden.
     */
    public final void showFilterName(GPUImageFilterTools.FilterData filterData) {
        if (!filterNameText.getText().toString().equals(filterData.getName())) {
            filterNameText.clearAnimation();
            filterNameText.setAlpha(1.0f);
            filterNameText.setText(filterData.getName());
            filterNameText.setVisibility(View.VISIBLE);
            filterNameText.animate()
                    .setStartDelay(850)
                    .setDuration(200)
                    .alpha(0.0f)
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

    /**
     * Clears the stored flag first, so the warning appears only once. The title and explanation
     * are joined with a blank line between them; indexOf locates each part so the title gets its
     * own size in bold and the explanation its own size.
     */
    public final void showBatteryWarning() {
        new ScreenManager(PhotoThemeEditActivity.this).getCurrentContentsCategory();
        ThemeUtil.getInstance(PhotoThemeEditActivity.this).setBoolean("KEY_PHOTO_EDIT_BATTERY_WARNING", false);

        String batteryWarningTitle = themeResources.getString("fassdk_photo_edit_battery_warning_title");
        String batteryWarningContent = themeResources.getString("fassdk_photo_edit_battery_warning_explain");
        int titleTextSize = themeResources.getDimension("fassdk_photo_edit_battery_warning_title_size");
        int contentTextSize = themeResources.getDimension("fassdk_photo_edit_battery_warning_explain_size");

        String fullString = batteryWarningTitle + "\n\n" + batteryWarningContent;
        SpannableString spannableString = new SpannableString(fullString);

        spannableString.setSpan(new AbsoluteSizeSpan(titleTextSize), fullString.indexOf(batteryWarningTitle), fullString.indexOf(batteryWarningTitle) + batteryWarningTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), fullString.indexOf(batteryWarningTitle), fullString.indexOf(batteryWarningTitle) + batteryWarningTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new AbsoluteSizeSpan(contentTextSize), fullString.indexOf(batteryWarningContent), fullString.indexOf(batteryWarningContent) + batteryWarningContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        batteryWarningText.setText(spannableString);
        batteryWarningText.setVisibility(View.VISIBLE);
    }

    /**
     * Both overlays start hidden, and nothing more happens in wallpaper mode. For photos the visit
     * counter is increased and the manual shows only while it is at most 1, i.e. on the first
     * edit. For GIFs it shows while the battery warning flag is still true. Any zoom, pan or tap
     * on the photo hides the overlay.
     */
    public final void showManual() {
        menuBackground.setVisibility(View.GONE);
        menuContainer.setVisibility(View.GONE);

        if (hasNoImageUri() == false) {
            ThemeUtil themeUtil = ThemeUtil.getInstance(PhotoThemeEditActivity.this);
            int cnt = themeUtil.getInt("KEY_PHOTO_EDIT_MENUAL", 0);
            themeUtil.setInt("KEY_PHOTO_EDIT_MENUAL", (cnt + 1));
            // Read back after writing so the check uses the stored value.
            cnt = themeUtil.getInt("KEY_PHOTO_EDIT_MENUAL", 0);

            boolean isShowBatteryWarning = themeUtil.getBoolean("KEY_PHOTO_EDIT_BATTERY_WARNING", true);

            boolean isShowMenual = false;
            if (isGif && isShowBatteryWarning) {
                showBatteryWarning();
                isShowMenual = true;
            } else if (isGif == false && cnt <= 1) {
                isShowMenual = true;
            }

            if (isShowMenual) {
                menuContainer.setVisibility(View.VISIBLE);
                menuBackground.setVisibility(View.VISIBLE);

                ResourceLoader resourceLoader = ResourceLoader.createInstance(PhotoThemeEditActivity.this);
                int dimension = resourceLoader.getDimension("fassdk_photo_edit_menual_translate_xy");
                // The two hand hints move the same distance in opposite directions, each round
                // trip taking 400 ms.
                ViewHelper.setRountTripAnimation(handHint1, -dimension, 400);
                ViewHelper.setRountTripAnimation(handHint2, dimension, 400);
            }

            final int cnt2 = cnt;

            photoView.setOnMatrixChangeListener(new OnMatrixChangedListener() {
                @Override
                public void onMatrixChanged(RectF rect) {
                    hideMenuAnimated(isShowBatteryWarning, cnt2);
                }
            });

            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideMenuAnimated(isShowBatteryWarning, cnt2);
                }
            });
        }
    }

    /**
     * Restyles the dialog in onShow, once its buttons exist. Both buttons drop their backgrounds
     * and margins and share the row equally by weight, with 14 dp vertical padding, and the
     * content loses its bottom padding so the buttons sit flush.
     */
    public final void showReportDialog() {

        final ImageReportDialog reportDialog = new ImageReportDialog(this, fromUri);
        reportDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                try {
                    final int height = GraphicsUtil.dpToPixel(PhotoThemeEditActivity.this, 14);
                    TextView ok = reportDialog.getBtnOk();
                    ok.setBackgroundResource(0);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ok.getLayoutParams();
                    layoutParams.width = 0;
                    layoutParams.weight = 1;
                    layoutParams.setMargins(0, 0, 0, 0);
                    ok.setPadding(0, height, 0, height);
                    ok.setLayoutParams(layoutParams);
                    ok.setTextColor(themeResources.getColor("libthm_main_on_color"));

                    TextView cancel = reportDialog.getBtnCancel();
                    cancel.setBackgroundResource(0);
                    LinearLayout.LayoutParams cancelLayoutParams = (LinearLayout.LayoutParams) cancel.getLayoutParams();
                    cancelLayoutParams.width = 0;
                    cancelLayoutParams.weight = 1;
                    cancelLayoutParams.setMargins(0, 0, 0, 0);
                    cancel.setPadding(0, height, 0, height);
                    cancel.setLayoutParams(cancelLayoutParams);
                    cancel.setTextColor(-6250336);
                    reportDialog.getLine().setBackgroundColor(-986896);
                    View contentView = reportDialog.getContentView();
                    contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(), 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        reportDialog.show();
    }

    public static void startActivity(Activity activity, ThemePhoto photo) {
        Uri imageUri = Uri.parse(photo.getImageUrl());
        String fromUri = photo.getFromUri();
        String type = photo.getImageType();
        LogUtil.e(TAG, "imageUrl : " + imageUri + "\tfromUri : " + fromUri + "\t" + photo.toString());
        Intent intent = new Intent(Intent.ACTION_VIEW);

        boolean isGif = false;
        if (ThemeUtil2.isGif(imageUri.toString()) == false) {
            ParcelFileDescriptor pfd = null;
            try {
                if (TextUtils.isEmpty(fromUri) && !TextUtils.isEmpty(imageUri.toString())) {
                    if (imageUri.toString().startsWith("content://")) {
                        String type_gif = activity.getContentResolver().getType(imageUri);
                        isGif = ThemeUtil2.isGif(imageUri.toString(), type_gif);
                    }
                } else if (!TextUtils.isEmpty(imageUri.getPath())) {
                    pfd = activity.getContentResolver().openFileDescriptor(imageUri, "r");
                    if (pfd != null) {
                        isGif = (ThemeUtil2.getSignatureIdFromHeader(new FileInputStream(pfd.getFileDescriptor())) == ThemeUtil2.SIGNATURE_GIF);
                        pfd.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            isGif = true;
        }
        if (isGif) {
            intent.setClass(activity, ScreenThemeGifEditActivity.class);
        } else {
            intent.setClass(activity, ScreenThemePhotoEditActivity.class);
        }

        intent.putExtra(PhotoThemeEditActivity.EXTRA_IMAGE_TYPE, photo.getType());
        intent.putExtra(PhotoThemeEditActivity.EXTRA_IMAGE_INDEX, photo.getIndex());
        intent.putExtra(PhotoThemeEditActivity.EXTRA_IMAGE_URI, imageUri.toString());

        // http 주소가 아니거나 추천 이미지 주소이면 fromURL을 빈 문자열로 넘겨준다.
        if (TextUtils.isEmpty(fromUri) || fromUri.startsWith("http") == false || fromUri.startsWith("https://api.photo-service.example/keyboard/photoThemeImage/recommend") == true) {
            fromUri = "";
        }

        intent.putExtra(PhotoThemeEditActivity.EXTRA_IMAGE_FROM_URI, fromUri);
        intent.putExtra(PhotoThemeEditActivity.EXTRA_IS_GIF, isGif);
        activity.startActivityForResult(intent, photo.getReqCode());
    }

    public static void startActivity(Activity activity, PhotoThemeHistory data, int reqCode) {
        com.lantatix.util.LogUtil.d(TAG, data.toJsonString());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        boolean isGif = !TextUtils.isEmpty(data.orgImage) && data.orgImage.endsWith(".gif");
        if (isGif) {
            intent.setClass(activity, ScreenThemeGifEditActivity.class);
        } else {
            intent.setClass(activity, ScreenThemePhotoEditActivity.class);
        }

        if (!TextUtils.isEmpty(data.orgImage)) {
            intent.putExtra(PhotoThemeEditActivity.EXTRA_IMAGE_URI, "file://" + data.orgImage);
        }

        // http 주소가 아니거나 추천 이미지 주소이면 fromURL을 빈 문자열로 넘겨준다.
        String fromUri = data.fromUri;
        if (TextUtils.isEmpty(fromUri) || fromUri.startsWith("http") == false || data.fromUri.startsWith("https://api.photo-service.example/keyboard/photoThemeImage/recommend") == true) {
            fromUri = "";
        }

        intent.putExtra(PhotoThemeEditActivity.EXTRA_IMAGE_FROM_URI, fromUri);
        intent.putExtra(PhotoThemeEditActivity.EXTRA_IMAGE_TYPE, data.type);
        intent.putExtra(PhotoThemeEditActivity.EXTRA_IMAGE_INDEX, data.index);
        intent.putExtra(PhotoThemeEditActivity.EXTRA_FROM_HISTORY, true);
        intent.putExtra(PhotoThemeEditActivity.EXTRA_HISTORY_DATA, data.toJsonString());
        intent.putExtra(PhotoThemeEditActivity.EXTRA_IS_GIF, isGif);
        activity.startActivityForResult(intent, reqCode);
    }

}
