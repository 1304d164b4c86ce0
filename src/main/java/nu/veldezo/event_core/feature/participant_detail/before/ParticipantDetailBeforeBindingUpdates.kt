package nu.veldezo.event_core.feature.participant_detail.before

import com.mylaps.eventapp.kennedymarssomeren.R
import java.time.Duration
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.databinding.ParticipantDetailBeforeBinding

/**
 * Shows the time left until the participant's start: whole days, then hours, minutes and seconds.
 * A start in the past, or no participant, shows zero.
 */
fun ParticipantDetailBeforeBinding.updateParticipant(participant: Participant?) {
    var left = if (participant != null) Duration.between(ZonedDateTime.now(), participant.start) else Duration.ZERO
    if (left.isNegative) left = Duration.ZERO
    val days = left.toDays()
    daysLeft.text = days.toString()
    daysUnit.text = root.resources.getQuantityString(R.plurals.general_unit_days, days.toInt())
    val rest = left.minusDays(days)
    timeLeft.text = String.format("%02d:%02d:%02d", rest.toHours(), rest.toMinutes() % 60, rest.seconds % 60)
}
