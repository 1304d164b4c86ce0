@file:JvmName("LiveEvents")

package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Emits a one-shot event that carries no value (Unit) to the observers. */
fun MutableLiveData<in Unit>.trigger() {
    value = Unit
}

/** Fires an event once: util.observeEvent hands it on only to the observers there when it fires. */
fun MutableLiveData<in Unit>.emitEvent() = trigger()

/** The same LiveData, typed so that a screen can observe it but not set it. */
fun <T> LiveData<T>.readOnly(): LiveData<T> = this
