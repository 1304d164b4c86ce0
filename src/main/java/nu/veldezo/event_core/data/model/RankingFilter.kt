package nu.veldezo.event_core.data.model

/**
 * The ranking filter of one race: the options offered and the values chosen, by option key.
 * filters is a field because Java reads it directly.
 */
data class RankingFilter(
    val id: Long,
    val options: List<FilterOption>,
    @JvmField val filters: Map<String, String>?,
)
