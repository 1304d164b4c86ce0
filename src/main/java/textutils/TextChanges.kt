package textutils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * Hands each changed text to [onChange]. A rebound row calls it again: the watcher of the last
 * call replaces the earlier one.
 */
fun EditText.observeTextChanges(onChange: (String) -> Unit) {
    (getTag(R.id.editText) as TextWatcher?)?.let(::removeTextChangedListener)
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) = onChange(s.toString())
    }
    setTag(R.id.editText, watcher)
    addTextChangedListener(watcher)
}
