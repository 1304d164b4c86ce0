package nu.veldezo.event_core.data.model

import androidx.annotation.StringRes
import app.ui.chips.SettingsRowTitle
import com.mylaps.eventapp.kennedymarssomeren.R
import settings.SettingsItem

/**
 * A row of the edit-profile list (UiChangeObserver kind 13): its title and the row's screen, the
 * [item] the list hands to SettingsEditProfileFragment on a tap (null: no screen opens).
 */
enum class SettingsButtonAction(@StringRes override val titleRes: Int, val item: SettingsItem?) : SettingsRowTitle {
    NAME(R.string.edit6_profile_name, SettingsItem.Name),
    DATE_OF_BIRTH(R.string.edit6_profile_date_of_birth, SettingsItem.DateOfBirth),
    EMAIL(R.string.edit6_profile_email, SettingsItem.Email),
    PASSWORD(R.string.settings_edit_password_title, SettingsItem.Password),
    GENDER(R.string.edit6_profile_gender, SettingsItem.Gender),
    NATIONALITY(R.string.edit_profile_nationality, SettingsItem.Country),
    ROLE(R.string.edit6_profile_role, SettingsItem.Role),
    START_NUMBER(R.string.edit6_profile_start_number, SettingsItem.StartNumber),
    DELETE_PROFILE(R.string.edit_profile_delete_profile, null),
}
