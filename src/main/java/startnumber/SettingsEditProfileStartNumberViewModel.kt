package startnumber

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.events.SingleEventLiveData
import app.sync.ProfileRepository
import base.BaseViewModel
import kotlinx.coroutines.launch
import network.NetworkError
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Profile

/**
 * The own start number in the selected event (settings, edit profile): the field shows the start
 * number of the participant the profile is linked to, and a save links the profile to the
 * participant wearing the typed number (the server refuses a number nobody wears). After a save
 * the event is loaded again, so the screens show the linked participant.
 */
class SettingsEditProfileStartNumberViewModel(
    private val profileRepository: ProfileRepository,
) : BaseViewModel() {

    private val event = MutableLiveData<Event?>()

    /** True while a save runs. */
    private val isLoading = MutableLiveData(false)

    /** The linked participant's start number; null while the profile has none. */
    val startNumber: LiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(profileRepository.observeProfile()) { profile -> value = profile?.participant?.start_number }
    }

    /** Whether the number may be changed: not while the event is live. */
    val startNumberEditingAllowed: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(event) { value = it?.isLive != true }
    }

    /** Whether submit is enabled: while no save runs and editing is allowed. */
    val startNumberInputState: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        val update = { value = isLoading.value != true && startNumberEditingAllowed.value != false }
        addSource(isLoading) { update() }
        addSource(startNumberEditingAllowed) { update() }
    }

    private val _error = SingleEventLiveData<NetworkError?>()

    /** A save that failed, once. */
    val error: LiveData<NetworkError?> = _error

    private val _fetchEvent = SingleEventLiveData<Event>()

    /** The selected event after a save, for the activity's event state to load it again. */
    val fetchEvent: LiveData<Event> = _fetchEvent

    private val _success = SingleEventLiveData<Unit>()

    /** Fires once the number is saved. */
    val success: LiveData<Unit> = _success

    init {
        // The profile may not be stored yet: fetch it so the field shows the current number.
        viewModelScope.launch {
            if (profileRepository.load() == null) profileRepository.fetchProfile()
        }
    }

    /** The start number of the profile the screen shows; saving it again saves nothing. */
    private var shownStartNumber: String? = null

    /** The own profile, as the screen shows it (UiChangeObserver kind 20). */
    fun setProfile(profile: Profile) {
        shownStartNumber = profile.eventSettings?.startNumber
    }

    /** The selected event, from the activity's event state. */
    fun setEvent(event: Event?) {
        this.event.value = event
    }

    /** Links the profile to the participant wearing [startNumber]. Ignored while a save runs; the number already linked only closes the screen. */
    fun updateStartNumber(startNumber: String) {
        if (isLoading.value == true) return
        if (startNumber.trim() == shownStartNumber) {
            _success.value = Unit
            return
        }
        isLoading.value = true
        viewModelScope.launch { save(startNumber.trim()) }
    }

    /** The disconnect question confirmed (ProfileDialogClickListener kind 12): the profile is linked to no participant. */
    suspend fun onDialogConfirmed() {
        isLoading.value = true
        save("")
    }

    private suspend fun save(startNumber: String) {
        try {
            val result = profileRepository.updateProfile(mapOf("start_number" to startNumber))
            if (result.data != null) {
                event.value?.let { _fetchEvent.value = it }
                _success.value = Unit
            } else {
                _error.value = result.error
            }
        } finally {
            isLoading.value = false
        }
    }
}
