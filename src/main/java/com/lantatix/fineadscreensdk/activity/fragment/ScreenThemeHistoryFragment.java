/*
 * Customizes a shared theme-history grid for the screen SDK. It fixes the grid at three columns
 * with 10dp spacing and hides both the app-bar settings icon and the adapter's function controls.
 * History is read, deleted and fetched through the ScreenThemeHistoryDB singleton. The first grid
 * position is special throughout: only it gets a visible cover layer in setCover, and isEditMode
 * and onItemClickFromEdit both keep it out of edit mode. Picking an item opens
 * PhotoThemeEditActivity, and the ThemeHistory passed in is cast to PhotoThemeHistory, so any
 * other subtype throws a ClassCastException.
 */
package com.lantatix.fineadscreensdk.activity.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.lantatix.fineadscreensdk.activity.PhotoThemeEditActivity;
import com.lantatix.fineadscreensdk.config.theme.ScreenThemeHistoryDB;
import com.lantatix.fineadscreensdk.data.PhotoThemeHistory;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.view.GridSpacingItemDecoration;
import com.lantatix.util.GraphicsUtil;
import com.jalvano.feature.data.ThemeHistory;
import com.jalvano.feature.fragment.MyThemeFragment;

import java.util.List;

/**
 * 테마 히스토리 프래그먼트
 */

public class ScreenThemeHistoryFragment extends MyThemeFragment {
    /**
     * Value handed to the base fragment through getListHeightRatio.
     */
    public static final float LIST_HEIGHT_RATIO = 1.2f; // 리스트뷰 높이 비율

    @Override
    public int getColumnSize() {
        // Must stay in step with the span count of 3 given to GridSpacingItemDecoration in
        // setListView.
        return 3;
    }

    @Override
    public float getListHeightRatio() {
        return LIST_HEIGHT_RATIO;
    }

    @Override
    public void goPhotoEditActivity(Activity activity, ThemeHistory themeHistory, int requestCode) {
        PhotoThemeEditActivity.startActivity(activity, (PhotoThemeHistory) themeHistory, requestCode);
    }

    @Override
    public void setAppbarSettingVisibility(int visibility) {
        // The visibility argument is not used; the icon is hidden on every call.
        getAppbarSettingIcon().setVisibility(View.GONE);
    }

    @Override
    public void setMyThemeAdapter(MyThemeAdapter adapter) {
        adapter.setFunctionVisible(false);
        adapter.setPaddingTopAndBottom(true);
    }

    @Override
    public void setCover(RelativeLayout itemCoverLayout, RelativeLayout imageCoverLayout, ImageView imageView, boolean isChecked, int position) {
        // Both backgrounds pass through applyDarkModeColor before being set, so the item frame
        // follows the current dark-mode setting.
        itemCoverLayout.setBackground(applyDarkModeColor(getResourceLoader().getDrawable("fassdk_bg_theme_list_item")));
        imageCoverLayout.setBackground(applyDarkModeColor(getResourceLoader().getDrawable("fassdk_bg_theme_list_item_image")));
        // Only position 0 shows the cover; for every other position it is hidden, though its
        // children are still changed below.
        imageCoverLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        if (isChecked) {
            // A checked item shows an empty cover, with any previously added icon removed.
            imageCoverLayout.removeAllViews();
        } else {
            // An unchecked item gets a new home-screen icon, centered in the cover through
            // CENTER_IN_PARENT.
            final ImageView icon = new ImageView(getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            icon.setLayoutParams(layoutParams);
            icon.setImageDrawable(getResourceLoader().getDrawable("fassdk_homescreen"));
            imageCoverLayout.addView(icon);
        }
    }

    @Override
    public void setListView(RecyclerView recyclerView) {
        // dpToPixel needs a context, so a detached fragment skips both the decoration and the
        // padding.
        if(getContext() != null){
            int itemSpacing = GraphicsUtil.dpToPixel(getContext(), 10.0);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, itemSpacing, false));
            int padding16 = GraphicsUtil.dpToPixel(getContext(), 16.0);
            int padding21 = GraphicsUtil.dpToPixel(getContext(), 21.0);
            recyclerView.setPadding(padding16, padding21, padding16, padding21);
            // With clipping off, items scroll under the 16dp side padding and the 21dp top and
            // bottom padding instead of being cut at its edge.
            recyclerView.setClipToPadding(false);
        }
    }

    @Override
    public List<? extends ThemeHistory> loadHistory() {
        return ScreenThemeHistoryDB.getInstance(getContext()).loadHistory();
    }

    @Override
    public void deleteThemeByKey(String key) {
        ScreenThemeHistoryDB.getInstance(getContext()).deleteThemeByKey(key);
    }

    @Override
    public ThemeHistory getRecentHistory() {
        return ScreenThemeHistoryDB.getInstance(getContext()).getRecentHistory();
    }

    @Override
    public int getGlideLoadingResourceId() {
        return getResourceLoader().drawable.get("fassdk_loading");
    }

    @Override
    public MultiTransformation<Bitmap> getMultiTransformation(int cornerRadius) {
        // Only a center crop is applied; the cornerRadius argument does not shape the result here.
        return new MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop());
    }

    @Override
    public boolean isEditMode(int position) {
        // 1번째 아이템은 편집모드에서 제외
        if (position == 0) {
            return false;
        } else {
            // All other positions keep the base class's rule.
            return super.isEditMode(position);
        }
    }


    @Override
    public void onItemClickFromEdit(int position) {
        // 1번째 아이템은 편집모드에서 클릭이벤트 제외
        if (position == 0) {
        } else {
            super.onItemClickFromEdit(position);
        }
    }

    /**
     * Changes the given drawable in place when it is a GradientDrawable, filling it with
     * translucent white in dark mode or translucent black otherwise; other drawable types are
     * returned untouched.
     */
    public final Drawable applyDarkModeColor(Drawable drawable) {
        if (drawable instanceof GradientDrawable) {
            if (getDarkMode()) {
                ((GradientDrawable) drawable).setColor(0x19FFFFFF);
            } else {
                ((GradientDrawable) drawable).setColor(0x44000000);
            }
        }
        return drawable;
    }
}
