package util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Observes the live data for as long as owner lives, passing on only its non-null values. */
fun <T : Any> LiveData<T?>.observeValue(owner: LifecycleOwner, observer: Observer<in T>) {
    observe(owner) { value -> if (value != null) observer.onChanged(value) }
}
