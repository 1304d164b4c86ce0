package selfie

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.events.SingleEventLiveData
import nu.veldezo.event_core.feature.selfie_action.SelfieAction

/**
 * View model of the selfie action sheet. The chosen action is handed back to the screen that
 * opened the sheet through the saved state ("selfie_action", the action's name), and the sheet
 * closes: removal pops the sheet's back stack entry (removedEvent), the other actions dismiss it.
 */
class SelfieActionViewModel(private val handle: SavedStateHandle) : ViewModel() {

    private val _dismissEvent = SingleEventLiveData<Unit>()

    /** Fires when the sheet is to close after an action. */
    val dismissEvent: LiveData<Unit> = _dismissEvent

    private val _removedEvent = SingleEventLiveData<Unit>()

    /** Fires when the selfie is to be removed; the sheet leaves the back stack. */
    val removedEvent: LiveData<Unit> = _removedEvent

    fun onActionClicked(action: SelfieAction) {
        handle["selfie_action"] = action.name
        when (action) {
            SelfieAction.REMOVE -> _removedEvent.value = Unit
            SelfieAction.SHARE, SelfieAction.NEW -> _dismissEvent.value = Unit
        }
    }
}
