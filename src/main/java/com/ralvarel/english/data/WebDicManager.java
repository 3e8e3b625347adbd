package com.ralvarel.english.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.lantatix.fineadscreensdk.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * The web dictionaries of the dictionary tab: their names, the address of a word in each, which
 * of them the user keeps in the tab's menu, and the word of the day. Dictionary pages come from
 * the dictionary site whose base URL is the system property server.dic.
 *
 * The dictionary id decides where the word sits in the address (DicTabFragment reads it back):
 * 0 and 7 "query", 1 "q", 3 "wd", 4, 6 and 8 the last path segment, 2 and 5 "word".
 */
public class WebDicManager {

    public static final String DEFAULT_SERVER = "https://dic.example/";

    private static final String PREF_NAME = "fassdk_web_dic";
    private static final String KEY_SELECTED = "selected_dic";

    private static WebDicManager instance = null;

    private final Context context;

    public static synchronized WebDicManager getInstance(Context context) {
        if (instance == null)
            instance = new WebDicManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return instance;
    }

    private WebDicManager(Context context) {
        this.context = context;
    }

    private static String getServerUrl() {
        String base = System.getProperty("server.dic", DEFAULT_SERVER);
        return base.endsWith("/") ? base : base + "/";
    }

    /** Every dictionary id, in menu order. */
    public int[] getDicList() {
        int count = context.getResources().getStringArray(R.array.fassdk_web_dic_names).length;
        int[] list = new int[count];
        for (int i = 0; i < count; i++)
            list[i] = i;
        return list;
    }

    public String getDicName(int dicId) {
        String[] names = context.getResources().getStringArray(R.array.fassdk_web_dic_names);
        return dicId >= 0 && dicId < names.length ? names[dicId] : "";
    }

    /**
     * The dictionaries the user keeps in the menu, never empty. Until the user picks, it follows
     * the device language: Korean devices get 0, 1, 4; Japanese 7, 1, 4; Chinese 3, 1, 4; others
     * 4, 1, 6.
     */
    public int[] getSelectedDicList() {
        String saved = prefs().getString(KEY_SELECTED, null);
        if (!TextUtils.isEmpty(saved)) {
            String[] parts = saved.split(",");
            int[] list = new int[parts.length];
            try {
                for (int i = 0; i < parts.length; i++)
                    list[i] = Integer.parseInt(parts[i].trim());
                if (list.length > 0)
                    return list;
            } catch (NumberFormatException e) {
                // falls back to the default below
            }
        }
        String lang = Locale.getDefault().getLanguage();
        if ("ko".equals(lang))
            return new int[]{0, 1, 4};
        if ("ja".equals(lang))
            return new int[]{7, 1, 4};
        if ("zh".equals(lang))
            return new int[]{3, 1, 4};
        return new int[]{4, 1, 6};
    }

    /** Keeps these dictionaries in the menu; an empty list is ignored. */
    public void setSelectedDicList(int[] dicIds) {
        if (dicIds == null || dicIds.length == 0)
            return;
        StringBuilder sb = new StringBuilder();
        for (int id : dicIds) {
            if (sb.length() > 0)
                sb.append(',');
            sb.append(id);
        }
        prefs().edit().putString(KEY_SELECTED, sb.toString()).apply();
    }

    /** The address of word in dictionary dicId (an unknown id uses dictionary 4). */
    public String mQueryUrl(int dicId, String word) {
        String base = getServerUrl();
        String w = word == null ? "" : word.trim();
        String q = Uri.encode(w);
        switch (dicId) {
            case 0:
                return base + "en-ko/search?query=" + q;
            case 1:
                return base + "web/search?q=" + q;
            case 2:
                return base + "en-en/search?word=" + q;
            case 3:
                return base + "en-zh/search?wd=" + q;
            case 5:
                return base + "idiom/search?word=" + q;
            case 6:
                return base + "thesaurus/" + q;
            case 7:
                return base + "en-ja/search?query=" + q;
            case 8:
                return base + "learner/" + q;
            case 4:
            default:
                return base + "dictionary/" + q;
        }
    }

    /** The word of the day: one of the day words, changing at midnight. */
    public String getTodayWord() {
        String[] words = context.getResources().getStringArray(R.array.fassdk_today_words);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        return words[day % words.length];
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
