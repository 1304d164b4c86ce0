/*
 * A view-based participant row. It wires the row click and tints its frame and donut progress with
 * the event's theme colours once, at creation. It can also release its image when recycled. This
 * class only stores updateJob and never starts or cancels it.
 */
package app.ui.participants

import adapter.ImageClearable
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import coil.dispose
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemParticipantGlobalBinding as ExpandableSectionBinding
import com.github.lzyzsd.circleprogress.DonutProgress
import kotlinx.coroutines.Job
import app.util.onClick as setClickListener
import app.event.EventHelper

class ParticipantViewHolder(
    val binding: ExpandableSectionBinding,
    val fragment: LifecycleOwner,
    onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root as FrameLayout), ImageClearable {

    var updateJob: Job? = null

    init {
        setClickListener(onClick)

        (binding.frame as FrameLayout).backgroundTintList = EventHelper.getPrimaryColorStateList()
        (binding.progress as DonutProgress).finishedStrokeColor = EventHelper.getSecondaryColor()
    }

    override fun clearImage() {

        // The Coil request is disposed first, so that a pending load cannot set an image after the
        // drawable has been cleared.
        binding.image.dispose()

        binding.image.setImageDrawable(null)
    }
}
