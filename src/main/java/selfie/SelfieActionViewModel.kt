package selfie

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.events.SingleEventLiveData
import nu.veldezo.event_core.feature.selfie_action.SelfieAction

/**
 * View model of the selfie action sheet: a chosen action closes the sheet. Removal pops the
 * sheet's back stack entry (removedEvent); sharing and a new selfie dismiss it (dismissEvent).
 * The sheet is given no selfie (no arguments) and the app has no selfie store yet, so the actions
 * themselves are left to the screen below.
 */
class SelfieActionViewModel : ViewModel() {

    private val _dismissEvent = SingleEventLiveData<Unit>()

    /** Fires when the sheet is to close after an action. */
    val dismissEvent: LiveData<Unit> = _dismissEvent

    private val _removedEvent = SingleEventLiveData<Unit>()

    /** Fires when the selfie is to be removed; the sheet leaves the back stack. */
    val removedEvent: LiveData<Unit> = _removedEvent

    fun onActionClicked(action: SelfieAction) {
        when (action) {
            SelfieAction.REMOVE -> _removedEvent.value = Unit
            SelfieAction.SHARE, SelfieAction.NEW -> _dismissEvent.value = Unit
        }
    }
}
