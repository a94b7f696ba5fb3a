/*
 * Adapts a Kotlin lambda to a LiveData Observer. Equality and hash code come from the wrapped
 * lambda, so separate wrappers around the same lambda compare equal.
 */
package com.velnetec.rossmaxconnect.advfragment.statics

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*>
        = function

    override fun onChanged(proxy: T) {
        function.invoke(proxy)
    }

    override fun equals(other: Any?): Boolean {
        // Any other Observer that is also a FunctionAdapter is compared by its delegate as well.
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        } else {
            return this.functionDelegate == other.functionDelegate
        }
    }

    override fun hashCode(): Int {
        return this.functionDelegate.hashCode()
    }

}
