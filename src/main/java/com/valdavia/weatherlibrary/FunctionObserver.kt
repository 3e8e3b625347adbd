/*
 * Adapts a Kotlin function to a LiveData Observer, passing each value, including null, to the
 * function.
 */
package com.valdavia.weatherlibrary

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards each change to the wrapped function; equality follows that function.
 */
class FunctionObserver<T>(private val function: Function1<T?, Unit?>) : Observer<T?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T?) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter compares equal when it wraps the same
        // function, so two wrappers of one lambda count as one observer.
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        } else {
            return functionDelegate == other.functionDelegate
        }
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
