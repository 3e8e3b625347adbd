package com.jalvano.feature.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jalvano.feature.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * File, image-type and look helpers of the theme feature.
 */
public class ThemeUtil2 {
    /** Signature ids of getSignatureIdFromHeader. */
    public static final int SIGNATURE_UNKNOWN = 0;
    public static final int SIGNATURE_JPEG = 1;
    public static final int SIGNATURE_GIF = 2;
    public static final int SIGNATURE_PNG = 3;

    /** Saving a theme needs at least this much free space. */
    public static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    public static void setSdkBackgroundColor(Context context, View view) {
        setSdkBackgroundColor(context, view, null);
    }

    /** Paints the view with the SDK's main colour, with the given alpha (0..1) when not null. */
    public static void setSdkBackgroundColor(Context context, View view, Float alpha) {
        if (context == null || view == null) return;
        int color = ContextCompat.getColor(context, R.color.libthm_sdk_main_color);
        if (alpha != null) {
            int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
            color = Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
        }
        view.setBackgroundColor(color);
    }

    /** By the name: a ".gif" ending (before any query). */
    public static boolean isGif(String path) {
        if (TextUtils.isEmpty(path)) return false;
        String p = path;
        int q = p.indexOf('?');
        if (q >= 0) p = p.substring(0, q);
        return p.toLowerCase(Locale.ROOT).endsWith(".gif");
    }

    /** By the name or the MIME type. */
    public static boolean isGif(String path, String mimeType) {
        if (!TextUtils.isEmpty(mimeType) && mimeType.toLowerCase(Locale.ROOT).contains("gif")) return true;
        return isGif(path);
    }

    /** By the name, then the content type of a content URI, then the header of a local file. */
    public static boolean isGif(Context context, String path) {
        if (TextUtils.isEmpty(path)) return false;
        if (isGif(path)) return true;
        try {
            if (path.startsWith("content://") && context != null) {
                return isGif(path, context.getContentResolver().getType(Uri.parse(path)));
            }
            String filePath = path.startsWith("file://") ? Uri.parse(path).getPath() : path;
            if (filePath != null && !filePath.startsWith("http")) {
                File file = new File(filePath);
                if (file.isFile()) {
                    try (InputStream in = new FileInputStream(file)) {
                        return getSignatureIdFromHeader(in) == SIGNATURE_GIF;
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        }
        return false;
    }

    /** Reads the first bytes: 1 JPEG, 2 GIF, 3 PNG, 0 anything else. */
    public static int getSignatureIdFromHeader(InputStream in) {
        try {
            byte[] head = new byte[8];
            int n = 0;
            while (n < head.length) {
                int r = in.read(head, n, head.length - n);
                if (r < 0) break;
                n += r;
            }
            if (n >= 6 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') return SIGNATURE_GIF;
            if (n >= 3 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[2] & 0xFF) == 0xFF) return SIGNATURE_JPEG;
            if (n >= 8 && (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') return SIGNATURE_PNG;
        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        }
        return SIGNATURE_UNKNOWN;
    }

    /** Copies and closes both streams. */
    public static void copyFile(InputStream in, OutputStream out) throws java.io.IOException {
        try {
            byte[] buf = new byte[8192];
            int r;
            while ((r = in.read(buf)) > 0) {
                out.write(buf, 0, r);
            }
            out.flush();
        } finally {
            CommonUtil2.closeStream(in);
            CommonUtil2.closeStream(out);
        }
    }

    /**
     * Copies a file into the shared Pictures/&lt;app name&gt; folder through the media store and
     * returns its content URI, or null on failure.
     */
    public static Uri makeFileToPicture(Context context, String filePath, String fileName) {
        if (context == null || TextUtils.isEmpty(filePath)) return null;
        try {
            File src = new File(filePath.startsWith("file://") ? Uri.parse(filePath).getPath() : filePath);
            if (!src.exists()) return null;
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, isGif(fileName) ? "image/gif" : "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + getAppName(context));
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) return null;
            try {
                OutputStream out = resolver.openOutputStream(uri);
                if (out == null) {
                    resolver.delete(uri, null, null);
                    return null;
                }
                copyFile(new FileInputStream(src), out);
            } catch (Exception e) {
                resolver.delete(uri, null, null);
                throw e;
            }
            return uri;
        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        }
        return null;
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.labelRes != 0 ? context.getString(info.labelRes) : info.nonLocalizedLabel;
        if (label == null) label = context.getPackageManager().getApplicationLabel(info);
        return label != null ? label.toString() : context.getPackageName();
    }

    public static ViewOffsetHelper getViewOffsetHelper(View view) {
        return ViewOffsetHelper.of(view);
    }

    /** True when the app's files storage has room for a theme. */
    public static boolean isAvailableExternalMemory(Context context) {
        if (context == null) return false;
        try {
            File dir = context.getExternalFilesDir(null);
            if (dir == null) dir = context.getFilesDir();
            StatFs stat = new StatFs(dir.getAbsolutePath());
            return stat.getAvailableBytes() >= MIN_FREE_BYTES;
        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        }
        return true;
    }

    /** Screen width in pixels times the ratio (e.g. 1/3 for a 3-column cell). */
    public static float getDeviceWidth(Context context, float ratio) {
        return context.getResources().getDisplayMetrics().widthPixels * ratio;
    }
}
