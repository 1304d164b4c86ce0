package app.ui.participants

import K3.g_2
import adapter.ImageClearable
import android.widget.FrameLayout
import androidx.fragment.app.H_2
import androidx.recyclerview.widget.RecyclerView
import binding.ExpandableSectionBinding
import com.github.lzyzsd.circleprogress.DonutProgress
import kotlinx.coroutines.Job
import recycler.setClickListener
import app.event.EventHelper

class ParticipantViewHolder(
    val binding: ExpandableSectionBinding,
    val fragment: H_2,
    onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.rootView as FrameLayout), ImageClearable {

    var updateJob: Job? = null

    /**
     * Colours are applied once when the holder is created, not on each bind.
     */
    init {
        setClickListener(onClick)

        (binding.frame as FrameLayout).backgroundTintList = EventHelper.getPrimaryColorStateList()
        (binding.progress as DonutProgress).finishedStrokeColor = EventHelper.getSecondaryColor()
    }

    override fun clearImage() {

        g_2.c(binding.image).a()

        // Cleared so a recycled row does not keep showing the previous participant's image.
        binding.image.setImageDrawable(null)
    }
}
