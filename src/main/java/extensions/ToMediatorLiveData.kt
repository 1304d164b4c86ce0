package extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** A MediatorLiveData that follows this LiveData, so more sources can be added to it. */
fun <T> LiveData<T>.toMediatorLiveData(): MediatorLiveData<T> =
    MediatorLiveData<T>().also { result -> result.addSource(this) { result.value = it } }
