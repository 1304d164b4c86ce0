package app.countrylist

import nu.veldezo.event_core.data.model.Continent

/** A continent row of the country list; its countries are listed below it while expanded. */
data class ExpandingContinent(
    val continent: Continent,
    val expanded: Boolean = false,
)
