/*
 * Builds a single T from factory on the first getInstance call, using a volatile field and a
 * double-checked lock. createInstance always replaces the stored instance.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.util

open class SingletonHolder<out T, in A>(private val factory: (A) -> T)
{
    @Volatile private var instance: T? = null

    fun createInstance(arg: A): T {
        instance = factory(arg)
        return instance!!
    }

    fun getInstance(arg: A): T = if (instance != null) instance!! else synchronized(this) {
        if (instance == null) instance = factory(arg)
        instance!!
    }
}
