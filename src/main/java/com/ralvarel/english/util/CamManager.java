/*
 * Controls the device flashlight through a process-wide singleton. turnFlash first tries the
 * camera2 torch API; a TorchCallback registered on first use mirrors the system torch state into
 * isFlahsLightOn, refreshes the notification and informs the listener. If that call throws, it
 * falls back to the older Camera API: open the camera, pick a flash mode that lights it, apply
 * parameters, and close the camera once neither preview nor flash needs it. A wake lock is held
 * while that camera is open and released on a full close.
 */
package com.ralvarel.english.util;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.PowerManager;

import androidx.annotation.NonNull;

import com.lantatix.util.LogUtil;

import java.util.List;

public class CamManager {
	protected static final String TAG = "CamManager";

	public interface OnFlashModeChangeListener {
		public void onFlashModeChange(boolean flashOn);
	}

	private static CamManager sigletone = null;

	private boolean mPreviewRunning;
	private OnFlashModeChangeListener mOnFlashModeChangeListener = null;

	private Camera mCamera = null;
	private Context mContext = null;
	/**
	 * Static, so the resolved flash mode is decided once per process.
	 */
	private static String CUSTOM_FLASH_MODE_TURN_ON = null;
	private PowerManager.WakeLock mWakeLock = null;
	private CameraManager.TorchCallback torchCallback;
	/**
	 * Updated by the torch callback on the camera2 path and directly by turnFlash on the fallback
	 * path.
	 */
	private boolean isFlahsLightOn;

	public static CamManager getInstance(Context context) {
		if(sigletone == null) {
			// Keeps the application context, so the singleton does not hold on to the caller's
			// Activity.
			sigletone = new CamManager(context.getApplicationContext());
		}

		return sigletone;
	}

	private CamManager(Context context) {
		mContext = context;
	}
	/**
	 * Always true, so isFlashOn returns the cached flag.
	 */
	public boolean isSupportFlashLight() {
		return true;
	}
	/**
	 * Uses the first camera id; any exception, such as no camera or no flash unit, returns false
	 * so turnFlash falls back.
	 */
	private boolean turnOnFlashLight(boolean bOn) {
		try {
			CameraManager camManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
			String cameraId = null;
			cameraId = camManager.getCameraIdList()[0];
			if(torchCallback == null) {
				torchCallback = new CameraManager.TorchCallback() {
					@Override
					public void onTorchModeChanged(@NonNull String cameraId, boolean enabled) {
						super.onTorchModeChanged(cameraId, enabled);
						// Fires for torch changes on any camera, including ones made outside this
						// class; state and notification change only when the reported state
						// differs from the cached one.
						if(getFlashLightState(CamManager.this) != enabled) {
							setFlashLightState(CamManager.this, enabled);
							try {
								TNotificationManager.updateNotification(getContext(CamManager.this));
							} catch (Exception e) {
								LogUtil.printStackTrace(e);
							}
						}
						if(getFlashModeChangeListener(CamManager.this) != null) {
							getFlashModeChangeListener(CamManager.this).onFlashModeChange(queryFlashLightOn(CamManager.this));
						}
					}

					@Override
					public void onTorchModeUnavailable(@NonNull String cameraId) {
						super.onTorchModeUnavailable(cameraId);
					}
				};
				camManager.registerTorchCallback(torchCallback, null);
			}
			// On success the flag is not set here; it follows once the callback reports the new
			// mode.
			camManager.setTorchMode(cameraId, bOn);
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
			return false;
		}
		return true;
	}

	/**
	 * These static accessors take a CamManager instance.
	 */
	public static boolean getFlashLightState(CamManager manager) {
		return manager.isFlahsLightOn;
	}

	public static Context getContext(CamManager manager) {
		return manager.mContext;
	}

	public static OnFlashModeChangeListener getFlashModeChangeListener(CamManager manager) {
		return manager.mOnFlashModeChangeListener;
	}

	public static boolean queryFlashLightOn(CamManager manager) {
		return manager.isFlashLightOn();
	}
	private boolean isFlashLightOn() {
		return isFlahsLightOn;
	}

	public static void setFlashLightState(CamManager manager, boolean state) {
		manager.isFlahsLightOn = state;
	}

	private boolean canCameraClosed() {
		boolean available = true;
		// The camera stays open while a preview runs or the flash is on.
		if(mPreviewRunning == true || isFlashOn()) {
			available = false;
		}

		return available;
	}

