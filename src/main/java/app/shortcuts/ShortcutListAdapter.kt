/*
 * Shows ListShortcut rows in a RecyclerView through a ListAdapter. Each holder is built from the
 * view that d_2.l returns for item_info. Four child ids are checked in order before the view is
 * wrapped in ItemInfoBinding and ShortcutViewHolder, and a missing one is thrown by name. Binding
 * copies the icon, title and subtitle onto the holder. DIFF_CALLBACK decides whether a new list
 * turns into updates or into removals and insertions.
 */
package app.shortcuts

import androidx.recyclerview.widget.ListAdapter as I_2
import androidx.recyclerview.widget.RecyclerView.ViewHolder as r0_2
import app.shortcuts.LambdaDiffCallback as ItemDiffCallback
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.datepicker.d_2
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.Icon
import nu.veldezo.event_core.data.model.ListShortcut
import app.databinding.ItemInfoBinding
import j3.i_2

class ShortcutListAdapter(private val clickListener: (Any?) -> Unit) :
    I_2<ListShortcut, r0_2>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): r0_2 {
        // The position is looked up when the click happens, so the item passed to clickListener is
        // whatever getItem returns for that position at that moment.
        val onItemClick = { position: Int -> clickListener(getItem(position)) }
        val view = d_2.l(parent, R.layout.item_info, parent, false)
        // Tracks the view that is checked, so a missing one can be reported by name
        var id = R.id.card
        if (i_2.k<CardView>(R.id.card, view) != null) {
            // The icon and title ids come from the subsampling view library's R class, so
            // item_info's views must carry those ids for the lookups to succeed.
            id = com.davemorrissey.labs.subscaleview.R.id.icon
            val icon = i_2.k<ImageView>(com.davemorrissey.labs.subscaleview.R.id.icon, view)
            if (icon != null) {
                id = R.id.subtitle
                val subtitle = i_2.k<TextView>(R.id.subtitle, view)
                if (subtitle != null) {
                    id = com.davemorrissey.labs.subscaleview.R.id.title
                    val title = i_2.k<TextView>(com.davemorrissey.labs.subscaleview.R.id.title, view)
                    if (title != null) {
                        // The root is cast to ConstraintLayout, and any other root type throws
                        // ClassCastException.
                        val binding = ItemInfoBinding(view as ConstraintLayout, icon, subtitle, title)
                        return ShortcutViewHolder(binding, onItemClick)
                    }
                }
            }
        }
        val missingId = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onBindViewHolder(holder: r0_2, position: Int) {
        // A holder of any other type is left unbound.
        if (holder is ShortcutViewHolder) {
            val shortcut = getItem(position) as ListShortcut
            val binding = holder.binding
            val icon: Icon? = shortcut.icon
            // Visibility is set on every bind, so a recycled holder that showed an icon hides it
            // when the new shortcut has none.
            binding.icon.visibility = if (icon != null) View.VISIBLE else View.GONE
            if (icon != null) {
                binding.icon.setImageResource(icon.imageRes)
            }
            binding.title.text = shortcut.title
            binding.subtitle.text = shortcut.subtitle
        }
    }

    companion object {
        /**
         * The first lambda matches rows by id and the second compares contents with equals. A
         * shortcut that keeps its id but changes its title is therefore redrawn in place rather
         * than removed and inserted.
         */
        private val DIFF_CALLBACK =
            ItemDiffCallback<ListShortcut>(
                { oldItem, newItem -> oldItem.id == newItem.id },
                { oldItem, newItem -> oldItem == newItem },
            )
    }

}
