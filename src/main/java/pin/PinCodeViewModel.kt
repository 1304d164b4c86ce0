package pin

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.events.SingleEventLiveData
import app.sync.ParticipantsRepository
import base.BaseViewModel
import com.mylaps.eventapp.kennedymarssomeren.R
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import network.ApiResult
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragmentDirections

/**
 * Following a private participant (FollowPinCodeFragment): the user types the participant's pin
 * code, PIN_LENGTH digits, and the complete code is sent with the follow request. The server
 * refuses a wrong code: the screen shakes and the code starts over. Once followed, the
 * participant's detail opens. A scanned participant opens its detail at once.
 */
class PinCodeViewModel(
    handle: SavedStateHandle,
    private val participantsRepository: ParticipantsRepository,
) : BaseViewModel() {

    private val participantId = FollowPinCodeFragmentArgs.fromSavedStateHandle(handle).participantId

    /** The participant to follow, as stored. */
    val participant: LiveData<Participant?> = participantsRepository.getParticipant(participantId)

    private val code = MutableStateFlow("")

    /** The digits typed so far. */
    val codeChanges: Flow<String> = code

    /** A pin code known beforehand (the screen's argument): its digits are typed in for the user. */
    val pinCode = object : MutableLiveData<String?>() {
        override fun setValue(value: String?) {
            super.setValue(value)
            value?.forEach { addDigit(it.toString()) }
        }
    }

    data class State(val isLoading: Boolean)

    val state = MutableLiveData(State(isLoading = false))

    /** Whether the scanner may open (it asks for the camera itself). */
    val permissionsState = SingleEventLiveData<Boolean>()

    /** A code the server refused, once. */
    val invalidCodeEvent = SingleEventLiveData<Unit>()

    private val navigation = Channel<NavDirections>(Channel.BUFFERED)

    val navigationEvent: Flow<NavDirections> = navigation.receiveAsFlow()

    /** Adds a digit; the last one sends the code. Ignored while a request runs or the code is full. */
    /** A pin key's digit (ClickDispatcher's pin pad kinds). */
    fun enterDigit(digit: Int) = addDigit(digit.toString())

    fun addDigit(digit: String) {
        val current = code.value
        if (state.value?.isLoading == true || current.length >= PIN_LENGTH || digit.length != 1 || !digit[0].isDigit()) return
        code.value = current + digit
        if (code.value.length == PIN_LENGTH) follow(code.value)
    }

    fun deleteLastDigit() {
        if (state.value?.isLoading == true) return
        code.value = code.value.dropLast(1)
    }

    fun checkForScanPermissions() {
        permissionsState.value = true
    }

    fun openScanner() {
        navigation.trySend(ActionOnlyNavDirections(R.id.scanQrFragment))
    }

    private fun follow(pin: String) {
        state.value = State(isLoading = true)
        viewModelScope.launch {
            val result = participantsRepository.follow(participantId, pin)
            state.value = State(isLoading = false)
            if (result.status == ApiResult.Status.SUCCESS) {
                navigation.send(SearchParticipantsFragmentDirections.openParticipantDetail(participantId))
            } else {
                code.value = ""
                invalidCodeEvent.value = Unit
            }
        }
    }

    private companion object {
        const val PIN_LENGTH = 4
    }
}
