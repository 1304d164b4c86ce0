/*
 * Holds every argument of one UiHelpers.EventHeader call and, when invoked with a composer, calls
 * EventHeader again with them. This lets the header be drawn anew without its caller running
 * again.
 */
package headerui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.compose2.UiHelpers

/** Restart block of UiHelpers.EventHeader: recomposes it with the captured arguments. */
class EventHeaderRestart(
    val modifier: Modifier?,
    val headerImageUrl: String?,
    val favouriteImageUrl: String?,
    val onNotificationsClick: () -> Unit,
    val onFavouritesClick: () -> Unit,
    val onSwitchEventClick: () -> Unit,
    val onCloseMessagesClicked: () -> Unit,
    val onSettingsClicked: () -> Unit,
    val showNotifications: Boolean,
    val showSwitchEvent: Boolean,
    val switchEventExpanded: Boolean,
    val showFavourites: Boolean,
    val showCloseMessages: Boolean,
    val showSettings: Boolean,
    val changed: Int,
    val changed1: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The changedFlags passed in go unused; EventHeader receives the flags captured from the first
     * call instead.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        // changed gets its lowest bit set before it passes through K0.b_2.y, while changed1 passes
        // through as captured.
        UiHelpers.EventHeader(
            modifier, headerImageUrl, favouriteImageUrl, onNotificationsClick, onFavouritesClick,
            onSwitchEventClick, onCloseMessagesClicked, onSettingsClicked, showNotifications, showSwitchEvent,
            switchEventExpanded, showFavourites, showCloseMessages, showSettings, composer,
            K0.b_2.y(changed or 1), K0.b_2.y(changed1)
        )
    }
}
