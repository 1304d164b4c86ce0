package settings

import androidx.annotation.StringRes
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * A row of the edit-profile list (SettingsEditProfileFragment). Country opens the country chooser;
 * every other row opens its own edit screen (SettingsEditProfileFragmentDirections.toInputField).
 */
enum class SettingsItem(@StringRes val title: Int) {
    Name(R.string.edit6_profile_name),
    StartNumber(R.string.edit6_profile_start_number),
    Gender(R.string.edit6_profile_gender),
    DateOfBirth(R.string.edit6_profile_date_of_birth),
    Country(R.string.edit6_profile_country),
    Email(R.string.edit6_profile_email),
    Password(R.string.settings_edit_password_title),
    Role(R.string.edit6_profile_role),
}
