package app.qrscan

import com.squareup.moshi.Json

/** The JSON a participant's QR code holds: the event and the participant in it. */
data class ParticipantQrCode(
    @Json(name = "event_id")
    val eventId: Long,
    @Json(name = "participant_id")
    val participantId: Long,
)
