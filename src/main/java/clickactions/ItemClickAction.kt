package clickactions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.purchase.UiEventHandler

/**
 * A tap on a settings row, through the first commit's UiEventHandler with the same kind: 16 a
 * feature row (the holder's callback gets the position and feature), 17 a unit option of a section
 * (the holder's onClick gets the position and the option's type).
 */
class ItemClickAction(private val kind: Int, private val holder: RecyclerView.ViewHolder, private val item: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        UiEventHandler(kind, holder, item).invoke(holder.bindingAdapterPosition)
    }
}
