/*
 * Maps a participant and its progress helper onto the ParticipantCard fields. Progress, distance
 * and finish-time text are read from passingInfo.element each time this composable runs. The card
 * therefore shows the helper's latest value whenever a state it reads, such as formattedTime or
 * currentlyMoving, changes. Text colours come from the event's primary and secondary colours.
 * Tapping the position indicator calls the holder's onParticipantClicked.
 */
package app.tracking

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.mylaps.eventapp.kennedymarssomeren.R
import kotlin.jvm.internal.Ref
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantState
import nu.veldezo.event_core.global.Feature
import app.event.EventHelper
import app.ui.card.ParticipantCard
import app.ui.chips.ChipHelper
import app.ui.chips.formatDistance
import app.ui.chips.formatDistanceProgress
import app.ui.chips.formatFinishTime
import app.ui.chips.formatProgress
import app.ui.chips.progressFraction
import app.ui.chips.ChipStyle
import app.ui.chips.FavouriteChipStyle
import app.ui.chips.GpsStatusOk

@Composable
internal fun ParticipantCardContent(
    participant: Participant,
    isWaiting: Boolean,
    passingInfo: Ref.ObjectRef<ChipHelper>,
    context: Context,
    timelineDistanceFromStart: Double,
    favouriteChipStyle: ChipStyle,
    holder: ComposeItemViewHolder,
    timePercent: Long,
    formattedTime: MutableState<String>,
    currentlyMoving: MutableState<Boolean>
) {
    // While waiting, the progress text is the distance progress measured against
    // timelineDistanceFromStart; otherwise it is the plain progress text. The GPS icon is visible
    // only when the status indicator equals GpsStatusOk.
    ParticipantCard(
        participantInitials = participant.initials,
        participantName = participant.fullName,
        participantFormattedProgressPercentage = if (isWaiting) passingInfo.element.formatDistanceProgress(
            context,
            null,
            timelineDistanceFromStart
        ) else passingInfo.element.formatProgress(context, null),
        // The participant model carries no country.
        participantCountryCode = null,
        participantProfileIcon = participant.profile?.avatarUrl,
        participantFormattedRealTime = formattedTime.value,
        blinkToggle = currentlyMoving.value,
        raceProgress = passingInfo.element.progressFraction(),
        raceProgressColor = Color(EventHelper.getSecondaryColor()),
        liveRankingsEnabled = Feature.RANKINGS.isEnabled(),
        participantStatusIndicator = participant.statusIndicator,
        formattedFinishTime =
            when (passingInfo.element.participant.state) {
                // The state comes from the helper's participant, not from the participant
                // argument. Only DURING and RESUMED show an expected finish time, and only AFTER
                // and FINISHED show a finish time; every other state gives an empty string. The
                // when has no else branch, so each state must be listed.
                ParticipantState.BEFORE -> ""
                ParticipantState.DURING,
                ParticipantState.RESUMED ->
                    context.getString(
                        R.string.tracking_participant_expected_finish_time,
                        passingInfo.element.formatFinishTime()
                    )
                ParticipantState.PAUSED -> ""
                ParticipantState.AFTER,
                ParticipantState.FINISHED ->
                    context.getString(
                        R.string.tracking_participant_finish_time,
                        passingInfo.element.formatFinishTime()
                    )
                ParticipantState.DID_NOT_FINISH -> ""
                ParticipantState.DISQUALIFIED -> ""
                ParticipantState.DID_NOT_START -> ""
            },
        formattedDistanceFromStart = passingInfo.element.formatDistance(context),
        followIconRes = favouriteChipStyle.iconRes,
        positionTextColor =
            if (favouriteChipStyle == FavouriteChipStyle.FAVOURITE) {
                // Only the FAVOURITE style uses the primary colour; the private and add styles
                // fall to the secondary colour.
                Color(EventHelper.getPrimaryColor())
            } else {
                Color(EventHelper.getSecondaryColor())
            },
        participantPercentageWalked = timePercent,
        raceState = participant.state.raceState,
        positionIndicatorAction = {
            holder.onParticipantClicked(participant)
        },
        participant = participant,
        isGpsIconVisible = participant.statusIndicator.equals(GpsStatusOk)
    )
}
