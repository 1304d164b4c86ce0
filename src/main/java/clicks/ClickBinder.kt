package clicks

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Binds a row's click listener to a view of the holder. */
object ClickBinder {
    fun bindClick(holder: RecyclerView.ViewHolder, view: View, listener: View.OnClickListener) = view.setOnClickListener(listener)
}
