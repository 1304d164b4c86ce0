package clickhandlers

import android.view.View
import filterholders.DateRangeHolder

/** A holder's clear icon. Kind 8, the filter sheet's date range: clears the range. */
class HolderClickListener(@Suppress("UNUSED_PARAMETER") kind: Int, private val holder: DateRangeHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.onRangeChanged(null)
    }
}
