package filterholders

import android.view.View
import android.widget.EditText

/** The country section's clicks: 0 the input (its text is selected, to be typed over), 1 the clear icon. */
class CountryClickListener(private val holder: CountryHolder, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) (holder.binding.editView as EditText).selectAll() else holder.onCountryChanged(null)
    }
}
