package registration

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import authservice.AuthService
import com.mylaps.eventapp.kennedymarssomeren.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import nu.veldezo.sportid.data.model.AuthToken
import nu.veldezo.sportid.data.model.UserToken
import nu.veldezo.sportid.password.forgot.ForgotPasswordNavigator
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.HttpException
import session.SportIdSession
import timber.log.Timber

/**
 * The SportID forms (login, forgot password, change password) of one activity; its fragments
 * share it through the activity. Typed values live in the saved state, so they outlive the view
 * and the process. The account API is the AuthService of the account module's Koin container.
 */
class RegistrationViewModel(
    application: Application,
    private val state: SavedStateHandle,
) : AndroidViewModel(application), KoinComponent {

    private val authService: AuthService by lazy { get() }

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    // =========================== Login ========================================================== //

    /** Error of the email field as a string resource; null clears it. */
    val emailError = MutableLiveData<Int?>()

    /** Error of the password field as a string resource; null clears it. */
    val passwordError = MutableLiveData<Int?>()

    /** The terms must be accepted first (string resource); null clears it. */
    val termsError = MutableLiveData<Int?>()

    private val _primaryEvent = MutableLiveData<UserToken>()

    /** Logged in: the answer of the login. */
    val primaryEvent: LiveData<UserToken> = _primaryEvent

    private val _secondaryEvent = MutableLiveData<Unit>()

    /** The user asks for a new password. */
    val secondaryEvent: LiveData<Unit> = _secondaryEvent

    fun currentEmail(): String = state["email"] ?: ""

    fun currentPassword(): String = state["password"] ?: ""

    fun setEmail(email: String) {
        state["email"] = email
        emailError.value = null
    }

    fun setPassword(password: String) {
        state["password"] = password
        passwordError.value = null
    }

    fun forgotPassword() {
        _secondaryEvent.value = Unit
    }

    /**
     * Both fields are checked before returning, so each shows its own error; a wrong email or
     * password (HTTP 401) is shown on the password field. The token is stored as the session.
     */
    fun login() {
        val email = currentEmail().trim()
        val password = currentPassword()
        emailError.value = if (email.isEmpty()) R.string.login_error_email_required else null
        passwordError.value = if (password.isEmpty()) R.string.login_error_password_required else null
        if (email.isEmpty() || password.isEmpty() || _isLoading.value == true) return

        _isLoading.value = true
        viewModelScope.launch {
            try {
                val userToken = authService.api.login(mutableMapOf("email" to email, "password" to password))
                storeToken(userToken.token)
                _primaryEvent.value = userToken
            } catch (e: CancellationException) {
                throw e
            } catch (e: HttpException) {
                passwordError.value =
                    if (e.code() == 401) R.string.login_error_invalid_credentials else R.string.login_error_failed
            } catch (e: Exception) {
                Timber.e(e, "Login failed")
                passwordError.value = R.string.login_error_failed
            } finally {
                _isLoading.value = false
            }
        }
    }

    private fun storeToken(token: AuthToken?) {
        val json = SportIdSession.moshi.adapter(AuthToken::class.java).nullSafe().toJson(token)
        SportIdSession.defaultPreferences.edit().putString("token", json).commit()
    }

    // =========================== Forgot password ================================================ //

    private val _forgotPasswordFormState = MutableLiveData(FormState(isEmail(state["reset_email"] ?: "")))
    val forgotPasswordFormState: LiveData<FormState> = _forgotPasswordFormState

    private val _navigateTo = MutableLiveData<ForgotPasswordNavigator.Destination>()
    val navigateTo: LiveData<ForgotPasswordNavigator.Destination> = _navigateTo

    var emailAddress: String
        get() = state["reset_email"] ?: ""
        set(value) {
            state["reset_email"] = value
            _forgotPasswordFormState.value = FormState(isEmail(value))
        }

    /** Asks for the reset mail; once it is sent, the screen goes back to login. */
    fun requestPassword() {
        if (_isLoading.value == true || !isEmail(emailAddress)) return
        _isLoading.value = true
        viewModelScope.launch {
            try {
                authService.api.requestPasswordReset(mutableMapOf("email" to emailAddress.trim()))
                _navigateTo.value = ForgotPasswordNavigator.Destination.LOGIN
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e, "Password reset request failed")
            } finally {
                _isLoading.value = false
            }
        }
    }

    private fun isEmail(value: String) = EMAIL.matches(value.trim())

    // =========================== Change password ================================================ //

    private val _formState = MutableLiveData(FormState(false))

    /** Valid once both passwords are filled in. */
    val formState: LiveData<FormState> = _formState

    /** Error of the new password field; null clears it. */
    val newPasswordError = MutableLiveData<String?>()

    private val _success = MutableLiveData<Unit>()

    /** The password was changed. */
    val success: LiveData<Unit> = _success

    private val _nextToken = MutableLiveData<Unit>()

    /** The session ended (HTTP 401): the screen closes without a result. */
    val nextToken: LiveData<Unit> = _nextToken

    var currentPassword: String
        get() = state["current_password"] ?: ""
        set(value) {
            state["current_password"] = value
            updateFormState()
        }

    var newPassword: String
        get() = state["new_password"] ?: ""
        set(value) {
            state["new_password"] = value
            newPasswordError.value = null
            updateFormState()
        }

    private fun updateFormState() {
        _formState.value = FormState(currentPassword.isNotEmpty() && newPassword.isNotEmpty())
    }

    /**
     * The new password needs 6 characters without the surrounding spaces; the account API checks
     * the current one (422 is a wrong current password).
     */
    fun changePassword() {
        if (_isLoading.value == true) return
        if (newPassword.trim().length < 6) {
            newPasswordError.value = getApplication<Application>().getString(R.string.change_password_new_error_min_6_chars)
            return
        }
        _isLoading.value = true
        viewModelScope.launch {
            try {
                authService.api.updateProfile(
                    mutableMapOf("current_password" to currentPassword, "password" to newPassword)
                )
                _success.value = Unit
            } catch (e: CancellationException) {
                throw e
            } catch (e: HttpException) {
                when (e.code()) {
                    401 -> _nextToken.value = Unit
                    else -> newPasswordError.value =
                        getApplication<Application>().getString(R.string.change_password_error_failed)
                }
            } catch (e: Exception) {
                Timber.e(e, "Password change failed")
                newPasswordError.value = getApplication<Application>().getString(R.string.login_error_failed)
            } finally {
                _isLoading.value = false
            }
        }
    }

    companion object {
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}
