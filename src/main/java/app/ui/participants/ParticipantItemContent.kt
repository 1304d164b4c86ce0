/*
 * Builds the composable content of one participant row. It reads the participant's name, avatar,
 * race and state, formats the status text and distances with the progress formatter, picks colours
 * from the event's theme, and passes all of it to ParticipantItem. The formatter is held in a Ref
 * that ParticipantRefreshLoop replaces each second, and this code reads whatever the Ref holds
 * when it composes. The expanded flag comes from a MutableState owned by the caller, and a tap is
 * passed to the holder's onItemClick.
 */
package app.ui.participants

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.chips.AddChipStyle
import app.ui.chips.PrivateChipStyle
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Ref
import app.ui.chips.ChipStyle
import app.ui.chips.FavouriteChipStyle
import app.tracking.statusText
import app.ui.chips.RaceStateNone
import format.formatDistance
import tracking.ProgressInfo as Formatter
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantState
import nu.veldezo.event_core.data.model.RaceState
import app.event.EventHelper
import ui.ParticipantItem

class ParticipantItemContent(
    private val participant: Participant,
    private val formatterRef: Ref.ObjectRef<Formatter>,
    private val context: Context,
    private val category: ChipStyle,
    private val holder: ComposeItemViewHolder,
    private val now: Long,
    private val expandedState: MutableState<Boolean>
) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    /** As a composable lambda (ContentLambda kind 6 wraps it in the theme). */
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) = K0.ComposeBridge.call(composer) { Content() }

    @Composable
    fun Content() {
        val profileName = participant.fullName
        val profileInitials = participant.initials
        val profileImageUrl = participant.profile?.avatarUrl
        val state = participant.state

        // No status text before the race or for participants who did not finish
        val participantState = when (state.raceState) {
            RaceState.BEFORE -> ""
            RaceState.DURING -> participant.statusText(context, state)
            RaceState.AFTER -> when (state) {
                // Disqualified participants are blanked too, like those who did not finish.
                ParticipantState.DID_NOT_FINISH, ParticipantState.DISQUALIFIED -> ""
                else -> participant.statusText(context, state)
            }
        }

        // This value is read from the MutableState during composition, so a change to
        // expandedState recomposes the row.
        val expanded = expandedState.value
        val progress = formatterRef.element.progress
        val progressColor = Color(EventHelper.getSecondaryColor())
        val status = participant.statusIndicator

        // The start text uses the formatter's own distance formatting. The end text formats the
        // full race distance with the top-level helper.
        val startText = formatterRef.element.formatDistance(context, null)
        val endText = formatDistance(formatterRef.element.raceDistance, context, true, 1)

        val categoryValue = category.iconRes

        // Favourites get the event's primary colour. Every other chip style gets the secondary
        // colour, which is the same colour as the progress bar.
        val favouriteLabel =
            if (category == FavouriteChipStyle.FAVOURITE) {
                Color(EventHelper.getPrimaryColor())
            } else {
                Color(EventHelper.getSecondaryColor())
            }

        val raceState = state.raceState

        // A missing subtitle becomes empty text instead of null (the subtitle is the race's name).
        val subtitle = participant.race?.name ?: ""

        // This is the same RaceStateNone test that ParticipantBlinkLoop uses to keep a row
        // visible.
        val isDefaultStatus = participant.statusIndicator == RaceStateNone

        // The lambda is keyed on holder and participant, so it stays the same object across
        // recompositions until one of them changes.
        val onClick = remember(holder, participant) {
            { holder.onItemClick(participant) }
        }

        // The arguments are passed by position, so their order must match ParticipantItem's
        // parameter list exactly.
        ParticipantItem(
            onClick,
            profileInitials,
            profileName,
            subtitle,
            profileImageUrl,
            participantState,
            expanded,
            progress,
            progressColor,
            status,
            startText,
            endText,
            categoryValue,
            favouriteLabel,
            now,
            participant,
            raceState,
            isDefaultStatus
        )
    }
}

/** What a participant row calls back on a tap: its view holder. */
typealias ParticipantItemCallbacks = ComposeItemViewHolder
