package app.profile2

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ParticipantDetailViewModel.participantFlowCollector(it: LiveDataScope<Any?>) {
    // The fetch runs on the Kd.I_2.a context; the emit happens back in the caller's context.
    val i = withContext(Dispatchers.IO) { fetchParticipantDetails() }
    it.emit(i)
}

/** The same, as ProfileStateTransform's kind 2 runs it for a participant not racing. */
suspend fun ParticipantLiveDataCoroutine(it: LiveDataScope<Any?>, viewModel: ParticipantDetailViewModel) = viewModel.participantFlowCollector(it)
