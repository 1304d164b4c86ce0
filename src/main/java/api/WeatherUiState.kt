package api

import nu.veldezo.event_core.data.model.SponsorCategory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Despite its name this is the sponsors API: DependencyFactory creates it from the main Retrofit
 * instance and hands it, together with the sponsor_category DAO, to the sponsor repository
 * (repository.MaterialTypographyLocal).
 */
interface WeatherUiState {

    @GET("sponsors")
    suspend fun getSponsorCategories(@Query("event_id") eventId: Long): List<SponsorCategory>
}
