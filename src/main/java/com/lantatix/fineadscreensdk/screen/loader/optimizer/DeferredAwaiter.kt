/*
 * Wraps a Deferred<Long> so that a caller can suspend until its result is ready.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer

import kotlinx.coroutines.Deferred

class DeferredAwaiter(private val deferred: Deferred<Long>) {
    suspend fun await(): Long = deferred.await()
}
