/*
 * Captures one spoken phrase with the platform SpeechRecognizer and returns the candidate
 * transcriptions as the activity result. onCreate inflates a full-screen layout and wires the
 * record button to toggleListening and the settings button to openSpeechRecognitionSettings. It
 * also reads the language from the launching intent and starts listening on its own shortly after.
 * The recognizer's callbacks set the VoiceRecButton state and mic icon, and toggleListening reads
 * that state to choose between starting and stopping. onResults returns the list with RESULT_OK
 * and finishes; onDestroy cancels the pending start and releases the recognizer.
 */
package com.lantatix.fineadscreensdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.lantatix.fineadscreensdk.activity.view.VoiceRecButton;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.LogUtil;

import java.util.List;

public class VoiceActivity extends Activity implements RecognitionListener {

	public ResourceLoader resourceLoader;
	public SpeechRecognizer speechRecognizer;
	/**
	 * True from onReadyForSpeech until stopRecognition; onError skips its logging while this is
	 * false.
	 */
	public boolean listening = false;
	public VoiceRecButton voiceButton;
	public ImageView iconView;
	public String language;
	/**
	 * Holds the delayed auto-start so onDestroy can cancel it.
	 */
	private final Handler startHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resourceLoader = ResourceLoader.createInstance(this);

		// Requested before setContentView, as window features must be.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(resourceLoader.inflateLayout("fassdk_activity_voice"));

		iconView = (ImageView) findViewById(resourceLoader.id.get("voice_icon"));

		voiceButton = (VoiceRecButton)findViewById(resourceLoader.id.get("btn_voice_rec"));
		
		voiceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				handleVoiceTap(VoiceActivity.this);
			}
		});


		findViewById(resourceLoader.id.get("btn_settings")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openSpeechRecognitionSettings();
			}
		});


		Intent intent = getIntent();
		// Null when the caller set no language extra; passed unchanged to the recognizer intent.
		language = intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE);

		// Starts listening automatically 300 ms after creation, as if the button were tapped.
		startHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				VoiceActivity.handleVoiceTap(VoiceActivity.this);
			}
		},300);

		LogUtil.e("VoiceActivity", "language : "+language);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops a pending auto-start so it cannot create a recognizer after destruction, then
		// stops and releases any active one.
		startHandler.removeCallbacksAndMessages(null);
		stopRecognition();

		releaseRecognizer();
	}
	
	public final void releaseRecognizer(){
		try 
		{ 
            if(speechRecognizer!=null) {
            	speechRecognizer.destroy(); 
            } 
        } 
        catch(Exception e) 
        { 
        	e.printStackTrace();
        }
        // Cleared even when destroy throws, so the next startRecognition creates a fresh
        // recognizer.
        speechRecognizer = null;
	}
	
	@SuppressLint("NewApi")
	public static void handleVoiceTap(final VoiceActivity voiceRecognitionActivity) {

		voiceRecognitionActivity.toggleListening();
	}

	public final void startRecognition() {
		final Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		speechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getPackageName());
		// 음성인식 모델 설정 ( 자유롭게 말하는 free_form )
		speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);

		// Timing hints: take at least 3000 ms of input and treat 1000 ms of silence as the end of
		// speech.
		speechIntent.putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", 3000L);
		speechIntent.putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 1000L);
		speechIntent.putExtra("android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS", 1000L);
		// Asks for up to 10 candidate transcriptions.
		speechIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10);

		// Created lazily on the first start and reused after that; this activity receives its
		// callbacks.
		if(speechRecognizer == null){
			speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getApplicationContext());
			speechRecognizer.setRecognitionListener(this);
		}
		speechRecognizer.startListening(speechIntent);
	}

	public final void stopRecognition(){
		// Cleared before stopping so a later onError returns before logging.
		listening = false;

		try{
			if(null != speechRecognizer)speechRecognizer.stopListening();
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	public final void toggleListening() {
		// state 1: recording
		final boolean startListening = this.voiceButton.getState() != VoiceRecButton.STATE_RECORDING;

		// In this class the button enters the recording state only in onReadyForSpeech and leaves
		// it in onEndOfSpeech or onError. So a tap while recording stops, and any other tap
		// starts.
		if (startListening) {
			startRecognition();
		} else {
			stopRecognition();
		}
	}

	public final void updateMicIcon() {
		@DrawableRes int micIcon;

		if (voiceButton.getState() == VoiceRecButton.STATE_RECORDING) {

			// The pushed icon is shown only while recording; idle and error share the plain icon.
			micIcon = resourceLoader.drawable.get("fassdk_dkd_voice_tap_push");
		} else {

			micIcon = resourceLoader.drawable.get("fassdk_dkd_voice_tap");
		}

		this.iconView.setImageResource(micIcon);

	}

	@Override
	public void onBeginningOfSpeech() {
		LogUtil.e("VoiceActivity" , "onBeginningOfSpeech ");
	}

	@Override
	public void onBufferReceived(byte[] buffer) {
		LogUtil.e("VoiceActivity" , "onBufferReceived ");
	}

	@Override
	public void onEndOfSpeech() {
		LogUtil.e("VoiceActivity" , "onEndOfSpeech ");
		// Speech has ended, but results arrive later through onResults.
		voiceButton.setState(VoiceRecButton.STATE_IDLE);
		updateMicIcon();
	}

	@Override
	public void onError(int error) {
		voiceButton.setState(VoiceRecButton.STATE_ERROR);
		updateMicIcon();
		// Only logging is skipped when there is no recognizer or no active listening; the button
		// already shows the error.
		if (speechRecognizer == null || listening == false) return;

		switch (error) {
			case SpeechRecognizer.ERROR_AUDIO:
				LogUtil.e("VoiceActivity", "ERROR : ERROR_AUDIO");
				break;
			case SpeechRecognizer.ERROR_CLIENT:
				LogUtil.e("VoiceActivity", "ERROR : ERROR_CLIENT");
				break;
			case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
				LogUtil.e("VoiceActivity", "ERROR : ERROR_INSUFFICIENT_PERMISSIONS");
				break;
			case SpeechRecognizer.ERROR_NETWORK:
				LogUtil.e("VoiceActivity", "ERROR : ERROR_NETWORK");
				break;
			case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
				LogUtil.e("VoiceActivity", "ERROR : ERROR_NETWORK_TIMEOUT");
				break;
			case SpeechRecognizer.ERROR_NO_MATCH:
				LogUtil.e("VoiceActivity", "ERROR : ERROR_NO_MATCH");
				break;
			case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
				LogUtil.e("VoiceActivity", "ERROR : ERROR_RECOGNIZER_BUSY");
				break;
			case SpeechRecognizer.ERROR_SERVER:
				LogUtil.e("VoiceActivity", "ERROR : ERROR_SERVER");
				break;
			case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
				LogUtil.e("VoiceActivity", "ERROR : ERROR_SPEECH_TIMEOUT");
				break;
			default:
				LogUtil.e("VoiceActivity", "ERROR : "+ error);
				break;
		}
	}

	@Override
	public void onEvent(int eventType, Bundle params) {
		LogUtil.e("VoiceActivity", "onEvent :"+ eventType);
	}

	@Override
	public void onPartialResults(Bundle partialResults) {

		LogUtil.e("VoiceActivity" , "onPartialResults ");

		// Listening stops at the first non-empty unstable partial text, so recognition ends after
		// the first words heard.
		List<String> unstableData = partialResults.getStringArrayList("android.speech.extra.UNSTABLE_TEXT");
		if(unstableData != null && unstableData.size() > 0) {
			if (!TextUtils.isEmpty(unstableData.get(0))) {
				stopRecognition();
				return;
			}
		}
	}

	@Override
	public void onReadyForSpeech(Bundle params) {
		LogUtil.e("VoiceActivity", "onReadyForSpeech ");
		this.listening = true;
		this.voiceButton.setState(VoiceRecButton.STATE_RECORDING);
		this.updateMicIcon();
	}

	@Override
	public void onResults(Bundle results) {

		LogUtil.e("VoiceActivity" , "onResults ");

		List<String> data = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
		// With no result list the activity stays open.
		if(data != null) {
			// The launching intent is reused, so the returned data also carries the caller's own
			// extras, such as the language.
			Intent resultIntent = this.getIntent();
			resultIntent.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION));
			setResult(RESULT_OK, resultIntent);
			finish();
		}
	}

	@Override
	public void onRmsChanged(float rmsdB) {

		LogUtil.e("VoiceActivity" , "onRmsChanged :"+ rmsdB);

		// Scales the level for the button: an rmsdB of -10 gives 2.0 and 7.5 gives 1.5.
		this.voiceButton.setVolumn(Math.abs(rmsdB) / 5.0f);
	}

	/**
	 * 음성 인식 설정 화면으로 이동
	 */
	public boolean openSpeechRecognitionSettings() {
		// Tries four known voice search settings screens in turn. The first startActivity that
		// does not throw ends the loop with true; false means none could be opened.
		boolean result = false;
		final Intent speechIntent = new Intent(Intent.ACTION_MAIN);
		speechIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		ComponentName[] componentList = new ComponentName[]{
				new ComponentName("com.google.android.googlequicksearchbox","com.google.android.apps.gsa.settingsui.VoiceSearchPreferences"),
				new ComponentName("com.google.android.voicesearch","com.google.android.voicesearch.VoiceSearchPreferences"),
				new ComponentName("com.google.android.googlequicksearchbox","com.google.android.voicesearch.VoiceSearchPreferences"),
				new ComponentName("com.google.android.googlequicksearchbox","com.google.android.apps.gsa.velvet.ui.settings.VoiceSearchPreferences")
		};
		for(ComponentName component : componentList){
			try {
				speechIntent.setComponent(component);
				speechIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(speechIntent);
				result = true;
				break;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return result;
	}
}
