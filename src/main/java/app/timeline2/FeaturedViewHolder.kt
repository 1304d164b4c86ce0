/*
 * Binds a featured timeline update to a row. create inflates the layout against the parent without
 * attaching it, and bind fills the image, title, subtitle and relative time. clear cancels and
 * empties the image. bind calls clear first, so a recycled row does not show the previous item's
 * picture while the new one loads.
 */
package app.timeline2

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.mylaps.eventapp.kennedymarssomeren.databinding.ItemUpdateFeaturedBinding as StaticMapOverlayBinding
import app.core.lambdas.Clearable
import app.format.formatRelativeTime
import coil.dispose
import coil.load
import nu.veldezo.event_core.data.model.ListUpdate

/**
 * Shows a single featured item in the timeline list.
 */
class FeaturedViewHolder(val binding: StaticMapOverlayBinding, onItemClick: (Any) -> Unit) : RecyclerView.ViewHolder(binding.root as ConstraintLayout), Clearable
{
    init
    {
        // The click handler is set once per holder, not in bind, so rebinding a recycled row
        // reuses it.
        setItemClickListener(onItemClick)
    }

    override fun clear()
    {
        (binding.image as ImageView).dispose()
        (binding.image as ImageView).setImageDrawable(null)
    }

    fun bind(item: ListUpdate.Featured)
    {
        clear()

        val logoTarget = binding.image as ImageView
        // load starts an asynchronous Coil request tied to this view; the next clear, from bind or
        // from outside, cancels it.
        logoTarget.load(item.image)

        (binding.primaryView as TextView).text = item.title
        (binding.subtitle as TextView).text = item.subtitle
        (binding.time as TextView).text = item.time.formatRelativeTime((binding.root as ConstraintLayout).context)
    }

    // inflate is called with attachToRoot false because RecyclerView attaches holder views itself;
    // parent supplies only the layout params and the context.
    companion object {
        /** A featured row inflated into parent; a click passes the featured update to onItemClick. */
        fun create(parent: ViewGroup, onItemClick: (Any) -> Unit): FeaturedViewHolder =
            FeaturedViewHolder(StaticMapOverlayBinding.inflate(LayoutInflater.from(parent.context), parent, false), onItemClick)
    }
}
