package textwatch

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher that hands the text to [listener] after each change. kind is the case of the shared
 * watcher the call site picked (2: UiHelpers.setOnTextChanged); every case does the same.
 */
class TextChangeWatcher(
    val kind: Int,
    val listener: (Any?) -> Unit
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        listener(s)
    }
}
