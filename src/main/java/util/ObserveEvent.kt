package util

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * Observes a view model's event stream for as long as owner lives. The streams are
 * SingleEventLiveData (each value delivered once) or plain LiveData triggered per event.
 */
fun <T> LiveData<T>.observeEvent(owner: LifecycleOwner, observer: Observer<in T>) {
    observe(owner, observer)
}
