package nu.veldezo.event_core.feature.newsletter

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * The fragment-result key (and bundle key) under which the newsletter sheet reports a stored
 * answer (true) before it closes.
 */
const val NEWSLETTER_SUBMITTED = "newsletter_submitted"

/**
 * Tells the user that the answer could not be sent; the sheet stays open to try again, unless
 * dismissSheet closes it with the dialog.
 */
fun DialogFragment.showErrorDialog(dismissSheet: Boolean) {
    AlertDialog.Builder(requireContext())
        .setTitle(R.string.events5_error_title)
        .setMessage(R.string.events5_error_message)
        .setPositiveButton(android.R.string.ok) { _, _ -> if (dismissSheet) dismiss() }
        .show()
}
