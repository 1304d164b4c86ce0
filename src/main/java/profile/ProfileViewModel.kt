package profile

import androidx.lifecycle.Y_2
import androidx.lifecycle.s0_2
import app.profile.RoleSelectionTracker
import app.routemap.MapperFunction
import app.sync.ProfileRepository
import base.BaseViewModel
import livedata.readOnly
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
    val birthDateText = s0_2.n(birthDate, MapperFunction(16))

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
    val saveSuccessEvent = readOnly(saveSuccess)
}
