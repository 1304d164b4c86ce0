package registration

import android.app.Application
import android.content.Intent
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.events.SingleEventLiveData
import authservice.AuthService
import com.mylaps.eventapp.kennedymarssomeren.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import navigation.StateStore
import nl.darkbyte.country_data.model.Country
import nu.veldezo.shared.data.model.Gender
import nu.veldezo.sportid.data.model.AuthToken
import nu.veldezo.sportid.data.model.UserToken
import nu.veldezo.sportid.password.forgot.ForgotPasswordNavigator
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import retrofit2.HttpException
import session.SportIdSession
import timber.log.Timber
import java.util.Locale

/**
 * The SportID forms (login, forgot password, change password, register): the login and password
 * fragments share their activity's; the registration fragment has its own (Koin). Typed values live in the saved state, so they outlive the view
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
            emailError.value = null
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
                emailError.value = R.string.login_error_failed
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

    /** Error of the current password field as a string resource; null clears it. */
    val currentPasswordError = MutableLiveData<Int?>()

    /** Error of the new password field as a string resource; null clears it. */
    val newPasswordError = MutableLiveData<Int?>()

    /** Set by the form's change button; the screen then checks both fields (ChangePasswordCallback), once. */
    val passwordInput = SingleEventLiveData<Boolean>()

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
     * Sends the checked passwords (ChangePasswordSubmit); the account API checks the current one
     * (422 is a wrong current password).
     */
    suspend fun submitPasswordChange() {
        if (_isLoading.value == true) return
        _isLoading.value = true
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
                else -> currentPasswordError.value = R.string.change_password_error_failed
            }
        } catch (e: Exception) {
            Timber.e(e, "Password change failed")
            newPasswordError.value = R.string.login_error_failed
        } finally {
            _isLoading.value = false
        }
    }

    // =========================== Register ======================================================= //

    val savedStateHandle = SavedValues(state)

    val firstNameError = MutableLiveData<Int?>()
    val lastNameError = MutableLiveData<Int?>()
    val dateOfBirthError = MutableLiveData<Int?>()
    val genderError = MutableLiveData<Int?>()
    val countryError = MutableLiveData<Int?>()

    /** The chosen date of birth as the API takes it (yyyy-MM-dd). */
    val dateOfBirth: LiveData<String> = state.getLiveData("date_of_birth")

    private val _registrationSuccess = MutableLiveData<UserToken>()

    /** Registered and logged in: the answer of the registration. */
    val registrationSuccess: LiveData<UserToken> = _registrationSuccess

    val genders: List<GenderOption> = listOf(
        GenderOption(Gender.MALE, R.string.register_gender_male),
        GenderOption(Gender.FEMALE, R.string.register_gender_female),
        GenderOption(Gender.OTHER, R.string.register_gender_other),
    )

    /** Every country, by name in the device's language. */
    val countries: List<CountryOption> = Locale.getISOCountries()
        .map { CountryOption(Country(it)) }
        .sortedBy { it.displayName() }

    fun getFirstName(): String = state["first_name"] ?: ""

    fun setFirstName(firstName: String) {
        state["first_name"] = firstName
        firstNameError.value = null
    }

    fun getLastName(): String = state["last_name"] ?: ""

    fun setLastName(lastName: String) {
        state["last_name"] = lastName
        lastNameError.value = null
    }

    fun getEmail(): String = currentEmail()

    fun getPassword(): String = currentPassword()

    /** index is the position in genders. */
    fun selectGender(index: Int) {
        state["gender"] = genders[index].gender.key
        genderError.value = null
    }

    /** index is the position in countries. */
    fun selectCountry(index: Int) {
        state["country"] = countries[index].country.code
        countryError.value = null
    }

    /**
     * Every field is checked before returning, so each shows its own error; the account API takes
     * passwords of 8 characters or more, and the terms must be accepted. A registered user is
     * logged in, and the flow's result carries the email to confirm.
     */
    fun register() {
        val email = currentEmail().trim()
        val checks = listOf(
            check(firstNameError, getFirstName().isNotBlank(), R.string.register_error_required),
            check(lastNameError, getLastName().isNotBlank(), R.string.register_error_required),
            check(emailError, isEmail(email), R.string.register_error_email),
            check(passwordError, currentPassword().length >= 8, R.string.register_error_password),
            check(dateOfBirthError, state.get<String>("date_of_birth") != null, R.string.register_error_required),
            check(genderError, state.get<String>("gender") != null, R.string.register_error_required),
            check(countryError, state.get<String>("country") != null || hideCountryMenu(), R.string.register_error_required),
            check(termsError, state.get<Boolean>("terms_conditions") == true, R.string.register_error_terms),
        )
        if (checks.contains(false) || _isLoading.value == true) return

        _isLoading.value = true
        viewModelScope.launch {
            try {
                val userToken = authService.api.register(
                    mutableMapOf(
                        "first_name" to getFirstName().trim(),
                        "last_name" to getLastName().trim(),
                        "email" to email,
                        "password" to currentPassword(),
                        "date_of_birth" to state.get<String>("date_of_birth"),
                        "gender" to state.get<String>("gender"),
                        "country" to state.get<String>("country"),
                        "newsletter" to (state.get<Boolean>("newsletter") ?: false),
                        "terms_conditions" to true,
                        "age_permission" to (state.get<Boolean>("age_permission") ?: false),
                    )
                )
                storeToken(userToken.token)
                get<StateStore>().result = Intent().putExtra("extra_email", email)
                _registrationSuccess.value = userToken
            } catch (e: CancellationException) {
                throw e
            } catch (e: HttpException) {
                when (e.code()) {
                    409 -> emailError.value = R.string.register_error_email_taken
                    422 -> emailError.value = R.string.register_error_email
                    else -> emailError.value = R.string.login_error_failed
                }
            } catch (e: Exception) {
                Timber.e(e, "Registration failed")
                emailError.value = R.string.login_error_failed
            } finally {
                _isLoading.value = false
            }
        }
    }

    private fun hideCountryMenu(): Boolean = get(named("hideCountryMenu"))

    /** Sets or clears the field's error; true when the field passes. */
    private fun check(error: MutableLiveData<Int?>, valid: Boolean, @StringRes message: Int): Boolean {
        error.value = if (valid) null else message
        return valid
    }

    companion object {
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}
