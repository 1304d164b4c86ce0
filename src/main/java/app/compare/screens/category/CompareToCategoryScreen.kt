package app.compare.screens.category

import androidx.compose.runtime.Composer
import app.compare.ParticipantWithSplits
import app.compose.ComposeHelpers

/** The compare-to-category page: the compare page's list, each participant in its colour. */
object CompareToCategoryScreen {
    @JvmStatic
    fun content(onClose: () -> Unit, participants: List<ParticipantWithSplits>, composer: Composer, changed: Int) =
        ComposeHelpers.compareToTracxScreen(onClose, participants, composer, changed)
}
