package com.lantatix.fineadscreensdk.config.font;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantatix.fineadscreensdk.config.ConfigClient;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.data.FineFont;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The fonts of the screens: the list the config server offers (font/list), downloads into the app's files
 * under each font's fontFileName, and the font the user chose (kept in preferences). Id -1 is the system
 * default font, which needs no file.
 */
public class FineFontManager {
    private static final String TAG = "FineFontManager";
    private static final String PREF_NAME = "fine_font";
    private static final String KEY_CURRENT = "current_font";
    private static final String KEY_CLICKED = "clicked_fonts";

    public interface FontListReceiveListener {
        void onReceive(boolean bSuccess, ArrayList<FineFont> mList);
    }

    public interface FontDownloadReceiveListener {
        /** @param nResult 0 when the font file was saved, else a failure code */
        void onReceive(int nResult);
    }

    @SuppressLint("StaticFieldLeak")
    private static FineFontManager instance;

    private final Context context;
    private final SharedPreferences prefs;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ArrayList<FineFont> fontList = new ArrayList<>();
    private FineFont currentFont;
    private Typeface currentTypface;

    public static synchronized FineFontManager getInstance(Context context) {
        if (instance == null) {
            instance = new FineFontManager(context.getApplicationContext());
        }
        return instance;
    }

    private FineFontManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The chosen font; the system default (id -1) until one is set. */
    public synchronized FineFont getCurrentFont() {
        if (currentFont == null) {
            String json = prefs.getString(KEY_CURRENT, null);
            if (json != null) {
                try {
                    currentFont = new Gson().fromJson(json, FineFont.class);
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            }
            if (currentFont == null) {
                currentFont = defaultFont();
            }
        }
        return currentFont;
    }

    public synchronized void setCurrentFont(FineFont font) {
        currentFont = font != null ? font : defaultFont();
        currentTypface = null;
        prefs.edit().putString(KEY_CURRENT, new Gson().toJson(currentFont)).apply();
    }

    /** The typeface of the chosen font: its downloaded file, or Typeface.DEFAULT when it has none. */
    public synchronized Typeface getCurrentTypface() {
        if (currentTypface == null) {
            FineFont font = getCurrentFont();
            currentTypface = Typeface.DEFAULT;
            if (isExistFontFile(font)) {
                try {
                    currentTypface = Typeface.createFromFile(getFontFilePath(font));
                } catch (RuntimeException e) {
                    LogUtil.printStackTrace(e);
                }
            }
        }
        return currentTypface;
    }

    /**
     * The typeface of a font: Typeface.DEFAULT for the default font, its downloaded file's typeface,
     * or null when its file is not downloaded (or unreadable).
     */
    public Typeface getTypeface(FineFont font) {
        if (font == null || font.id == -1) {
            return Typeface.DEFAULT;
        }
        if (isExistFontFile(font)) {
            try {
                return Typeface.createFromFile(getFontFilePath(font));
            } catch (RuntimeException e) {
                LogUtil.printStackTrace(e);
            }
        }
        return null;
    }

    /** The file a font is kept in, or null for the default font. */
    public String getFontFilePath(FineFont font) {
        if (font == null || font.id == -1 || font.fontFileName == null || font.fontFileName.isEmpty()) {
            return null;
        }
        return new File(context.getFilesDir(), font.fontFileName).getAbsolutePath();
    }

    public boolean isExistFontFile(FineFont font) {
        String path = getFontFilePath(font);
        return path != null && new File(path).exists();
    }

    public boolean deleteFont(FineFont font) {
        String path = getFontFilePath(font);
        boolean deleted = path != null && new File(path).delete();
        if (deleted && font.id == getCurrentFont().id) {
            setCurrentFont(defaultFont());
        }
        return deleted;
    }

    /** Hot fonts are marked by the server. */
    public boolean isHot(FineFont font) {
        return font != null && font.hot;
    }

    /** A new font keeps its badge until the user has tapped it (or all fonts were seen). */
    public boolean isNew(FineFont font) {
        return font != null && font.isNew && !clickedFonts().contains(String.valueOf(font.id));
    }

    public void setFontClick(FineFont font) {
        Set<String> clicked = clickedFonts();
        clicked.add(String.valueOf(font.id));
        prefs.edit().putStringSet(KEY_CLICKED, clicked).apply();
    }

    public void setFontClickAll() {
        Set<String> clicked = clickedFonts();
        for (FineFont font : fontList) {
            clicked.add(String.valueOf(font.id));
        }
        prefs.edit().putStringSet(KEY_CLICKED, clicked).apply();
    }

    private Set<String> clickedFonts() {
        return new HashSet<>(prefs.getStringSet(KEY_CLICKED, new HashSet<>()));
    }

    /**
     * Loads the font list from the config server (the default font first); the listener is called on the
     * main thread, with the fonts known so far when the request fails.
     */
    public void doLoadFontList(final String from, final FontListReceiveListener listener) {
        executor.execute(() -> {
            boolean success = false;
            ArrayList<FineFont> list = new ArrayList<>();
            list.add(defaultFont());
            try {
                String url = ConfigManager.getConfigServerUrl() + "font/list?from=" + Uri.encode(from)
                        + "&lang=" + CommonUtil.getLanguageCode();
                ArrayList<FineFont> fonts = new Gson().fromJson(new String(ConfigClient.httpGetBytes(url), "UTF-8"),
                        new TypeToken<ArrayList<FineFont>>() { }.getType());
                if (fonts != null) list.addAll(fonts);
                success = true;
            } catch (Exception e) {
                LogUtil.e(TAG, "font list: " + e);
                list = new ArrayList<>(fontList.isEmpty() ? list : fontList);
            }
            fontList = list;
            final boolean result = success;
            final ArrayList<FineFont> received = list;
            mainHandler.post(() -> {
                if (listener != null) listener.onReceive(result, received);
            });
        });
    }

    /** Downloads the font's file into the app's files; the listener gets 0 on success, -1 on failure. */
    public void downloadFont(final FineFont font, final FontDownloadReceiveListener listener) {
        font.isLoading = true;
        executor.execute(() -> {
            int result = -1;
            try {
                String path = getFontFilePath(font);
                if (path != null && font.fontUrl != null) {
                    String url = font.fontUrl.startsWith("http") ? font.fontUrl : ConfigManager.getConfigServerUrl() + font.fontUrl;
                    byte[] data = ConfigClient.httpGetBytes(url);
                    File tmp = new File(path + ".part");
                    try (FileOutputStream out = new FileOutputStream(tmp)) {
                        out.write(data);
                    }
                    if (tmp.renameTo(new File(path))) result = 0;
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "font download: " + e);
            }
            final int downloaded = result;
            mainHandler.post(() -> {
                if (listener != null) listener.onReceive(downloaded);
            });
        });
    }

    private FineFont defaultFont() {
        FineFont font = new FineFont();
        font.id = -1;
        font.name = "default";
        font.fontFileName = "";
        return font;
    }
}
