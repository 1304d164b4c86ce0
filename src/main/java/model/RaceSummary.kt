package model

/**
 * The route map's summary card of a race: the address of its start (null when the geocoder finds
 * none) and its length as text, e.g. "21.1 km".
 */
data class RaceSummary(
    val id: Long,
    val name: String,
    val address: String?,
    val distance: String,
)
