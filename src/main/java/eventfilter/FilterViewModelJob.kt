package eventfilter

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The save job the sheet's apply button launches in the view model's scope (loadFilterCoroutine).
 * completion is the continuation slot of the compiled lambda shape; callers pass null and it is
 * not used.
 */
class FilterViewModelJob(
    private val viewModel: EventFilterViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.loadFilterCoroutine(viewModel)
    }
}
