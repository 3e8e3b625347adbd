/*
 * Cancels, by id, every WorkInfo in the given list whose state is not finished; succeeded, failed
 * and cancelled work is skipped.
 */
package com.valdavia.weatherlibrary

import androidx.work.WorkInfo
import androidx.work.WorkManager

class CancelWorkAction(private val manager: WorkManager) : (List<WorkInfo>) -> Unit {
    override fun invoke(workInfoList: List<WorkInfo>) {
        for (info in workInfoList) {
            if (!info.state.isFinished) {
                manager.cancelWorkById(info.id)
            }
        }
    }
}
