/*
 * Binds news and video cards from the list held by a VideoNewsData, using a weather layout for
 * items whose content type is "weather" and a video card layout for the rest. getItemViewType sets
 * the type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in the
 * thumbnail, play time, title and author; weather rows also get a relative publish time. Each
 * holder's click handler opens either the video player, passing a JSON list with the clicked item
 * first, or a web view of the news URL. The colour fields are read only when a weather holder is
 * built.
 */
package com.lantatix.finechubsdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.finechubsdk.CHubManager;
import com.lantatix.finechubsdk.R;
import com.lantatix.finechubsdk.activity.CHubVideoActivity;
import com.lantatix.finechubsdk.activity.CHubWebViewActivity;
import com.lantatix.finechubsdk.data.NewsItem;
import com.lantatix.finechubsdk.data.VideoNewsData;
import com.lantatix.finechubsdk.util.ImageLoader;
import com.lantatix.finechubsdk.util.ChubLogUtil;
import com.jalvano.feature.util.AnalyticsLogger;
import com.jalvano.feature.util.DisplayUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class VideoListAdapter extends ContextListAdapter{
    /**
     * Taken straight from VideoNewsData; the binder and both click handlers index into this same
     * list.
     */
    public final ArrayList<NewsItem> videos;

    /**
     * Weather rows always apply these colours, so the shorter
     * constructor gives them white text and divider.
     */
    public int titleColor = Color.WHITE;
    public int authorColor = Color.WHITE;
    public int dividerColor = Color.WHITE;
    public VideoListAdapter(Context context, VideoNewsData data) {
        super(context);
        this.videos = data.getVideoArray();
    }

    /**
     * Only weather holders apply these colours; video cards keep the colours from their layout.
     */
    public VideoListAdapter(Context context, VideoNewsData data, int titleColor, int authorColor, int dividerColor) {
        super(context);
        this.videos = data.getVideoArray();
        this.titleColor = titleColor;
        this.authorColor = authorColor;
        this.dividerColor = dividerColor;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 1 gets the video card layout.
        if(viewType != 1) {
            return new VideoViewHolder(inflater.inflate(R.layout.chub_list_row_video, parent, false));
        } else {
            return new WeatherViewHolder(inflater.inflate(R.layout.chub_list_row_weather_news, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        NewsItem item = videos.get(position);

        //first data
        if (position == 0) {
            // With a single item only this branch runs, so the lone row gets left padding only.
            holder.itemView.setPadding(DisplayUtil.dpToPixel(context, 6.0), 0, 0, 0);
        }
        //last data
        else if (position == getItemCount() - 1) {
            holder.itemView.setPadding(0, 0, DisplayUtil.dpToPixel(context, 6.0), 0);
        } else {
            // Clears padding that a recycled holder may still carry from an end position.
            holder.itemView.setPadding(0, 0, 0, 0);
        }

        if(item != null) {
            if(getItemViewType(position) != 1) {
                VideoViewHolder vHolder = (VideoViewHolder) holder;
                try {
                    // The 144 thumbnail is preferred over the full one; when both are empty, no
                    // image load is started.
                    if(!TextUtils.isEmpty(item.getThumbnail144())) {
                        ImageLoader.getPicasso(context).load(item.getThumbnail144()).into(vHolder.thumbnail);
                    } else if(!TextUtils.isEmpty(item.getThumbnail())) {
                        ImageLoader.getPicasso(context).load(item.getThumbnail()).into(vHolder.thumbnail);
                    }
                    if(item.isVideo()){
                        // Seconds become zero-padded minutes and seconds: 125 gives 02:05, and
                        // 3725 gives 62:05 because minutes are never split into hours. A time of
                        // zero or less hides the label, while the play icon still shows.
                        int timeSec = item.getPlayTimeSec();
                        if(timeSec > 0){
                            int min = timeSec / 60;
                            int sec = timeSec % 60;
                            String minStr = String.format(Locale.getDefault(), "%02d", min);
                            String secStr = String.format(Locale.getDefault(), "%02d", sec);
                            vHolder.playTime.setText(minStr + ":" + secStr);
                            vHolder.playTime.setVisibility(View.VISIBLE);
                        } else {
                            vHolder.playTime.setVisibility(View.GONE);
                        }
                        vHolder.playIcon.setVisibility(View.VISIBLE);
                    } else {
                        vHolder.playTime.setVisibility(View.GONE);
                        vHolder.playIcon.setVisibility(View.GONE);
                    }
                } catch (Exception e){
                    ChubLogUtil.printStackTrace(e);
                }
                // Title and author are set only when non-empty.
                if(!TextUtils.isEmpty(item.getNewsTitle())) {
                    vHolder.title.setText(item.getNewsTitle());
                }
                if(!TextUtils.isEmpty(item.getAuthor())) {
                    vHolder.author.setText(item.getAuthor());
                }
            } else {
                WeatherViewHolder vHolder = (WeatherViewHolder) holder;
                try {
                    if(!TextUtils.isEmpty(item.getThumbnail144())) {
                        ImageLoader.getPicasso(context).load(item.getThumbnail144()).into(vHolder.thumbnail);
                    } else if(!TextUtils.isEmpty(item.getThumbnail())) {
                        ImageLoader.getPicasso(context).load(item.getThumbnail()).into(vHolder.thumbnail);
                    }

                    if(item.isVideo()){
                        int timeSec = item.getPlayTimeSec();
                        // Same play time rules as the video cards above.
                        if(timeSec > 0){
                            int min = timeSec / 60;
                            int sec = timeSec % 60;
                            String minStr = String.format(Locale.getDefault(), "%02d", min);
                            String secStr = String.format(Locale.getDefault(), "%02d", sec);
                            vHolder.playTime.setText(minStr + ":" + secStr);
                            vHolder.playTime.setVisibility(View.VISIBLE);
                        } else {
                            vHolder.playTime.setVisibility(View.GONE);
                        }
                        vHolder.playIcon.setVisibility(View.VISIBLE);
                    } else {
                        vHolder.playTime.setVisibility(View.GONE);
                        vHolder.playIcon.setVisibility(View.GONE);
                    }

                    String pubTime = item.getContentsPubTime();
                    if(TextUtils.isEmpty(pubTime)){
                        vHolder.divider.setVisibility(View.GONE);
                        vHolder.pubTime.setVisibility(View.GONE);
                    } else {
                        // Both views are hidden before parsing, so they stay hidden if parse
                        // throws; a ParseException goes to the catch below, and only the success
                        // path shows them again.
                        vHolder.divider.setVisibility(View.GONE);
                        vHolder.pubTime.setVisibility(View.GONE);
                        // Parsed with the yyyy-MM-dd HH:mm:ss pattern in the device's default time
                        // zone; text that does not fit the pattern throws and is logged below.
                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(pubTime);
                        if(date != null) {
                            long diff = System.currentTimeMillis() - date.getTime();  //Millisecond
                            if (diff > 0) {
                                // The largest whole unit is used: 90 minutes is 5,400,000 ms,
                                // which is 0 days but 1 hour, so the hour string gets 1. Under one
                                // minute the seconds are shown, with a floor of 1.
                                if ((diff / (1000 * 60 * 60 * 24)) >= 1) {
                                    int dayDiff = (int) (diff / (1000 * 60 * 60 * 24));
                                    vHolder.pubTime.setText(context.getString(R.string.chub_weather_news_day_ago, dayDiff));
                                } else if ((diff / (1000 * 60 * 60)) >= 1) {
                                    int hourDiff = (int) (diff / (1000 * 60 * 60));
                                    vHolder.pubTime.setText(context.getString(R.string.chub_weather_news_hour_ago, hourDiff));
                                } else if ((diff / (1000 * 60)) >= 1) {
                                    int minDiff = (int) (diff / (1000 * 60));
                                    vHolder.pubTime.setText(context.getString(R.string.chub_weather_news_min_ago, minDiff));
                                } else {
                                    int secDif = (diff/(1000)) > 1 ? (int) (diff/(1000)) : 1;
                                    vHolder.pubTime.setText(context.getString(R.string.chub_weather_news_sec_ago, secDif));
                                }
                                vHolder.divider.setVisibility(View.VISIBLE);
                                vHolder.pubTime.setVisibility(View.VISIBLE);
                            } else {
                                vHolder.divider.setVisibility(View.GONE);
                                vHolder.pubTime.setVisibility(View.GONE);
                            }
                        } else {
                            vHolder.divider.setVisibility(View.GONE);
                            vHolder.pubTime.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e){
                    ChubLogUtil.printStackTrace(e);
                }
                if(!TextUtils.isEmpty(item.getNewsTitle())) {
                    vHolder.title.setText(item.getNewsTitle());
                }
                if(!TextUtils.isEmpty(item.getAuthor())) {
                    vHolder.author.setText(item.getAuthor());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact lowercase string weather selects type 1.
        return "weather".equals(videos.get(position).getContentsType()) ? 1 : 0;
    }

    /**
     * view holder
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public final ImageView thumbnail;
        public final ImageView playIcon;
        public final TextView playTime;

        public final TextView title;
        public final TextView author;
        /**
         * Views are looked up once, and the whole row is the click target.
         */
        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            playIcon = itemView.findViewById(R.id.iv_play);
            playTime = itemView.findViewById(R.id.tv_play_time);
            title = itemView.findViewById(R.id.tv_title);
            author = itemView.findViewById(R.id.tv_author);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the holder is no longer bound to a row, for example while it is
            // being removed, so the click is ignored.
            int position = getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            NewsItem item = videos.get(position);
            // Layout type 2 videos open the player with the whole list in its current order,
            // except that the clicked item moves to the front: clicking C in [A, B, C] passes [C,
            // A, B]. Gson needs the TypeToken to serialize the generic list type.
            if(item.isVideo() && item.getLayoutType() == 2){
                ArrayList<NewsItem> videoList = new ArrayList<>();
                videoList.addAll(videos);
                videoList.remove(position);
                videoList.add(0, item);

                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<NewsItem>>() {}.getType();
                String videoJson = gson.toJson(videoList, type);
                CHubVideoActivity.startActivity(context, videoJson);
            } else {
                // Items that do not go to the player open their news URL in the web view activity.
                CHubWebViewActivity.startActivity(context, item.getNewsUrl());
            }
        }
    }

    /**
     * Weather row holder: besides the video card views, it has a publish time and a divider that
     * are shown or hidden together, and it takes the adapter colours and the CHubManager typeface
     * when created.
     */
    public class WeatherViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public final ImageView thumbnail;
        public final ImageView playIcon;
        public final TextView playTime;
        public final TextView title;
        public final TextView author;
        public final TextView pubTime;  //publish time
        public final TextView divider;
        public WeatherViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            playIcon = itemView.findViewById(R.id.iv_play);
            playTime = itemView.findViewById(R.id.tv_play_time);
            title = itemView.findViewById(R.id.tv_title);
            author = itemView.findViewById(R.id.tv_author);
            pubTime = itemView.findViewById(R.id.tv_pub_time);
            divider = itemView.findViewById(R.id.tv_div);

            // Colours are read once here, so later changes to the fields reach only new holders;
            // the publish time uses the author colour.
            title.setTextColor(getTitleColor(VideoListAdapter.this));
            author.setTextColor(getAuthorColor(VideoListAdapter.this));
            pubTime.setTextColor(getAuthorColor(VideoListAdapter.this));
            divider.setTextColor(getDividerColor(VideoListAdapter.this));

            // The shared typeface is applied to the row's views after the colours are set.
            DisplayUtil.setFont(itemView, CHubManager.getTypeface());
        }

        @Override
        public void onClick(View v) {
            int position = getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            NewsItem item = videos.get(position);
            // Unlike the video card click, only the other layout type 2 videos go into the list,
            // so other items never reach the player.
            if(item.isVideo() && item.getLayoutType() == 2){
                ArrayList<NewsItem> videoList = new ArrayList<>();
                // Skips the clicked position and then puts the clicked item at index 0: with A and
                // C as player videos and B not, clicking C in [A, B, C] gives [C, A].
                for(int i = 0; i < videos.size(); i ++) {
                    if(i != position) {
                        NewsItem vItem = videos.get(i);
                        if (vItem.isVideo() && vItem.getLayoutType() == 2){
                            videoList.add(vItem);
                        }
                    }
                }
                videoList.add(0, item);

                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<NewsItem>>() {}.getType();
                String videoJson = gson.toJson(videoList, type);
                CHubVideoActivity.startActivity(context, videoJson);
            } else {
                CHubWebViewActivity.startActivity(context, item.getNewsUrl());
            }

            // analytics: weather news click
            try {
                // The event is logged on both paths, and a logging failure is caught so it cannot
                // break the click.
                AnalyticsLogger.getInstance(context).writeLog("WEATHER_NEWS_CLICK");
            } catch (Exception e) {
                ChubLogUtil.printStackTrace(e);
            }
        }
    }

    /**
     * get video array list
     * @return video list
     */
    public static ArrayList getVideos(VideoListAdapter adapter) {
        // Returns the adapter's list itself, the same one the binder and click handlers use.
        return adapter.videos;
    }

    public static int getTitleColor(VideoListAdapter adapter) {
        return adapter.titleColor;
    }

    public static int getAuthorColor(VideoListAdapter adapter) {
        return adapter.authorColor;
    }

    public static int getDividerColor(VideoListAdapter adapter) {
        return adapter.dividerColor;
    }
}
