/*
 * Shows a transparent loading screen while it unlocks one achievement on the server for the stored
 * player, then awards points. Each of the three static starters puts an operation code and a count
 * into the Intent. onCreate loads the player, closes when there is none, and calls
 * handleOperation, which reads the code back and routes to the matching unlock method. Each unlock
 * method looks up achievement data through AchievementManager and sends it with ClientManager. Its
 * callback adds score through ScoreManager, shows a toast and calls finish(), so the activity
 * closes once the request returns or when nothing applies.
 */
package com.lantatix.fineadscreensdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.client.AchievementManager;
import com.ralvarel.english.client.ClientManager;
import com.ralvarel.english.client.ClientResponse;
import com.ralvarel.english.client.ResponseCallback;
import com.ralvarel.english.client.ScoreManager;
import com.ralvarel.english.client.data.AchievementData;
import com.ralvarel.english.client.data.PlayerData;
import com.ralvarel.english.util.ScreenPreference;
import com.ralvarel.english.util.ToastManager;

public class AchievementUnlockActivity extends OperationBaseActivity {
	
	/**
	 * Starts the activity for the attendance achievement; the count goes under the attendance_cnt
	 * key, which handleOperation reads back with a default of 0.
	 */
	public static void startActivityForAchievementAttendance(Context mContext, int attandance_cnt) {
		Intent intent = new Intent(mContext, AchievementUnlockActivity.class);
		intent.putExtra("operation", OPERATION_ACHIEVEMENT_ATTENDANCE);
		intent.putExtra("attendance_cnt", attandance_cnt);
		
		mContext.startActivity(intent);
	}
	
	/**
	 * Starts the activity for the memorized-words achievement; the count goes under memorized_cnt.
	 */
	public static void startActivityForAchievementMemorized(Context mContext, int memorized_cnt) {
		Intent intent = new Intent(mContext, AchievementUnlockActivity.class);
		intent.putExtra("operation", OPERATION_ACHIEVEMENT_WORD_MEMORIZED);
		intent.putExtra("memorized_cnt", memorized_cnt);
		
		mContext.startActivity(intent);
	}
	
	/**
	 * Starts the activity for the visit achievement; the count goes under visit_cnt.
	 */
	public static void startActivityForAchievementVisit(Context mContext, int visit_cnt) {
		Intent intent = new Intent(mContext, AchievementUnlockActivity.class);
		intent.putExtra("operation", OPERATION_ACHIEVEMENT_VISIT);
		intent.putExtra("visit_cnt", visit_cnt);
		
		mContext.startActivity(intent);
	}

	/**
	 * Loaded from ScreenPreference in onCreate; its player_id is sent with every unlock request,
	 * so it must be non-null before handleOperation runs.
	 */
	public PlayerData playerData;
	public AchievementManager achievementManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Fullscreen is set before the layout is inflated, so the transparent view covers the
		// whole screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
							WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
		// Any exception here, such as a missing action bar, is only logged so the screen still
		// opens.
		try {
			getSupportActionBar().hide();
		} catch (Exception e) {
			LogUtil.w("AchievementUnlock", e.getMessage());
		}
		
		// appContext is assigned before the managers are fetched and is used by every callback
		// below.
		appContext = this;
		
		playerData = ScreenPreference.getInstance(this).getMyInfo();
		
		// Without a stored player no request can be built, so the activity closes before any
		// layout is set.
		if (playerData == null) {
			finish();
			return;
		}

		achievementManager = AchievementManager.getInstance(appContext);

		// The transparent layout with the pb_loading spinner is all the user sees until a callback
		// finishes the activity.
		setContentView(RManager.getLayout(appContext, "fassdk_view_transparent"));
		loadingView = (ProgressBar)findViewById(RManager.getID(this, "pb_loading"));
		
