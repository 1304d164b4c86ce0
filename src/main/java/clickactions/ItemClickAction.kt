package clickactions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.purchase.UiEventHandler
import settingslist.UnitContainerViewHolder

/**
 * A tap on a settings row: 16 a feature row (the first commit's UiEventHandler kind 16 hands the
 * position and feature to the holder's callback), 17 a unit option of a section; the holder's
 * callback gets the item.
 */
class ItemClickAction(private val kind: Int, private val holder: RecyclerView.ViewHolder, private val item: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 16) {
            UiEventHandler(16, holder, item).invoke(holder.bindingAdapterPosition)
            return
        }
        (holder as UnitContainerViewHolder).callback(holder.bindingAdapterPosition, item)
    }
}
