package emailvalidation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.SingleEventLiveData
import authservice.AuthService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException

/**
 * The email validation screen, shown after registering: the account server is asked to send the
 * confirmation mail to the address (the screen's "email" argument). An address that is already
 * confirmed (the server answers 409) needs no mail, and the screen is done. A failed request only
 * ends the loading state; the user can still open the mail app.
 */
class EmailValidationViewModel(savedStateHandle: SavedStateHandle) : ViewModel(), KoinComponent {

    private val authService: AuthService by inject()

    private val email: String = savedStateHandle.get<String>("email").orEmpty()

    private val _loading = MutableLiveData(false)

    /** True while the mail is requested. */
    val loading: LiveData<Boolean> = _loading

    private val _finished = SingleEventLiveData<Unit>()

    /** Fires once when there is nothing left to confirm. */
    val finished: LiveData<Unit> = _finished

    init {
        sendConfirmationMail()
    }

    private fun sendConfirmationMail() {
        if (email.isBlank()) return
        viewModelScope.launch {
            _loading.value = true
            try {
                authService.api.resendVerificationEmail(mutableMapOf("email" to email))
            } catch (e: CancellationException) {
                throw e
            } catch (e: HttpException) {
                if (e.code() == HTTP_CONFLICT) _finished.value = Unit
            } catch (e: Exception) {
                // No connection or an unreadable answer: the screen stays, without a new mail.
            }
            _loading.value = false
        }
    }

    private companion object {
        /** The account server's answer for an address that is already confirmed. */
        const val HTTP_CONFLICT = 409
    }
}
