/*
 * Emits freshly loaded participant detail into a liveData block about once per second, loading on
 * Dispatchers.Default, until that block's scope is cancelled.
 */
package app.profile2

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun LoopingRefreshCoroutine(liveDataScope: LiveDataScope<Any?>, viewModel: ParticipantDetailViewModel) {
    while (true) {
        val participantDetail = withContext(Dispatchers.Default) { loadParticipantDetail(viewModel) }
        liveDataScope.emit(participantDetail)
        delay(1000L)
    }
}
