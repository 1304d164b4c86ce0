/*
 * On each produce call, returns one of the fragment's activity's ViewModel objects chosen by kind:
 * the store for 0, the creation extras for 1, the factory for 2, and the fragment itself for any
 * other value.
 */
package app.bridge

import app.callback.Producer

import kotlin.jvm.internal.Lambda

import nu.veldezo.event_core.feature.circuit_breaker.CircuitBreakerDialogFragment

class CircuitBreakerStoreSupplier(val fragment: CircuitBreakerDialogFragment, val kind:Int):Lambda<Any?>(0),
    Producer {
    override fun produce(): Any {
        return when(kind){
            // requireActivity throws IllegalStateException if the fragment is not attached at the
            // time of the call.
            0-> fragment.requireActivity().viewModelStore
            1->fragment.requireActivity().defaultViewModelCreationExtras
            2->fragment.requireActivity().defaultViewModelProviderFactory
            else-> fragment
        }
    }
}
