// Stand-in for the country-data library's World (nl.darkbyte country_data, not on Maven Central):
// every country, each by its ISO code, from the platform's list (Locale.getISOCountries). The
// stand-in has no data files to load, so it counts as initialised from the start.
package nl.darkbyte.country_data.world

import nl.darkbyte.country_data.model.Country
import java.util.Locale

object World {
    /** Whether the countries are loaded (the library's init); always, here. */
    val isInitialized: Boolean = true

    /** Every country, by its upper-case ISO 3166-1 alpha-2 code ("NL"). */
    val allCountries: List<Country> = Locale.getISOCountries().map { Country(it) }
}
