package extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Emits a value of this LiveData only once it has stood for timeoutMillis without a newer one,
 * so a burst of emissions becomes its last value. The wait runs in scope.
 */
fun <T> LiveData<T>.debounce(scope: CoroutineScope, timeoutMillis: Long): LiveData<T> =
    MediatorLiveData<T>().also { result ->
        var pending: Job? = null
        result.addSource(this) { value ->
            pending?.cancel()
            pending = scope.launch {
                delay(timeoutMillis)
                result.value = value
            }
        }
    }
