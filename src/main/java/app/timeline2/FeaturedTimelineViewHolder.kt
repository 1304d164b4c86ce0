package app.timeline2

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.mylaps.eventapp.kennedymarssomeren.databinding.HorizontalProfileParticipantItemBinding as StaticMapOverlayBinding
import app.core.lambdas.Clearable
import app.event.EventHelper
import app.timeline.ItemClickHandler
import lifecycleholders.FunctionDelegate
import coil.dispose
import com.github.lzyzsd.circleprogress.DonutProgress
import kotlinx.coroutines.Job

/**
 * Shows an Image w/ a Donut of your live progress for the timeline list
 */
class FeaturedTimelineViewHolder(val binding: StaticMapOverlayBinding, val fragment: Fragment, onClick: ItemClickHandler) : RecyclerView.ViewHolder(binding.root as ConstraintLayout), Clearable, FunctionDelegate
{
    // This holds the progress updater's job. clear() resets only the image and leaves this job as
    // it is.
    var job: Job? = null

    init
    {
        itemView.setOnClickListener { onClick.invoke(bindingAdapterPosition) }

        // The stroke color is read once at creation. A later color change does not reach holders
        // that were already created.
        val secondary = EventHelper.getSecondaryColor()
        (binding.progress as DonutProgress).setFinishedStrokeColor(secondary)
    }

    // Cancels the pending image load and drops the drawable before the holder is reused.
    override fun clear()
    {
        (binding.image as ImageView).dispose()
        (binding.image as ImageView).setImageDrawable(null)
    }

    /** The fragment's view lifecycle, on which the progress updater runs. */
    val lifecycleOwner: LifecycleOwner
        get() = fragment.viewLifecycleOwner

    /** Drops the image before the row is bound again. */
    override fun unloadBinding() = clear()
}
