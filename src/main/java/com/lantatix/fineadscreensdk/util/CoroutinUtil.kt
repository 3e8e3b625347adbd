/*
 * Shared main-thread and IO coroutine scopes; each SupervisorJob keeps one failed child from
 * cancelling others.
 */
package com.lantatix.fineadscreensdk.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

val mainScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
