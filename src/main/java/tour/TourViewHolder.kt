package tour

import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.PagerItemTourBinding

/** One page of the app tour (TourAdapter): image, title and subtitle. */
class TourViewHolder(val binding: PagerItemTourBinding) : RecyclerView.ViewHolder(binding.root)
