package edittext

import android.view.inputmethod.EditorInfo
import android.widget.EditText

/**
 * Runs [onAction] when the keyboard's action key (done, go, send) or enter is pressed in the field,
 * and consumes that key: `input.editText.installOnEditorActionListener { submit.performClick() }`.
 */
fun EditText.installOnEditorActionListener(onAction: () -> Unit) {
    setOnEditorActionListener { _, actionId, event ->
        if (actionId != EditorInfo.IME_NULL || event?.action == android.view.KeyEvent.ACTION_DOWN) {
            onAction()
            true
        } else {
            false
        }
    }
}
