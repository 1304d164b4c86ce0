package viewutils

import android.widget.TextView
import androidx.core.widget.doOnTextChanged as doOnEachTextChange

/**
 * Calls [action] with the new text after each change of this view's text.
 */
fun TextView.doOnTextChanged(action: (CharSequence?) -> Unit) {
    doOnEachTextChange { text, _, _, _ -> action(text) }
}
