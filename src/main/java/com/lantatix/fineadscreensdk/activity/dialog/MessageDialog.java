/*
 * A general message dialog whose layout is chosen by resource name at runtime; its title, plain or
 * HTML message and icon can then be filled in. setCustomContentsView inflates and sets that
 * layout, and the other setters find their views by id in it. Plain-text setters skip empty text
 * and null views.
 */
package com.lantatix.fineadscreensdk.activity.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.LogUtil;

public class MessageDialog extends BaseDialog {

    /**
     * The view inflated by setCustomContentsView; null until that method is called.
     */
    public View contentView;

    public MessageDialog(@NonNull Context context) {
        super(context);
    }

    public void setTextIfNotEmpty(TextView mTextView, String text)
    {
        // Null views and null or empty text are ignored and the view's visibility is left as it
        // was; otherwise the view is made visible, so a hidden text view appears only once it is
        // given text.
        if( mTextView != null && !TextUtils.isEmpty(text)){
            try{
                mTextView.setVisibility(View.VISIBLE);
                mTextView.setText(text);
            }catch (Exception e){
                LogUtil.printStackTrace(e);
            }
        }
    }

    public View getContentView() {
        return contentView;
    }

    public void setCustomContentsView(String resId){
        contentView = resourceLoader.inflateLayout(themeContext, resId);
        setContentView(contentView);
    }

    public void setCustomMessage(String message){
        TextView tv_contents = findViewById(resourceLoader.id.get("tv_contents"));
        setTextIfNotEmpty(tv_contents, message);
    }

    public void setCustomMessageHtml(String messageHtml){
        TextView tv_contents = findViewById(resourceLoader.id.get("tv_contents"));
        // LinkMovementMethod makes links in the HTML clickable, and their colour comes from the
        // apps_theme_color resource. Unlike setCustomMessage, there is no null-view or empty-text
        // check here.
        tv_contents.setMovementMethod(LinkMovementMethod.getInstance());
        tv_contents.setLinkTextColor(ResourceLoader.createInstance(getContext()).getColor(themeContext, "apps_theme_color"));
        CommonUtil.setHtmlString(tv_contents, messageHtml);
    }

    public void setCustomTitle(String title){
        TextView tv_title = findViewById(resourceLoader.id.get("tv_title"));
        setTextIfNotEmpty(tv_title, title);
    }

    public void setIcon(Drawable drawable){
        // A null drawable, or a layout without iv_icon, leaves the icon untouched.
        if(drawable != null){
            ImageView iv_icon = findViewById(resourceLoader.id.get("iv_icon"));
            if(iv_icon != null){
                iv_icon.setImageDrawable(drawable);
            }
        }
    }
}
