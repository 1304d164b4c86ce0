// Stand-in for the country-data library's Country model (nl.darkbyte country_data, not on Maven
// Central): a country by its ISO 3166-1 alpha-2 code.
package nl.darkbyte.country_data.model

data class Country(val code: String)
