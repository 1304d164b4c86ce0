package extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The same LiveData typed read-only, so screens can observe it but not set it. */
fun <T> MutableLiveData<T>.readOnly(): LiveData<T> = this
