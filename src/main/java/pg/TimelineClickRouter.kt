package pg

import androidx.recyclerview.widget.RecyclerView
import app.timeline.ShortcutAdapter
import app.timeline.SponsorAdapter
import app.timeline2.HorizontalListViewHolder
import app.timeline2.RatioListViewHolder
import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.data.model.Sponsor

/**
 * The timeline rows' clicks; kind selects the target, as in the shared LambdaDispatcher of
 * ClickRouter.kt (the same kinds and targets): 2 a shortcut tile (target ShortcutAdapter), 3 a
 * sponsor tile (target SponsorAdapter), 8 a sponsor of a sponsor row (target RatioListViewHolder),
 * 9 a shortcut of the shortcut row (target HorizontalListViewHolder).
 *
 * Kinds 2 and 3 are a row's click listener and get the clicked holder (or its position); 8 and 9
 * get the clicked item. Where a Consumer is wanted (the shortcut adapter), callers pass invoke.
 */
class ClickRouter(val kind: Int, val target: Any?) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            2 -> {
                val adapter = target as ShortcutAdapter
                adapter.onShortcutClick.invoke(adapter.currentList[position(value)])
            }

            3 -> {
                val adapter = target as SponsorAdapter
                adapter.onClick.invoke(adapter.currentList[position(value)])
            }

            8 -> (target as RatioListViewHolder).onItemClick(value as Sponsor)

            9 -> (target as HorizontalListViewHolder).callbacks.invoke(value as ListShortcut)

            else -> throw IllegalArgumentException("Unknown click kind $kind")
        }
    }

    /** The clicked row's position: the holder's adapter position, or the position itself. */
    private fun position(value: Any?): Int =
        if (value is RecyclerView.ViewHolder) value.bindingAdapterPosition else value as Int
}
