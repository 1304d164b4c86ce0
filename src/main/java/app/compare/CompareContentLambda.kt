package app.compare

import androidx.compose.runtime.Composer
import androidx.navigation.fragment.findNavController
import app.compose.ComposeHelpers
import app.event.EventHelper
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.plus.compare.myfavourites.CompareToMyFavouritesFragment

/**
 * The compare-to-my-favourites page's content (ScreenContentLambda kind 15): the followed
 * participants of the race with their splits, the one compared to ([compareTarget]) in the event's
 * primary colour, the others in black; close goes back.
 */
class CompareContentLambda(
    private val fragment: CompareToMyFavouritesFragment,
    private val state: CompareUiState,
    private val compareTarget: Participant?,
    @Suppress("UNUSED_PARAMETER") flags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val list = state.participants.map { item ->
            item.copy(color = if (item.participant.id == compareTarget?.id) EventHelper.primaryColor else android.graphics.Color.BLACK)
        }
        ComposeHelpers.compareToTracxScreen({ fragment.findNavController().navigateUp() }, list, composer, 0)
    }
}
