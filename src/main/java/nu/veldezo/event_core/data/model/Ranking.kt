package nu.veldezo.event_core.data.model

/**
 * One row of a race ranking. id is the id of the ranked participant.
 */
data class Ranking(
    val id: Long,
)
