/*
 * Standalone two-button confirmation dialog, not built on the base dialog: onCreate makes the
 * window transparent, loads the layout through the theme resource loader, binds the message and
 * both buttons, and wires each button to report to the listener and then dismiss. The resource
 * loader and views are set only in onCreate, so the setters need the dialog to have been created.
 */
package com.lantatix.fineadscreensdk.activity.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lantatix.util.LogUtil;
import com.jalvano.feature.util.ThemeResourceLoader;

public class ConfirmDialog extends Dialog {

	public ThemeResourceLoader resourceLoader;
	public ConfirmListener listener;

	public TextView messageView;
	public TextView leftButton;
	public TextView rightButton;
	
	public interface ConfirmListener {
		void onClickLeftBtn();
		void onClickRightBtn();
	}

	public ConfirmDialog(@NonNull Context context, ConfirmListener listener) {
		super(context, ThemeResourceLoader.createInstance(context).style.get("DialogFullScreenTheme"));
		this.listener = listener;
	}

	@SuppressLint("CutPasteId")
	public final void bindViews(){
		messageView = findViewById(resourceLoader.id.get("tv_dlg_confirm"));
		leftButton = findViewById(resourceLoader.id.get("tv_dlg_left"));
		rightButton = findViewById(resourceLoader.id.get("tv_dlg_right"));
	}

	public final void setButtonListeners() {
		// With a null listener the button still closes the dialog.
		leftButton.setOnClickListener(v -> {
			if (listener != null)
				listener.onClickLeftBtn();
			dismiss();
		});

		rightButton.setOnClickListener(v -> {
			if (listener != null)
				listener.onClickRightBtn();
			dismiss();
		});
	}

	public final void makeWindowTransparent() {
		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawableResource(android.R.color.transparent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		makeWindowTransparent();
		super.onCreate(savedInstanceState);
		resourceLoader = ThemeResourceLoader.createInstance(getContext());
		setContentView(resourceLoader.layout.get("fassdk_dlg_confirm"));
		bindViews();
		setButtonListeners();
		// Default message; a setText call made after creation replaces it.
		setText(resourceLoader.getString("fassdk_photo_edit_confirm_save"));
	}

	/**
	 * Control whether the border around the buttons is visible or not
	 */
	public void setButtonBorderVisible(boolean isShow) {
		try {
			// INVISIBLE keeps the line's space in the layout; if the view is missing, the
			// resulting exception is logged.
			findViewById(resourceLoader.id.get("rl_dlg_line")).setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
		} catch(Exception e) {
			LogUtil.printStackTrace(e);
		}
	}

	public void setOKText(String okText) {
		// The right button is the one whose click calls onClickRightBtn.
		rightButton.setText(okText);
	}

	public void setText(String text) {
		messageView.setText(text);
	}

}
