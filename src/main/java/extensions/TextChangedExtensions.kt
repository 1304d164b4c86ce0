package extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/**
 * Calls onChanged with the whole text after every change of this field (not for text set before
 * the call). A null field (an input layout without its edit text) gets no listener.
 */
fun TextView?.onTextChanged(onChanged: (String) -> Unit) {
    this?.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            onChanged(s?.toString() ?: "")
        }
    })
}

/** The same listener as onTextChanged, under the name the account screens use. */
fun TextView?.setOnTextChanged(onChanged: (String) -> Unit) = onTextChanged(onChanged)
