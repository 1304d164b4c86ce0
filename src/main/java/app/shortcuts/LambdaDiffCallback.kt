package app.shortcuts

import androidx.recyclerview.widget.DiffUtil

/**
 * A diff callback made of its two checks: sameItem pairs old and new rows, sameContent decides
 * whether a paired row needs a rebind (ShortcutListAdapter's DIFF_CALLBACK).
 */
class LambdaDiffCallback<T : Any>(
    private val sameItem: (T, T) -> Boolean,
    private val sameContent: (T, T) -> Boolean,
) : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = sameItem(oldItem, newItem)

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = sameContent(oldItem, newItem)
}
