/*
 * Keeps a view-based row's donut progress current. While the calling scope is active, it
 * recomputes the participant's progress and shows its percentage once per second.
 */
package app.ui.participants

import com.github.lzyzsd.circleprogress.DonutProgress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import nu.veldezo.event_core.data.model.Participant

class ParticipantProgressUpdater(
    private val holder: ParticipantViewHolder,
    private val participant: Participant
) {
    suspend fun CoroutineScope.run() {
        while (isActive) {

            val progress = participant.computeProgress()

            (holder.binding.progress as DonutProgress).setProgress(progress.percentage())

            delay(1000L)
        }
    }
}
