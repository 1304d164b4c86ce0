/*
 * Binds an inflated participant detail view to its generated binding after checking, in a fixed
 * order, that each required child view exists. Each lookup goes through ViewLookup.findChildView,
 * and the first one that comes back null stops the chain. The id recorded just before that lookup
 * is turned into a resource name for the error. Only when every lookup succeeds is the view handed
 * to the binding's own bind.
 */
package app.participant.detail

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import views.ViewLookup
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.components.EventButton
import nu.veldezo.event_core.components.FilledToggle
import nu.veldezo.event_core.databinding.ParticipantDetailAfterBinding

/**
 * Function reference standing for ParticipantDetailAfterBinding.bind with one argument (the build's
 * reference base class, whose function type clashes with this one, is left out).
 */
object ParticipantDetailAfterBinder : (View) -> ParticipantDetailAfterBinding {
    override fun invoke(p0: View): ParticipantDetailAfterBinding {
        val view = p0
        // id of the view looked up last, reported when it is missing
        var id = R.id.arrow
        // Arrow, splitsTitle and title are only checked for presence and their results are not
        // kept; the other views are held in locals while the chain continues.
        if ((ViewLookup.findChildView(R.id.arrow, view) as ImageView?) != null) {
            // Setting id before each lookup is what lets the error name the view that failed. If
            // an assignment moved after its lookup, a missing view would be reported under the
            // previous id.
            id = R.id.compareButton
            // A view found with a different class throws ClassCastException here rather than the
            // missing-view error, because the nullable cast only lets null through.
            val compareButton = ViewLookup.findChildView(R.id.compareButton, view) as EventButton?
            if (compareButton != null) {
                id = R.id.disclaimer
                val disclaimer = ViewLookup.findChildView(R.id.disclaimer, view) as TextView?
                if (disclaimer != null) {
                    id = R.id.multisportStatsRecycler
                    val multisportStatsRecycler = ViewLookup.findChildView(R.id.multisportStatsRecycler, view) as RecyclerView?
                    if (multisportStatsRecycler != null) {
                        id = R.id.personalUrlPager
                        val personalUrlPager = ViewLookup.findChildView(R.id.personalUrlPager, view) as ComposeView?
                        if (personalUrlPager != null) {
                            id = R.id.rankingButton
                            val rankingButton = ViewLookup.findChildView(R.id.rankingButton, view) as RelativeLayout?
                            if (rankingButton != null) {
                                id = R.id.shareResultButton
                                val shareResultButton = ViewLookup.findChildView(R.id.shareResultButton, view) as FilledToggle?
                                if (shareResultButton != null) {
                                    id = R.id.splits
                                    val splits = ViewLookup.findChildView(R.id.splits, view) as RecyclerView?
                                    if (splits != null) {
                                        id = R.id.splitsStartTime
                                        val splitsStartTime = ViewLookup.findChildView(R.id.splitsStartTime, view) as TextView?
                                        if (splitsStartTime != null) {
                                            id = R.id.splitsTitle
                                            if ((ViewLookup.findChildView(R.id.splitsTitle, view) as TextView?) != null) {
                                                id = R.id.statsRecycler
                                                val statsRecycler = ViewLookup.findChildView(R.id.statsRecycler, view) as RecyclerView?
                                                if (statsRecycler != null) {
                                                    id = R.id.timeCounter
                                                    val timeCounter = ViewLookup.findChildView(R.id.timeCounter, view) as TextView?
                                                    if (timeCounter != null) {
                                                        // This check uses the id constant from the
                                                        // com.davemorrissey.labs.subscaleview R class, not
                                                        // the app's own R.
                                                        id = com.davemorrissey.labs.subscaleview.R.id.title
                                                        if ((ViewLookup.findChildView(com.davemorrissey.labs.subscaleview.R.id.title, view) as TextView?) != null) {
                                                            // The root must be a ConstraintLayout, or this
                                                            // throws ClassCastException instead of the
                                                            // missing-view error.
                                                            // The generated binding takes every view of the layout: its own bind builds it.
                                                            return ParticipantDetailAfterBinding.bind(view)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. For example, if disclaimer is missing,
        // id still holds R.id.disclaimer and the message ends with its full package:id/disclaimer
        // name. getResourceName throws Resources.NotFoundException for an id these resources do
        // not know.
        val resourceName = view.getResources().getResourceName(id)
        // Callers that want to handle a missing view have to catch NullPointerException.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
