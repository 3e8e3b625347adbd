/*
 * Dimmed, untitled activity that explains a usage-access permission and sends the user to grant it
 * through a StorageInfo helper. onCreate builds resources, layout, views, explain text and click
 * listener in a fixed order, because each step reads fields set by the one before. Each onResume
 * checks access again and, once it is granted, closes the activity with RESULT_OK. finish sets
 * RESULT_CANCELED when access is still missing, so a caller started through startActivityForResult
 * always gets one of the two results under REQUEST_PERMISSION. setContentView also applies the
 * current font after layout and sets the dimmed window style.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lantatix.fineadscreensdk.config.font.FineFontManager;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.util.StorageInfo;
import com.lantatix.fineadscreensdk.util.DarkThemeUtil;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.db.AppDatabase;

public class PermissionCheckActivity extends AppCompatActivity {
    public ResourceLoader resourceLoader; /* 리소스 관리 */
    public AppDatabase database;

    public @Nullable
    Typeface fontTypeface; /* 폰트 정보 */
    public boolean fontEnabled = true; /* 폰트 사용 여부 */

    /**
     * Shared by the button click (grantPermission) and by onResume and finish (isAccessGranted);
     * init creates it.
     */
    public StorageInfo permissionHelper;

    // UI
    public View nextButton;
    public TextView explainText;

    /**
     * Request code used only by startActivityForResult, which callers match in onActivityResult.
     */
    public static final int REQUEST_PERMISSION = 101;

    /**
     * Must run before the other init steps, because initLayout and initView look up layouts and
     * ids through resourceLoader.
     */
    public final void init() {
        resourceLoader = ResourceLoader.createInstance(this);
        database = AppDatabase.getDatabase(this);

        permissionHelper = new StorageInfo(this);
    }

    @SuppressLint("CutPasteId")
    public final void initView() {
        // Ids are resolved by name through ResourceLoader; initLayout must have set the content
        // first, or findViewById returns null.
        nextButton = findViewById(resourceLoader.id.get("tv_optimizer_permission_next"));
        explainText = findViewById(resourceLoader.id.get("tv_optimizer_permission_explain"));
    }

    public final void initLayout() {
        View layout = resourceLoader.inflateLayout(this, "fassdk_optimizer_activity_permission_check");
        setContentView(layout);
    }

    public final void initClickListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only starts the grant flow; the activity stays open, and onResume decides
                // whether to close once the user comes back.
                permissionHelper.grantPermission();
            }
        });
    }

    public final void setExplainHtml() {
        CommonUtil.setHtmlString(explainText, resourceLoader.getString("fassdk_optimizer_permission_user_stat"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate, which can install the content
        // decor, and before any setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        DarkThemeUtil.apply(this);

        // Order matters: resources, then content, then views, then text and listener; calling
        // initView before initLayout would leave nextButton null.
        init();
        initLayout();
        initView();
        setExplainHtml();
        initClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so when access is granted elsewhere and the user returns, the
        // activity closes itself with RESULT_OK.
        if(permissionHelper.isAccessGranted()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void finish() {
        // Leaves the RESULT_OK set in onResume in place; any other close, such as the back button,
        // which also goes through finish, reports RESULT_CANCELED.
        if(!permissionHelper.isAccessGranted()) setResult(RESULT_CANCELED);
        super.finish();

    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        // Posted so that the font is applied after the view is attached; a failed font lookup is
        // only logged, and a null typeface is stored as DEFAULT without being applied to the
        // views.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (isFontEnabled()) {
                    try {
                        fontTypeface = FineFontManager.getInstance(PermissionCheckActivity.this).getCurrentTypface();
                        if(getFontTypeface() != null) GraphicsUtil.setTypepace(view, getFontTypeface());
                        else setFontTypeface(Typeface.DEFAULT);
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    }
                }
            }
        });
        // Called on each setContentView, so the dim and transparent window settings are reapplied
        // whenever content is replaced.
        setWindow();
    }

    public void setWindow() {
        if (getWindow() != null) {
            WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
            // Starts from the current window attributes, so only the dim amount changes and the
            // other settings are kept.
            wlp.copyFrom(getWindow().getAttributes());
            wlp.dimAmount = 0.8f;

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setAttributes(wlp);

            // Touches outside the dimmed content do not close the activity; the user has to grant
            // access or back out.
            setFinishOnTouchOutside(false);
        }
    }

    private boolean isFontEnabled() {
        return fontEnabled;
    }

    private @Nullable
    Typeface getFontTypeface() {
        return fontTypeface;
    }

    private void setFontTypeface(Typeface typeface) {
        this.fontTypeface = typeface;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PermissionCheckActivity.class);
        context.startActivity(intent);
    }

    /**
     * Unlike startActivity above, this variant delivers RESULT_OK or RESULT_CANCELED to the caller
     * under REQUEST_PERMISSION.
     */
    public static void startActivityForResult(Activity activity) {
        Intent intent = new Intent(activity, PermissionCheckActivity.class);
        activity.startActivityForResult(intent, REQUEST_PERMISSION);
    }
}
