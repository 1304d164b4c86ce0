/*
 * Binds the tracking map layout by first checking that each required child view exists with the
 * expected type, then building the binding from the root. The companion's bind walks the ids in a
 * fixed order and records each id in missingId before looking it up. The first absent view ends
 * the run block and is reported by resource name in a NullPointerException. BINDER is the shared
 * instance that callers pass as a (View) -> FragmentTrackingMapBinding function.
 */
package app.tracking

import android.view.View
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewpager2.widget.ViewPager2
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView
import bindings.FragmentPoiSheetContentBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mylaps.eventapp.kennedymarssomeren.R
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator
import nu.veldezo.event_core.components.EventActionButton
import nu.veldezo.event_core.components.EventButton
import nu.veldezo.event_core.databinding.FragmentTrackingMapBinding
import views.ViewLookup

// Function reference to FragmentTrackingMapBinding.bind(View).
class TrackingMapBinder(val arity: Int, val klass: Class<*>, val name: String, val desc: String, val flags: Int) :
    (View) -> FragmentTrackingMapBinding {

    /**
     * Delegates to the companion's bind; the values passed to the constructor play no part in the
     * result.
     */
    override fun invoke(p0: View): FragmentTrackingMapBinding = bind(p0)

    companion object {
        // @JvmField exposes BINDER to Java as a plain static field instead of through a getter.
        @JvmField
        val BINDER = TrackingMapBinder(1, FragmentTrackingMapBinding::class.java, "bind", "bind(Landroid/view/View;)Lnu/veldezo/event_core/databinding/FragmentTrackingMapBinding;", 0)

        // p0 must be the layout's root, because it is cast to ConstraintLayout and every id is
        // looked up from it.
        private fun bind(p0: View): FragmentTrackingMapBinding {
            // Id of the view being looked up, reported when it is missing
            var missingId = R.id.close
            // return@run leaves only this block and falls through to the error below, while the
            // return at its end leaves bind itself, so reaching the error means some lookup came
            // back null.
            run {
                // missingId already holds R.id.close, so this first lookup needs no assignment of
                // its own.
                val close: EventActionButton = ViewLookup.findChildViewById(R.id.close, p0) as EventActionButton?
                    ?: return@run
                // The root cast runs after the first lookup succeeds, so a root that is not a
                // ConstraintLayout fails with ClassCastException rather than with the missing-view
                // message.
                val rootView = p0 as ConstraintLayout
                // Each id is stored before its lookup; moving a lookup above its assignment would
                // make a failure report the previous view's id.
                missingId = R.id.enableGpsButton
                // The nullable cast yields null only for an absent view; a view that is present
                // but of another type throws ClassCastException here instead.
                val enableGpsButton: EventButton = ViewLookup.findChildViewById(R.id.enableGpsButton, p0) as EventButton?
                    ?: return@run
                missingId = R.id.favorites
                val favorites: EventActionButton = ViewLookup.findChildViewById(R.id.favorites, p0) as EventActionButton?
                    ?: return@run
                missingId = R.id.findParticipantsButton
                val findParticipantsButton: EventButton = ViewLookup.findChildViewById(R.id.findParticipantsButton, p0) as EventButton?
                    ?: return@run
                missingId = R.id.forceStopButton
                val forceStopButton: FloatingActionButton = ViewLookup.findChildViewById(R.id.forceStopButton, p0) as FloatingActionButton?
                    ?: return@run
                missingId = R.id.gpsDisabled
                val gpsDisabled: ImageView = ViewLookup.findChildViewById(R.id.gpsDisabled, p0) as ImageView?
                    ?: return@run
                missingId = R.id.gpsDisabledGroup
                // Group and Barrier ids are ConstraintLayout helpers, yet they are looked up and
                // cast like any other view.
                val gpsDisabledGroup: Group = ViewLookup.findChildViewById(R.id.gpsDisabledGroup, p0) as Group?
                    ?: return@run
                missingId = R.id.gpsDisabledPopup
                val gpsDisabledPopup: ComposeView = ViewLookup.findChildViewById(R.id.gpsDisabledPopup, p0) as ComposeView?
                    ?: return@run
                missingId = R.id.gpsDisabledText
                val gpsDisabledText: TextView = ViewLookup.findChildViewById(R.id.gpsDisabledText, p0) as TextView?
                    ?: return@run
                missingId = R.id.gpsEnabled
                // This gpsEnabled is a local view, unrelated to the TrackingState flag of the same
                // name.
                val gpsEnabled: ImageView = ViewLookup.findChildViewById(R.id.gpsEnabled, p0) as ImageView?
                    ?: return@run
                missingId = R.id.gpsEnabledGroup
                val gpsEnabledGroup: Group = ViewLookup.findChildViewById(R.id.gpsEnabledGroup, p0) as Group?
                    ?: return@run
                missingId = R.id.gpsEnabledText
                val gpsEnabledText: TextView = ViewLookup.findChildViewById(R.id.gpsEnabledText, p0) as TextView?
                    ?: return@run
                missingId = R.id.gpsToggleBarrier
                // A result that is not assigned to a name is still checked: a null still ends the
                // block, with this id reported.
                ViewLookup.findChildViewById(R.id.gpsToggleBarrier, p0) as Barrier?
                    ?: return@run
                missingId = R.id.gpsTrackingContent
                val gpsTrackingContent: ConstraintLayout = ViewLookup.findChildViewById(R.id.gpsTrackingContent, p0) as ConstraintLayout?
                    ?: return@run
                missingId = R.id.map
                val map2: FragmentContainerView = ViewLookup.findChildViewById(R.id.map, p0) as FragmentContainerView?
                    ?: return@run
                missingId = R.id.mapOptionsButton
                val mapOptionsButton: FloatingActionButton = ViewLookup.findChildViewById(R.id.mapOptionsButton, p0) as FloatingActionButton?
                    ?: return@run
                missingId = R.id.myLocation
                val myLocation: FloatingActionButton = ViewLookup.findChildViewById(R.id.myLocation, p0) as FloatingActionButton?
                    ?: return@run
                missingId = R.id.pager_container
                // pager_container and participant_pager_container are distinct ids, and both must
                // be present.
                ViewLookup.findChildViewById(R.id.pager_container, p0) as FrameLayout?
                    ?: return@run
                missingId = R.id.participant_indicator
                val participantIndicator: IndefinitePagerIndicator = ViewLookup.findChildViewById(R.id.participant_indicator, p0) as IndefinitePagerIndicator?
                    ?: return@run
                missingId = R.id.participant_pager
                val participantPager: ViewPager2 = ViewLookup.findChildViewById(R.id.participant_pager, p0) as ViewPager2?
                    ?: return@run
                missingId = R.id.participant_pager_container
                val participantPagerContainer: FrameLayout = ViewLookup.findChildViewById(R.id.participant_pager_container, p0) as FrameLayout?
                    ?: return@run
                missingId = R.id.pause
                val pause: ImageView = ViewLookup.findChildViewById(R.id.pause, p0) as ImageView?
                    ?: return@run
                missingId = R.id.pauseGroup
                val pauseGroup: Group = ViewLookup.findChildViewById(R.id.pauseGroup, p0) as Group?
                    ?: return@run
                missingId = R.id.pauseResumeBarrier
                ViewLookup.findChildViewById(R.id.pauseResumeBarrier, p0) as Barrier?
                    ?: return@run
                missingId = R.id.pauseText
                val pauseText: TextView = ViewLookup.findChildViewById(R.id.pauseText, p0) as TextView?
                    ?: return@run
                missingId = R.id.poiBottomSheet
                // Unlike the others, the POI sheet is not cast, so any View type is accepted.
                val poiBottomSheet: View = ViewLookup.findChildViewById(R.id.poiBottomSheet, p0)
                    ?: return@run
                // The sheet's own binding is built in the middle of the chain, after the sheet is
                // found and before racePreview is checked, so it runs even when a later view turns
                // out to be missing.
                val bindSheetContent: FragmentPoiSheetContentBinding = FragmentPoiSheetContentBinding.bind(poiBottomSheet)
                missingId = R.id.racePreview
                val racePreview: FloatingActionButton = ViewLookup.findChildViewById(R.id.racePreview, p0) as FloatingActionButton?
                    ?: return@run
                missingId = R.id.raceTicker
                val raceTicker: ComposeView = ViewLookup.findChildViewById(R.id.raceTicker, p0) as ComposeView?
                    ?: return@run
                missingId = R.id.resume
                val resume: ImageView = ViewLookup.findChildViewById(R.id.resume, p0) as ImageView?
                    ?: return@run
                missingId = R.id.resumeGroup
                val resumeGroup: Group = ViewLookup.findChildViewById(R.id.resumeGroup, p0) as Group?
                    ?: return@run
                missingId = R.id.resumeText
                ViewLookup.findChildViewById(R.id.resumeText, p0) as TextView?
                    ?: return@run
                missingId = R.id.showPoiButton
                val showPoiButton: FloatingActionButton = ViewLookup.findChildViewById(R.id.showPoiButton, p0) as FloatingActionButton?
                    ?: return@run
                missingId = R.id.snackbar_anchor
                ViewLookup.findChildViewById(R.id.snackbar_anchor, p0) as CoordinatorLayout?
                    ?: return@run
                missingId = R.id.start
                val start: TextView = ViewLookup.findChildViewById(R.id.start, p0) as TextView?
                    ?: return@run
                missingId = R.id.statusLine
                val statusLine: TextView = ViewLookup.findChildViewById(R.id.statusLine, p0) as TextView?
                    ?: return@run
                missingId = R.id.stop
                val stop: ImageView = ViewLookup.findChildViewById(R.id.stop, p0) as ImageView?
                    ?: return@run
                missingId = R.id.stopGroup
                val stopGroup: Group = ViewLookup.findChildViewById(R.id.stopGroup, p0) as Group?
                    ?: return@run
                missingId = R.id.stopText
                ViewLookup.findChildViewById(R.id.stopText, p0) as TextView?
                    ?: return@run
                missingId = R.id.timer
                val timer: TextView = ViewLookup.findChildViewById(R.id.timer, p0) as TextView?
                    ?: return@run
                missingId = R.id.toolbar
                ViewLookup.findChildViewById(R.id.toolbar, p0) as CardView?
                    ?: return@run
                missingId = R.id.toolbarSpace
                ViewLookup.findChildViewById(R.id.toolbarSpace, p0) as Space?
                    ?: return@run
                missingId = R.id.tracking
                val tracking: ImageView = ViewLookup.findChildViewById(R.id.tracking, p0) as ImageView?
                    ?: return@run
                missingId = R.id.trackingLoader
                val trackingLoader: ProgressBar = ViewLookup.findChildViewById(R.id.trackingLoader, p0) as ProgressBar?
                    ?: return@run
                missingId = R.id.tracking_nav
                val trackingNav: BottomNavigationView = ViewLookup.findChildViewById(R.id.tracking_nav, p0) as BottomNavigationView?
                    ?: return@run
                missingId = R.id.weatherInfoCard
                // This is the last lookup; once it succeeds, the block returns the binding and the
                // error path is not reached.
                val weatherInfoCard: ComposeView = ViewLookup.findChildViewById(R.id.weatherInfoCard, p0) as ComposeView?
                    ?: return@run
                // Every view the binder looks up is in the layout; the binding takes them all
                // (its constructor holds the views the other binders name too).
                return FragmentTrackingMapBinding.bind(rootView)
            }
            // Converts the recorded numeric id into its full resource name, of the form
            // package:id/timer when the timer view is missing.
            val resourceName = p0.resources.getResourceName(missingId)
            // The message names only the first missing view, because later ids are never looked
            // up.
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

}
