package headerui

import androidx.compose.runtime.Composer
import app.ui.compose2.UiHelpers
import com.mylaps.eventapp.kennedymarssomeren.R
import dev.chrisbanes.haze.HazeState

/**
 * The action buttons at the end of the event header's top row, each a hazed icon button shown only
 * when its flag is set, in this order: settings, close messages, favourites, notifications.
 */
class HeaderActionsContent(
    val showSettings: Boolean,
    val blurState: HazeState,
    val onSettingsClicked: () -> Unit,
    val showCloseMessages: Boolean,
    val onCloseMessagesClicked: () -> Unit,
    val showFavourites: Boolean,
    val onFavouritesClick: () -> Unit,
    val onNotificationsClick: () -> Unit,
    val showNotifications: Boolean
) : Function3<Any?, Composer, Int, Unit> {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Each button sits in its own replace group, so hiding one keeps the others' slots.
        composer.startReplaceGroup(-1)
        if (showSettings) UiHelpers.HazeIconButton(blurState, R.drawable.ic_settings, onSettingsClicked, composer, 0)
        composer.endReplaceGroup()
        composer.startReplaceGroup(-2)
        if (showCloseMessages) UiHelpers.HazeIconButton(blurState, R.drawable.ic_chat, onCloseMessagesClicked, composer, 0)
        composer.endReplaceGroup()
        composer.startReplaceGroup(-3)
        if (showFavourites) UiHelpers.HazeIconButton(blurState, R.drawable.ic_favourite, onFavouritesClick, composer, 0)
        composer.endReplaceGroup()
        composer.startReplaceGroup(-4)
        if (showNotifications) UiHelpers.HazeIconButton(blurState, R.drawable.ic_notifications, onNotificationsClick, composer, 0)
        composer.endReplaceGroup()
    }
}
