package extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The same LiveData typed read-only, so screens can observe it but not set it. */
fun <T> MutableLiveData<T>.readOnly(): LiveData<T> = this

/** The same, called with the LiveData as argument. */
@JvmName("readOnlyOf")
fun <T> readOnly(liveData: MutableLiveData<T>): LiveData<T> = liveData
