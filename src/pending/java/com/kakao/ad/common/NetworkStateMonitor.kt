/*
 * Tells subscribers on the main thread whether Wi-Fi is connected, and watches connectivity
 * broadcasts only while someone is subscribed and the app is in the foreground. subscribe gives
 * the callback the last known state at once, then adds it and calls update. update starts one app
 * lifecycle observer, registers or unregisters the receiver to match the foreground flag, and
 * dispatches. dispatchState reports false whenever the receiver is not registered, so going to the
 * background reads as Wi-Fi lost. When the last subscriber disposes, update unregisters the
 * receiver, disposes the lifecycle observer and resets its flags.
 */
package com.kakao.ad.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.annotation.MainThread
import com.kakao.ad.report.ErrorReporter
import com.kakao.ad.system.AppContextHolder
import com.kakao.ad.system.NetworkHelper
import java.util.concurrent.CopyOnWriteArrayList

@MainThread
internal class NetworkStateMonitor {

    /**
     * Holds one callback and the last value it was given; dispose is idempotent and removes the
     * subscriber through onDisposed, which also reruns update.
     */
    class Subscriber internal constructor(
        private val downstream: (Disposable, Boolean) -> Unit,
        private val onDisposed: (Subscriber) -> Unit
    ) :
        Disposable {

        private var disposed = false
        private var state = false

        @MainThread
        override fun dispose() {
            if (disposed) return
            disposed = true
            onDisposed(this)
        }

        override fun isDisposed(): Boolean {
            return disposed
        }

        /**
         * Skips disposed subscribers and repeated values, so a subscriber that got true on
         * subscribe is not told true again by the first dispatch.
         */
        fun emitIfChanged(value: Boolean) {
            if (disposed || state == value) return
            state = value
            downstream(this, value)
        }

        /**
         * Unlike emitIfChanged, this always delivers; it is used for the initial value.
         */
        fun emit(value: Boolean) {
            state = value
            downstream(this, value)
        }
    }

    private var upstream: Disposable? = null
    /**
     * Holds the last Wi-Fi state dispatched, not whether the receiver is registered;
     * receiverRegistered tracks that.
     */
    private var registered = false
    private var subscribed = false
    private var receiverRegistered = false
    private var keepAlive = false
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            dispatchState()
        }
    }
    /**
     * A copy-on-write list lets a subscriber dispose itself while dispatchState is iterating.
     */
    private val subscribers = CopyOnWriteArrayList<Subscriber>()

    private fun unregisterReceiver() {
        if (receiverRegistered) {
            // The flag is cleared before the call, so a failed unregister is reported once and not
            // retried.
            receiverRegistered = false
            try {
                AppContextHolder.context.unregisterReceiver(receiver)
            } catch (e: Exception) {
                ErrorReporter.instance.report(
                    RuntimeException("Failed to unregister Wi-Fi state receiver.", e)
                )
            }
        }
    }

    private fun registerReceiver() {
        if (!receiverRegistered) {
            receiverRegistered = true
            AppContextHolder.context.registerReceiver(
                receiver,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
        }
    }

    private fun dispatchState() {
        // Example: in the foreground with Wi-Fi this is true; when the app goes to the background
        // the receiver is unregistered first, so this yields false and subscribers get false even
        // if Wi-Fi stays up.
        val state = receiverRegistered && NetworkHelper.isWifiConnected()
        if (registered == state) return
        registered = state
        val subscribers = subscribers
        for (subscriber in subscribers) {
            subscriber.emitIfChanged(state)
        }
    }

    private fun update() {
        if (!subscribers.isEmpty()) {
            if (!subscribed) {
                subscribed = true
                val current = upstream
                if (current == null || current.isDisposed()) {
                    // the receiver is only kept while the app is in the foreground
                    upstream = AppContextHolder.observeAppLifecycle { disposable, foreground ->
                        keepAlive = foreground
                        // Reentering update applies the new foreground flag; subscribed is already
                        // true, so no second observer is created.
                        update()
                    }
                }
            }
            if (keepAlive) {
                registerReceiver()
            } else {
                unregisterReceiver()
            }
            dispatchState()
        } else {
            unregisterReceiver()
            upstream?.dispose()
            upstream = null
            subscribed = false
            keepAlive = false
        }
    }

    @MainThread
    fun subscribe(onNext: (Disposable, Boolean) -> Unit): Disposable {
        val subscriber = Subscriber(onNext) {
            subscribers.remove(it)
            update()
        }
        subscriber.emit(receiverRegistered && registered)
        // A callback that disposed itself during the initial emit is never added.
        if (!subscriber.isDisposed()) {
            subscribers.add(subscriber)
            update()
        }
        return subscriber
    }
}
