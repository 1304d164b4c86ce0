/*
 * Shows POI groups and their POIs as rows of one list, choosing the layout by whether a row's item
 * is a PoiGroup. For each new row it inflates the layout and checks that every required child view
 * exists before binding. It then hands the row a PoiClickHandler with the same type code. That
 * handler sends clicks on group rows to groupClickListener and clicks on POI rows to
 * poiClickListener.
 */
package app.jalnorex

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.timeline.TimelineDiffCallback
import recycler.ParticipantListAdapter as I_2
import androidx.recyclerview.widget.RecyclerView.ViewHolder as r0_2
import com.mylaps.eventapp.kennedymarssomeren.R
import com.mylaps.eventapp.kennedymarssomeren.R.id as IdResources
import com.davemorrissey.labs.subscaleview.R.id as SubscaleviewIdResources
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.databinding.ItemPoiBinding
import nu.veldezo.event_core.databinding.ItemPoiGroupBinding
import views.ViewLookup
import nu.veldezo.event_core.feature.race_list.SelectableItem

/**
 * These codes are both the view types and the click handler's type, so the two must stay equal.
 */
internal const val TYPE_GROUP = 0
internal const val TYPE_POI = 1

class PoiAdapter(
    val groupClickListener: (PoiGroup) -> Unit,
    val poiClickListener: (Poi) -> Unit,
) : I_2<SelectableItem<*>, r0_2>(DIFF_CALLBACK) {
    companion object {
        // Kind 1 (same class, then equals): the rows are SelectableItems, which kind 7's ItemWrapper
        // cast would refuse.
        val DIFF_CALLBACK = TimelineDiffCallback(1)
    }

    override fun getItemViewType(position: Int): Int {
        // Any item that is not a PoiGroup counts as a POI row, and binding then casts it to Poi.
        return when (getItem(position).item) {
            is PoiGroup -> TYPE_GROUP
            else -> TYPE_POI
        }
    }

    override fun onBindViewHolder(holder: r0_2, position: Int) {
        val item = getItem(position)

        if (holder is GroupViewHolder) {
            val group = item.item as PoiGroup

            holder.binding.apply {
                name.text = group.name
                icon.setImageResource(group.icon.imageRes)
                // The arrow is flipped 180 degrees while the group is selected, which is when its
                // POIs are listed below it.
                arrow.rotation = if (item.selected) 180f else 0f
            }
        } else if (holder is PoiViewHolder) {
            val item = item.item as Poi

            holder.binding.apply {
                name.text = item.name

                val description = item.describe(holder.itemView.context)
                info.text = description
                // The info line is hidden when the POI gives an empty description, so no blank gap
                // is left.
                info.isVisible = description.isNotEmpty()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): r0_2 {
        if (viewType == TYPE_GROUP) {
            val view = com.google.android.material.datepicker.d_2.l(parent, R.layout.item_poi_group, parent, false)
            // Each lookup throws a NullPointerException naming the missing resource, so a broken
            // layout fails here and not later in the binding.
            val arrow = ViewLookup.findChildById(IdResources.arrow, view) as ImageView?
                ?: throw missingView(view, IdResources.arrow)
            ViewLookup.findChildById(IdResources.cardIcon, view) as CardView?
                ?: throw missingView(view, IdResources.cardIcon)
            val divider = ViewLookup.findChildById(IdResources.divider, view)
                ?: throw missingView(view, IdResources.divider)
            val icon = ViewLookup.findChildById(SubscaleviewIdResources.icon, view) as ImageView?
                ?: throw missingView(view, SubscaleviewIdResources.icon)
            val name = ViewLookup.findChildById(IdResources.name, view) as TextView?
                ?: throw missingView(view, IdResources.name)
            val binding = ItemPoiGroupBinding.bind(view as ConstraintLayout)

            // TYPE_GROUP makes clicks on this row go to groupClickListener.
            return GroupViewHolder(binding, PoiClickHandler(this, TYPE_GROUP))
        }

        val view = com.google.android.material.datepicker.d_2.l(parent, R.layout.item_poi, parent, false)
        val divider = ViewLookup.findChildById(IdResources.divider, view)
            ?: throw missingView(view, IdResources.divider)
        ViewLookup.findChildById(SubscaleviewIdResources.icon, view) as ImageView?
            ?: throw missingView(view, SubscaleviewIdResources.icon)
        val info = ViewLookup.findChildById(SubscaleviewIdResources.info, view) as TextView?
            ?: throw missingView(view, SubscaleviewIdResources.info)
        val name = ViewLookup.findChildById(IdResources.name, view) as TextView?
            ?: throw missingView(view, IdResources.name)
        val binding = ItemPoiBinding.bind(view as ConstraintLayout)

        // This is also where every view type other than TYPE_GROUP ends up.
        return PoiViewHolder(binding, PoiClickHandler(this, TYPE_POI))
    }
}

/**
 * Builds the error thrown when a required child view is not found in an inflated layout.
 */
private fun missingView(view: View, id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
