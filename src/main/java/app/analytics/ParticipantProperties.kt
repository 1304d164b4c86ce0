package app.analytics

/**
 * The properties of the participant detail events: the id of the participant shown, sent as
 * participant_id.
 */
fun ParticipantProperties(participantId: Long): AnalyticsParams =
    AnalyticsParams(mapOf("participant_id" to participantId.toString()))
