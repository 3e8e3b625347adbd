/*
 * Displays news items that arrive as a JSON string in the item extra, using AdNewsAdapter inside a
 * RecyclerView that puts space between items. onCreate must inflate the layout before
 * loadVideoList and initView, since both look up views in it. The JSON is parsed with Gson into an
 * ArrayList of NewsItem. A missing or empty extra, or a parse exception, leaves the RecyclerView
 * without an adapter. The on-screen back button finishes directly, while the system back key goes
 * through the base activity's close-ad path.
 */
package com.lantatix.finechubsdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.finechubsdk.R;
import com.lantatix.finechubsdk.adapter.AdNewsAdapter;
import com.lantatix.finechubsdk.data.NewsItem;
import com.lantatix.finechubsdk.util.ChubLogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CHubVideoActivity extends BaseActivity {

    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        public final int spacing;

        public SpacingItemDecoration(Context context) {
            // Converts 12dp to pixels for the current screen; at a density of 2.0 this gives 24
            // px.
            spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    12,
                    context.getResources().getDisplayMetrics());
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Only a top gap is added, so the first item is also pushed down and nothing follows
            // the last one. The bottom offset keeps whatever the superclass set.
            outRect.top = spacing;
            outRect.left = 0;
            outRect.right = 0;
        }

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            super.onDrawOver(c, parent, state);
        }
    }

    public static void startActivity(Context context, String item) {
        Intent intent = new Intent(context, CHubVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if(!TextUtils.isEmpty(item)) {
            intent.putExtra("item", item);
        }

        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passes false to both loadCloseAd and hideRemoveAD on the builder.
        loadAds(false);

        setContentView(R.layout.chub_activity_video);
        loadVideoList();
        initView();
    }

    public final void initView() {
        ImageView ivBtnBack = findViewById(R.id.iv_btn_back);

        ivBtnBack.setOnClickListener(v -> onBackClicked(v));
    }

    public final void loadVideoList() {

        try {
            Bundle extras = getIntent().getExtras();
            if(extras != null) {
                if(extras.containsKey("item")) {
                    String item = extras.getString("item");
                    if(!TextUtils.isEmpty(item)) {
                        RecyclerView recyclerView = findViewById(R.id.rv_video);
                        recyclerView.addItemDecoration(new SpacingItemDecoration(this));
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic element type, which
                        // Gson needs in order to build NewsItem objects instead of untyped maps.
                        Type listType = new TypeToken<ArrayList<NewsItem>>(){}.getType();
                        ArrayList<NewsItem> list = gson.fromJson(item, listType);
                        AdNewsAdapter adapter = new AdNewsAdapter(this, list);
                        recyclerView.setAdapter(adapter);
                    }
                }
            }
        } catch (Exception e) {
            ChubLogUtil.printStackTrace(e);
        }

    }


    private void onBackClicked(View view) {
        finish();
    }
}
