/*
 * Adds a loading spinner that subclasses can show or hide, plus a ResourceLoader built in
 * onCreate, and maps the action bar's home item to back navigation.
 */
package com.lantatix.fineadscreensdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.lantatix.fineadscreensdk.util.ResourceLoader;

public class LoadingActivity extends NoticeActivity {
	public ResourceLoader resourceLoader;

	/**
	 * Stays null until a subclass assigns it; until then showLoading and hideLoading do nothing.
	 */
	public ProgressBar loadingView = null;

	/**
	 * Created on the thread that constructs the activity, so posted visibility changes run on that
	 * thread.
	 */
	public Handler handler = new Handler();

	public void hideLoading() {
		// Posted through a handler created with the activity, so hideLoading and showLoading may
		// be called from any thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(loadingView != null) {
					loadingView.setVisibility(View.GONE);
				}
			}
		});
	}

	public void showLoading() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(loadingView != null) {
					loadingView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses must call super.onCreate before using resourceLoader.
		resourceLoader = ResourceLoader.createInstance(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
}
