/*
 * Decides whether to show a dialog asking the user to exempt the app from battery optimization,
 * and records the outcome. showInfoDialog passes a chain of gates before showing
 * BatteryOptimizationDialog: system exemption, a stored checked flag, a cooldown window, a show
 * count capped at MAX_SHOW_CNT and a server config flag. A DialogDetachListener on the activity's
 * decor view logs the user's choice and cancels the dialog when the view detaches. onCloseDialog
 * bumps the stored count and may set a deny date. setCheckedUser(false), also run by ResetWorker
 * when the app is still not exempt, clears the flag, count and deny date so the dialog can return.
 */
package com.lantatix.fineadscreensdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lantatix.fineadscreensdk.config.ConfigManager
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.util.CommonUtil
import com.lantatix.util.LogUtil
import com.ralvarel.english.db.AppDatabase
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * 소프트 배터리 해제 유도 화면
 *
 * 표시 횟수 2번 제한
 *
 */
class BatteryOptimizations(private val context: Context) {

    companion object{
        /**
         * Once the stored count reaches 2, isLimitShowCount blocks the dialog until the count is
         * reset.
         */
        const val MAX_SHOW_CNT = 2
        const val KEY_BATTERY_OPTIMIZATION_SHOW_CNT = "BatteryOptimizations_cnt"
        val TAG = BatteryOptimizations::class.java.simpleName

        /**
         * 배터리 설정 유도화면 초기화 워커를 10분 후에 실행하도록 요청
         */
        @JvmStatic
        fun requestBatteryOptimizationReset(mContext: Context){
            // Each call enqueues a separate one-time job rather than unique work, so repeated
            // calls schedule several resets, each running at least 10 minutes later.
            val request = OneTimeWorkRequest.Builder(ResetWorker::class.java)
                .addTag(ResetWorker::class.java.simpleName)
                .setInitialDelay(10, TimeUnit.MINUTES)
                .build()
            WorkManager.getInstance(mContext).enqueue(request)

            LogUtil.e(TAG, "ResetWorker start")
        }
        /**
         * 배터리 절전모드 해지 요청
         */
        @JvmStatic
        fun requestBatteryOptimizationSettings(mContext: Context) {
            try {
                //아래 코드는 Dialog 가 바로 표시 됩니다.
                val intent = Intent()
                intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                // The package: URI names this app as the one to exempt; failures such as no
                // activity handling the action are only logged.
                intent.data = Uri.parse("package:" + mContext.packageName)
                mContext.startActivity(intent)

            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }

    }

    val mContext: Context
        get() = context

    /**
     * Shared store for the show count, checked flag, deny date and update date read by the gates
     * below.
     */
    var userDB : AppDatabase = AppDatabase.getDatabase(context)


    private val isServerSettingAvailable : Boolean
        get() = ConfigManager.getInstance(context).isExceptBatteryOptimization

    private fun addShowCount(): Int {
        val cnt = userDB.getIntValue(KEY_BATTERY_OPTIMIZATION_SHOW_CNT, 0) + 1
        LogUtil.e(TAG, "addShowCount ::: $cnt")
        userDB.setIntValue(KEY_BATTERY_OPTIMIZATION_SHOW_CNT, cnt)

        return cnt
    }

    /**
     * 하루후에 접근인지 체크
     */
    private fun isWithinNextDay(target: Calendar) : Boolean{
        // Mutates the caller's Calendar by shifting it one day forward, which is why the log lines
        // after this call print the shifted date. Example: update at 10:00 Monday and now 09:00
        // Tuesday gives true; now 11:00 Tuesday gives false.
        target.add(Calendar.DATE, 1)

        val current = Calendar.getInstance()

        return current?.before(target)!!
    }

    private fun isCheckedUser() : Boolean{
        return userDB.isCheckBatteryIgnoreDialog()
    }

    /**
     * 배터리 설정 예외 물어보는 기간 체크
     * @return
     * true : 예외기간
     * false : 예외기간 아님
     */
    private fun isIgnoredPeriod(): Boolean {

        val denyDate = Calendar.getInstance()
        denyDate.timeInMillis = userDB.getBatterIgnoreDialogDenyDate()
        val now = Calendar.getInstance()

        LogUtil.e(TAG, "isIgnoredPeriod denyDate(${CommonUtil.getReadableCalendar(denyDate)})")
        // A stored deny date of 0 means none; otherwise the cooldown lasts until that stored time
        // has passed.
        if(denyDate?.timeInMillis!! > 0 && now?.before(denyDate)!!){
            LogUtil.e(TAG, "isIgnoredPeriod denyDate(${CommonUtil.getReadableCalendar(denyDate)}) ::: return")
            return true
        }else{
            val updateDate = Calendar.getInstance()
            updateDate.timeInMillis = userDB.getUpdateDate()
            LogUtil.e(TAG, "isIgnoredPeriod updateDate(${CommonUtil.getReadableCalendar(updateDate)})")
            // The install date is used only when no update date is stored (0), so after an update
            // more than a day old the install date is never consulted.
            if (updateDate.timeInMillis > 0) {
                if (isWithinNextDay(updateDate)) {
                    LogUtil.e(TAG, "isIgnoredPeriod updateDate(${CommonUtil.getReadableCalendar(updateDate)}) ::: return")
                    return true
                }
            } else {

                val installDate = Calendar.getInstance()
                installDate.timeInMillis = CommonUtil.getFirstInstallDate(context)
                LogUtil.e(TAG, "isIgnoredPeriod installDate(${CommonUtil.getReadableCalendar(installDate)})")
                if (isWithinNextDay(installDate)) {
                    LogUtil.e(TAG, "isIgnoredPeriod installDate(${CommonUtil.getReadableCalendar(installDate)}) ::: return")
                    return true
                }
            }
        }
        return false
    }


    val isIgnoringBatteryOptimizations : Boolean
        get(){
            val pwrm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            return pwrm.isIgnoringBatteryOptimizations(context.packageName)
        }


    fun isLimitShowCount() : Boolean{
        // Example: two closed dialogs leave the count at 2, and 2 >= 2 stops further showing.
        return userDB.getIntValue(KEY_BATTERY_OPTIMIZATION_SHOW_CNT, 0) >= MAX_SHOW_CNT
    }

    private fun isNeedBatteryOptimizations(): Boolean {


        LogUtil.e(TAG, "isNeedBatteryOptimizations isAvailableServerSetting : $isServerSettingAvailable")


        // Gates run in this order and the first match returns false; the dialog is needed only
        // when all of them pass.
        if (isIgnoringBatteryOptimizations) {
            LogUtil.e(TAG, "isNeedBatteryOptimizations isIgnoringBatteryOptimizations ::: return")
            return false
        }else if (isCheckedUser()) {
            LogUtil.e(TAG, "isNeedBatteryOptimizations isCheckedUser ::: return")
            return false
        }else if (isIgnoredPeriod()) {
            LogUtil.e(TAG, "isNeedBatteryOptimizations isIgnoredPeriod ::: return")
            return false
        }else if (isLimitShowCount()){
            LogUtil.e(TAG, "isNeedBatteryOptimizations isLimitShowCount ::: return")
            return false
        }else if (!isServerSettingAvailable){
            LogUtil.e(TAG, "isNeedBatteryOptimizations !isAvailableServerSetting ::: return")
            return false
        }

        return true
    }


    private fun setDenyDate(){
        AppDatabase.getDatabase(context).also {
            it.setBatterIgnoreDialogDenyDate()
        }

    }

    /**
     * 배터리 절전모드 해제 설정 요청 다이얼로그를 표시한다.
     */
    fun showInfoDialog(): Boolean {

        // Returns true only when show() did not throw; a failed show falls through to false.
        if(isNeedBatteryOptimizations()){
            val batteryOptimizationsDialog = BatteryOptimizationDialog(context)

            try {
                batteryOptimizationsDialog.show()

                FirebaseAnalyticsHelper.getInstance(context).writeLog("OPTIMIZE_BATTERY_AUTO_SHOW")

                //화면이 분리될 때 다이얼로그 결과를 기록하고 닫는다.
                try {
                    (context as Activity).window.decorView.addOnAttachStateChangeListener(DialogDetachListener(batteryOptimizationsDialog, this))
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
                return true

            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }

        return false

    }



    fun onCloseDialog() {
        // Example: the first close gives count 1, which is below 2, so a deny date starts a
        // cooldown; the second close gives 2, no deny date is set, and the count cap alone now
        // blocks the dialog.
        val cnt = addShowCount()

        if (cnt < MAX_SHOW_CNT) {
            setDenyDate()
        }


    }


    fun setCheckedUser(isChecked : Boolean){
        userDB.setCheckBatteryIgnoreDialog(isChecked)
        if (!isChecked) {
            userDB.setIntValue(KEY_BATTERY_OPTIMIZATION_SHOW_CNT, 0)
            // Zeroing the deny date makes isIgnoredPeriod skip its first check, so together with
            // the reset count the dialog can reappear.
            userDB.setLongValue(AppDatabase.KEY_BATTERY_IGNORE_DENY_DATE, 0)
        }
    }

    class DialogDetachListener(private val dialog : BatteryOptimizationDialog, private val optimizations: BatteryOptimizations) : View.OnAttachStateChangeListener
    {

        override fun onViewAttachedToWindow(p0: View) {
        }

        override fun onViewDetachedFromWindow(p0: View) {

            // Allow or deny is judged from the system exemption state at detach time, and only
            // when the dialog reports isClickEvent.
            if(dialog.isClickEvent){
                LogUtil.e(TAG, "onViewDetachedFromWindow batteryOptimizationsDialog.cancel()")
                if(optimizations.isIgnoringBatteryOptimizations) {
                    FirebaseAnalyticsHelper.getInstance(optimizations.mContext).writeLog("OPTIMIZE_BATTERY_AUTO_USER_ALLOW")
                }else{
                    FirebaseAnalyticsHelper.getInstance(optimizations.mContext).writeLog("OPTIMIZE_BATTERY_AUTO_USER_DENY")
                }
            }

            try {
                // Cancelled on every detach, whether or not the user clicked, so a dialog left
                // open is dismissed along with its window; errors are logged.
                dialog.cancel()
            } catch (e: IllegalArgumentException) {
                LogUtil.printStackTrace(e)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }

    class ResetWorker(context : Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork(): Result {
            LogUtil.e(TAG, "doWork")

            // Built on applicationContext, so only the checks and stored values are used here,
            // never the dialog.
            val optimizations = BatteryOptimizations(applicationContext)

            if(!optimizations.isIgnoringBatteryOptimizations){
                LogUtil.e(TAG, "isIgnoringBatteryOptimizations is off > will show dialog")
                // Reopens the dialog to the remaining gates; an already exempt app is left alone.
                // Success is returned in both cases, so the job is never retried.
                optimizations.setCheckedUser(false)
            }

            return ListenableWorker.Result.success()
        }
    }

}
