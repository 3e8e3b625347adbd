/*
 * Fetches news for the news screen through NewsHubClient and reports it to one OnNewsDataListener.
 * getNewsContent first initializes CHubManager with the app keys, font, ad ID and full-version
 * flag, then requests content whether initialization succeeded or failed. When the hub answers,
 * the reported data comes from its cache via getCachedNews. A non-empty cache goes to onSuccess,
 * and anything else goes to onFailure.
 */
package com.lantatix.fineadscreensdk.screen.loader.news;

import android.content.Context;

import com.lantatix.finead.config.FineADConfig;
import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.config.font.FineFontManager;
import com.lantatix.finechubsdk.CHubManager;
import com.lantatix.finechubsdk.data.NewsContentData;
import com.lantatix.finechubsdk.interfaces.OnCHubInitializeListener;
import com.lantatix.finechubsdk.interfaces.OnCHubResponseListener;
import com.lantatix.finechubsdk.util.NewsHubClient;

import java.util.ArrayList;

public class ScreenNewsManager {
    public interface OnNewsDataListener{
        void onSuccess(ArrayList<NewsContentData> result);
        void onFailure();
    }

    public OnNewsDataListener newsDataListener;
    public final Context context;
    public final NewsHubClient newsHub;

    public ScreenNewsManager(Context context){
        this.context = context;
        this.newsHub = new NewsHubClient(this.context);
        // Success and failure are handled the same way. A failed request still yields onSuccess
        // when older cached news exists, and a successful one yields onFailure if the cache is
        // empty.
        this.newsHub.setOnCHubResponseListener(new OnCHubResponseListener() {
            @Override
            public void onSuccess() {
                ArrayList<NewsContentData> newsData = getCachedNews();

                if (newsData != null && !newsData.isEmpty()){
                    // With no listener set, the result is dropped.
                    if (newsDataListener !=null) {
                        newsDataListener.onSuccess(newsData);
                    }
                }else{
                    if (newsDataListener !=null) {
                        newsDataListener.onFailure();
                    }
                }
            }

            @Override
            public void onFailure() {
                ArrayList<NewsContentData> newsData = getCachedNews();

                if (newsData != null && !newsData.isEmpty()){
                    if (newsDataListener !=null) {
                        newsDataListener.onSuccess(newsData);
                    }
                }else{
                    if (newsDataListener !=null) {
                        newsDataListener.onFailure();
                    }
                }
            }
        });
    }

    /**
     * Reads whatever the hub has stored, which may be null or empty; both callers check for that.
     */
    public ArrayList<NewsContentData> getCachedNews(){
        return newsHub.getNewsScreenData();
    }

    public void getNewsContent(){
        ConfigManager configManager =  ConfigManager.getInstance(context);
        CHubManager.initialize(
                context,
                ScreenAPI.getInstance(context).isFullVersion(),
                false,
                FineFontManager.getInstance(context).getCurrentTypface(),
                configManager.getAppKey(),
                configManager.getContentsHubAppKey(),
                FineADConfig.getInstance(context).getGoogleADID(),
                new OnCHubInitializeListener() {
                    @Override
                    public void onLoaded() {
                        newsHub.getNewsContent();
                    }

                    @Override
                    public void onFailed() {
                        // Requests content even when initialization failed, so cached news can
                        // still be delivered through the response listener.
                        newsHub.getNewsContent();

                    }
                });
    }

    /**
     * Call this before getNewsContent, since responses are not kept for a listener that is set
     * later.
     */
    public void setOnNewsDataListener(OnNewsDataListener onNewsDataListener){
        this.newsDataListener = onNewsDataListener;
    }
}
