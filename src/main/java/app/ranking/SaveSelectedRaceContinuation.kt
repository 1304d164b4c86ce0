package app.ranking

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import prefs.EventPreferences

/**
 * The save that the ranking list launches in its view model's scope when the race picker returns
 * a race (app.lambda2.MultiCaseFunction kind 7; missing from the tree, written from that call):
 * the picked race is stored as the selected one. completion is the continuation slot of the
 * compiled lambda shape; callers pass null and it is not used.
 */
class SaveSelectedRaceContinuation(
    @Suppress("UNUSED_PARAMETER") viewModel: RankingDetailViewModel,
    private val raceId: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        EventPreferences.saveSelectedRaceId(raceId)
    }
}
