package app.timeline2

import com.github.lzyzsd.circleprogress.DonutProgress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import nu.veldezo.event_core.data.model.Participant

/**
 * Refreshes the donut of a [DonutTimelineViewHolder] with the participant's progress once a second.
 */
class DonutProgressUpdater(val viewHolder: DonutTimelineViewHolder, val participant: Participant)
{
    /**
     * Loops until the given scope is cancelled and does not return on its own while the scope is
     * active.
     */
    suspend fun run(coroutineScope: CoroutineScope)
    {
        while (coroutineScope.isActive)
        {
            val status = Participant.computeProgress(participant, null, 3)
            (viewHolder.binding.donut as DonutProgress).progress = status.progress().toFloat()
            // The donut is refreshed about once a second.
            delay(1000L)
        }
    }
}
