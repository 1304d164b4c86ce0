package clickactions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import settingslist.FeatureViewHolder
import settingslist.UnitContainerViewHolder

/** A tap on a settings row: 16 a feature row, 17 a unit option of a section; the holder's callback gets the item. */
class ItemClickAction(private val kind: Int, private val holder: RecyclerView.ViewHolder, private val item: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        val callback = if (kind == 16) (holder as FeatureViewHolder).callback else (holder as UnitContainerViewHolder).callback
        callback(holder.bindingAdapterPosition, item)
    }
}
