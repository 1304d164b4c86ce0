package app.sync

import kotlin.coroutines.Continuation
import nu.veldezo.event_core.data.model.PoiCache

/**
 * The request JalnoRexViewModel runs through CoroutineScopeUtils.safeCall: fetches and stores the
 * race's points of interest, which the view model observes from Room. continuation is the
 * decompiled lambda's capture.
 */
class RaceFetchRequest(
    private val raceRepository: RaceRepository,
    private val raceId: Long,
    val continuation: Continuation<*>?,
) : suspend () -> PoiCache? {

    override suspend fun invoke(): PoiCache? = raceRepository.loadPoiCache(raceId)
}
