/*
 * Builds a bug report email when the dialog button is pressed. It starts with an app and device
 * block, adds an event block only when EventHelper holds a current event and a user block only
 * when a profile was given, then ends with three questions for the reporter. Each block is
 * separated by a blank line and closed by a dash rule, and the result goes to a mail chooser.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.event.EventHelper
import com.mylaps.eventapp.kennedymarssomeren.R
import nl.darkbyte.country_data.model.Country
import app.ui.compose.formatDateWithPattern
import feedback.FeedbackHelper
import nu.veldezo.event_core.data.model.Profile
import app.util.capitalizeFirstLetter

class BugReportClickListener(
    private val host: FeedbackHelper,
    private val context: Context,
    private val profile: Profile?,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // ACTION_SENDTO with the mailto scheme keeps the chooser to email apps; recipient and
        // subject are set here and the body is added last.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@feedback.example"))
            putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_report_bug_subject, context.getString(R.string.app_name)))
        }

        // The first block is trimmed on its own and lists app name, the fixed version and build
        // values, environment, device maker and model, and SDK level.
        val builder = StringBuilder(
            ("\n                |App information \n                |\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\n                |App Name: " +
                    context.getString(R.string.app_name) +
                    " \n                |App Version: 7.2\n                |App Build: 44789\n                |Environment: " +
                    capitalizeFirstLetter("production") +
                    " \n                |Device: " + Build.MANUFACTURER + ", " + Build.MODEL +
                    "\n                |System Version: Android SDK " + Build.VERSION.SDK_INT +
                    "\n                |\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\n        ").trimMargin()
        )

        // Event details
        val currentEvent = EventHelper.currentEvent
        if (currentEvent.value != null) {
            val eventName = EventHelper.getEventName()
            // A missing city or start date becomes empty text, and a missing country falls back to
            // Country("xx") so a code is always printed; the start date is written day-month-year.
            val city = currentEvent.value?.city ?: ""
            val country = (currentEvent.value?.country ?: Country("xx")).code
            val startDate = currentEvent.value?.dateFrom?.let { formatDateWithPattern("dd-MM-yyyy", it) } ?: ""
            builder.append("\n").append(
                ("\n                |Event: " + eventName +
                        "\n                |Event City: " + city +
                        "\n                |Event Country: " + country +
                        "\n                |Event Start Date: " + startDate +
                        "\n                |\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\n        ").trimMargin()
            )
        }

        // User details
        if (profile != null) {
            val name = profile.getName()
            // The start number is empty when the profile has no participant.
            val startNumber = profile.participant?.start_number ?: ""
            builder.append("\n").append(
                ("\n                |User: " + name +
                        "\n                |Profile ID: " + profile.id +
                        "\n                |Start Number: " + startNumber +
                        "\n                |\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\u2013\n        ").trimMargin()
            )
        }

        // Questions
        builder.append(
            "\n                |\n                |" + context.getString(R.string.feedback_report_bug_screen_question) +
                    "\n                |\n                |\n                |" + context.getString(R.string.feedback_report_bug_action_question) +
                    "\n                |\n                |\n                |" + context.getString(R.string.feedback_report_bug_describe_question) +
                    "\n                |\n                |\n        "
        )

        // The question block was appended with its margins still in place, so this final
        // trimMargin strips them and the trailing blank line. Blocks trimmed earlier stay as they
        // are, since their lines do not start with a bar.
        intent.putExtra(Intent.EXTRA_TEXT, builder.toString().trimMargin())

        // Start the intent
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.general_select_app)))
    }
}
