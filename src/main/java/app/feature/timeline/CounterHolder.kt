package app.feature.timeline

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import nu.veldezo.event_core.databinding.ItemHeaderCounterBinding
import androidx.fragment.app.Fragment

/**
 * The countdown row of the timeline header. job is the running CounterTicker; it ticks while the
 * fragment's view is resumed.
 */
class CounterHolder(
    val binding: ItemHeaderCounterBinding,
    val fragment: Fragment,
) : RecyclerView.ViewHolder(binding.root) {
    var job: Job? = null

    val lifecycleOwner: LifecycleOwner
        get() = fragment.viewLifecycleOwner
}
