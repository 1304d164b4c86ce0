package app.countrylist

/**
 * A tapped row of the country list: the ExpandingContinent of a continent row, or the Country of a
 * country row (ItemClickHandler).
 */
fun interface CountryListClickListener {
    operator fun invoke(item: Any)
}
