/*
 * Polls a participant's progress and writes its percentage to the featured holder's donut once a
 * second, for as long as the given scope is active.
 */
package app.timeline2

import com.github.lzyzsd.circleprogress.DonutProgress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import nu.veldezo.event_core.data.model.Participant

/**
 * Refreshes the donut of a [FeaturedTimelineViewHolder] with the participant's progress once a second.
 */
class FeaturedProgressUpdater(val viewHolder: FeaturedTimelineViewHolder,
                              val participant: Participant)
{
    suspend fun run(coroutineScope: CoroutineScope)
    {
        while (coroutineScope.isActive)
        {
            val status = Participant.computeProgress(participant)
            (viewHolder.binding.progress as DonutProgress).progress = status.percentage()
            // The 1000 ms wait sets the refresh rate; delay suspends the coroutine instead of
            // blocking its thread, and it throws if the scope is cancelled.
            delay(1000L)
        }
    }
}
