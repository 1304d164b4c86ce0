package app.mireria

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The overview load that MireRiaViewModel.refresh launches in its viewModelScope. completion is
 * the continuation slot of the compiled lambda shape; callers pass null and it is not used.
 */
class MireRiaResult(
    private val viewModel: MireRiaViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadEvents()
    }
}
