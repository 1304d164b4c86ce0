/*
 * A footer row for paged lists: create builds a full-width frame in code, holding a centred
 * progress spinner, and wraps it in a LoadingItem holder.
 */
package app.ui.loading

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView

/** A list row with a progress spinner, shown while the next page loads. */
class LoadingItem(view: FrameLayout) : RecyclerView.ViewHolder(view) {
    companion object {
        fun create(parent: ViewGroup): LoadingItem {
            val frame = FrameLayout(parent.context)
            // Full width with wrap-content height makes the row only as tall as the spinner.
            frame.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            val progress = ProgressBar(parent.context)
            // CENTER gravity keeps the spinner in the middle of the full-width row.
            frame.addView(
                progress,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.CENTER,
                ),
            )
            return LoadingItem(frame)
        }
    }
}
