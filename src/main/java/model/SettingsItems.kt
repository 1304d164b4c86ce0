package model

import androidx.annotation.DrawableRes
import app.ui.chips.ButtonItem
import app.ui.chips.EmptyItem
import app.ui.chips.ImageItem
import app.ui.chips.TitleTextItem
import nu.veldezo.event_core.data.model.SettingsButtonAction

// The rows of the edit-profile list that UiChangeObserver kind 13 builds, under the names it uses:
// they are the settings list's rows, which app.settings.SettingsAdapter draws.

/** The profile's picture at the top: the avatar, or the initials without one. */
fun SettingsProfileItem(avatarUrl: String?, initials: String) = ImageItem(initials, avatarUrl)

/** A row with the action's title and the profile's current value; a tap opens the action's screen. */
typealias SettingsButtonItem = TitleTextItem

/** Space between the profile's parts. */
typealias SettingsDivider = EmptyItem

/** A button row for an action (its icon left out when null). */
fun SettingsDestructiveItem(@DrawableRes icon: Int?, action: SettingsButtonAction) = ButtonItem(action, icon)
