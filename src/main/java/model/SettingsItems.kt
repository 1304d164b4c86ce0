package model

import androidx.annotation.DrawableRes
import nu.veldezo.event_core.data.model.SettingsButtonAction

// The rows of the edit-profile list that UiChangeObserver kind 13 builds and settings.SettingsAdapter draws.

/** The profile's picture at the top: the avatar, or the initials without one. */
data class SettingsProfileItem(val avatarUrl: String?, val initials: String)

/** A row with the action's title and the profile's current value; a tap opens the action's screen. */
data class SettingsButtonItem(val value: String, val action: SettingsButtonAction)

/** Space between the profile's parts. */
data object SettingsDivider

/** A row in the warning colour (its icon left out when null). */
data class SettingsDestructiveItem(@DrawableRes val icon: Int?, val action: SettingsButtonAction)
