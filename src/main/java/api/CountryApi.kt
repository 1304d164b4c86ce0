package api

import nu.veldezo.event_core.data.model.CountryCount
import retrofit2.http.GET
import retrofit2.http.Query

interface CountryApi {

    /**
     * continentKey is Continent.key; the answer counts participants (or events) per country.
     */
    @GET("countries")
    suspend fun fetchCountries(@Query("continent") continentKey: String): List<CountryCount>
}
