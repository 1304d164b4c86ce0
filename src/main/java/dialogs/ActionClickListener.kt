/*
 * Dialog button handler whose type picks the action and fixes what target and data must be. Type 0
 * opens an email chooser for a suggestion, with data as a Context. Type 1 removes a follower
 * through a FollowersFragment's view model. Type 2 enables tracking for an Event, and any other
 * type disables tracking for a Participant, both on a TrackingViewModel. The which argument is
 * ignored.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.mylaps.eventapp.kennedymarssomeren.R
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Follower
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.followers.FollowersFragment
import tracking.TrackingViewModel

class ActionClickListener(
    private val type: Int,
    private val target: Any,
    private val data: Any,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            // Suggestion
            0 -> {
                // A data or target of the wrong type for the chosen case throws ClassCastException
                // at these casts.
                val context = data as Context

                context.run {
                    val intent = Intent(Intent.ACTION_SENDTO).apply {
                        // Inside apply this sets the Intent's data; with ACTION_SENDTO the mailto
                        // scheme keeps the chooser to email apps.
                        data = Uri.parse("mailto:")
                        putExtra(Intent.EXTRA_EMAIL, arrayOf("support@feedback.example"))
                        putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_suggestion_subject, getString(R.string.app_name)))
                        // trimMargin drops the blank first and last lines and the margins, so the
                        // body is the suggestion text followed by two empty lines.
                        putExtra(
                            Intent.EXTRA_TEXT,
                            ("\n            |" + getString(R.string.feedback_suggestion_content) +
                                    "\n            |\n            |\n        ").trimMargin()
                        )
                    }
                    startActivity(Intent.createChooser(intent, getString(R.string.general_select_app)))
                }
            }
            1 -> {
                val follower = data as Follower
                val client = target as FollowersFragment
                val viewModel = client.viewModel
                // Work runs in the owning view model's scope, so it outlives the dialog but is
                // cancelled with that view model.
                viewModel.viewModelScope.launch {
                    viewModel.removeFollower(follower)
                }
            }
            2 -> {
                val event = data as Event
                val client = target as TrackingViewModel
                client.viewModelScope.launch {
                    client.enableEventTracking(event)
                }
            }
            else -> {
                val participant = data as Participant
                val client = target as TrackingViewModel
                client.viewModelScope.launch {
                    client.disableEventTracking(participant)
                }
            }
        }
    }
}
