package app.timeline2

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.StaticMapOverlayBinding
import app.core.lambdas.Clearable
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
class FeaturedTimelineViewHolder(val binding: StaticMapOverlayBinding, val fragment: TimelineFragment, onClick: ItemClickHandler) : RecyclerView.ViewHolder(binding.root as ConstraintLayout), Clearable
{
    // This holds the progress updater's job. clear() resets only the image and leaves this job as
    // it is.
    var job: Job? = null

    init
    {
        setClickListener(onClick)

        // The stroke color is read once at creation. A later color change does not reach holders
        // that were already created.
        val secondary = EventHelper.getSecondaryColor()
        (binding.primaryView as DonutProgress).setFinishedStrokeColor(secondary)
    }

    // Cancels the pending image load and drops the drawable before the holder is reused.
    override fun clear()
    {
        (binding.image as ImageView).dispose()
        (binding.image as ImageView).setImageDrawable(null)
    }
}
