package app.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import api.RaceApi
import app.database.PoiCacheDao
import app.database.RaceDao2
import app.event.EventHelper
import kotlinx.coroutines.withTimeout
import network.safeApiCall
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.data.model.PoiCache
import nu.veldezo.event_core.data.model.Race

/**
 * Races of the current event and their points of interest. The observers read Room; the calls
 * that reach the API store the answer there before returning it.
 */
class RaceRepository(
    private val raceApi: RaceApi,
    val raceDao2: RaceDao2,
    private val poiCacheDao: PoiCacheDao,
) {

    /**
     * The races of the current event. The event id is read once, when the repository is built.
     */
    @get:JvmName("racesLiveData")
    val races: LiveData<List<Race>> = raceDao2.observeRaces(EventHelper.getEventId())

    /**
     * The races of the current event, with the event id read at this call.
     */
    fun races(): LiveData<List<Race>> = raceDao2.observeRaces(EventHelper.getEventId())

    fun getRaces(): LiveData<List<Race>> = races()

    fun race(raceId: Long): LiveData<Race?> = raceDao2.observeRace(raceId)

    fun getRace(raceId: Long): LiveData<Race?> = raceDao2.observeRace(raceId)

    fun selectRace(raceId: Long): LiveData<Race?> = raceDao2.observeRace(raceId)

    /**
     * The first stored race of the current event, or null while none is stored.
     */
    fun observeRace(): LiveData<Race?> = races().map { it.firstOrNull() }

    /**
     * The stored points of interest of a race; null until they have been loaded.
     */
    fun observeRace(raceId: Long): LiveData<PoiCache?> = poiCacheDao.observePoiCache(raceId)

    fun raceFlow(raceId: Long): LiveData<PoiCache?> = poiCacheDao.observePoiCache(raceId)

    /**
     * The points of interest of a race; empty until they have been loaded.
     */
    fun pois(raceId: Long): LiveData<List<Poi>> =
        poiCacheDao.observePoiCache(raceId).map { it?.pois.orEmpty() }

    /**
     * The stored points of interest of a race, or null; nothing is fetched.
     */
    suspend fun getPoiCache(raceId: Long): PoiCache? = poiCacheDao.getPoiCache(raceId)

    /**
     * Fetches and stores the points of interest of a race, then returns the stored ones. A failed
     * fetch leaves the stored cache as it was and returns it, or null.
     */
    suspend fun loadPoiCache(raceId: Long): PoiCache? {
        safeApiCall { storePoiCache(raceId) }
        return poiCacheDao.getPoiCache(raceId)
    }

    /**
     * Stores the POI types to show on the route map for the current event. Each entry is kept as
     * its string form.
     */
    suspend fun savePoiFilter(filter: List<*>) {
        poiCacheDao.updatePoiFilter(EventHelper.getEventId(), filter.map { it.toString() })
    }

    suspend fun refreshRaces() = safeApiCall { storeRaces() }

    suspend fun sync() = safeApiCall { storeRaces() }

    /**
     * Fetches and stores one race.
     */
    suspend fun loadRace(raceId: Long) = safeApiCall {
        raceApi.fetchRace(EventHelper.getEventId(), raceId).also { raceDao2.upsertRace(it) }
    }

    /**
     * Fetches the participant counts of a race and stores them on the race row.
     */
    suspend fun getRaceStats(raceId: Long) = safeApiCall {
        raceApi.fetchRaceStats(EventHelper.getEventId(), raceId).also { raceDao2.updateRaceStats(raceId, it) }
    }

    /**
     * Everything the tracking map draws: the races, then the points of interest of each race.
     */
    suspend fun loadTrackingData() = safeApiCall {
        storeRaces().map { storePoiCache(it.id) }
    }

    /**
     * Fetches and stores the races, giving up after timeout milliseconds. Failures and the
     * timeout are thrown to the caller.
     */
    suspend fun fetchRaceData(timeout: Long): List<Race> = withTimeout(timeout) { storeRaces() }

    /**
     * Replaces the stored races with the fetched list: races no longer listed are deleted.
     */
    private suspend fun storeRaces(): List<Race> {
        val races = raceApi.fetchRaces(EventHelper.getEventId())
        raceDao2.deleteRacesNotIn(races.map { it.id })
        raceDao2.upsertRaces(races)
        return races
    }

    private suspend fun storePoiCache(raceId: Long): PoiCache {
        val cache = raceApi.fetchPoiCache(EventHelper.getEventId(), raceId)
        poiCacheDao.upsertPoiCache(cache)
        return cache
    }
}
