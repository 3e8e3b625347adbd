/*
 * Picks one cached domestic travel item at random and turns it into notification data holding its
 * title, address and image URL, plus a search link built from the title. One shared instance is
 * created lazily by getInstance, and its context is handed to the data cache on every call.
 * Callers get null when the cache is null or empty, or when anything in building the data throws.
 */
package com.lantatix.fineadscreensdk.screen.loader.domestictravel;

import android.content.Context;
import android.text.TextUtils;

import com.lantatix.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class DomesticTravelNotiManager {

    /**
     * Lazily set by getInstance, so the context from the first caller is kept for every later
     * call.
     */
    public static DomesticTravelNotiManager instance;

    public final Context context;

    public DomesticTravelNotiManager(Context context) {
        this.context = context;
    }

    public static DomesticTravelNotiManager getInstance(Context context) {
        if(instance == null) {
            instance = new DomesticTravelNotiManager(context);
        }
        return instance;
    }


    /**
     * Callers must check for null, which is returned on an empty cache or any failure.
     */
    public DomesticTravelNotiData getDomesticTravelNotiData() {
        ArrayList<DomesticTravelItem> dataList = DomesticTravelDataCache.getInstance(context).getDomesticTravelData();

        if(dataList == null || dataList.isEmpty()) {
            return null;
        }

        try {
            Random random = new Random();
            // nextInt(size) yields 0 to size-1, e.g. 0..4 for five items; the empty check above
            // matters because nextInt(0) throws.
            int index = random.nextInt(dataList.size());
            DomesticTravelItem item = dataList.get(index);

            DomesticTravelNotiData data = new DomesticTravelNotiData();

            data.setTitle(item.getTitle());
            data.setAddress(item.getAddress());
            data.setImageUrl(item.getImageUrl());

            // 제목으로 VisitKorea 검색 URL 만들기
            String title = item.getTitle();
            String linkUrl = null;
            if (!TextUtils.isEmpty(title)) {
                //https://korean.visitkorea.or.kr/search/search_list.do?keyword=%EB%B6%80%EC%82%B0
                try {
                    // URLEncoder turns spaces into '+' and non-ASCII characters into %XX groups of
                    // their UTF-8 bytes. If encoding fails, linkUrl stays null and that null is
                    // still stored.
                    linkUrl = String.format(Locale.KOREA, "https://korean.visitkorea.or.kr/search/search_list.do?keyword=%s",
                            URLEncoder.encode(title, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    LogUtil.printStackTrace(e);
                }
                // An empty title skips this, so no link is set on the data.
                data.setLinkUrl(linkUrl);
            }

            return data;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }




}
