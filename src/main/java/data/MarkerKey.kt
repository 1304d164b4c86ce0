package data

/**
 * Identifies one participant's marker on the race replay map.
 */
data class MarkerKey(val participantId: Long)
