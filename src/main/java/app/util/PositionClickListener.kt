package app.util

import androidx.recyclerview.widget.RecyclerView
import app.callback.Consumer
import app.ui.IntCallback

/**
 * A row click for the holders that take a position handler (the timeline's ItemClickHandler and
 * ClickDispatcher cast their value to Int): the handler gets the clicked row's adapter position.
 * A row that is no longer in the adapter (NO_POSITION) reports nothing.
 */
fun RecyclerView.ViewHolder.setClickListener(onClick: Consumer) =
    itemView.setOnClickListener {
        val position = bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) onClick.invoke(position)
    }

/** The same for a holder that reports the position to an [IntCallback]. */
fun RecyclerView.ViewHolder.setClickListener(onClick: IntCallback) =
    itemView.setOnClickListener {
        val position = bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) onClick.invoke(position)
    }
