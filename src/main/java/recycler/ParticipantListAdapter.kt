package recycler

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A ListAdapter whose getItem is public, so the rows' click handlers can look up the clicked item.
 */
/**
 * The callback may be one for a wider item type (e.g. the shared ItemDiffCallback over Any).
 */
@Suppress("UNCHECKED_CAST")
abstract class ParticipantListAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<in T>,
) : ListAdapter<T, VH>(diffCallback as DiffUtil.ItemCallback<T>) {
    public override fun getItem(position: Int): T = super.getItem(position)
}
