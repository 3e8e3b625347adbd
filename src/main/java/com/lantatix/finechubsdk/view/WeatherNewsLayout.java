package com.lantatix.finechubsdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatix.finechubsdk.CHubManager;
import com.lantatix.finechubsdk.activity.CHubWebViewActivity;
import com.lantatix.finechubsdk.data.NewsItem;
import com.lantatix.finechubsdk.interfaces.OnCHubResponseListener;
import com.lantatix.finechubsdk.network.NewsRequestManager;
import com.lantatix.finechubsdk.util.NewsCacheManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The weather news block of the weather screen: the first news of the hub's "weather" category
 * (fetched again once the cache is due), one row each with the title and the author and time.
 * A row opens the news in the hub's web view. The listener hears onSuccess when rows are shown,
 * onFailure when there is no news.
 */
public class WeatherNewsLayout extends LinearLayout {
    public static final String CATEGORY = "weather";
    public static final int MAX_ITEMS = 3;

    private OnCHubResponseListener listener;
    private int titleColor;
    private int descColor;
    private int infoColor;

    public WeatherNewsLayout(Context context) {
        this(context, null);
    }

    public WeatherNewsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnCHubResponseListener(OnCHubResponseListener listener) {
        this.listener = listener;
    }

    /** Sets the row colours and loads the news (from the cache, or from the hub when due). */
    public void setData(int titleColor, int descColor, int infoColor) {
        this.titleColor = titleColor;
        this.descColor = descColor;
        this.infoColor = infoColor;
        final NewsCacheManager cache = NewsCacheManager.createInstance(getContext());
        if (cache.checkCategoryNewsUpdateTime(CATEGORY)) {
            NewsRequestManager manager = new NewsRequestManager(getContext());
            // a failed refresh still shows what was cached before
            manager.setOnCHubResponseListener(new OnCHubResponseListener() {
                @Override
                public void onSuccess() {
                    showNews(cache.getCategoryNewsList(CATEGORY));
                }

                @Override
                public void onFailure() {
                    showNews(cache.getCategoryNewsList(CATEGORY));
                }
            });
            manager.requestCategoryNews("home", CATEGORY);
        } else {
            showNews(cache.getCategoryNewsList(CATEGORY));
        }
    }

    public void showNews(ArrayList<NewsItem> news) {
        removeAllViews();
        int shown = 0;
        if (news != null) {
            for (NewsItem item : news) {
                if (shown >= MAX_ITEMS) break;
                if (item == null || TextUtils.isEmpty(item.getNewsTitle()) || TextUtils.isEmpty(item.getNewsUrl())) continue;
                addView(makeRow(item));
                shown++;
            }
        }
        if (listener != null) {
            if (shown > 0) listener.onSuccess(); else listener.onFailure();
        }
    }

    private LinearLayout makeRow(final NewsItem item) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        row.setPadding(0, pad, 0, pad);

        TextView title = new TextView(getContext());
        title.setText(item.getNewsTitle());
        title.setTextColor(titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        if (CHubManager.getTypeface() != null) title.setTypeface(CHubManager.getTypeface());
        row.addView(title);

        LinearLayout infoRow = new LinearLayout(getContext());
        infoRow.setOrientation(HORIZONTAL);
        TextView author = new TextView(getContext());
        author.setText(item.getAuthor() == null ? "" : item.getAuthor());
        author.setTextColor(descColor);
        author.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        infoRow.addView(author);
        if (!TextUtils.isEmpty(item.getContentsPubTime())) {
            TextView time = new TextView(getContext());
            try {
                time.setText(DateUtils.getRelativeTimeSpanString(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                        Locale.getDefault()).parse(item.getContentsPubTime()).getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
            } catch (ParseException ignored) {
            }
            time.setTextColor(infoColor);
            time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            time.setPadding(pad, 0, 0, 0);
            infoRow.addView(time);
        }
        row.addView(infoRow);

        row.setOnClickListener(v -> CHubWebViewActivity.startActivity(getContext(), item.getNewsUrl()));
        return row;
    }
}
