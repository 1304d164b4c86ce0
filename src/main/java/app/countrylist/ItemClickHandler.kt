/*
 * Turns a clicked position into a listener call. Kind 0 passes the ExpandingContinent at that
 * index of currentList as it is, and any other kind passes the CountryCount's country.
 */
package app.countrylist

import nu.veldezo.event_core.data.model.CountryCount

class ItemClickHandler(private val adapter : CountryListAdapter, private val kind : Int) : (Int) -> Unit {
    override fun invoke(index : Int) {
        when(kind) {
            0 -> {
                adapter.currentList[index].let { adapter.listener(it as ExpandingContinent) }
            }
            else -> {
                adapter.currentList[index].let { adapter.listener((it as CountryCount).country) }
            }
        }
    }
}