		handleOperation();
	}
	
	public void handleOperation() {
		// A missing operation extra falls back to 2; any code other than the three handled ones
		// closes the activity at once.
		int operation = getIntent().getIntExtra("operation", 2);
		
		if(operation == OPERATION_ACHIEVEMENT_WORD_MEMORIZED) {
			int memorized_cnt = getIntent().getIntExtra("memorized_cnt", 0);
			unlockMemorized(memorized_cnt);
		}else if(operation == OPERATION_ACHIEVEMENT_ATTENDANCE) {
			int attendance_cnt = getIntent().getIntExtra("attendance_cnt", 0);
			unlockAttendance(attendance_cnt);
		}else if(operation == OPERATION_ACHIEVEMENT_VISIT) {
			int visit_cnt = getIntent().getIntExtra("visit_cnt", 0);
			unlockVisit(visit_cnt);
		} else
			finish();
	}
	
	/**
	 * Unlocks one fixed achievement ID whatever the count is; count only fills the toast text. On
	 * an OK response the points from getGainScore(1000L) are added, and an addScore result of -1
	 * shows the short invalid-score alert instead. A failed response closes without a toast.
	 */
	public void unlockAttendance(final int count) {
		ClientManager client = ClientManager.getInstance(appContext);
		
		AchievementData achievementInfo = achievementManager.getAchievementInfo("CgkIg4L1q_8JEAIQDw");
		client.doUnlockAchievement(playerData.player_id, achievementInfo, new ResponseCallback() {
			@Override
			public void onResult(ClientResponse mResponse) {
				super.onResult(mResponse);	
				
				if(mResponse.isOK()) {
					ScoreManager scoreManager = ScoreManager.getInstance(appContext);
					long score = ScoreManager.getInstance(appContext).getGainScore(1000L);				
					if(scoreManager.addScore(score) != -1L) {
						String strMemorized = String.format(RManager.getText(appContext, "fassdk_str_attendance_day_cnt"), Integer.toString(count));
						// The total shown is read again from getScore() after the addition.
						String toastString = String.format(RManager.getText(appContext, "fassdk_str_know_toast"), strMemorized, Long.toString(score), Long.toString(ScoreManager.getInstance(appContext).getScore()));
						ToastManager.showToast(appContext, toastString, Toast.LENGTH_LONG, Gravity.CENTER);
					}else {
						ToastManager.showToast(appContext, RManager.getText(appContext, "fassdk_alert_invalid_run_score"), Toast.LENGTH_SHORT, Gravity.CENTER);
					}
				}
				
				finish();
			}
		});
	}

	/**
	 * Maps the memorized count to an achievement ID; null means no achievement matches this count,
	 * and the activity simply closes.
	 */
	public void unlockMemorized(final int count) {
		String achievementID = achievementManager.getAchievementWordMemorizedID(count);
		
		if(achievementID != null) {
			ClientManager client = ClientManager.getInstance(appContext);
			AchievementData achievementInfo = achievementManager.getAchievementInfo(achievementID);
			client.doUnlockAchievement(playerData.player_id, achievementInfo, new ResponseCallback() {
				@Override
				public void onResult(ClientResponse mResponse) {
					super.onResult(mResponse);	
					
					if(mResponse.isOK()) {
						ScoreManager scoreManager = ScoreManager.getInstance(appContext);
						// Points scale with the count: if getGainScore(20L) gave 20 and count were
						// 50, 1000 points would be added.
						long score = ScoreManager.getInstance(appContext).getGainScore(20L) * count;				
						// The value addScore returns is shown as the new total; -1 is treated as a
						// rejected score, so the string built next is shown only when it is not
						// -1.
						long lastScore = scoreManager.addScore(score);
						String strMemorized = String.format(RManager.getText(appContext, "fassdk_str_achievement_word_memorize"), Integer.toString(count));
						String toastString = String.format(RManager.getText(appContext, "fassdk_str_know_toast"), strMemorized, Long.toString(score), Long.toString(lastScore));
						if(lastScore != -1L) {
							ToastManager.showToast(appContext, toastString, Toast.LENGTH_LONG, Gravity.CENTER);
						}else {
							ToastManager.showToast(appContext, RManager.getText(appContext, "fassdk_alert_invalid_run_score"), Toast.LENGTH_SHORT, Gravity.CENTER);
						}
					}
					finish();
				}
			});
		}else {
			finish();
		}	
	}
	
	
	/**
	 * Same flow as unlockMemorized, with getAchievementVisitID choosing the ID and
	 * getGainScore(10L) times count giving the points.
	 */
	public void unlockVisit(final int count) {
		String achievementID = achievementManager.getAchievementVisitID(count);
		
		// 도전과제 블록 어느 하나는 요건에 부합하는지 검사해야 한다.. 
		// 만약 부합하지 않다면 pass
		if(achievementID != null) {
			ClientManager client = ClientManager.getInstance(appContext);
			
			AchievementData achievementInfo = achievementManager.getAchievementInfo(achievementID); 
			client.doUnlockAchievement(playerData.player_id, achievementInfo, new ResponseCallback() {
				@Override
				public void onResult(ClientResponse mResponse) {
					super.onResult(mResponse);	

					if(mResponse.isOK()) {
						String strVisit = String.format(RManager.getText(appContext, "fassdk_str_achievement_visit"), Integer.toString(count));
						// For example, if getGainScore(10L) returned 10 and count were 30, 300
						// points would be added.
						long score = ScoreManager.getInstance(appContext).getGainScore(10L) * count; 
						
						long lastScore = ScoreManager.getInstance(appContext).addScore(score);				
						if(lastScore != -1L) {
							String toastString = String.format(RManager.getText(appContext, "fassdk_str_know_toast"), strVisit, Long.toString(score), Long.toString(lastScore));
							ToastManager.showToast(appContext, toastString, Toast.LENGTH_LONG, Gravity.CENTER);
						}else {
							ToastManager.showToast(appContext, RManager.getText(appContext, "fassdk_alert_invalid_run_score"), Toast.LENGTH_SHORT, Gravity.CENTER);
						}
					}
					
					// The activity closes whether or not the server accepted the unlock.
					finish();	
				}
			});
		}else {
			finish();
		}
	}
}
