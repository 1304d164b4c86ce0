/*
 * Looks up eight required child views in a fixed order before the generated binding is built.
 * Before each lookup, the id being checked is stored, so a failure can name the first view that
 * came back null. Only when every lookup succeeds is the view passed to
 * FragmentRaceFinishDialogBinding.bind.
 */
package app.race.finish

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.callback.Consumer
import com.davemorrissey.labs.subscaleview.R.id as SubscaleviewIdResources
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.databinding.FragmentRaceFinishDialogBinding
import nu.veldezo.event_core.components.EventActionButton
import nu.veldezo.event_core.components.EventButton
import views.ViewLookup

// Binds the race finish dialog layout, failing with the name of the first missing view.
object RaceFinishBindingFunction : Consumer {

    /**
     * The target must be a View, or this cast throws ClassCastException.
     */
    override fun invoke(target: Any?): FragmentRaceFinishDialogBinding {
        val view = target as View
        // The id is set before each lookup. If analyzeButton itself is missing, the message still
        // names it.
        var id = R.id.analyzeButton
        // A view with this id but of another type fails the cast with ClassCastException instead
        // of the missing-view error.
        val analyzeButton = ViewLookup.findChild(R.id.analyzeButton, view) as EventButton?
        if (analyzeButton != null) {
            id = R.id.close
            val close = ViewLookup.findChild(R.id.close, view) as EventActionButton?
            if (close != null) {
                id = R.id.confetti
                val confetti = ViewLookup.findChild(R.id.confetti, view) as FrameLayout?
                if (confetti != null) {
                    // This id comes from the subsampling image view library's R class, not the
                    // app's own resources.
                    id = SubscaleviewIdResources.content
                    val content = ViewLookup.findChild(SubscaleviewIdResources.content, view) as LinearLayout?
                    if (content != null) {
                        id = R.id.description
                        val description = ViewLookup.findChild(R.id.description, view) as TextView?
                        if (description != null) {
                            id = R.id.finishTime
                            val finishTime = ViewLookup.findChild(R.id.finishTime, view) as TextView?
                            if (finishTime != null) {
                                id = R.id.raceName
                                val raceName = ViewLookup.findChild(R.id.raceName, view) as TextView?
                                if (raceName != null) {
                                    id = R.id.shareButton
                                    val shareButton = ViewLookup.findChild(R.id.shareButton, view) as EventButton?
                                    if (shareButton != null) {
                                        // The root view must be a ScrollView; any other root type
                                        // fails the cast here.
                                        // The running dialog's layout holds these views and more:
                                        // its binding takes them all.
                                        return FragmentRaceFinishDialogBinding.bind(view)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached as soon as any lookup returns null. If analyzeButton and close exist but
        // confetti does not, id still holds R.id.confetti and the message names it.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }
}
