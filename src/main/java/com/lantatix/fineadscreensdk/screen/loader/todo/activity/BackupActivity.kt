package com.lantatix.fineadscreensdk.screen.loader.todo.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lantatix.fineadscreensdk.databinding.BackupActivityBinding
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoDatabase
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.util.LogUtil

class BackupActivity : BaseActivity() {

    lateinit var binding: BackupActivityBinding

    private val importRequestCode: Int = 1000


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before the binding inflates, so the inflated views use the light or
        // dark theme attributes.
        applyTheme("TodoTheme.LightMode", "TodoTheme.DarkMode")
        binding = BackupActivityBinding.inflate(layoutInflater)

        setContentViewAndLoadAds(binding.root)
        initView()
    }

    companion object{
        /**
         * Start Activity
         */
        @JvmStatic
        public fun startActivity(context: Context) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setClass(context, BackupActivity::class.java)
            // NEW_TASK lets callers start this from a non-Activity context. SINGLE_TOP reuses the
            // instance when it is already on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }


    fun initView() {
        binding.btnBack.setOnClickListener {
            onBackClick(it)
        }

        binding.cvExportContainer.setOnClickListener {
            onExportClick(it)
        }

        binding.cvImportContainer.setOnClickListener {
            onImportClick(it)
        }
    }

    /**
     * 닫기
     */
    private fun onBackClick(view: View) {
        this.finish()
    }

    /**
     * export 버튼 클릭
     */
    private fun onExportClick(view: View) {
        TodoDatabase.getInstance(this).exportDB()
        try {
            FirebaseAnalyticsHelper.getInstance(this).writeLog("SETTING_EXPORT")
        }catch(e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * import 버튼 클릭
     */
    private fun onImportClick(view: View) {
        val intent = Intent("android.intent.action.OPEN_DOCUMENT")
        intent.setType("*/*")
        startActivityForResult(intent, importRequestCode)
        try {
            // This event is logged as soon as the picker opens, whether or not a file is later
            // chosen.
            FirebaseAnalyticsHelper.getInstance(this).writeLog("SETTING_IMPORT")
        }catch(e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // -1 is Activity.RESULT_OK. A cancelled pick, null data or a null Uri leaves the
            // database untouched.
            if (resultCode == -1) {
                if (data != null) {
                    if (requestCode == importRequestCode) {
                        val uri = data.data
                        if (uri != null) {
                            TodoDatabase.getInstance(this).importDB(uri)
                        }
                    }
                }
            }
        }catch (e: Exception) {
            // Import failures are only logged; the user sees no message.
            LogUtil.printStackTrace(e)
        }

    }
}
