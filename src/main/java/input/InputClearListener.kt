package input

import android.widget.EditText
import androidx.core.widget.doAfterTextChanged

/** Runs onInput after each change of the field's text, so a shown error can go away. */
fun EditText.setupOnInputClearListener(onInput: () -> Unit) {
    doAfterTextChanged { onInput() }
}
