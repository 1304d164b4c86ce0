package nu.veldezo.event_core.feature.settings.editprofile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R
import settings.SettingsItem

/**
 * Navigation from SettingsEditProfileFragment (safe-args style): the country chooser, and the edit
 * screen of a tapped row. Each row's screen has its own action in the edit-profile graph, so
 * toInputField picks the action by the item.
 */
class SettingsEditProfileFragmentDirections private constructor() {
    companion object {
        fun toCountryChooser(): NavDirections = ActionOnlyNavDirections(R.id.toCountryChooser)

        fun toInputField(item: SettingsItem): NavDirections = ActionOnlyNavDirections(
            when (item) {
                SettingsItem.Name -> R.id.toNameInput
                SettingsItem.StartNumber -> R.id.toStartNumberInput
                SettingsItem.Gender -> R.id.toGenderInput
                SettingsItem.DateOfBirth -> R.id.toDateOfBirthInput
                SettingsItem.Country -> R.id.toCountryChooser
                SettingsItem.Email -> R.id.toEmailInput
                SettingsItem.Password -> R.id.toPasswordInput
                SettingsItem.Role -> R.id.toRoleInput
            },
        )
    }
}
