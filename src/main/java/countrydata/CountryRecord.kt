package countrydata

/** A country of the filter sheet's country section: the country-data library's Country. */
typealias CountryRecord = nl.darkbyte.country_data.model.Country
