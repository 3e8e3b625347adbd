/*
 * Shows a prompt asking the user to turn on notifications and records analytics events for opening
 * it and for what the user ends up doing. When the button is tapped with notifications off, it
 * opens the system notification settings, sets isAction and stays open. Otherwise it closes
 * straight away. The dialog observes the host activity's lifecycle from onCreate until dismiss,
 * and the first ON_RESUME after the settings were opened logs whether notifications are now on or
 * off and closes the dialog.
 */
package com.valdavia.weatherlibrary.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.config.font.FineFontManager
import com.lantatix.fineadscreensdk.databinding.NotificationDialogBinding
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.ralvarel.english.db.AppDatabase
import com.valdavia.weatherlibrary.util.WeatherUtil

class NotificationPermDialog(activity :AppCompatActivity) : AppCompatDialog(activity, R.style.WeatherTheme_DialogTheme),
    LifecycleEventObserver
{
    var mActivity : AppCompatActivity = activity
    lateinit var binding : NotificationDialogBinding
    // Becomes true only when the settings screen was opened, and it controls both the click
    // handler and the resume handling.
    var isAction = false


    fun setupViews() {
        // Posted, so the typeface is applied after the content view set below is in place; font
        // errors are only logged.
        binding.root.post(Runnable {
            try {
                var typeface = FineFontManager.getInstance(context).currentTypface
                typeface?.let {
                    GraphicsUtil.setTypepace(binding.root, it)
                }
            }
            catch (e: Exception){
                LogUtil.printStackTrace(e)
            }
        })

        setContentView(binding.root)

        binding.btAction.setOnClickListener(View.OnClickListener {
            // If notifications are already enabled, isAction stays false and the tap simply closes
            // the dialog.
            if(!WeatherUtil.instance.areNotificationsEnabled(context)){
                WeatherUtil.instance.goNotificationPermSetting(mActivity)
                isAction = true
                logEvent("NOTIFICATION_ALLOW_CLICK")
            }

            // After the settings screen opens, the dialog stays visible so onStateChanged can
            // close it once the user returns.
            if(!isAction){
                dismiss()
            }

        })

        // Set after setContentView so the full-width, content-height size applies to the populated
        // window.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        // DarkTheme icon change
        val db = AppDatabase.getDatabase(context)
        if(db.isDarkTheme()){
            binding.dlgBG.setBackgroundColor(Color.parseColor("#181818"))
            binding.tvTitle.setTextColor(Color.WHITE)
            binding.llIcon.background = ContextCompat.getDrawable(context, R.drawable.weatherlib_circle_box_bg_dark)
            binding.ivIcon.setColorFilter(Color.WHITE)
            binding.tvSubTitle.setTextColor(Color.WHITE)
            binding.tvSubDesc.setTextColor(Color.parseColor("#8AFFFFFF"))
        }
    }

    // Removing the observer here stops later resumes from logging again, including after the
    // dismiss called in onStateChanged.
    override fun dismiss() {
        super.dismiss()
        mActivity.lifecycle.removeObserver(this)
    }

    fun logEvent(id:String) {
        FirebaseAnalyticsHelper.getInstance(mActivity).writeLog(id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 레이아웃 기본 설정
        try {
            val window = window
            if (window != null) {
                val layoutParams = WindowManager.LayoutParams()
                layoutParams.copyFrom(window.attributes)
                // Replaces all copied flags with dim-behind only, and dimAmount 0 below leaves the
                // background undimmed.
                layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                layoutParams.dimAmount = 0.0f
                layoutParams.gravity = Gravity.CENTER
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                window.attributes = layoutParams
            }

            setCanceledOnTouchOutside(false)
        }catch (e: java.lang.Exception){
            LogUtil.printStackTrace(e)
        }

        // Must run before setupViews, because binding is lateinit and setupViews reads it
        // immediately.
        binding = NotificationDialogBinding.inflate(layoutInflater)
        try{
            setupViews()
        }catch (e: java.lang.Exception){
            LogUtil.printStackTrace(e)
        }

        // A newly added observer is caught up to the activity's current state, so it may receive
        // ON_RESUME at once; isAction is still false then, and the event is ignored.
        mActivity.lifecycle.addObserver(this)

        logEvent("NOTIFICATION_ALLOW_OPEN")

    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        LogUtil.e("NotificationPermDialog", "event : " +event)
        // For example, the user taps, settings open and the activity pauses; on return, ON_RESUME
        // arrives with isAction true, so either ON or OFF is logged and the dialog closes.
        if(event == Lifecycle.Event.ON_RESUME){
            if(isAction){
                var log = "NOTIFICATION_ALLOW_OFF"
                if(WeatherUtil.instance.areNotificationsEnabled(mActivity)){
                    log = "NOTIFICATION_ALLOW_ON"
                }
                logEvent(log)
                dismiss()
            }
        }
    }
}
