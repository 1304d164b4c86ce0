package common

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner

/** Hands each value, null included, to block while owner is at least started (the ranking search follows the signed-in user so). */
fun <T : Any> LiveData<T?>.collectWithLifecycle(owner: LifecycleOwner, block: (T?) -> Unit) {
    observe(owner) { value -> block(value) }
}
