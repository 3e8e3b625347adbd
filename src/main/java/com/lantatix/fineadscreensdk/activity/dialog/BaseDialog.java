/*
 * Base for the SDK's themed dialogs: the constructor picks a full-screen dialog style, opens the
 * app database and wraps the context in a dark or light theme chosen by the database's dark-theme
 * flag, and subclasses inflate their layouts against that themed context. Views are looked up in
 * bindViews, which runs from onCreate, so button text and listeners set earlier are kept in fields
 * and applied once the views exist.
 */
package com.lantatix.fineadscreensdk.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.fineadscreensdk.util.ViewHelper;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.db.AppDatabase;

public abstract class BaseDialog extends Dialog {

    public static final int STYLE_BOTTOM = 0;

    public String negativeText;
    public View.OnClickListener negativeListener;

    public String positiveText;
    public View.OnClickListener positiveListener;

    public ResourceLoader resourceLoader;
    public Context themeContext;
    public AppDatabase database;

    public TextView titleView, negativeButton, positiveButton;

    public BaseDialog(@NonNull Context context) {
        // The style resource is looked up by name at run time rather than through the generated R
        // class.
        super(context, RManager.r(context, "style", "DialogFullScreenTheme"));
        resourceLoader = ResourceLoader.createInstance(context);

        database = AppDatabase.getDatabase(context);

        // The theme flag is read once, at construction, so a later change in the database does not
        // restyle this dialog.
        int themeId = database.isDarkTheme() ? resourceLoader.style.get("FirstScreenTheme.DarkMode") : resourceLoader.style.get("FirstScreenTheme.LightMode");
        themeContext = new ContextThemeWrapper(context, themeId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclass overrides of bindViews run here, on the first show or create.
        bindViews();
    }

    public void setPositiveButton(String btnStr, View.OnClickListener mClickListener) {
        positiveText = btnStr;
        positiveListener = mClickListener;
        // Before onCreate positiveButton is still null, so setButton does nothing and bindViews
        // later applies the stored text and listener; after onCreate it takes effect at once.
        setButton(positiveButton, btnStr, mClickListener);
    }

    public void setNegativeButton(String btnStr, View.OnClickListener mClickListener) {
        negativeText = btnStr;
        negativeListener = mClickListener;
        setButton(negativeButton, btnStr, mClickListener);
    }

    /**
     * A null view is ignored; empty text leaves the button's text and visibility unchanged and a
     * null listener keeps the current one, so this can show a button but never hides it.
     */
    public final void setButton(TextView mBtnView, String btnStr, View.OnClickListener mClickListener) {
        if (mBtnView != null) {
            if (!TextUtils.isEmpty(btnStr)) {
                mBtnView.setVisibility(View.VISIBLE);
                mBtnView.setText(btnStr);
            }
            if (mClickListener != null) {
                mBtnView.setOnClickListener(mClickListener);
            }
        }
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        try {
            // A null or empty title, or no title view, falls through to Dialog.setTitle, which
            // sets the window title instead.
            if (titleView != null && !TextUtils.isEmpty(title)) {
                titleView.setText(title);
                return;
            }
        } catch(Exception e) {
            LogUtil.printStackTrace(e);
        }
        super.setTitle(title);
    }

    public void setPositiveButtonBGColor(int color) {
        // positiveButton is assigned only in bindViews, so this needs the dialog to have been
        // created first.
        positiveButton.setBackgroundColor(color);
    }

    public void applyStyle(int mStyle) {
        // Only STYLE_BOTTOM has an effect; any other value is ignored.
        if (mStyle == STYLE_BOTTOM) {
            ViewHelper.setBottomDialog(themeContext, this);
        }
    }

    public void bindViews() {
        try {
            titleView = findViewById(R.id.tv_title);
        } catch(Exception e) {
            LogUtil.printStackTrace(e);
        }

        // findViewById returns null when the layout has no such view, and setButton tolerates
        // that.
        positiveButton = findViewById(R.id.btn_ok);
        setButton(positiveButton, positiveText, positiveListener);

        negativeButton = findViewById(R.id.btn_cancel);
        setButton(negativeButton, negativeText, negativeListener);
    }

}
