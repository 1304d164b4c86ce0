/*
 * Fetches a continent's countries from the API by its key and returns them without storing them.
 */
package app.sync

import api.CountryApi
import nu.veldezo.event_core.data.model.Continent

class CountryRepository(
    private val countryApi: CountryApi,
) {

    suspend fun syncCountries(continent: Continent) = countryApi.fetchCountries(continent.key)
}
