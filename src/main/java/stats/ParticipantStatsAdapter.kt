/*
 * Shows ChipItem entries in a RecyclerView. ListAdapter diffs each submitted list with
 * ItemDiffCallback(22), inflates item_participant_stat for each row, and copies each item's text
 * and description into it.
 */
package stats

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.countrylist.ItemDiffCallback
import app.ui.chips.ChipItem
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * The participant detail's stats grid: each ChipItem as its value above its description, in
 * [columns] columns (the layout manager breaks the lines).
 */
class ParticipantStatsAdapter(val columns: Int) : ListAdapter<Any, ParticipantStatsAdapter.Holder>(ItemDiffCallback(22)) {

    /**
     * Both text views are found once, when the holder is created, so binding a row only sets their
     * text.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val value: TextView = view.findViewById(R.id.value)
        val description: TextView = view.findViewById(R.id.description)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_participant_stat, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The list is typed Any, so submitting anything other than a ChipItem throws
        // ClassCastException here.
        val item = getItem(position) as ChipItem
        holder.value.text = item.text
        holder.description.text = item.description
    }
}
