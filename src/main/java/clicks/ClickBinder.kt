package clicks

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Binds a list row's view to its tap action (the holder is the row's). */
object ClickBinder {
    fun bindClick(holder: RecyclerView.ViewHolder, view: View, action: () -> Unit) = view.setOnClickListener { action() }
}
