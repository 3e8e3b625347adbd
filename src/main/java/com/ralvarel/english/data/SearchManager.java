package com.ralvarel.english.data;

import android.content.Context;
import android.net.Uri;

import com.lantatix.fineadscreensdk.R;

import java.util.Locale;

/**
 * The web search engines of the search tab: which the device language offers, their names and
 * the address of a query in each. Pages come from the search site whose base URL is the system
 * property server.search.
 */
public class SearchManager {

    public static final String DEFAULT_SERVER = "https://search.example/";

    public static final int ENGINE_PORTAL = 0;
    public static final int ENGINE_WEB = 1;
    public static final int ENGINE_ENCYCLOPEDIA = 2;
    public static final int ENGINE_IMAGE = 3;

    private static SearchManager instance = null;

    private final Context context;

    public static synchronized SearchManager getInstance(Context context) {
        if (instance == null)
            instance = new SearchManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return instance;
    }

    private SearchManager(Context context) {
        this.context = context;
    }

    /** Korean devices get the portal first; every device gets web, encyclopedia and images. */
    public int[] getSearchEngineByLocale() {
        if ("ko".equals(Locale.getDefault().getLanguage()))
            return new int[]{ENGINE_PORTAL, ENGINE_WEB, ENGINE_ENCYCLOPEDIA, ENGINE_IMAGE};
        return new int[]{ENGINE_WEB, ENGINE_ENCYCLOPEDIA, ENGINE_IMAGE};
    }

    public String getSearchName(int engine) {
        String[] names = context.getResources().getStringArray(R.array.fassdk_search_engine_names);
        return engine >= 0 && engine < names.length ? names[engine] : names[ENGINE_WEB];
    }

    /** The address of query in engine (an unknown engine uses the web search). */
    public String mQueryUrl(int engine, String query) {
        String base = System.getProperty("server.search", DEFAULT_SERVER);
        if (!base.endsWith("/"))
            base += "/";
        String q = Uri.encode(query == null ? "" : query.trim());
        switch (engine) {
            case ENGINE_PORTAL:
                return base + "portal?query=" + q;
            case ENGINE_ENCYCLOPEDIA:
                return base + "wiki/" + q;
            case ENGINE_IMAGE:
                return base + "images?q=" + q;
            case ENGINE_WEB:
            default:
                return base + "web?q=" + q;
        }
    }
}
