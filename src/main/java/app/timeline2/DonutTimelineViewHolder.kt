/*
 * Timeline row holder for a participant image with a donut. Construction wires the item click and
 * tints the donut's finished stroke once with the event's secondary color, and clear cancels the
 * pending image load and empties the image. The job field holds a coroutine handle for callers;
 * nothing in this class starts or cancels it.
 */
package app.timeline2

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.core.lambdas.Clearable
import app.databinding.TimelineParticipantBinding
import app.event.EventHelper
import app.timeline.ItemClickHandler
import app.util.setClickListener
import coil.dispose
import com.github.lzyzsd.circleprogress.DonutProgress
import kotlinx.coroutines.Job
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/**
 * Shows an Image w/ a Donut of your live progress for the timeline list
 */
class DonutTimelineViewHolder(val binding: TimelineParticipantBinding, val fragment: TimelineFragment, onClick: ItemClickHandler) : RecyclerView.ViewHolder(binding.root as ConstraintLayout), Clearable
{
    var job: Job? = null

    init
    {
        setClickListener(onClick)

        val secondary = EventHelper.getSecondaryColor()
        (binding.donut as DonutProgress).setFinishedStrokeColor(secondary)
    }

    override fun clear()
    {
        // dispose cancels any Coil request still attached to the view, so a late result cannot
        // land in a recycled row; setting null then drops the old picture.
        binding.image.dispose()
        binding.image.setImageDrawable(null)
    }
}
