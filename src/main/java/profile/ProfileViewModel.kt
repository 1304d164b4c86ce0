package profile

import app.routemap.MapperFunction
import androidx.lifecycle.MutableLiveData as Y_2
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Profile
import app.event.EventHelper
import profile.updateEventSettings as runEventSettingsUpdate
import profile.updateName as runNameUpdate
import profile.updatePassword as runPasswordUpdate
import app.profile.RoleSelectionTracker
import app.util.formatLocalized
import java.time.LocalDate
import java.time.format.FormatStyle
import app.sync.ProfileRepository
import base.BaseViewModel
import app.livedata.readOnly
import app.events.SingleEventLiveData
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.shared.data.model.Gender

/**
 * Form state for the profile screens; the update coroutines in this package read fields from here
 * and set saveSuccess.
 */
class ProfileViewModel(
    val profileRepository: ProfileRepository,
    val settings: RoleSelectionTracker,
) : BaseViewModel() {

    val firstName = Y_2<String>()
    private val _firstNameError = Y_2<Any?>()
    val firstNameError = _firstNameError

    val lastName = Y_2<String>()
    private val _lastNameError = Y_2<Any?>()
    val lastNameError = _lastNameError

    private val _birthDate = Y_2<Any?>()
    val birthDate = _birthDate
    val birthDateText = birthDate.map(MapperFunction(16))

    private val _birthDateError = Y_2<Any?>()
    val birthDateError = _birthDateError

    val email = Y_2<String>()
    private val _emailError = Y_2<Any?>()
    val emailError = _emailError

    val oldPassword = Y_2<String>()
    private val _oldPasswordError = Y_2<Any?>()
    val oldPasswordError = _oldPasswordError

    val newPassword = Y_2<String>()
    private val _newPasswordError = Y_2<Any?>()
    val newPasswordError = _newPasswordError

    private val _nationality = Y_2<Any?>()
    val nationality = _nationality

    private val _country = Y_2<Any?>()
    val country = _country

    private val _gender = Y_2<Gender>()
    val gender = _gender

    private val _language = Y_2<Any?>()
    val language = _language

    /**
     * May be left unset; updateEventSettings tolerates that, while gender, names and passwords
     * must be set before their updates run.
     */
    private val _role = Y_2<ProfileRole>()
    val role = _role

    private val eventBacking = Y_2<Any?>("")

    /**
     * Set true only after an update request succeeds; failures leave it untouched.
     */
    val saveSuccess = Y_2<Boolean>()
    val saveSuccessEvent = saveSuccess.readOnly()

    /** The stored profile; it follows every successful update. */
    val profile: LiveData<Profile?> = profileRepository.observeProfile()

    private val _loading = Y_2(false)
    /** True while an update started here runs. */
    val loading: LiveData<Boolean> = _loading

    /**
     * The profile the edits apply to: the stored one, or else the one fetched from the server.
     * Started once, when the view model is created.
     */
    private val loaded = viewModelScope.async {
        profileRepository.load() ?: profileRepository.fetchProfile().data
    }

    /** The analytics sender holder, under the name the edit-role screen reads it by. */
    val analytics: RoleSelectionTracker
        get() = settings

    /** The analytics sender holder, under the name the edit-profile screen reads it by. */
    val analyticsTracker: RoleSelectionTracker
        get() = settings

    /**
     * The edit-profile screen's new (cropped) profile image, or null to remove it. The profile API
     * has no image upload and no image field, so nothing is sent and the image stays as it is.
     */
    fun updateProfileImage(@Suppress("UNUSED_PARAMETER") uri: Uri?) {
    }

    /** The form's fields as the edit screens observe them. */
    val firstNameLive: LiveData<String> = firstName
    val oldPasswordLive: LiveData<String> = oldPassword
    val newPasswordLive: LiveData<String> = newPassword
    val roleLive: LiveData<ProfileRole> = role
    val lastNameLive: LiveData<String> = lastName

    /** The event being shown; the edit screens name it in their toolbar. */
    val eventLive: LiveData<Event?> = EventHelper.currentEvent

    fun setFirstName(text: String) {
        firstName.value = text
    }

    fun setLastName(text: String) {
        lastName.value = text
    }

    /** Fires once after each successful update (saveSuccess, read-only). */
    val saveSuccessFlow: LiveData<Boolean>
        get() = saveSuccessEvent

    fun setOldPassword(text: String) {
        oldPassword.value = text
    }

    fun setNewPassword(text: String) {
        newPassword.value = text
    }

    /** Suspends until the profile to edit has been loaded (or failed to load). */
    suspend fun awaitLoaded() {
        loaded.await()
    }

    /** Fetches the profile again, so the screens show what the server now holds. */
    suspend fun refreshProfile() {
        profileRepository.fetchProfile()
    }

    /** Saves the first and last name; both must be set. */
    fun updateDetails() = launchUpdate { runNameUpdate(this) }

    /** Changes the password from oldPassword to newPassword; both must be set. */
    fun updatePassword() = launchUpdate { runPasswordUpdate(this) }

    /** Saves the role into the profile's event settings. */
    fun updateRole() = launchUpdate { runEventSettingsUpdate(this) }

    /**
     * The gender chosen on the gender screen, not sent before updateProfile; gender shows it (the
     * profile's gender until one is chosen).
     */
    val selectedGender: Y_2<Gender>
        get() = _gender

    /** The gender screen's error; no field error comes back from the API, so it stays null. */
    val genderError: LiveData<String?> = Y_2<String?>(null)

    /** The date of birth picked on its screen, not sent before updateProfile. */
    val selectedDateOfBirth = Y_2<LocalDate?>()

    /** The date of birth as its screen shows it: the picked one, else the profile's. */
    val dateOfBirth: LiveData<LocalDate?> = selectedDateOfBirth

    /** The date-of-birth screen's error; no field error comes back from the API, so it stays null. */
    val dateOfBirthError: LiveData<String?> = Y_2<String?>(null)

    /** The e-mail address typed on the e-mail screen; email shows the stored one. */
    private var enteredEmail: String? = null

    private val _updateSuccess = SingleEventLiveData<Boolean>()

    /** Fires once after updateProfile or updateEmail succeeds; the edit screen then closes. */
    val updateSuccess: LiveData<Boolean> = _updateSuccess

    fun onEmailChanged(text: String) {
        enteredEmail = text
    }

    /** Sends the gender and date of birth chosen on their screens (those that are set). */
    fun updateProfile() = launchUpdate {
        awaitLoaded()
        val fields = linkedMapOf<String, Any?>()
        selectedGender.value?.let { fields["gender"] = it.key }
        selectedDateOfBirth.value?.let { fields["date_of_birth"] = it.toString() }
        sendUpdate(fields)
    }

    /** Sends the typed e-mail address; nothing is sent while none is typed. */
    fun updateEmail() = launchUpdate {
        awaitLoaded()
        val typed = enteredEmail ?: return@launchUpdate
        sendUpdate(mapOf("email" to typed))
    }

    /** True while an update runs, under the name the country screen reads it by. */
    val isLoading: LiveData<Boolean>
        get() = loading

    private val _error = SingleEventLiveData<String?>()

    /** Fires once with the message of each failed update (the country screen's error). */
    val error: LiveData<String?> = _error

    /** Fires once after an update succeeds, under the name the country screen reads it by. */
    val saveEvent: LiveData<Boolean>
        get() = updateSuccess

    /** Saves the country by its ISO code (the profile's country); null clears it. */
    fun updateCountry(code: String?) = launchUpdate {
        awaitLoaded()
        sendUpdate(mapOf("country" to code))
    }

    private suspend fun sendUpdate(fields: Map<String, Any?>) {
        val result = profileRepository.updateProfile(fields)
        if (result.data != null) _updateSuccess.value = true else _error.value = result.error?.message
        refreshProfile()
    }

    init {
        // Last in the class: the fields it fills are initialised by then.
        // The name fields start from the profile being edited, unless typing came first.
        viewModelScope.launch {
            val profile = loaded.await()
            if (firstName.value == null) firstName.value = profile?.firstName ?: ""
            if (lastName.value == null) lastName.value = profile?.lastName ?: ""
            // The edit screens' pending choices start from the profile too.
            if (_gender.value == null) profile?.gender?.let { _gender.value = it }
            if (selectedDateOfBirth.value == null) selectedDateOfBirth.value = profile?.dateOfBirth
            if (email.value == null) email.value = profile?.email ?: ""
        }
    }

    private fun launchUpdate(update: suspend ProfileViewModel.() -> Unit) = viewModelScope.launch {
        _loading.value = true
        try {
            update()
        } finally {
            _loading.value = false
        }
    }
}
