package dialogs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The unread-notifications prompt as the view models ask for it: show(unread) posts the number of
 * unread notifications, and the screen that hosts the dialog observes requests and opens it.
 */
object UnreadNotificationsDialog {
    private val shown = MutableLiveData<Int>()
    val requests: LiveData<Int> get() = shown

    fun show(unread: Int) {
        shown.postValue(unread)
    }
}
