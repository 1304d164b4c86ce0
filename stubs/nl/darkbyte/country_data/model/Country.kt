// Stand-in for the country-data library's Country model (nl.darkbyte country_data, not on Maven
// Central): a country by its ISO 3166-1 alpha-2 code.
package nl.darkbyte.country_data.model

import java.util.Locale

data class Country(val code: String) {
    /** The ISO code, as the library names it. */
    val iso: String get() = code

    /** The flag image; the stand-in has no flag images, so none (0) is shown. */
    val flagRes: Int get() = 0

    /** The country's name in the device's language. */
    fun displayName(): String = Locale("", code).displayCountry

    /** The same name, as the events filter sheet reads it. */
    fun name(): String = displayName()
}
