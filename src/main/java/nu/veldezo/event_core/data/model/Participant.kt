package nu.veldezo.event_core.data.model

import android.content.Context
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import datetime.currentUtcTime
import datetime.formatDuration
import datetime.isZeroOrNegative
import datetime.toEpochMillis
import format.formatDistance
import indicator.GpsStatus
import map.TrackingSource
import nu.veldezo.shared.data.model.Gender
import source.PrivateTrackingSource
import source.PublicTrackingSource
import status.FinishState
import tracking.GpsStatusOff
import app.ui.chips.GpsStatusOk
import app.ui.chips.GpsStatusPaused
import tracking.ProgressInfo
import app.ui.chips.RaceStateNone
import java.time.Duration
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

/**
 * Moshi generates the JSON adapter; each property name is the JSON key except personalUrl, read
 * from "personal_url".
 */
@JsonClass(generateAdapter = true)
data class Participant(
    val id: Long,

    val first_name: String,

    val last_name: String,

    val chip_code: String?,

    val start_number: String?,

    val start: ZonedDateTime,

    val ranking_start: ZonedDateTime?,

    val finish_time: ZonedDateTime?,

    val race_id: Long,

    val race_distance: Double,

    val current_position: Int? = null,

    val gender: Gender?,

    val state: ParticipantState,

    val positions: Positions,

    val speed: Double,

    val is_following: Boolean,

    val is_linked_participant: Boolean,

    val profile: ParticipantProfile?,

    val event: ParticipantEvent?,

    val race: Race?,

    val last_passing: LastPassing?,

    val paused_at: ZonedDateTime?,

    val order: Int? = null,

    val gps_enabled: Boolean?,

    val can_be_followed: Boolean?,

    val tracx_plus: Boolean? = false,

    @Json(name = "personal_url") val personalUrl: List<ListShortcut> = emptyList(),

    /** The participant's split times in course order (the race replay's line graph). */
    val splits: List<Split> = emptyList()
) {
    fun elapsedTime(
        start: ZonedDateTime,
        timeNow: ZonedDateTime,
    ): Duration {
        val elapsedTimeResult = when (state.raceState) {
            RaceState.BEFORE -> Duration.ZERO
            // A start still in the future counts as zero, not a negative time.
            RaceState.DURING -> Duration.between(start, timeNow).takeUnless { isZeroOrNegative(it) } ?: Duration.ZERO
            RaceState.AFTER -> {
                when (state) {
                    // Non-finishers report no elapsed time even after the race.
                    ParticipantState.DID_NOT_FINISH,
                    ParticipantState.DISQUALIFIED,
                        -> Duration.ZERO
                    else -> {
                        // Without a finish_time the clock keeps running up to timeNow.
                        Duration.between(start, finish_time ?: timeNow).takeUnless { isZeroOrNegative(it) }
                            ?: Duration.ZERO
                    }
                }
            }
        }

        return elapsedTimeResult
    }

    /**
     * Positions are shown only once racing has begun and not for DNF or disqualified; a null
     * position gives "".
     */
    val currentPositionText: String
        get() = when (state) {
            ParticipantState.PAUSED,
            ParticipantState.DURING,
            ParticipantState.RESUMED,
            ParticipantState.AFTER,
            ParticipantState.FINISHED,
                -> current_position?.toString() ?: ""
            else -> ""
        }

    fun formatElapsedTime(): String {
        val state = state
        val timeNow = currentUtcTime()
        val duration = elapsedTime(start, timeNow)

        val elapsedTimeString: String? = when (state) {
            ParticipantState.DID_NOT_FINISH,
            ParticipantState.DISQUALIFIED,
                -> {
                "--:--:--"
            }
            else -> {
                // Negative durations and those over 1000 hours show as "00:00:00"; finished races
                // hide the hours.
                duration.takeIf { !it.isNegative && it.toHours() <= 1000 }
                    ?.let { formatDuration(it, addFractionDigit = false, hideHours = state.raceState == RaceState.AFTER) }
                    ?: "00:00:00"
            }
        }

        return elapsedTimeString ?: "00:00:00"
    }

    /** This participant's extrapolated progress now (Participant.computeProgress). */
    fun computeProgress(): ProgressInfo = Companion.computeProgress(this)

    fun formatDistance(context: Context, truncate: Int) = formatDistance(
        distance = race_distance, context = context, true, truncate = truncate
    )

    val fullName: String
        get() = "$first_name $last_name"

    /** The participant's title on the detail pages: the full name. */
    fun title(): String = fullName

    /** Whether this is the own participant (the one linked to the profile). */
    val isOwnParticipant: Boolean
        get() = is_linked_participant

    /** When the participant's race time starts: the ranking start, else the start. */
    val startTime: ZonedDateTime
        get() = ranking_start ?: start

    /** The participant's timing now (its extrapolated progress). */
    fun timing(): ProgressInfo = computeProgress()

    /** Whether the user follows this participant (the favourite chip). */
    val isFavourite: Boolean
        get() = is_following

    /** The name shown in rows. */
    fun displayName(): String = fullName

    /** Changes whenever the participant's data does (a key for effects that follow its updates). */
    fun updates(): Int = hashCode()

    /** Which finish time the participant has: expected while racing, actual once finished. */
    fun finishTime(): FinishState = when (state) {
        ParticipantState.DURING, ParticipantState.RESUMED -> FinishState.Expected
        ParticipantState.AFTER, ParticipantState.FINISHED -> FinishState.Finished
        else -> FinishState.None
    }

    /** The GPS state the status rows draw (statusIndicator), under the name the card content calls. */
    fun gpsStatus(): GpsStatus = statusIndicator

    /** The race's id and whether the participant may be followed, as ProfileStateTransform reads them. */
    val raceId: Long
        get() = race_id
    val canBeFollowed: Boolean?
        get() = can_be_followed

    /** When the participant paused; null while not paused. */
    val pausedAt: ZonedDateTime?
        get() = paused_at

    val statusIndicator: GpsStatus
        get() {
            var status: GpsStatus = RaceStateNone
            // GPS state is shown only for live races while racing; paused wins over gps_enabled,
            // and a null gps_enabled counts as off.
            if (race?.isLive == true) {
                when (state.raceState) {
                    RaceState.BEFORE -> status = RaceStateNone
                    RaceState.AFTER -> status = RaceStateNone
                    RaceState.DURING ->
                        if (state == ParticipantState.PAUSED) {
                            status = GpsStatusPaused
                        } else if (gps_enabled == true) {
                            status = GpsStatusOk
                        } else {
                            status = GpsStatusOff
                        }
                }
            }
            return status
        }

    val initials: String
        get() = (first_name.trim().take(1) + (last_name.trim().split(" ").firstOrNull()?.take(1) ?: "")).uppercase()

    /** Whether this is the participant linked to the own profile (the race replay's list shows "You"). */
    val isLinkedParticipant: Boolean
        get() = is_linked_participant

    val trackingSource: TrackingSource
        get() = if (!is_following && profile?.isPublic == true) {
            PublicTrackingSource(id)
        } else {
            PrivateTrackingSource(id)
        }

    companion object {
        /** The start number, or "-" when it has none. */
        fun startNumberText(participant: Participant): String = participant.start_number ?: "-"

        // Extrapolates the covered distance from the last passing (or the start) using the current speed.
        fun computeProgress(participant: Participant, startOverride: ZonedDateTime = participant.start): ProgressInfo {
            val timeNow = currentUtcTime()
            // Measured in milliseconds from the last passing, or from startOverride when there is
            // none.
            val elapsedTimeSeconds = timeNow.toEpochMillis() - (participant.last_passing?.time ?: startOverride).toEpochMillis()
            val pausedDurationInMillis = participant.last_passing?.pausedDuration?.toMillis() ?: 0L
            // Paused time is subtracted and clamped at zero, so a clock behind the passing time
            // adds no distance.
            val elapsedTimeInMillis = max(0L, elapsedTimeSeconds - pausedDurationInMillis)
            // Truncates to whole seconds: 90,500 ms becomes 90 s, which at speed 3.0 adds 270 to
            // the distance.
            val elapsedTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(elapsedTimeInMillis)
            val extraDistance = elapsedTimeInSeconds * participant.speed

            val totalDistance = when (participant.state.raceState) {
                RaceState.BEFORE -> 0.0
                // Capped at race_distance, so the extrapolated progress never passes the finish.
                RaceState.DURING -> min((participant.last_passing?.distance ?: 0.0) + extraDistance, participant.race_distance)
                RaceState.AFTER -> participant.race_distance
            }

            val progress = totalDistance / participant.race_distance

            // A zero or negative speed gives an ETA of 0 seconds instead of dividing by it.
            val etaInSeconds = if (participant.speed > 0) (participant.race_distance - totalDistance) / participant.speed else 0.0

            val eta = ZonedDateTime.now().plusSeconds(etaInSeconds.toLong())

            return ProgressInfo(
                participant,
                progress.toFloat(),
                totalDistance,
                participant.race_distance,
                etaInSeconds.toLong(),
                eta,
                elapsedTimeInSeconds
            )
        }

        fun formatFinishDuration(participant: Participant): String {
            return participant.finish_time?.let {
                Duration.between(participant.start, it)
                    .takeIf { td -> !td.isNegative && td.toHours() <= 1000 }
                    ?.let { d -> formatDuration(d, addFractionDigit = true, hideHours = true) }
                    ?: "00:00:00"
            } ?: "00:00:00"
        }
    }
}
