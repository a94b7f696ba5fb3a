/*
 * Adapts a Kotlin lambda to a LiveData Observer whose equality follows the wrapped function, so
 * two wrappers of one lambda match when removing observers.
 */
package com.velnetec.rossmaxconnect.fragment.device

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*>
        = function

    // Equal to any other function-backed observer wrapping the same function
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter)
            return functionDelegate == other.functionDelegate
        return false
    }

    /**
     * Hashing the same delegate keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(t: Any?) = function(t)

}
