package extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Hands each value of source to block while owner is at least started (LiveData's own lifecycle
 * rule); null values, such as a row not stored yet, are skipped.
 */
fun <T : Any> collectWithLifecycle(source: LiveData<T?>, owner: LifecycleOwner, block: (T) -> Unit) {
    source.observe(owner) { value -> if (value != null) block(value) }
}
