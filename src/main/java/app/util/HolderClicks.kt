package app.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A tap on the holder's row hands its adapter position to onClick (none once it left the adapter). */
fun RecyclerView.ViewHolder.onClick(onClick: (Int) -> Unit) = onButtonClick(itemView, onClick)

/** A tap on button, a view of the holder's row, hands the row's adapter position to onClick. */
fun RecyclerView.ViewHolder.onButtonClick(button: View, onClick: (Int) -> Unit) =
    button.setOnClickListener {
        val position = bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) onClick(position)
    }

/** The same for a holder whose click handler is an IntCallback (RouteMapViewHolder's button). */
fun RecyclerView.ViewHolder.setViewClickListener(button: View, onClick: app.ui.IntCallback) =
    onButtonClick(button) { onClick.invoke(it) }
