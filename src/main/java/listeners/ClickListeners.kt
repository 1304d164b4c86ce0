package listeners

import androidx.recyclerview.widget.RecyclerView
import app.callback.Consumer

object ClickListeners {
    /** A tap on the holder's row hands its adapter position to onClick (nothing while it has none). */
    fun setItemClickListener(holder: RecyclerView.ViewHolder, onClick: Consumer) {
        holder.itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onClick.invoke(position)
        }
    }
}
