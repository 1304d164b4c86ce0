package callbacks

import filterholders.CountryHolder
import nl.darkbyte.country_data.world.World

/**
 * A text input's change. Kind 14, the filter sheet's country input: an empty text drops the
 * country, a text that names a country (in any case) chooses it, other text chooses nothing yet.
 */
class IndexedCallback(@Suppress("UNUSED_PARAMETER") kind: Int, private val holder: CountryHolder) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val text = value.toString().trim()
        if (text.isEmpty()) return holder.onCountryChanged(null)
        World.allCountries.firstOrNull { it.name().equals(text, ignoreCase = true) }?.let(holder.onCountryChanged)
    }
}
