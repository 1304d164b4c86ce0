package nu.veldezo.event_core.data.model

import nl.darkbyte.country_data.model.Country

/**
 * A country of the country list with how many entries (participants or events) it has.
 */
data class CountryCount(
    val country: Country,
    val count: Int = 0,
)
