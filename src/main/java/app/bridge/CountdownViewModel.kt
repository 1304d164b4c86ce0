package app.bridge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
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
}