	private boolean open() {
		// close(true) releases any earlier camera but keeps the wake lock.
		close(true);

        try {
			mCamera = Camera.open();
		} catch (Exception e) {
			mCamera = null;
            LogUtil.printStackTrace(e);
        }

		checkOnMode();

		if(mCamera == null) {
			return false;
		}

		try {
            // A failed preview start is only logged, and open still returns true.
            mCamera.startPreview();
		} catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

		if (mWakeLock == null) {
			try {
				PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
				// FULL_WAKE_LOCK keeps the screen on at full brightness while the camera is in
				// use; it is requested once until close(false) releases it.
				mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,getClass().getName());

				mWakeLock.acquire();
			} catch (Exception e) {
                LogUtil.printStackTrace(e);
                mWakeLock = null;
            }
		}

		return true;
	}

	private void checkOnMode()
	{
		if(mCamera == null) {
			return;
		}

		Camera.Parameters params = null;

 		if(CUSTOM_FLASH_MODE_TURN_ON == null)
 		{
 			try {
 				// 지원 가능한 Flash 모드 중 torch 모드가 있으면 사용한다.
				params = mCamera.getParameters();
				// getSupportedFlashModes returns null when there is no flash; the loop then throws
				// and the "on" default below applies.
				List<String> scenes = params.getSupportedFlashModes();
				for(String s: scenes){
					if(Camera.Parameters.FLASH_MODE_TORCH.equals(s)){
						CUSTOM_FLASH_MODE_TURN_ON = "torch";

						break;
					}
				}
			} catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
 		}

		if(CUSTOM_FLASH_MODE_TURN_ON == null) {
			// 지원가능한 리스트 중에 찾을 수 없다면 기본값 적용 ON.(아래 코드는 방어코드)
			CUSTOM_FLASH_MODE_TURN_ON = "on";
		}
	}

	public boolean isFlashOn() {
		boolean bFlashLightOn = false;
		if(isSupportFlashLight()) {
			return isFlashLightOn();
		}else {
			if (mCamera != null) {
				try {
					Camera.Parameters params = mCamera.getParameters();
					String flashMode = params.getFlashMode();
					bFlashLightOn = (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)
							|| Camera.Parameters.FLASH_MODE_ON.equals(flashMode)
					);

				} catch (Exception e) {
                    LogUtil.printStackTrace(e);
				}
			}
		}
		return bFlashLightOn;
	}

	public void setOnFlashModeChangeListener(OnFlashModeChangeListener listener) {
		mOnFlashModeChangeListener = listener;
	}

	public void stopPreview() {
		// Cleared before close, whose own stopPreview call then returns at once instead of
		// recursing.
		if (mPreviewRunning == false)
			return;
		mPreviewRunning = false;

		boolean bFlashOn = isFlashOn();

		close();

		// Turns the flash back on after the camera was released, which may reopen it through
		// turnFlash.
		if(bFlashOn) {
			turnFlash(bFlashOn);
		}

		if (canCameraClosed()) {
			close();
		}
	}

	public void toggleFlashLight() {
		turnFlash(!isFlashOn());
	}

	public void turnFlash(boolean bOn) {
		// A camera2 success returns here; otherwise, with bOn true and no camera, open is tried,
		// and if it still fails nothing else happens.
		if(turnOnFlashLight(bOn)) {
			return;
		}

		if (mCamera == null) {
			if (bOn) {
				open();
			}
		}

		if (mCamera == null) {
			return;
		}

		checkOnMode();


		Camera.Parameters params = null;
        try {
            params = mCamera.getParameters();
		} catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
		if (params != null) {
			if (bOn) {
				params.setFlashMode(CUSTOM_FLASH_MODE_TURN_ON);
			} else {
				params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			}
			// Set even if setParameters below fails.
			isFlahsLightOn = bOn;

            try {
                mCamera.setParameters(params);
			} catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
		}

		// After turning off the flag is false, so the camera is released; after turning on it
		// stays open to keep the light lit.
		if (canCameraClosed()) {
			close();
		}

		// Exceptions here are swallowed, and a failure in the notification calls skips the
		// listener.
		try {
			if(bOn) {
				TNotificationManager.showNotificationFlash(mContext);
			}else {
				TNotificationManager.doNotifyCancel(mContext, TNotificationManager.NOTI_FLASH_ID);
			}
			TNotificationManager.updateNotification(mContext);

			if (mOnFlashModeChangeListener != null) {
				mOnFlashModeChangeListener.onFlashModeChange(bOn);
			}
		}catch (Exception e) {
		}
	}

	private void close() {
		close(false);
	}

	/**
	 * bReopenMode keeps the wake lock for open, which closes and reopens the camera at once.
	 */
	private void close(boolean bReopenMode) {
		stopPreview();

		if (mCamera != null) {
			try {
				mCamera.stopPreview();
			} catch (Exception e) {
                LogUtil.printStackTrace(e);
            }

			try {
				mCamera.release();
			} catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
			mCamera = null;
		}

		if (!bReopenMode) {
			if (mWakeLock != null) {
                try {
                    mWakeLock.release();
				} catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
				mWakeLock = null;
			}
		}
	}
}
