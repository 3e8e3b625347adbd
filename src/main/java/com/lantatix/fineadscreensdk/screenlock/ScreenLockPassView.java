/*
 * Shows a four-digit PIN pad with two modes: MODE_LOCK registers a new PIN by asking for it twice,
 * and MODE_PASS compares the entry with currentPassWord to unlock or to open lock settings. Each
 * constructor inflates the layout, binds views and runs setupPinLock, which installs a
 * mode-specific PIN listener, sets button visibility and wires button clicks; the vibrator is
 * fetched afterwards. setMode and setCurrentPassWord rerun setupPinLock so listeners and buttons
 * match the new mode. Outcomes leave through ScreenLockListener callbacks, and wrong entries shake
 * the pad and reset it after 100 ms.
 */
package com.lantatix.fineadscreensdk.screenlock;

import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantatix.fineadscreensdk.view.passlockview.IndicatorDots;
import com.lantatix.fineadscreensdk.view.passlockview.PassLockListener;
import com.lantatix.fineadscreensdk.view.passlockview.PassLockView;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ScreenLockPassView extends BaseLockView {
	
	/**
	 * Compared against every completed entry in MODE_PASS; setCurrentPassWord replaces it and
	 * switches to that mode.
	 */
	public String currentPassWord="0000";
	/**
	 * In MODE_LOCK, null means the first entry is awaited; otherwise it holds that first entry
	 * until a matching second one arrives or clearSettingPin resets it.
	 */
	public String settingPin;
	public PassLockView passLockView;
	public PassLockListener pinListener;
	public ScreenLockListener screenLockListener;

	public TextView titleText;
	public IndicatorDots indicatorDots;

	public TextView cancelButton;
	public TextView findPassButton;
	public TextView emergencyButton;
	public RelativeLayout settingLayout;

	public Vibrator vibrator;

	/**
	 * Picks the PIN listener built in setPinListener and the button set in updateButtonVisibility;
	 * any value other than MODE_LOCK takes the MODE_PASS branches. Change it with setMode so setup
	 * reruns.
	 */
	public int mode = MODE_LOCK;

	/**
	 * Set by tapping the settings area; in MODE_PASS a correct PIN then calls onScreenLockSetting
	 * instead of unlocking.
	 */
	public boolean settingMode = false;

	/**
	 * Source-only marker on setVisibilityForSetting's parameter; it declares no allowed values
	 * itself.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Visibility {}

	public static final int MODE_LOCK = 0; // 화면 잠금
	public static final int MODE_PASS = 1; // 화면 잠금해제



	/**
	 * Order matters: views and listeners are set up first, and the vibrator is only needed later,
	 * when a wrong entry triggers shake.
	 */
	public ScreenLockPassView(Context context) {
		super(context);
		initLayout(context);
		initVibrator();
	}
	
	public ScreenLockPassView(Context context, AttributeSet attrs) {
		super(context,attrs);
		initLayout(context);
		initVibrator();
	}
	
	public ScreenLockPassView(Context context, AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		initLayout(context);
		initVibrator();
	}

	@Override
	public void initView(){
		super.initView();
		// Every view id is resolved by name at runtime through RManager, so the names must exist
		// in the layout fassdk_view_passlock.
		settingLayout = (RelativeLayout) findViewById(com.lantatix.util.RManager.getID(getContext(), "rl_passlock_setting"));
		titleText= (TextView) findViewById(com.lantatix.util.RManager.getID(getContext(), "tv_passlock_title"));
		indicatorDots = (IndicatorDots) findViewById( com.lantatix.util.RManager.getID(getContext(), "id_passlock"));
		passLockView = (PassLockView) findViewById( com.lantatix.util.RManager.getID(getContext(), "pv_passlock"));
		cancelButton = (TextView) findViewById( com.lantatix.util.RManager.getID(getContext(), "btn_passlock_cancel"));
		findPassButton = (TextView) findViewById( RManager.getID(getContext(), "btn_passlock_find_pass"));
		emergencyButton = (TextView) findViewById( com.lantatix.util.RManager.getID(getContext(), "btn_passlock_emergencies"));
	}

	/**
	 * init root view
     */
	public final void initLayout(Context context) {
		LogUtil.d("CommonTAG","ScreenLockPassView ::: init");
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Inflating into this view must come before initView, because its findViewById calls and
		// then setupPinLock need the children to exist.
		inflater.inflate(com.lantatix.util.RManager.getLayoutID(context, "fassdk_view_passlock"),this);
		initView();
		this.setupPinLock();
		this.setBlur();
	}

	/**
	 * 진동 인스턴스
     */
	public final void initVibrator(){
		vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
	}

	/***
	 * 버튼 클릭 이벤트
	 */
	public final void setButtonListeners() {
		// Only retitles and arms settingMode; the next correct PIN decides whether settings open.
		settingLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setText(titleText,com.lantatix.util.RManager.getText(getContext(), "fassdk_message_input_password_for_setting"));
				settingMode = true;
			}
		});

		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button's current label decides its action: the cancel text calls onCancel,
				// while the retry text set after a mismatch clears the first entry, empties the
				// pad and restores the prompt and the cancel label.
				if (getCancelButton().getText().toString().equals(com.lantatix.util.RManager.getText(getContext(), "fassdk_btn_cancel"))==true) {
					if (getListener() != null) {
						getListener().onCancel();
					}
				} else {
					clearSettingPin();
					getPassLockView().resetPinLockView();
					setText(titleText,com.lantatix.util.RManager.getText(getContext(), "fassdk_message_input_password_setting") );
					getCancelButton().setText(com.lantatix.util.RManager.getText(getContext(), "fassdk_btn_cancel"));
				}
			}
		});
		findPassButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (getListener() != null) {
					// Always reports 0 as the argument.
					getListener().onFindPassword(0);
				}
			}
		});
		// The emergency button is INVISIBLE in both modes, and its click does nothing.
		emergencyButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 동작 없음
			}
		});
	}

	/**
	 * 버튼 visibility
     */
	public final void updateButtonVisibility(){
		// MODE_LOCK shows only Cancel; MODE_PASS shows the settings area and Find Password
		// instead.
		if(mode == MODE_LOCK){
			settingLayout.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
			emergencyButton.setVisibility(View.INVISIBLE);
			findPassButton.setVisibility(View.INVISIBLE);
		}else{
			settingLayout.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.INVISIBLE);
			emergencyButton.setVisibility(View.INVISIBLE);
			findPassButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * pin 입력 리스너 설정
     */
	public final void setPinListener(){

		if(mode == MODE_LOCK){
			pinListener = new PassLockListener() {
				@Override
				public void onPinChange(int pinLength, final String intermediatePin) {
					LogUtil.d("CommonTAG","setPassLockListener ::: onPinChange lenght : "+pinLength);
					// The first digit of a confirmation entry undoes a prior mismatch state by
					// restoring the "one more" prompt and the cancel label.
					if (settingPin != null) {
						if (pinLength == 1) {
							setText(titleText, RManager.getText(getContext(), "fassdk_message_input_password_one_more"));
							getCancelButton().setText(RManager.getText(getContext(), "fassdk_btn_cancel"));
						}
					}
				}

				@Override
				public void onComplete(final String pass) {
					LogUtil.d("CommonTAG","setPassLockListener ::: onComplete");
					// The first full entry is stored and the pad clears after 100 ms, so the
					// completed dots stay visible briefly.
					if (settingPin == null) {
						settingPin = pass;
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								getPassLockView().resetPinLockView();
							}
						}, 100);

						setText(titleText, RManager.getText(getContext(), "fassdk_message_input_password_one_more"));
					} else {
						// Matching second entry: onSuccessSetting gets the PIN after 100 ms; the
						// pad is not reset and settingPin is kept.
						if (settingPin.equals(pass) == true) {
							final Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								public void run() {
									if (getListener() != null) {
										getListener().onSuccessSetting(pass);
									}
								}
							}, 100);

						} else {
							// Mismatch keeps the first entry: after 1234 then 1235, the next entry
							// is compared with 1234 again unless Retry clears it.
							final Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								public void run() {
									getPassLockView().resetPinLockView();
								}
							}, 100);
							setText(titleText, RManager.getText(getContext(), "fassdk_message_input_password_wrong"));
							getCancelButton().setText(RManager.getText(getContext(), "fassdk_btn_retry"));
							shake(getPassLockView(), getVibrator());
						}
					}
				}

				@Override
				public void onEmpty() {
					LogUtil.d("CommonTAG","setPassLockListener ::: onEmpty");
				}
			};
		}else{
			//메세지 표시
			setText(titleText, RManager.getText(getContext(), "fassdk_message_input_password"));
			// The prompt is shown at once in pass mode, before any digit is entered.
			pinListener = new PassLockListener() {

				@Override
				public void onPinChange(int pinLength, final String intermediatePin) {
					LogUtil.d("CommonTAG","setPassLockListener ::: onPinChange lenght : "+pinLength);
					// The first digit of a new attempt replaces an "incorrect" message with the
					// prompt that fits settingMode.
					if (pinLength == 1) {
						if(settingMode)
							setText(titleText, RManager.getText(getContext(), "fassdk_message_input_password_for_setting"));
						else
							setText(titleText, RManager.getText(getContext(), "fassdk_message_input_password"));
					}


				}

				@Override
				public void onComplete(final String pass) {
					LogUtil.d("CommonTAG","setPassLockListener ::: onComplete");
					// With no listener set, a correct PIN does nothing and the pad is not reset;
					// wrong entries reset whether or not a listener is set.
					if (getCurrentPassWord().equals(pass) == true) {
						if (getListener() != null) {
							if (settingMode) {
								// Settings open immediately, while unlocking waits 100 ms.
								getListener().onScreenLockSetting();
							} else {
								final Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									public void run() {
										getListener().onScreenUnlock();
									}
								}, 100);

							}
						}
					} else {
						setText(titleText, RManager.getText(getContext(), "fassdk_message_input_password_incorrect"));

						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								getPassLockView().resetPinLockView();
							}
						}, 100);

						shake(getPassLockView(), getVibrator());
					}
				}

				@Override
				public void onEmpty() {
					LogUtil.d("CommonTAG","setPassLockListener ::: onEmpty");
				}
			};
		}

		//리스너 set
		passLockView.setPinLockListener(pinListener);
	}

	private Vibrator getVibrator() {
		return vibrator;
	}

	/**
	 * 설정된 비밀번호 clear
     */
	public final void clearSettingPin() {
		// Makes the next completed MODE_LOCK entry count as a first entry again.
		settingPin = null;
	}

	private ScreenLockListener getListener() {
		return screenLockListener;
	}

	private TextView getCancelButton() {
		return cancelButton;
	}

	private PassLockView getPassLockView() {
		return passLockView;
	}

	/**
	 * pinlock 초기 설정
     */
	public final void setupPinLock() {

		// Runs at construction and again on every setMode; the button click listeners are
		// replaced, not stacked, because setOnClickListener keeps only one.
		passLockView.attachIndicatorDots(indicatorDots);
		setPinListener();
		passLockView.setPinLength(4);

		//visibility 설정
		updateButtonVisibility();

		//listener 설정
		setButtonListeners();
	}

	/**
	 * Also forces MODE_PASS and reruns setup, while settingPin and settingMode keep their values.
	 */
	public void setCurrentPassWord(String currentPassWord) {
		this.currentPassWord = currentPassWord;
		this.setMode(MODE_PASS);
	}

	public String getCurrentPassWord(){
		return this.currentPassWord;
	}

	public int getMode() {
		return mode;
	}

	/**
	 * Rebuilds the PIN listener, button visibility and click handlers for the new mode.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		this.setupPinLock();
	}


	public void setScreenLockListener(ScreenLockListener screenLockListener) {
		this.screenLockListener = screenLockListener;
	}

	public ScreenLockListener getScreenLockListener() {
		return screenLockListener;
	}

	/**
	 * Expects a View visibility constant; the next setMode call resets the settings area according
	 * to mode.
	 */
	public void setVisibilityForSetting(@Visibility int visibility) {
		this.settingLayout.setVisibility(visibility);
	}


}
