package com.lantatix.finechubsdk.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.finechubsdk.R;
import com.lantatix.finechubsdk.data.AppAdData;
import com.lantatix.finechubsdk.data.NewsItem;
import com.lantatix.finechubsdk.data.PanelItem;
import com.lantatix.finechubsdk.interfaces.OnCHubClickListener;
import com.lantatix.finechubsdk.util.ImageLoader;
import com.lantatix.finechubsdk.util.LandingUrlUtil;
import com.lantatix.finechubsdk.util.ChubLogUtil;

import java.util.ArrayList;

/**
 * The rows of one news category: articles (a click goes to the hub's click listener with the
 * article's URL), the header (ETC_TOP), a panel of recommended apps (AD_APP, a click opens the
 * app's store link) and a row of videos (NEWS_VIDEO, side by side through VideoListAdapter).
 */
public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_NEWS = 0;
    public static final int TYPE_TOP = 1;
    public static final int TYPE_APP = 2;
    public static final int TYPE_VIDEO = 3;

    public final Context context;
    public final NestedScrollView scrollView;
    public ArrayList<NewsItem> list = new ArrayList<>();
    public OnCHubClickListener clickListener;

    public NewsListAdapter(Context context, NestedScrollView scrollView) {
        this.context = context;
        this.scrollView = scrollView;
    }

    public void setOnCHubClickListener(OnCHubClickListener listener) {
        this.clickListener = listener;
    }

    public void setListData(ArrayList<NewsItem> data) {
        list = data == null ? new ArrayList<>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /** Starts the images of the rows now visible in the scroll view. */
    public void checkADLoaded(RecyclerView recyclerView) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child.getLocalVisibleRect(new android.graphics.Rect())) {
                ImageView iv = child.findViewById(R.id.iv_chub_thumbnail);
                if (iv != null && iv.getDrawable() == null && iv.getTag() instanceof String) {
                    ImageLoader.getPicasso(context).load((String) iv.getTag()).into(iv);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        String type = list.get(position).getContentsType();
        if ("ETC_TOP".equals(type)) return TYPE_TOP;
        if ("NEWS_VIDEO".equals(type)) return TYPE_VIDEO;
        if (list.get(position) instanceof PanelItem) return TYPE_APP;
        return TYPE_NEWS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_VIDEO) {
            RecyclerView videos = new RecyclerView(parent.getContext());
            videos.setLayoutManager(new LinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false));
            return new RecyclerView.ViewHolder(videos) {
            };
        }
        int layout = viewType == TYPE_TOP ? R.layout.chub_list_row_top
                : viewType == TYPE_APP ? R.layout.chub_list_row_app : R.layout.chub_list_row_news;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewsItem item = list.get(position);
        View v = holder.itemView;
        try {
            if (item instanceof PanelItem) {
                LinearLayout apps = v.findViewById(R.id.ll_chub_apps);
                apps.removeAllViews();
                for (final AppAdData app : ((PanelItem) item).getAppAdList()) {
                    TextView tv = new TextView(context);
                    tv.setText(app.getAppName());
                    tv.setPadding(0, 8, 0, 8);
                    tv.setOnClickListener(view -> LandingUrlUtil.goLandingURL(context, app.getAdLinkUrl()));
                    apps.addView(tv);
                }
            } else if ("NEWS_VIDEO".equals(item.getContentsType())) {
                ((RecyclerView) v).setAdapter(new VideoListAdapter(context, item.videoData));
            } else if (!"ETC_TOP".equals(item.getContentsType())) {
                ((TextView) v.findViewById(R.id.tv_chub_title)).setText(item.getNewsTitle());
                ((TextView) v.findViewById(R.id.tv_chub_author)).setText(item.getAuthor());
                ImageView iv = v.findViewById(R.id.iv_chub_thumbnail);
                iv.setImageDrawable(null);
                String thumb = item.getThumbnail(144);
                iv.setTag(thumb);
                iv.setVisibility(TextUtils.isEmpty(thumb) ? View.GONE : View.VISIBLE);
                v.setOnClickListener(view -> {
                    if (clickListener != null && !TextUtils.isEmpty(item.getNewsUrl())) {
                        clickListener.onClick(Uri.parse(item.getNewsUrl()));
                    }
                });
            }
        } catch (Exception e) {
            ChubLogUtil.printStackTrace(e);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
