package com.lantatix.analytics

/** Result of a remote-config load: true when fresh values are in use. */
fun interface ConfigOnCompleteListener {
    fun onComplete(isSuccess: Boolean)
}
