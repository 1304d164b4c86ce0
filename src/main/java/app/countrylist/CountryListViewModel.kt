package app.countrylist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.sync.CountryRepository
import base.BaseViewModel
import kotlinx.coroutines.launch
import network.ApiResult
import network.safeApiCall
import nu.veldezo.event_core.data.model.Continent
import nu.veldezo.event_core.data.model.CountryCount

/**
 * The country picker: one row per continent, and below an expanded continent its countries with
 * their counts, loaded from the server the first time the continent is opened.
 */
class CountryListViewModel(
    private val countryRepository: CountryRepository,
) : BaseViewModel() {

    private val continents = CONTINENT_KEYS.map { ExpandingContinent(Continent(it)) }.toMutableList()

    /** Countries per continent key, once loaded. */
    private val countries = mutableMapOf<String, List<CountryCount>>()

    private val _items = MutableLiveData<List<Any>>(build())

    /** ExpandingContinent rows, each followed by its CountryCount rows while it is expanded. */
    val items: LiveData<List<Any>> = _items

    /**
     * Opens a closed continent (loading its countries if they are not loaded yet) and closes an
     * open one. A failed load opens the continent with no countries, and the next open tries again.
     */
    fun onContinentClicked(item: ExpandingContinent) {
        val index = continents.indexOfFirst { it.continent == item.continent }
        if (index < 0) return
        val opened = continents[index].copy(expanded = !continents[index].expanded)
        continents[index] = opened
        val key = opened.continent.key
        if (opened.expanded && key !in countries) {
            viewModelScope.launch {
                val result = safeApiCall { countryRepository.syncCountries(opened.continent) }
                if (result.status == ApiResult.Status.SUCCESS) {
                    countries[key] = result.data.orEmpty()
                }
                _items.value = build()
            }
        } else {
            _items.value = build()
        }
    }

    private fun build(): List<Any> = buildList {
        continents.forEach { row ->
            add(row)
            if (row.expanded) addAll(countries[row.continent.key].orEmpty())
        }
    }

    private companion object {
        /** The continents as the countries call names them. */
        val CONTINENT_KEYS = listOf("africa", "asia", "europe", "north_america", "oceania", "south_america")
    }
}
