package nu.veldezo.event_core.data.model

import androidx.annotation.StringRes
import com.mylaps.eventapp.kennedymarssomeren.R

/** The switches of the settings list; a switch passes its action and new state when toggled. */
sealed class SettingsSwitchAction(@StringRes val titleRes: Int) {
    data object MailingList : SettingsSwitchAction(R.string.settings_newsletter)
    data object GeneralUpdates : SettingsSwitchAction(R.string.settings_general_updates)
    data object LiveTrackingUpdates : SettingsSwitchAction(R.string.settings_live_tracking_updates)
    data object PrivateAccount : SettingsSwitchAction(R.string.settings_private_account)
}
