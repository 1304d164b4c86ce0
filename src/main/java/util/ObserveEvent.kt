package util

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.events.SingleEventLiveData

/**
 * Observes a view model's event stream for as long as owner lives. The streams are
 * SingleEventLiveData (each value delivered once) or plain LiveData triggered per event.
 */
fun <T> LiveData<T>.observeEvent(owner: LifecycleOwner, observer: Observer<in T>) {
    if (this is SingleEventLiveData) return observe(owner, observer)
    // A Unit already set when this observer comes (a view built anew) fired for the earlier view.
    var stale = value == Unit
    observe(owner) { if (stale) stale = false else observer.onChanged(it) }
}
