/*
 * Singleton function that turns a root view into a ParticipantDetailBeforeBinding. It looks up
 * each required child by resource id through i_2.findChild and throws NullPointerException naming
 * the resource if a lookup returns null. Once every lookup has succeeded, it returns
 * ParticipantDetailBeforeBinding.bind(rootView). The views it finds are kept only in locals and
 * only serve as a presence check; the returned binding comes from bind on the same root.
 */
package participantdetail

import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.databinding.ParticipantDetailBeforeBinding
import views.ViewLookup as i_2
import nu.veldezo.event_core.components.EventButton

public object ParticipantDetailBeforeBinder : (View) -> ParticipantDetailBeforeBinding {
  /**
   * Calls run in a fixed order, so the first missing id throws and the ids after it are never
   * checked.
   */
  public override fun invoke(view: View): ParticipantDetailBeforeBinding {
    // All lookups and all error messages resolve ids against this same root view.
    val rootView = view
    // These vals are declared without values and each is assigned exactly once below, which
    // Kotlin's definite-assignment rule requires before use.
    val daysLeft: TextView?
    val daysUnit: TextView?
    val distanceAmount: TextView?
    val distanceDescription: TextView?
    val dividerDistancePace: View?
    val dividerPaceFinish: View?
    val dividerTimeLeft: View?
    val finish: TextView?
    val finishDescription: TextView?
    val notStartedText: TextView?
    val pace: TextView?
    val paceDescription: TextView?
    val personalUrlPager: ComposeView?
    val showOnMapButton: EventButton?
    val timeLeft: TextView?

    // Views
    daysLeft = i_2.findChild(R.id.daysLeft, rootView) as TextView?
    val viewDaysLeft = daysLeft ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.daysLeft))
    // `as TextView?` accepts null but throws ClassCastException if the found view is some other
    // type, so a wrong type fails differently from a missing view.
    daysUnit = i_2.findChild(R.id.daysUnit, rootView) as TextView?
    val viewDaysUnit = daysUnit ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.daysUnit))
    distanceAmount = i_2.findChild(R.id.distanceAmount, rootView) as TextView?
    val viewDistanceAmount = distanceAmount ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.distanceAmount))
    distanceDescription = i_2.findChild(R.id.distanceDescription, rootView) as TextView?
    val viewDistanceDescription = distanceDescription ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.distanceDescription))
    // Divider lookups are not cast, so any View type is accepted for them.
    dividerDistancePace = i_2.findChild(R.id.dividerDistancePace, rootView)
    val viewDividerDistancePace = dividerDistancePace ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.dividerDistancePace))
    dividerPaceFinish = i_2.findChild(R.id.dividerPaceFinish, rootView)
    val viewDividerPaceFinish = dividerPaceFinish ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.dividerPaceFinish))
    dividerTimeLeft = i_2.findChild(R.id.dividerTimeLeft, rootView)
    val viewDividerTimeLeft = dividerTimeLeft ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.dividerTimeLeft))
    // The error message uses getResourceName, so it names the resource behind the missing id
    // instead of printing the raw integer.
    finish = i_2.findChild(R.id.finish, rootView) as TextView?
    val viewFinish = finish ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.finish))
    finishDescription = i_2.findChild(R.id.finishDescription, rootView) as TextView?
    val viewFinishDescription = finishDescription ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.finishDescription))
    notStartedText = i_2.findChild(R.id.notStartedText, rootView) as TextView?
    val viewNotStartedText = notStartedText ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.notStartedText))
    pace = i_2.findChild(R.id.pace, rootView) as TextView?
    val viewPace = pace ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.pace))
    paceDescription = i_2.findChild(R.id.paceDescription, rootView) as TextView?
    val viewPaceDescription = paceDescription ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.paceDescription))
    // A ComposeView is required here. A plain View with this id fails the cast.
    personalUrlPager = i_2.findChild(R.id.personalUrlPager, rootView) as ComposeView?
    val viewPersonalUrlPager = personalUrlPager ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.personalUrlPager))
    // The button must be an EventButton. A platform Button with this id would throw
    // ClassCastException.
    showOnMapButton = i_2.findChild(R.id.showOnMapButton, rootView) as EventButton?
    val viewShowOnMapButton = showOnMapButton ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.showOnMapButton))
    // This is the last lookup. Only after it succeeds is the binding built.
    timeLeft = i_2.findChild(R.id.timeLeft, rootView) as TextView?
    val viewTimeLeft = timeLeft ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.timeLeft))
    // All lookups finish before construction, so a missing view fails before any binding exists.
    // The binding's own bind (the generated constructor takes every view of the layout).
    return ParticipantDetailBeforeBinding.bind(rootView)
  }
}
