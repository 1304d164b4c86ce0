package util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object LiveDataExtensions {

    /**
     * Passes on a value of [source] only after it has held for [timeoutMillis]: a newer value
     * within that time replaces it, so a burst of changes gives one emission. The wait runs in
     * [scope] on the main thread (the LiveData's thread).
     */
    fun <T> debounce(source: LiveData<T>, scope: CoroutineScope, timeoutMillis: Long): LiveData<T> {
        val result = MediatorLiveData<T>()
        var job: Job? = null
        result.addSource(source) { value ->
            job?.cancel()
            job = scope.launch {
                delay(timeoutMillis)
                result.value = value
            }
        }
        return result
    }
}
