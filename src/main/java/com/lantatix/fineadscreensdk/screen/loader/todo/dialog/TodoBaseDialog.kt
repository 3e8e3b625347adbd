package com.lantatix.fineadscreensdk.screen.loader.todo.dialog

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.config.font.FineFontManager
import com.lantatix.fineadscreensdk.databinding.TodoDialogBaseBinding
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnDialogActionListener
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoDatabase
import com.lantatix.util.CommonUtil
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.ralvarel.english.db.AppDatabase
import com.valdavia.weatherlibrary.util.KeyboardUtils

/**
 * 투두 리스트 베이스 다이얼로그
 */
open class TodoBaseDialog(val baseContext: Context) : AppCompatDialog(baseContext, R.style.TodoTheme_DialogTheme), DefaultLifecycleObserver {

    /**
     * Shared frame, inflated once in init; setContentView installs it as the window content.
     */
    private var binding: TodoDialogBaseBinding
    var mTodoDBManager: TodoDatabase = TodoDatabase.getInstance(baseContext)
    /**
     * Stays null until setContentView runs.
     */
    var mPositiveTv: TextView? = null
    val mCustomTypeface: Typeface?
    var isDarkTheme: Boolean = false
    var userDB: AppDatabase = AppDatabase.getDatabase(baseContext)

    /**
     * Inflater bound to the theme chosen in init; subclasses inflate their bodies with it so they
     * match the frame.
     */
    val mThemeLayoutInflater: LayoutInflater

    var mOnDialogActionListener: OnDialogActionListener? = null

    init {

        isDarkTheme = userDB.isDarkTheme()
        // The theme is fixed at construction, so a later change of the dark flag does not affect a
        // dialog that already exists.
        val theme = if (isDarkTheme) R.style.TodoTheme_DarkMode else R.style.TodoTheme_LightMode
        val contextThemeWrapper = ContextThemeWrapper(baseContext, theme)
        mThemeLayoutInflater = LayoutInflater.from(contextThemeWrapper)
        mCustomTypeface = FineFontManager.getInstance(baseContext).getCurrentTypface()

        binding = TodoDialogBaseBinding.inflate(mThemeLayoutInflater)
    }

