package selfie

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import api.SportsApi
import app.events.SingleEventLiveData
import nu.veldezo.event_core.feature.selfie_action.SelfieAction

/**
 * View model of the selfie action sheet. Sharing and a new selfie close the sheet (dismissEvent);
 * removing asks first (confirmRemoveEvent), and once confirmed (ProfileDialogClickListener kind 8)
 * deleteSelfie deletes the selfie on the server, after which the sheet leaves the back stack
 * (removedEvent), or just closes when the server refused.
 */
class SelfieActionViewModel(private val timelineApi: SportsApi) : ViewModel() {

    private val _dismissEvent = SingleEventLiveData<Unit>()

    /** Fires when the sheet is to close after an action. */
    val dismissEvent: LiveData<Unit> = _dismissEvent

    private val _removedEvent = SingleEventLiveData<Unit>()

    /** Fires when the selfie has been removed; the sheet leaves the back stack. */
    val removedEvent: LiveData<Unit> = _removedEvent

    private val _confirmRemoveEvent = SingleEventLiveData<Unit>()

    /** Fires when the sheet is to ask whether the selfie is to be removed. */
    val confirmRemoveEvent: LiveData<Unit> = _confirmRemoveEvent

    fun onActionClicked(action: SelfieAction) {
        when (action) {
            SelfieAction.REMOVE -> _confirmRemoveEvent.value = Unit
            SelfieAction.SHARE, SelfieAction.NEW -> _dismissEvent.value = Unit
        }
    }

    suspend fun deleteSelfie(selfieId: Long) {
        val deleted = runCatching { timelineApi.deleteSelfie(selfieId).isSuccessful }.getOrDefault(false)
        if (deleted) _removedEvent.value = Unit else _dismissEvent.value = Unit
    }
}
