/*
 * Row holder for an image with a donut. Construction wires clicks to the dispatcher and colours
 * the donut's finished stroke with the event's primary color, and clear cancels and empties the
 * image.
 */
package app.timeline2

import androidx.recyclerview.widget.RecyclerView
import app.core.lambdas.Clearable
import app.databinding.TimelineProgressBinding
import app.event.EventHelper
import app.timeline.ClickDispatcher
import app.util.setClickListener
import coil.dispose

/**
 * Shows an image w/ a donut
 */
class ImageDonutViewHolder(val binding: TimelineProgressBinding, onClick: ClickDispatcher) : RecyclerView.ViewHolder(binding.root), Clearable
{
    init
    {
        setClickListener(onClick)

        val primary = EventHelper.getPrimaryColor()
        // The color is applied once per holder, not per bind, so it stays in place across
        // recycling.
        binding.donut.setFinishedStrokeColor(primary)
    }

    override fun clear()
    {
        binding.image.dispose()
        binding.image.setImageDrawable(null)
    }
}