    /**
     * Unwraps at most one ContextWrapper layer. If the context, or its wrapped base, is not an
     * AppCompatActivity, the cast throws, the exception is logged and null is returned, so callers
     * just skip lifecycle observation.
     */
    private fun findAppCompatActivity(): AppCompatActivity? {
        var activity: AppCompatActivity? = null
        try {
            if (baseContext is Activity) {
                activity = baseContext as AppCompatActivity
            } else if (baseContext is ContextWrapper) {
                activity = (baseContext as ContextWrapper).baseContext as AppCompatActivity
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        return activity
    }

    /**
     * The listener hears the cancel before the default back handling closes the dialog.
     */
    override fun onBackPressed() {
        mOnDialogActionListener?.onCancel()
        super.onBackPressed()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }


    /**
     * Runs when the observed activity is destroyed. Dismissing a dialog that is still showing
     * keeps its window from outliving the activity, and failures during teardown are only logged.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
        try {
            if(isShowing) {
                dismiss()
            }
        } catch (e:Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
    }

    /**
     * The passed view never becomes the window content itself. The shared frame does, and the view
     * goes into flBodyContainer, replacing any earlier body, so a second call swaps the body.
     */
    override fun setContentView(view: View) {
        super.setContentView(binding.root)
        // Posted so that it runs after the body view below has been added, letting the typeface
        // reach the body's text as well.
        binding.root.post {
            try {
                if (mCustomTypeface != null) {
                    GraphicsUtil.setTypepace(binding.root, mCustomTypeface)
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
        mPositiveTv = binding.tvPositive

        // A tap outside the body closes the keyboard, reports a cancel and dismisses.
        binding.dialogOutside.setOnClickListener { view ->
            KeyboardUtils.forceCloseKeyboard(context, view)
            mOnDialogActionListener?.onCancel()
            dismiss()
        }


        //다이얼로그 영역 밖의 터치가 아닌 body영역 터치시 내부에서만 처리할 수 있도록..
        binding.dialogBody.setOnClickListener {
            //클릭 차단
        }

        binding.flBodyContainer.removeAllViews()
        binding.flBodyContainer.addView(view)
    }


    /**
     * 기본 다이얼로그 버튼 및 레이아웃 셋팅
     */
    fun setDialogView(showNegative: Boolean, negativeListener: View.OnClickListener?, positiveText: String?, positiveListener: View.OnClickListener?, showIcon: Boolean) {
        // When showNegative is false, the negative button is left at its layout visibility. A null
        // listener falls back to cancel-and-dismiss.
        if(showNegative) {
            binding.tvNegativeBtn.visibility = View.VISIBLE
            if(negativeListener == null) {
                binding.tvNegativeBtn.setOnClickListener {
                    mOnDialogActionListener?.onCancel()
                    dismiss()
                }
            } else {
                binding.tvNegativeBtn.setOnClickListener(negativeListener)
            }
        }
        // With empty text and a null listener, the positive button is hidden, and if showNegative
        // is also false the divider and the whole button row go too. For example,
        // setDialogView(false, null, null, null, false) gives a dialog with no buttons.
        if(!TextUtils.isEmpty(positiveText)) {
            binding.tvPositive.text = positiveText
        } else if(positiveListener == null) {
            binding.llPositiveBtn.visibility = View.GONE

            if (!showNegative) {
                binding.divBottom.visibility = View.GONE
                binding.llButtonContainer.visibility = View.GONE
            }
        }


        // The default positive action dismisses without calling any listener method.
        if (positiveListener == null) {
            binding.llPositiveBtn.setOnClickListener {
                dismiss()
            }
        } else {
            binding.llPositiveBtn.setOnClickListener(positiveListener)
        }

        if(showIcon) {
            binding.ivIcon.visibility = View.VISIBLE
        }
    }

    fun setNegativeButtonText(string: String?) {
        if (string != null) {
            binding.tvNegativeBtn.text = string

        }
    }

    /**
     * The observer is registered only while the dialog is started, and it is removed again in
     * onStop.
     */
    override fun onStart() {
        super<AppCompatDialog>.onStart()
        findAppCompatActivity()?.lifecycle?.addObserver(this)
    }

    override fun onStop() {
        super<AppCompatDialog>.onStop()
        findAppCompatActivity()?.lifecycle?.removeObserver(this)
    }

    fun setOnDialogActionListener(listener: OnDialogActionListener?) {
        mOnDialogActionListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<AppCompatDialog>.onCreate(savedInstanceState)

        // A fresh LayoutParams replaces the window's attributes wholesale and dims what is behind
        // it to 60 percent.
        val mLayoutParam = WindowManager.LayoutParams()
        mLayoutParam.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        mLayoutParam.dimAmount = 0.6f
        try {
            // The dialog is shown over the lock screen unless the system lock is set to come
            // first. When the lock feature is enabled, the window becomes a system overlay.
            if (!AppDatabase.getDatabase(context).isSystemLockFirst()) {
                mLayoutParam.flags = mLayoutParam.flags or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            }
            if(AppDatabase.getDatabase(context).isLockEnable()) {
                mLayoutParam.type = CommonUtil.getSystemOverlayWindowType(context)
            }
        }
        catch (e: java.lang.Exception) {
            LogUtil.printStackTrace(e)
        }

        window?.attributes = mLayoutParam
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // The observer is also added here, so activity destruction is seen even before onStart.
        val appCompatActivity = findAppCompatActivity()
        appCompatActivity?.let {
            appCompatActivity.lifecycle.addObserver(this)
        }


    }
}
