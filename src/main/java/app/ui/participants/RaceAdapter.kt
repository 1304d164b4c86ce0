/*
 * Shows races as a horizontal bar. Each RaceItem becomes a row showing the race's name, or the
 * all-participants label for id -1, and the name is coloured primary when selected. A tap maps the
 * row's position back to its race and passes it to onRaceClick.
 */
package app.ui.participants

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.kennedymarssomeren.R
import app.countrylist.ItemDiffCallback
import app.ui.chips.RaceItem
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.databinding.HorizontalRaceItemBinding
import app.event.EventHelper
import ui.getThemeColor

class RaceAdapter(
    val onRaceClick: (Race) -> Unit
) : ListAdapter<RaceItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        if (holder is RaceViewHolder) {
            val race = item.race
            // The last row gets no trailing space. For example, with three races only positions 0
            // and 1 show it.
            val isLast = currentList.lastIndex == position
            val raceId = race.raceId

            with(holder.binding) {
                if (raceId == -1L) name.setText(
                    root.resources.getText(
                        R.string.ranking_all_participants_item
                    )
                ) else name.text = race.name

                // Unselected names use the theme's subtitle colour, looked up from the row's
                // context.
                name.setTextColor(
                    if (item.selected) EventHelper.getPrimaryColor()
                    else getThemeColor(com.davemorrissey.labs.subscaleview.R.attr.subtitleTextColor, root)
                )

                space.isVisible = !isLast
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The item is looked up by position at tap time, so the race comes from the current list
        // rather than the list at creation.
        val clickFunction: (Int) -> Unit =
            { position -> onRaceClick(getItem(position).race) }

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.horizontal_race_item, parent, false)

        return RaceViewHolder(
            HorizontalRaceItemBinding.bind(view),
            clickFunction
        )
    }

    companion object {
        // ItemDiffCallback is typed on Any (one class serves every list); kind 24 compares RaceItems.
        @Suppress("UNCHECKED_CAST")
        val DIFF_CALLBACK = ItemDiffCallback(24) as DiffUtil.ItemCallback<RaceItem>
    }
}
