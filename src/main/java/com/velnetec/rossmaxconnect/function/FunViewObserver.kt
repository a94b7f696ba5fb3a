/*
 * Adapts a Kotlin lambda into a LiveData Observer, implementing FunctionAdapter so equals and
 * hashCode follow the wrapped function; two wrappers around one lambda compare equal.
 */
package com.velnetec.rossmaxconnect.function

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunViewObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) = function.invoke(t)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Observer<*>) return false
        if (other !is FunctionAdapter) return false
        // A different observer type with the same delegate also matches.
        if (functionDelegate != other.functionDelegate) return false
        return true
    }

    override fun hashCode(): Int = functionDelegate.hashCode()

    // As defined by FunctionAdapter
    override fun getFunctionDelegate(): Function<*>
        = function
}
