package com.lantatix.finechubsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatix.finechubsdk.CHubManager;
import com.lantatix.finechubsdk.data.LineNewsData;
import com.lantatix.finechubsdk.interfaces.OnCHubResponseListener;
import com.lantatix.finechubsdk.util.NewsHubClient;

/**
 * One line of hub news (the headline) on the lock screen. setNewsView puts the view into the
 * container and shows the cached one-line news; when none is cached it fetches the news first.
 * A click hands the news link to the listener.
 */
public class OneLineNewsView extends LinearLayout {

    /** Called with the link of the headline when the line is clicked. */
    public interface OnNewsClickListener {
        void onNewsClick(String link);
    }

    public final TextView titleView;
    private LineNewsData newsData;

    public OneLineNewsView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(pad, pad / 2, pad, pad / 2);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (CHubManager.getTypeface() != null) titleView.setTypeface(CHubManager.getTypeface());
        addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    /**
     * Shows the one-line news inside container (replacing what it held) and sends clicks to
     * listener. With no news cached, the view stays hidden until the fetch brings a headline.
     */
    public void setNewsView(final ViewGroup container, final OnNewsClickListener listener) {
        container.removeAllViews();
        container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            if (listener != null && newsData != null) listener.onNewsClick(newsData.getLinkUrl());
        });
        final NewsHubClient client = new NewsHubClient(getContext());
        if (show(client.getLineNews())) return;
        client.setOnCHubResponseListener(new OnCHubResponseListener() {
            @Override
            public void onSuccess() {
                show(client.getLineNews());
            }

            @Override
            public void onFailure() {
                setVisibility(GONE);
            }
        });
        client.getNewsContent();
    }

    /** Shows the headline of data; false (and hidden) when it has no title. */
    private boolean show(LineNewsData data) {
        if (data == null || TextUtils.isEmpty(data.getTitle())) {
            newsData = null;
            setVisibility(GONE);
            return false;
        }
        newsData = data;
        titleView.setText(data.getTitle());
        setVisibility(VISIBLE);
        return true;
    }
}
