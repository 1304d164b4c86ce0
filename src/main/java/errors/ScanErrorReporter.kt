package errors

import android.widget.Toast
import appcontext.ApplicationHolder
import nu.veldezo.shared.data.model.NetworkError

/** Shows a scan's error to the user: its field messages (else its message) in a long toast. */
object ScanErrorReporter {
    fun show(error: NetworkError) {
        val text = error.errors?.values?.flatten()?.joinToString("\n") ?: error.message ?: return
        Toast.makeText(ApplicationHolder.application, text, Toast.LENGTH_LONG).show()
    }
}
