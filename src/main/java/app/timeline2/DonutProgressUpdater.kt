/*
 * Polls a participant's progress and writes its percentage to the view holder's donut once a
 * second, until the given scope stops being active.
 */
package app.timeline2

import com.github.lzyzsd.circleprogress.DonutProgress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import holders.TimelineViewHolder
import nu.veldezo.event_core.data.model.Participant

/**
 * Refreshes the donut of a [DonutTimelineViewHolder] with the participant's progress once a second.
 */
class DonutProgressUpdater(val viewHolder: TimelineViewHolder, val participant: Participant)
{
    suspend fun run(coroutineScope: CoroutineScope)
    {
        // The scope is checked once per pass; cancelling it while delay is suspended also ends the
        // loop, by throwing CancellationException.
        while (coroutineScope.isActive)
        {
            // binding.progress must be a DonutProgress, or the cast throws ClassCastException.
            val status = Participant.computeProgress(participant)
            (viewHolder.binding.progress as DonutProgress).progress = status.percentage()
            delay(1000L)
        }
    }
}
