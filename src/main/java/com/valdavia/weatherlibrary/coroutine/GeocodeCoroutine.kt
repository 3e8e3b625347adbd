/*
 * Runs Geocoder forward lookups by place name and reverse lookups by coordinates on the IO
 * dispatcher, asking for up to 10 addresses. Only one lookup job is tracked: starting either task
 * cancels the previous job and clears the manual cancel flag. A result reaches the listener only
 * if the flag is still clear, the job is still active, a listener is set and the list is non-null.
 * cancelJob sets the flag, cancels the job and notifies the cancel listener. Results arrive on an
 * IO thread, not the main thread.
 */
package com.valdavia.weatherlibrary.coroutine

import android.content.Context
import android.location.Address
import android.location.Geocoder
import com.lantatix.util.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.Locale

class GeocodeCoroutine {

    companion object {

        interface OnResultListener {
            fun onResult(result: List<Address>)
        }

        interface OnCancelListener {
            fun onCancel()
        }

        /**
         * All state is shared in the companion. Starting a task cancels a running one before
         * replacing the job reference.
         */
        private var cancelled = false
        lateinit var job: Job
        lateinit var resultListener: OnResultListener
        lateinit var cancelListener: OnCancelListener

        fun fromLocationNameTask(context: Context, query: String) {
            if (::job.isInitialized) job.cancel()
            // Clearing the shared flag also clears it for any superseded job. That old job's
            // blocking geocoder call can still return, and it is then filtered out by its own
            // cancelled Job state, not by the flag.
            setCancel(false)
            job = CoroutineScope(Dispatchers.IO).launch {
                try {
                    val geocoder = Geocoder(context, Locale.getDefault())
                    try {
                        val list: List<Address>? = geocoder.getFromLocationName(query, 10)
                        // The check `!= false` treats a context without a Job as active. The
                        // listener is checked before use because it may never have been set.
                        if (!isCancel() && coroutineContext[Job]?.isActive != false && ::resultListener.isInitialized && list != null) {
                            resultListener.onResult(list)
                        }
                    } catch (e: IOException) {
                        LogUtil.printStackTrace(e)
                    } catch (e: IllegalArgumentException) {
                        LogUtil.printStackTrace(e)
                    }
                } catch (e: NullPointerException) {
                    LogUtil.printStackTrace(e)
                }
            }
        }

        fun fromLocationTask(context: Context, lat: Double, lon: Double) {
            if (::job.isInitialized) job.cancel()
            setCancel(false)
            job = CoroutineScope(Dispatchers.IO).launch {
                try {
                    val geocoder = Geocoder(context, Locale.getDefault())
                    try {
                        val list: List<Address>? = geocoder.getFromLocation(lat, lon, 10)
                        // Results are filtered the same way as in the name lookup, so a reverse
                        // lookup started later discards this one's result.
                        if (!isCancel() && coroutineContext[Job]?.isActive != false && ::resultListener.isInitialized && list != null) {
                            resultListener.onResult(list)
                        }
                    } catch (e: IOException) {
                        LogUtil.printStackTrace(e)
                    } catch (e: IllegalArgumentException) {
                        LogUtil.printStackTrace(e)
                    }
                } catch (e: NullPointerException) {
                    LogUtil.printStackTrace(e)
                }
            }
        }

        fun setGeocodeResultListener(listener: OnResultListener) {
            resultListener = listener
        }

        fun setGeocodeCancelListener(listener: OnCancelListener) {
            cancelListener = listener
        }

        fun cancelJob() {
            // The flag is set before the job is cancelled, so a result check already in flight
            // sees the cancellation.
            setCancel(true)
            if (::job.isInitialized) job.cancel()
            // The cancel listener is notified even when no job was ever started.
            if (::cancelListener.isInitialized) cancelListener.onCancel()
        }

        fun isActive(): Boolean {
            // All three job-state queries return false before the first task has started.
            return if (::job.isInitialized) job.isActive else false
        }

        fun isCompleted(): Boolean {
            return if (::job.isInitialized) job.isCompleted else false
        }

        fun isCanceled(): Boolean {
            return if (::job.isInitialized) job.isCancelled else false
        }

        /**
         * This reports only the manual flag. isCanceled reflects the job itself, which also
         * becomes cancelled when a newer task replaces it.
         */
        fun isCancel(): Boolean {
            return cancelled
        }

        fun setCancel(isCancel: Boolean) {
            cancelled = isCancel
        }
    }
}
