package country

import nl.darkbyte.country_data.model.Country
import registration.CountryOption

/** The countries by ISO code, as the edit-profile screens name them. */
object Countries {
    fun byCode(code: String): CountryOption = CountryOption(Country(code))
}
