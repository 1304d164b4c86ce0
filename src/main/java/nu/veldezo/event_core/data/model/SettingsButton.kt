package nu.veldezo.event_core.data.model

import androidx.annotation.StringRes
import app.ui.chips.SettingsRowTitle
import com.mylaps.eventapp.kennedymarssomeren.R

/** The rows of the settings list that open a screen or run an action when clicked. */
enum class SettingsButton(@StringRes override val titleRes: Int) : SettingsRowTitle {
    EDIT_PROFILE(R.string.settings_edit_profile),
    APPEARANCE(R.string.settings_appearance),
    UNITS(R.string.settings_units_title),
    LOG_OUT(R.string.settings_log_out),
}
