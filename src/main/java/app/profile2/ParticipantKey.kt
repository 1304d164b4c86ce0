package app.profile2

/**
 * The participant a ParticipantDetailViewModel shows, built from its "participantId" argument.
 */
data class ParticipantKey(val id: Long)
