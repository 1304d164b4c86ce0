package nu.veldezo.event_core.feature.selfie

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.countrylist.ItemDiffCallback
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.SelfieOverlay

/**
 * SelfieFragment's overlays (compared by ItemDiffCallback kind 16), as pages or as thumbnails; the
 * one at [selectedPosition] shows in the selected colour. Pages ([fill]) fill the pager, as
 * ViewPager2 requires.
 */
class SelfieOverlayAdapter(private val fill: Boolean = false) : ListAdapter<Any, SelfieOverlayAdapter.Holder>(ItemDiffCallback(16)) {

    var selectedPosition = 0

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    public override fun getItem(position: Int): SelfieOverlay = super.getItem(position) as SelfieOverlay

    /** Redraws the row at [position] (its selection changed). */
    fun refreshItem(position: Int) = notifyItemChanged(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val width = if (fill) ViewGroup.LayoutParams.MATCH_PARENT else parent.resources.getDimensionPixelSize(R.dimen.selfie_overlay_thumb)
        return Holder(View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT) })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val colour = if (position == selectedPosition) R.color.selfie_overlay_selected else R.color.selfie_overlay
        holder.itemView.setBackgroundColor(holder.itemView.context.getColor(colour))
    }
}
