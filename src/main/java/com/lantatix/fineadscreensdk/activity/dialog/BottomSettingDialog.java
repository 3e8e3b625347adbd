/*
 * Base for bottom setting dialogs built around a list: the constructor inflates the shared setting
 * layout with the themed context and applies the bottom style, and bindViews adds lookups for the
 * list, loading bar, title row, icon and an extra-content container. Those fields stay null until
 * the dialog is created, so the helpers that use them are meant for after show().
 */
package com.lantatix.fineadscreensdk.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;

/**
 * 설정 리스트를 표시하는 바텀 다이얼로그
 */
public abstract class BottomSettingDialog extends BaseDialog {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public LinearLayout titleLayout;
    public ImageView iconView;
    public LinearLayout extraLayout;
    public CommonDialogOwner owner;

    public BottomSettingDialog(@NonNull Context context) {
        super(context);
        setContentView(resourceLoader.inflateLayout(themeContext, "fassdk_view_setting_dialog_bottom"));
        applyStyle(STYLE_BOTTOM);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // The lookups share one try, so a failure leaves that field and the later ones null.
        try {
            recyclerView = findViewById(resourceLoader.id.get("rv_list"));
            progressBar = findViewById(resourceLoader.id.get("pb_loading"));
            titleLayout = findViewById(resourceLoader.id.get("ll_title"));
            iconView = findViewById(resourceLoader.id.get("iv_icon"));
            extraLayout = findViewById(resourceLoader.id.get("ll_extra"));

        } catch(Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Add additional information item
     * @param view Custom View
     */
    public void addExtraView(View view) {
        // Unlike setIconResource there is no null check here, so extraLayout must already be
        // bound.
        extraLayout.setVisibility(View.VISIBLE);
        extraLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Remove all additional information items
     */
    public void removeExtraViews() {
        extraLayout.removeAllViews();
        extraLayout.setVisibility(View.GONE);
    }

    /**
     * Sets the icon on the title
     */
    public void setIconResource(int rcsIcon) {
        if (iconView != null) {
            iconView.setImageResource(rcsIcon);
            iconView.setVisibility(View.VISIBLE);
            // The tint color is resolved against themeContext, so it follows the dark or light
            // theme chosen in the base constructor.
            GraphicsUtil.setImageColorImageView(iconView, resourceLoader.getColor(themeContext, "apps_theme_color"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setOwner(CommonDialogOwner owner) {
        this.owner = owner;
    }
}
