/*
 * Lets the user pick the playback volume for English words on a stepped seek bar and stores it on
 * OK. bindViews gives the bar one labelled step per level, from zero to the device's maximum
 * music-stream volume. The bar starts at the stored value, changes are tracked in volume, and a
 * sample word plays whenever a touch on the bar ends. OK saves volume through ConfigManager,
 * starts the settings screen and dismisses; Cancel only dismisses.
 */
package com.lantatix.fineadscreensdk.activity.dialog;

import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lantatix.fineadscreensdk.activity.ScreenSettingActivity;
import com.lantatix.fineadscreensdk.activity.view.IndicatorSeekBar;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.play.WordPlayer;

public class EnglishVolumeDialog extends BaseDialog {

	public TextView cancelButton;
	public TextView okButton;
	/**
	 * Step index chosen on the seek bar, which equals the volume level; loaded from ConfigManager
	 * in bindViews and written back on OK.
	 */
	public int volume;

	//fassdk_view_setting_dialog_option_seekbar
	public EnglishVolumeDialog(@NonNull Context context) {
		super(context);
		// The content view is set here so the ids looked up in bindViews resolve within this
		// layout.
		setContentView(resourceLoader.inflateLayout(themeContext, "fassdk_view_setting_dialog_option_seekbar"));
	}

	@Override
	public void bindViews() {
		super.bindViews();
			try{
				okButton = findViewById(resourceLoader.id.get("btn_ok"));
				okButton.setText(resourceLoader.getString("fassdk_btn_ok"));
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ConfigManager.getInstance(themeContext).setEnglishVolume(volume);
						ScreenSettingActivity.startActivityViaMain(themeContext);
						dismiss();
					}
				});

				cancelButton = findViewById(resourceLoader.id.get("btn_cancel"));
				cancelButton.setText(resourceLoader.getString("fassdk_btn_cancel"));
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dismiss();
					}
				});

				setTitle(resourceLoader.getString("fassdk_str_eng_sound_volume"));
				IndicatorSeekBar indicatorSeekBar = findViewById(resourceLoader.id.get("isb_value"));
				AudioManager audioManager = (AudioManager) themeContext.getSystemService(Context.AUDIO_SERVICE);

				int max_volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				String textformat = resourceLoader.getString("fassdk_str_cur_sound_volume");
				// One label per level, both ends included: a maximum of 15 gives 16 entries,
				// indices 0 to 15, each formatted with its own index.
				String[] strDatas = new String[max_volume+1];
				for(int i = 0 ; i <= max_volume ; i++){
					strDatas[i] = String.format(textformat, i);
				}

				volume = ConfigManager.getInstance(themeContext).getEnglishVolume();
				indicatorSeekBar.setIndicatorVisible(false);
				indicatorSeekBar.setSeekbarDatas(strDatas);
				// The step index and the volume level are the same number, so the stored volume
				// selects its own label.
				indicatorSeekBar.setSelectIdx(volume);


				indicatorSeekBar.setOnChangeMarkListener(new IndicatorSeekBar.ChangeMarkListener() {
					@Override
					public void onChanged(int position) {
						volume = position;
					}
				});

				indicatorSeekBar.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						// The sample word plays on ACTION_UP with the current value of volume.
						// Returning false passes the event on to the seek bar's own touch
						// handling.
						if(motionEvent.getAction() == MotionEvent.ACTION_UP){
							try{
								WordPlayer.getInstance(themeContext).doPlayWord("Hello", "en_US", volume, null);
							}catch (Exception e){
								LogUtil.printStackTrace(e);
							}
						}
						return false;
					}
				});
			}catch (Exception e){
				LogUtil.printStackTrace(e);
			}
	}
}
