/*
 * Wraps a NotibarThemeEditor in a bottom settings dialog. The editor is created in the
 * constructor, and bindViews hands it the inherited recyclerView to fill with theme choices. The
 * Apply button has the editor save, then tells the owner and closes the dialog.
 */
package com.lantatix.fineadscreensdk.activity.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lantatix.fineadscreensdk.view.notibartheme.NotibarThemeEditor;
import com.lantatix.util.LogUtil;

public class NotibarThemeDialog extends BottomSettingDialog {
    public NotibarThemeEditor themeView;

    public NotibarThemeDialog(@NonNull Context context) {
        super(context);

        themeView = new NotibarThemeEditor(context);

        setPositiveButton(resourceLoader.getString("fassdk_apply"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // save is not inside a try, so if it throws, the owner call and dismiss below are
                // not reached.
                getThemeView(NotibarThemeDialog.this).save();

                if (owner != null) {
                    owner.onSettingChanged();
                }

                dismiss();
            }
        });
    }

    @Override
    public void bindViews() {
        super.bindViews();
        try {
            setTitle(resourceLoader.getString("fassdk_setting_notibar_theme"));

            setCanceledOnTouchOutside(true);

            // The layout manager is set before the editor receives the list, so the list can lay
            // out whatever rows the editor gives it.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            themeView.setThemeSelectView(recyclerView);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    public static NotibarThemeEditor getThemeView(NotibarThemeDialog dialog) {
        return dialog.themeView;
    } // end getThemeView
}
