package filterholders

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/** Kind 0: the date range's text; the calendar icon shows while it is empty. */
class DateTextWatcher(@Suppress("UNUSED_PARAMETER") kind: Int, private val holder: DateRangeHolder) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) {
        if (s.isNullOrEmpty()) holder.binding.iconView.visibility = View.VISIBLE
    }
}
