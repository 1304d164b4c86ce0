// Stand-in for the country-data library's Moshi adapter (nl.darkbyte country_data, not on Maven
// Central): a Country is written to and read from JSON as its code text.
package nl.darkbyte.country_data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import nl.darkbyte.country_data.model.Country

class CountryAdapter {
    @ToJson
    fun toJson(country: Country): String = country.code

    @FromJson
    fun fromJson(code: String): Country = Country(code)
}
