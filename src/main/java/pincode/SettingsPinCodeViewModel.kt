package pincode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.events.SingleEventLiveData
import app.livedata.trigger
import app.sync.ProfileRepository
import base.BaseViewModel
import kotlinx.coroutines.launch
import network.ApiResult
import network.NetworkError
import nu.veldezo.event_core.data.model.Event

/**
 * The private account's pin code (settings, and the profile setup's privacy page): the user types
 * PIN_LENGTH digits, and the complete code is saved on the own profile together with the private
 * flag. Followers then need that code to follow the account. A save the server refuses is
 * reported (the screen shakes) and the code starts over.
 */
class SettingsPinCodeViewModel(
    private val profileRepository: ProfileRepository,
) : BaseViewModel() {

    private val code = MutableLiveData("")

    /** The code as the display shows it: the digits typed, then a placeholder per missing digit. */
    val codeAsString: LiveData<String> = code.map { digits ->
        (0 until PIN_LENGTH).joinToString(" ") { i -> digits.getOrNull(i)?.toString() ?: PLACEHOLDER }
    }

    /** True while at least one digit is typed. */
    val hasInput: LiveData<Boolean> = code.map { it.isNotEmpty() }

    /** True while the code is saved. */
    val isLoading = MutableLiveData(false)

    private val _error = SingleEventLiveData<NetworkError?>()

    /** A save that failed, once. */
    val error: LiveData<NetworkError?> = _error

    private val _fetchEvent = MutableLiveData<Event?>()

    /** The selected event, set after a save so the event screens load it again with the new code. */
    val fetchEvent: LiveData<Event?> = _fetchEvent

    private val _success = SingleEventLiveData<Unit>()

    /** Fires once the code is saved. */
    val success: LiveData<Unit> = _success

    private var event: Event? = null

    /** The selected event, from the activity's event state. */
    fun setEvent(event: Event?) {
        this.event = event
    }

    /** Adds a digit; the last one saves the code. Ignored while a save runs or the code is full. */
    /** A pin key's digit (ClickDispatcher's pin pad kinds). */
    fun enterDigit(digit: Int) = addDigit(digit.toString())

    fun addDigit(digit: String) {
        val current = code.value.orEmpty()
        if (isLoading.value == true || current.length >= PIN_LENGTH || digit.length != 1 || !digit[0].isDigit()) return
        val next = current + digit
        code.value = next
        if (next.length == PIN_LENGTH) save(next)
    }

    fun deleteDigit() {
        if (isLoading.value == true) return
        code.value = code.value.orEmpty().dropLast(1)
    }

    fun clearCode() {
        if (isLoading.value == true) return
        code.value = ""
    }

    private fun save(pinCode: String) {
        viewModelScope.launch {
            isLoading.value = true
            val result = profileRepository.updateSettings(mapOf("is_private" to true, "pin_code" to pinCode))
            isLoading.value = false
            if (result.status == ApiResult.Status.SUCCESS) {
                _fetchEvent.value = event
                _success.trigger()
            } else {
                code.value = ""
                _error.value = result.error
            }
        }
    }

    private companion object {
        const val PIN_LENGTH = 4
        const val PLACEHOLDER = "_"
    }
}
