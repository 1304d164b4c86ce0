package callbacks

import filterholders.CountryHolder
import nl.darkbyte.country_data.world.World
import pg.SponsorListAdapter

/**
 * One callback whose kind picks the work on target. Kind 14, the filter sheet's country input
 * (target a CountryHolder): an empty text drops the country, a text that names a country (in any
 * case) chooses it, other text chooses nothing yet. Kind 28, a tapped sponsor card (target the
 * sponsor list, value its position): the sponsor goes to the list's click. Kind 29, a sponsor of a
 * category row (target the category list, value the sponsor): it goes to that list's click.
 */
class IndexedCallback(val kind: Int, private val target: Any?) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            28 -> (target as SponsorListAdapter).let { it.onItemClick(it.currentList[value as Int]) }
            29 -> (target as SponsorListAdapter).onItemClick(value)
            else -> {
                val holder = target as CountryHolder
                val text = value.toString().trim()
                if (text.isEmpty()) return holder.onCountryChanged(null)
                World.allCountries.firstOrNull { it.name().equals(text, ignoreCase = true) }?.let(holder.onCountryChanged)
            }
        }
    }
}
