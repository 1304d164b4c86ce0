package widget

import android.widget.TextView
import extensions.onTextChanged

/** The search field's text after every change (extensions.onTextChanged, under the name the ranking search calls). */
fun TextView.onSearchTextChanged(onChanged: (String) -> Unit) = onTextChanged(onChanged)
