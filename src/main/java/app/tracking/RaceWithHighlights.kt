/*
 * Pairs a race with its highlight list, printed under the name RaceWithHighlightPois.
 */
package app.tracking

import nu.veldezo.event_core.data.model.Race

data class RaceWithHighlights(
    val race: Race,
    val highlights: List<*>
) {
    override fun toString(): String = "RaceWithHighlightPois(race=$race, highlights=$highlights)"
}
