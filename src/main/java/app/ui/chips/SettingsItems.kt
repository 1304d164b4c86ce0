package app.ui.chips

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import nu.veldezo.event_core.data.model.SettingsButtonAction
import nu.veldezo.event_core.data.model.SettingsSwitchAction

/**
 * A row of the settings list. SettingsAdapter picks the row layout by the item's type; the
 * holders read the fields directly.
 */
sealed interface ListItem

/** What a button row titles itself with: a settings list button, or an edit-profile action. */
interface SettingsRowTitle {
    @get:StringRes
    val titleRes: Int
}

/** The signed-in user's row at the top: name, and avatar when there is one. */
data class ImageItem(
    @JvmField val title: String,
    @JvmField val imageUrl: String?,
) : ListItem

/** A section title. */
data class HeaderItem(
    @JvmField @StringRes val titleRes: Int,
) : ListItem

/** Space between sections. */
data object EmptyItem : ListItem

/** A row that opens a screen or runs an action; icon is left out when null. */
data class ButtonItem(
    @JvmField val setting: SettingsRowTitle,
    @JvmField @DrawableRes val icon: Int?,
) : ListItem

/** An edit-profile row: the profile's current value beside the action's title. */
data class TitleTextItem(
    @JvmField val value: String?,
    @JvmField val setting: SettingsButtonAction,
) : ListItem

/** An on/off setting of the account. */
data class IconSwitchItem(
    @JvmField val setting: SettingsSwitchAction,
    @JvmField @DrawableRes val icon: Int?,
    @JvmField val checked: Boolean,
) : ListItem

/**
 * An on/off notification setting; key is its notification channel, and the row dims while the
 * system has that channel turned off.
 */
data class NotificationSwitchItem(
    @JvmField val setting: SettingsSwitchAction,
    @JvmField val key: String,
    @JvmField val checked: Boolean,
) : ListItem
