/*
 * Builds intents that route notification taps through an invisible activity, which passes the
 * intent to NotificationActionHandler and closes at once. The action, the package name and any
 * extra_data travel on the intent.
 */
package com.lantatix.fineadscreensdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lantatix.fineadscreensdk.service.NotificationActionHandler;

public class RemoteClickActivity extends AppCompatActivity
{

	public static Intent getPendingIntent(Context context, String action, String extras)
	{
		Intent pendingIntent = new Intent(context, RemoteClickActivity.class);
		// Starting an activity from a non-Activity context needs a new task; CLEAR_TASK empties
		// that task first.
		if (!(context instanceof Activity)) pendingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		pendingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		pendingIntent.putExtra("package_name", context.getPackageName());
		pendingIntent.setAction(action);
		if (!TextUtils.isEmpty(extras)) pendingIntent.putExtra("extra_data", extras);
		return pendingIntent;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{

		// Window features must be requested before content is added, so this comes before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		super.onCreate(savedInstanceState);

		NotificationActionHandler.handleIntent(this, getIntent());

		finish();
	}
}
