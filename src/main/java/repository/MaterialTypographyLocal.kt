package repository

import api.WeatherUiState
import app.database.SplitsDao
import app.event.EventHelper

/**
 * The sponsors repository, despite its name (pg.SponsorViewModel knows it as SponsorRepository).
 * SponsorViewModel observes the sponsor_category table through dao; refreshSponsors fills it.
 */
class MaterialTypographyLocal(
    private val sponsorApi: WeatherUiState,
    val dao: SplitsDao,
) {

    /**
     * Stores the fetched categories and deletes every stored category the answer no longer holds.
     * A failed call throws and leaves the table as it was.
     */
    suspend fun refreshSponsors() {
        val categories = sponsorApi.getSponsorCategories(EventHelper.getEventId())
        dao.insertSponsorCategories(categories)
        dao.deleteSponsorCategoriesNotIn(categories.map { it.id })
    }
}
