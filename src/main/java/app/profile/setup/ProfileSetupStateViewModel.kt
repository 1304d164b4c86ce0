package app.profile.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.event.EventHelper
import app.events.SingleEventLiveData
import app.sync.ProfileRepository
import base.BaseViewModel
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch
import network.dataOrNull
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantEvent
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.profile.setup.Resource

/**
 * The profile setup's start-number page's view model (ProfileSetupStartNumberFragment's
 * ProfileSetupStartNumberViewModel), over the user's profile with the page's arguments: the code
 * typed links the profile to the event's participant wearing it (the same PATCH v1/profile
 * start_number as the connect sheet). A linked participant is kept as the start-number record and
 * its event handed on; a code no participant wears sends the user to find the participant by the
 * profile's name; with no event open the page waits for one.
 */
class ProfileSetupStateViewModel(
    val savedStateHandle: SavedStateHandle,
    val profileRepository: ProfileRepository,
) : BaseViewModel() {
    val startNumberRecord = AtomicReference<Participant?>()

    /** A code set from outside the field (for example a scanned one). */
    val code = MutableLiveData<String>()

    val waiting = SingleEventLiveData<Unit>()
    val profileSetup = SingleEventLiveData<Profile>()
    val profileSetupToFindParticipant = SingleEventLiveData<Profile>()

    private val _event = MutableLiveData<Resource<ParticipantEvent?>>()
    val event: LiveData<Resource<ParticipantEvent?>> = _event

    fun save(eventId: Long, typed: String) {
        if (eventId == -1L && !EventHelper.isEventSelected) {
            waiting.value = Unit
            return
        }
        viewModelScope.launch {
            val profile = profileRepository.updateProfile(mapOf("start_number" to typed.trim())).dataOrNull()
            val participant = profile?.participant
            if (participant == null) {
                profileRepository.load()?.let { profileSetupToFindParticipant.value = it }
                return@launch
            }
            startNumberRecord.set(participant)
            profileSetup.value = profile
            _event.value = Resource.Success(participant.event)
        }
    }
}
