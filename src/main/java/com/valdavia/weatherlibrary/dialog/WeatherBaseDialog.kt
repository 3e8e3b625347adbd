/*
 * Base dialog for the weather screens: it uses the weather dialog theme, dims what lies behind it
 * and, depending on stored settings, lets its window show over the lock screen or as a system
 * overlay. setContentView wires the dialog_contents and dialog_outside_layout views when the
 * layout has them: taps inside are swallowed, taps outside cancel, and the typeface is applied
 * once the view is posted. Subclasses either set their own layout or wrap it with
 * setDialogContentView, which adds a close button and the top ad place that loadTopAD fills. The
 * database, utility and theme helpers are exposed to subclasses such as ShareCaptureDialog.
 */
package com.valdavia.weatherlibrary.dialog

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.view.ContextThemeWrapper

import com.lantatix.finead.util.FineADManager
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.api.ScreenAPI
import com.lantatix.fineadscreensdk.databinding.WeatherDialogBaseBottomBinding
import com.lantatix.util.CommonUtil
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.ralvarel.english.db.AppDatabase
import com.valdavia.weatherlibrary.util.ThemeColorManager
import com.valdavia.weatherlibrary.util.WeatherUtil

open class WeatherBaseDialog(context: Context, lightStyle: Int = R.style.FirstScreenTheme_LightMode, darkStyle: Int = R.style.FirstScreenTheme_DarkMode, isDetail : Boolean = true) : AppCompatDialog(context, R.style.WeatherTheme_DialogTheme) {
    val userDB: AppDatabase = AppDatabase.getDatabase(context)
    val mWeatherUtil: WeatherUtil = WeatherUtil.getInstance()
    var mIsFontEnable = true
    val mModeColorUtil: ThemeColorManager = ThemeColorManager.getInstance(context)
    /**
     * Read once from the database when the dialog is constructed.
     */
    var isDarkTheme: Boolean = userDB.isDarkTheme
    var mIsLockEnable = false
    private var contentView : View? = null
    private var frameBinding: WeatherDialogBaseBottomBinding? = null

    init {
        // Lock mode is possible only for non-detail dialogs; detail dialogs always start with it
        // off.
        mIsLockEnable = if(!isDetail) userDB.isLockEnable else false
        ContextThemeWrapper(context, if(isDarkTheme) darkStyle else lightStyle)
    }

    val activity: Activity?
        get() {
            // Returns the context when it is an Activity; otherwise it unwraps one ContextWrapper
            // level. The Activity check must come first because an Activity is itself a
            // ContextWrapper. Deeper wrapping or a base that is not an Activity gives null.
            val context = context
            return if (context is Activity) {
                context
            } else if (context is ContextWrapper) {
                context.baseContext as? Activity
            } else null
        }

    fun setFontEnable(fontEnable: Boolean) {
        mIsFontEnable = fontEnable
    }

    fun loadAD() {
        // The full version loads no banner here.
        if(!ScreenAPI.getInstance(context).isFullVersion){
            FineADManager.Builder(this)
                .showAd(true)
                .loadBannerAd(true, 1)
                .setBannerRadius(10f)
                .build()
        }
    }

    /**
     * Shows [view] inside the popup frame (weatherlib_dialog_base_bottom): the close button
     * dismisses, a tap outside the contents cancels, and the frame holds the top ad place.
     */
    fun setDialogContentView(view: View) {
        val frame = WeatherDialogBaseBottomBinding.inflate(layoutInflater)
        frame.llContentsContainer.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        frame.ivBtnClose.setOnClickListener { dismiss() }
        frameBinding = frame
        setContentView(frame.root)
    }

    /**
     * Loads the banner into the frame's top ad place; the full version asks for no ad and the ad
     * view stays hidden. Call after setDialogContentView.
     */
    fun loadTopAD() {
        val container = frameBinding?.layoutTopAdContainer ?: return
        FineADManager.Builder(context, container)
            .showAd(!ScreenAPI.getInstance(context).isFullVersion)
            .loadBannerAd(true, "banner")
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new LayoutParams object replaces the window's attributes as a whole, so earlier
        // attribute values on the window are not kept.
        val params = WindowManager.LayoutParams()
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = 0.8f

        try {
            // Show-when-locked is added unless isSystemLockFirst is set, and the overlay window
            // type is used only in lock mode. A failure here is logged, and the dim settings still
            // apply.
            if(!userDB.isSystemLockFirst) params.flags = params.flags or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            if(mIsLockEnable) {
                params.type = CommonUtil.getSystemOverlayWindowType(context)
            }
        } catch (e:Exception){
            LogUtil.printStackTrace(e)
        }

        window?.attributes = params
        setCancelable(true)
    }

    override fun setContentView(view : View) {
        super.setContentView(view)
            // The typeface is applied in a posted callback, after the current main-thread pass.
            view.post{
                applyTypeface(view)
            }
        try {
            val contents = view.findViewById<View>(R.id.dialog_contents)
            // An empty listener makes the contents consume taps, so they do not reach a parent
            // that cancels.
            contents?.setOnClickListener(View.OnClickListener {
                //내부 클릭시 무시
            })
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        try {
            val outside = view.findViewById<View>(R.id.dialog_outside_layout)
            outside?.setOnClickListener(View.OnClickListener { cancel() })
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        // Kept so setNotCancelOnTouchOutside can find the outside view later.
        contentView = view
    }

    private fun applyTypeface(view: View) {
        try {
            // Errors are logged rather than thrown, since this runs inside a posted callback.
            GraphicsUtil.setTypepace(view)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

    }

    fun setNotCancelOnTouchOutside() {
        // Turns off both the window's outside-touch cancel and the outside layout's cancel
        // listener. Call it after setContentView; otherwise contentView is null and only the
        // window setting changes.
        setCanceledOnTouchOutside(false)
        try {
            contentView?.let {content->
                val outside = content.findViewById<View>(R.id.dialog_outside_layout)
                outside?.setOnClickListener(View.OnClickListener {
                    //아무이벤트 없음.
                })
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

    }
}
