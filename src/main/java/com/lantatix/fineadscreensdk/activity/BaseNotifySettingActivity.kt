/*
 * Hosts notification setting fragments in one frame, under a title bar with back and delete
 * buttons. onCreate applies the theme, inflates the binding and then calls initView, which adds
 * the subclass's setting fragment only when the back stack is empty. Every replaceFragment call
 * adds one back stack entry, so the first fragment is entry 1 and handleBackPress finishes the
 * activity at that depth. Deeper in the stack it pops, first asking for confirmation when a
 * BaseNotifyFragment reports changes.
 */
package com.lantatix.fineadscreensdk.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.activity.fragment.BaseNotifyFragment
import com.lantatix.fineadscreensdk.activity.fragment.BaseNotifySettingFragment
import com.lantatix.fineadscreensdk.databinding.WeatherNotifySettingBinding
import com.ralvarel.english.db.AppDatabase
import com.valdavia.weatherlibrary.activity.WeatherAdActivity
import com.valdavia.weatherlibrary.dialog.ThemedAlertDialog
import com.valdavia.weatherlibrary.util.KeyboardUtils

abstract class BaseNotifySettingActivity : WeatherAdActivity() {

    /**
     * Set in onCreate before initView runs; calling setTitle or visibleDeleteBtn earlier throws
     * because the lateinit is unset.
     */
    lateinit var binding: WeatherNotifySettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyTheme("FirstScreenTheme.LightMode", "FirstScreenTheme.DarkMode")

        supportActionBar?.hide()

        binding = WeatherNotifySettingBinding.inflate(layoutInflater)
        setContentViewOnUiThread(binding.root)

        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears every keyboard toggle listener, not only the ones this activity added.
        KeyboardUtils.removeAllKeyboardToggleListeners()
    }

    /**
     * System back and btnBack share handleBackPress, so both follow the same finish-or-pop rule.
     */
    override fun onBackPressed() {
        handleBackPress()
    }

    abstract fun getSettingFragment(): BaseNotifySettingFragment

    fun initView() {

        // When the stack is already filled, for example after a recreation restores it, adding
        // again would put a second settings fragment on top.
        if (supportFragmentManager.backStackEntryCount == 0) {
            replaceFragment(getSettingFragment())
        }

        binding.btnBack.setOnClickListener {
            handleBackPress()
        }

        // 삭제버튼 색상처리
        if (AppDatabase.getDatabase(this).isDarkTheme) {
            binding.btnDelete.setColorFilter(Color.parseColor("#FFFFFF"))
        }

        binding.btnDelete.setOnClickListener {
            // Forwards the tap to every attached BaseNotifyFragment; each one opens its own delete
            // confirmation.
            for (fragment in supportFragmentManager.fragments) {
                if (fragment is BaseNotifyFragment) {
                    fragment.deleteNotifyItem()
                }
            }
        }
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so the title bar layout does not shift.
     */
    fun visibleDeleteBtn(visible: Boolean) {
        if (visible) {
            binding.btnDelete.visibility = View.VISIBLE
        } else if (!visible) {
            binding.btnDelete.visibility = View.INVISIBLE
        }
    }

    /**
     * Example: the settings fragment from initView is entry 1, opening an edit screen makes entry
     * 2, and a back press pops back to entry 1.
     */
    fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .replace(binding.mainFrame.id, fragment)
            .commit()
    }

    fun handleBackPress() {

        // 이전 화면이 없으면 액티비티 종료
        if (supportFragmentManager.backStackEntryCount <= 1) {

            finish()

        } else {

            // Declared before the apply block so the button lambdas can dismiss it; those lambdas
            // only run after show, when the variable is already assigned.
            var leaveDialog: ThemedAlertDialog? = null

            var isCancelDialog = false
            // The flag keeps the answer of the last BaseNotifyFragment found in the list.
            for (fragment in supportFragmentManager.fragments) {
                if (fragment is BaseNotifyFragment) {
                    isCancelDialog = fragment.checkCancelDialog()
                }
            }

            if (isCancelDialog) {
                leaveDialog = ThemedAlertDialog(this, true).apply {
                    setFontEnable(false)
                    setMessage(getString(R.string.fassdk_todo_dialog_message6))
                    setPositiveButton(getString(R.string.fassdk_todo_dialog_btn_text_leave)) {
                        supportFragmentManager.popBackStack() // 이전 화면 이동
                        leaveDialog?.dismiss()
                    }
                    setNegativeButton(getString(R.string.weatherlib_dialog_btn_text2)) {
                        leaveDialog?.dismiss()
                    }
                }
                leaveDialog.setPositiveButtonTextColor(R.color.apps_theme_color) // 이전화면 이동 텍스트에 컬러주기.
                leaveDialog.show()
            } else {
                supportFragmentManager.popBackStack() // 이전 화면 이동
            }
        }
    }
}
