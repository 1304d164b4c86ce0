package extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Observes the LiveData for the owner's lifecycle, handing each value to [callback]. */
fun <T> LiveData<T>.observeValue(owner: LifecycleOwner, callback: (T) -> Unit) = observe(owner) { callback(it) }
