package com.jalvano.feature.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvano.feature.R;
import com.jalvano.feature.activity.BaseActivity;
import com.jalvano.feature.data.ThemeDescript;
import com.jalvano.feature.data.ThemeHistory;
import com.jalvano.feature.util.AnalyticsLogger;
import com.jalvano.feature.util.DeepLinkManager;
import com.jalvano.feature.util.ErrorLogger;
import com.jalvano.feature.util.ImageLoader;
import com.jalvano.feature.util.ThemeResources;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the theme tabs: the owner screen, resources by name, ads and dark mode as the screen
 * says, the promotion pager and the action URL the screen was opened with.
 */
public class BaseThemeFragment extends Fragment {

    public ThemeFragmentBaseOwner owner;
    public String actionUrl;
    public boolean isShown = false;
    private ThemeResources resources;

    public ViewGroup rl_promotion;
    public ViewPager2 vp_promotion;
    public TextView tv_promotion_count;
    private ViewPager2.OnPageChangeCallback promotionPageCallback;

    public void setOwner(ThemeFragmentBaseOwner owner) {
        this.owner = owner;
    }

    public ThemeFragmentBaseOwner getThemeListener() {
        return owner;
    }

    public ThemeResources getResourceHelper() {
        if (resources == null) {
            Context context = getActivity() != null ? getActivity() : getContext();
            resources = ThemeResources.createInstance(context);
        }
        return resources;
    }

    public ThemeResources getResourceLoader() {
        return getResourceHelper();
    }

    public boolean isShowAD() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).isShowAD();
        }
        return true;
    }

    public boolean getDarkMode() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).getDarkMode();
        }
        return false;
    }

    public int getGlideLoadingResourceId() {
        return R.drawable.libthm_loading_img;
    }

    public ThemeDescript getSelectedTheme() {
        return null;
    }

    public ThemeHistory getSelectedThemeHistory() {
        return null;
    }

    public void onShow() {
        isShown = true;
    }

    public void onHide() {
        isShown = false;
    }

    /** True when the fragment used the back press. */
    public boolean onBackButtonClick() {
        return false;
    }

    public void onCancelButtonClick() {
    }

    /**
     * A theme was applied. A screen opened for a result (recommend, search) reports it and
     * closes, so the picker below learns it in turn; the picker itself stays.
     */
    public void onCompleteThemeSetting() {
        Activity activity = getActivity();
        if (activity != null && activity.getCallingActivity() != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    public void onClickThemeItem() {
        try {
            AnalyticsLogger.getInstance(requireContext()).writeLog("CLICK_THEME_ITEM");
        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        }
    }

    public void onKeyboardPreviewVisibilityChanged() {
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    /**
     * Runs the action URL the screen was opened with (once), after the delay: it goes out as the
     * matching theme deep link (edit an image, open a recommend list, search).
     */
    public void doActionUrl(int delay) {
        final String url = actionUrl;
        if (TextUtils.isEmpty(url) || getContext() == null) return;
        actionUrl = null;
        final Context context = getContext().getApplicationContext();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                DeepLinkManager.sendDeepLink(context, Uri.parse(url));
            }
        }, delay);
    }

    /** Promotions of the photo home: [{title, imageUrl, actionUrl}]; none here. */
    public JSONArray getPromotionList() {
        return null;
    }

    /** Shows the promotions in the pager with a "page/count" label, or hides the pager when there are none. */
    public void updatePromotionList() {
        if (rl_promotion == null || vp_promotion == null) return;
        if (promotionPageCallback != null) {
            vp_promotion.unregisterOnPageChangeCallback(promotionPageCallback);
            promotionPageCallback = null;
        }
        final JSONArray list = getPromotionList();
        final int count = list == null ? 0 : list.length();
        if (count == 0) {
            rl_promotion.setVisibility(android.view.View.GONE);
            return;
        }
        rl_promotion.setVisibility(android.view.View.VISIBLE);
        vp_promotion.setAdapter(new PromotionAdapter(list));
        if (tv_promotion_count != null) tv_promotion_count.setText("1/" + count);
        promotionPageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (tv_promotion_count != null) tv_promotion_count.setText((position + 1) + "/" + count);
            }
        };
        vp_promotion.registerOnPageChangeCallback(promotionPageCallback);
    }

    public class PromotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final JSONArray list;

        public PromotionAdapter(JSONArray list) {
            this.list = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final JSONObject item = list.optJSONObject(position);
            if (item == null) return;
            ImageView image = (ImageView) holder.itemView;
            image.setContentDescription(item.optString("title"));
            try {
                ImageLoader.setImageIntoImageView(image, item.optString("imageUrl"), getGlideLoadingResourceId(), true, false, null);
            } catch (Throwable t) {
                ErrorLogger.printStackTrace(t);
            }
            image.setOnClickListener(v -> {
                setActionUrl(item.optString("actionUrl", null));
                doActionUrl(0);
            });
        }

        @Override
        public int getItemCount() {
            return list.length();
        }
    }
}
