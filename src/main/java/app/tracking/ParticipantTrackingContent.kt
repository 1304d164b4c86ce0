/*
 * Builds one participant row. It computes the progress helper, keeps remembered time and blink
 * states, picks the follow chip style and renders the themed card. In the DURING race state it
 * also starts the refresh loop and the blink loop. Both loops stop when the row leaves composition
 * or the state changes.
 */
package app.tracking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.ui.chips.AddChipStyle
import app.ui.chips.ChipHelper
import app.ui.chips.ChipStyle
import app.ui.chips.FavouriteChipStyle
import app.ui.chips.PrivateChipStyle
import theme.ApplyTheme
import kotlin.jvm.internal.Ref
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState

@Composable
internal fun ParticipantTrackingContent(
    participant: Participant,
    isWaiting: Boolean,
    timelineDistanceFromStart: Double,
    holder: ComposeItemViewHolder
) {
    val context = LocalContext.current
    val passingInfo =
        Ref.ObjectRef<ChipHelper>().apply {
            element =
                participant.computeProgress()
        }
    // Integer division of seconds by 60: 150 seconds gives 2.
    val timePercent = passingInfo.element.elapsedTimeInSeconds / 60
    val formattedTime =
        remember {
            mutableStateOf(participant.formatElapsedTime())
        }
    val currentlyMoving =
        remember {
            mutableStateOf(participant.state.raceState == RaceState.DURING)
        }

    val favouriteChipStyle: ChipStyle =
        when {
            // Following wins over privacy. A profile counts as private only when isPublic is
            // exactly false, so a missing profile gets ADD.
            participant.is_following -> FavouriteChipStyle.FAVOURITE
            participant.profile?.isPublic == false -> PrivateChipStyle.PRIVATE
            else -> AddChipStyle.ADD
        }

    ApplyTheme {
        ParticipantCardContent(
            participant,
            isWaiting,
            passingInfo,
            context,
            timelineDistanceFromStart,
            favouriteChipStyle,
            holder,
            timePercent,
            formattedTime,
            currentlyMoving
        )
    }

    if (participant.state.raceState == RaceState.DURING) {
        LaunchedEffect(Unit) {
            refreshParticipant(
                participant,
                passingInfo,
                formattedTime
            )
        }
        // Each flip by toggle changes the key and restarts this effect, so the flag flips every
        // five seconds. While the GPS is paused, the flag settles on true and the effect stops.
        LaunchedEffect(
            currentlyMoving.value,
            participant.statusIndicator
        ) {
            toggle(participant, currentlyMoving)
        }
    }
}
