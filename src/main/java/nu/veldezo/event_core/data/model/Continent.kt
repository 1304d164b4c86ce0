package nu.veldezo.event_core.data.model

import androidx.annotation.StringRes
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * A continent of the country list; key is what the countries call sends.
 */
data class Continent(
    val key: String,
) {
    /** The continent's name as the country list shows it. */
    @get:StringRes
    val nameRes: Int
        get() = when (key) {
            "africa" -> R.string.continent_africa
            "asia" -> R.string.continent_asia
            "europe" -> R.string.continent_europe
            "north_america" -> R.string.continent_north_america
            "oceania" -> R.string.continent_oceania
            "south_america" -> R.string.continent_south_america
            else -> R.string.continent_other
        }
}
