package app.ui.participants

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Ref
import app.ui.chips.ChipStyle
import app.ui.chips.FavouriteChipStyle
import model.Formatter
import model.StatusValues
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantState
import nu.veldezo.event_core.data.model.RaceState
import app.event.EventHelper
import ui.ParticipantItem

/**
 * formatterRef is a plain reference, not Compose state, so writing it does not trigger
 * recomposition on its own.
 */
class ParticipantItemContent(
    private val participant: Participant,
    private val formatterRef: Ref.ObjectRef<Formatter>,
    private val context: Context,
    private val category: ChipStyle,
    private val holder: ComposeItemViewHolder,
    private val now: Long,
    private val expandedState: MutableState<Boolean>
) {

    @Composable
    fun Content() {
        val profileName = participant.getFullName()
        val profileInitials = participant.getInitials()
        // Null when the participant has no profile.
        val profileImageUrl = participant.profile?.id
        val state = participant.state

        // No status text before the race or for participants who did not finish
        val participantState = when (state.raceState) {
            RaceState.BEFORE -> ""
            RaceState.DURING -> participant.getStatusText()
            RaceState.AFTER -> when (state) {
                ParticipantState.DID_NOT_FINISH, ParticipantState.DISQUALIFIED -> ""
                else -> participant.getStatusText()
            }
        }

        val expanded = expandedState.value
        // Progress, start text and end text all come from the same formatter.
        val progress = formatterRef.element.value()
        val progressColor = Color(EventHelper.getSecondaryColor())
        val status = participant.status()

        val startText = formatterRef.element.formatStart(context, null)
        val endText = formatterRef.element.formatEnd(context)

        val categoryValue = category.value

        // Only the favourite category uses the primary colour; every other category uses the
        // secondary colour.
        val favouriteLabel =
            if (category == FavouriteChipStyle.FAVOURITE) {
                Color(EventHelper.getPrimaryColor())
            } else {
                Color(EventHelper.getSecondaryColor())
            }

        val raceState = state.raceState

        // A missing subtitle becomes empty text instead of null.
        val subtitle = participant.subtitle ?: ""

        val isDefaultStatus = participant.status() == StatusValues.DEFAULT

        // Keyed on holder and participant so the lambda keeps its identity across recompositions
        // and changes only when either of them does.
        val onClick = remember(holder, participant) {
            { holder.onItemClick(participant) }
        }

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
