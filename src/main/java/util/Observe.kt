package util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Observes liveData for as long as owner lives: `observe(viewModel.event, viewLifecycleOwner) { ... }`. */
fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner, onChanged: (T) -> Unit) {
    liveData.observe(owner) { value -> onChanged(value) }
}
