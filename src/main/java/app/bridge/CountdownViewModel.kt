package app.bridge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import java.time.LocalDateTime

class CountdownViewModel(
    val repository: SenderHolder
) : ViewModel() {
    /**
     * This is captured once per ViewModel, so a recreated screen reuses the same countdown start.
     */
    val createdAt: LocalDateTime = LocalDateTime.now()
    val mutableFinished = MutableLiveData<Boolean>()
    val finished: LiveData<Boolean> = mutableFinished

    /** The analytics sender, under the name the circuit breaker dialog reads it by. */
    val firebaseManager: SenderHolder
        get() = repository

    /** The countdown's start: when this view model was made. */
    val startTime: LocalDateTime
        get() = createdAt

    /** True once the countdown has run out and the event may be tried again. */
    val isLive: LiveData<Boolean>
        get() = finished

    /**
     * The remaining time of the 60-second countdown from startTime, once a second (CountdownTicker);
     * when it runs out, finished (isLive) becomes true.
     */
    fun countdown(startTime: LocalDateTime): LiveData<String?> =
        liveData { CountdownTicker(startTime, this@CountdownViewModel)(this) }
}
