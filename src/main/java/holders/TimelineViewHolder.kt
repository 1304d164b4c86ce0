package holders

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.callback.Consumer
import coil.dispose
import com.mylaps.eventapp.kennedymarssomeren.databinding.HorizontalParticipantItemBinding
import kotlinx.coroutines.Job
import lifecycleholders.FunctionDelegate

/**
 * A followed participant in the timeline's profile strip. A click passes the row's position to
 * onClick; job is the progress updater while the participant's race runs, on the fragment's view
 * lifecycle.
 */
class TimelineViewHolder(
    val binding: HorizontalParticipantItemBinding,
    val fragment: Fragment,
    onClick: Consumer,
) : RecyclerView.ViewHolder(binding.root), FunctionDelegate {
    var job: Job? = null

    val lifecycleOwner: LifecycleOwner
        get() = fragment.viewLifecycleOwner

    init {
        itemView.setOnClickListener {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onClick.invoke(position)
        }
    }

    /** Cancels the avatar's pending load and clears it. */
    override fun unloadBinding() {
        binding.image.dispose()
        binding.image.setImageDrawable(null)
    }
}
