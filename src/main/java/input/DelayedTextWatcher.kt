package input

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/**
 * Calls onDelayedAfterTextChanged once the text has stayed unchanged for DELAY_MS; every change
 * before that starts the wait again. The wait runs on the view's message queue.
 */
class DelayedTextWatcher(
    private val view: View,
    private val onDelayedAfterTextChanged: () -> Unit?,
) : TextWatcher {

    private val callback = Runnable { onDelayedAfterTextChanged() }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        view.removeCallbacks(callback)
        view.postDelayed(callback, DELAY_MS)
    }

    companion object {
        const val DELAY_MS = 500L
    }
}
