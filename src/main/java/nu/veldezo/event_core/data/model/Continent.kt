package nu.veldezo.event_core.data.model

/**
 * A continent of the country list; key is what the countries call sends.
 */
data class Continent(
    val key: String,
)
