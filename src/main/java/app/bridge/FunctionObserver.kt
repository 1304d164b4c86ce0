/*
 * Adapts a Consumer into an androidx Observer that forwards each changed value to the delegate.
 * Equality and hashing follow the delegate, so two adapters over the same consumer match, for
 * example when an observer is removed.
 */
package app.bridge

import androidx.lifecycle.Observer

import app.callback.Consumer

import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(val delegate: Consumer, val kind:Int):Observer<Any?>, FunctionAdapter{
    override fun getFunctionDelegate(): Function<*> = delegate
    override fun onChanged(value: Any?) {delegate.invoke(value)}
    override fun equals(other:Any?):Boolean{
        // Only objects that are both Observer and FunctionAdapter can be equal, and then only when
        // their delegates are equal.
        return if (other is Observer<*> && other is FunctionAdapter) {
            delegate.equals(other.getFunctionDelegate())
        } else{
            false
        }
    }

    override fun hashCode():Int{
        return delegate.hashCode()
    }
}
