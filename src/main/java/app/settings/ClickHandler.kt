package app.settings

import androidx.recyclerview.widget.RecyclerView
import app.ui.chips.ListItem

/**
 * A click on a settings row (kind 0: the user's image row, 1: a button row, 2: a value row): the
 * row's item goes to the adapter's click listener. A row clicked while it is being removed (no
 * adapter position) is ignored.
 */
class ClickHandler(private val adapter: SettingsAdapter, private val kind: Int) : (RecyclerView.ViewHolder) -> Unit {
    override fun invoke(holder: RecyclerView.ViewHolder) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val item: ListItem = adapter.currentList[position]
        adapter.clickListener(item)
    }
}
