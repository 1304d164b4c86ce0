package app.startnumber

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.event.EventHelper
import app.profile.RoleSelectionTracker
import app.sync.ProfileRepository
import app.viewmodel.BaseViewModel
import com.mylaps.eventapp.kennedymarssomeren.R
import app.events.SingleEventLiveData
import kotlinx.coroutines.launch
import network.ApiResult
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile

/**
 * The connect-start-number sheet: the start number typed in links the profile to the event's
 * participant wearing it. While the request runs, loading holds true (the base class).
 */
class StartNumberViewModel(
    val profileRepository: ProfileRepository,
    val tracker: RoleSelectionTracker,
) : BaseViewModel() {

    /** The start number as typed, trimmed. */
    private var input = ""

    private val _event = MutableLiveData<String?>(null)

    /** The error shown on the input field; null clears it. */
    val event: LiveData<String?> = _event

    private val _error = MutableLiveData<String>()

    /** Text of a failed request, shown once as a message. */
    val error: LiveData<String> = _error

    private val _participant = MutableLiveData<Participant>()

    /** The participant the profile got linked to. */
    val participant: LiveData<Participant> = _participant

    private val _events = SingleEventLiveData<Unit>()

    /** One event for each time the sheet should close (back, or a connected start number). */
    val events: LiveData<Unit> = _events

    /** The start number the own profile is linked with now; null while it has none. */
    private var currentStartNumber: String? = null

    /** Takes the new text of the input field; any shown input error goes away. */
    fun onInputChanged(text: String?) {
        input = text.orEmpty().trim()
        _event.value = null
    }

    fun onBackClicked() {
        _events.value = Unit
    }

    /**
     * Takes the own profile (the event state's, each time it changes): the start number it is
     * linked with now. Confirming that same number again only closes the sheet.
     */
    fun onEventResult(profile: Profile?) {
        currentStartNumber = profile?.participant?.start_number
    }

    /** The own profile as the sheet shows it (UiChangeObserver kind 8): the same as [onEventResult]. */
    fun setProfile(profile: Profile) = onEventResult(profile)

    /**
     * Connects the typed start number. Empty input sends nothing and shows an input error; a start
     * number that no participant wears (404) shows an input error too; any other failure shows
     * the request's error. On success the linked participant is published and the sheet closes.
     */
    fun onConfirmClicked() {
        if (input.isEmpty()) {
            _event.value = EventHelper.application.getString(R.string.start_number_input_required)
            return
        }
        val number = input
        if (number == currentStartNumber) {
            _events.value = Unit
            return
        }
        showLoading()
        viewModelScope.launch {
            val result = profileRepository.updateProfile(mapOf("start_number" to number))
            hideLoading()
            val linked = result.data?.participant
            when {
                linked != null -> {
                    _participant.value = linked
                    _events.value = Unit
                }
                result.status == ApiResult.Status.SUCCESS || result.error?.code == 404 ->
                    _event.value = EventHelper.application.getString(R.string.start_number_input_unknown)
                else -> _error.value = EventHelper.application.getString(R.string.start_number_connect_failed)
            }
        }
    }

    /**
     * The disconnect question confirmed (ProfileDialogClickListener kind 1): the profile is linked
     * to no participant any more (an empty start number), and the sheet closes.
     */
    suspend fun onDialogConfirmed() {
        showLoading()
        val result = profileRepository.updateProfile(mapOf("start_number" to ""))
        hideLoading()
        if (result.status == ApiResult.Status.SUCCESS) _events.value = Unit
        else _error.value = EventHelper.application.getString(R.string.start_number_disconnect_failed)
    }
}
