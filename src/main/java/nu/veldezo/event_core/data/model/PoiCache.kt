package nu.veldezo.event_core.data.model

/**
 * The points of interest cached for one id (race or participant, as the caller asks).
 */
data class PoiCache(
    val id: Long,
    val pois: List<Poi>,
)
