// Stand-in for the country-data library's exception (nl.darkbyte country_data, not on Maven
// Central): thrown when the countries are asked for before they are loaded.
package nl.darkbyte.country_data.exception

class CountryDataException(message: String) : RuntimeException(message)
