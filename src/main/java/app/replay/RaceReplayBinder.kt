/*
 * Builds the race replay screen's view binding from its inflated root view. Each required child is
 * first looked up by id, so a missing view fails immediately with a NullPointerException that
 * names the resource. Only after all of these checks pass is the root handed to the generated
 * FragmentRaceReplayBinding.bind. The object is itself a function from View to binding, so it can
 * be passed wherever a binder lambda is expected.
 */
package app.replay

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.components.EventActionButton
import nu.veldezo.event_core.databinding.ControlsBinding
import nu.veldezo.event_core.databinding.FragmentRaceReplayBinding

object RaceReplayBinder : (View) -> FragmentRaceReplayBinding {

    /**
     * Lookups run in a fixed order, so the first missing id is the one reported. Each resource
     * name is resolved only when that lookup has already failed.
     */
    override fun invoke(view: View): FragmentRaceReplayBinding {
        val closeId =
            R.id.close
        val close = ViewBindings.findChildViewById<EventActionButton>(view, closeId)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(closeId)))
        val controlsId =
            R.id.controls
        val controls = ViewBindings.findChildViewById<View>(view, controlsId)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(controlsId)))
        // Binding the included controls layout also checks that layout's own children, and throws
        // if any of them is absent.
        val binding =
            ControlsBinding.bind(controls)

        val fullScreenButtonId =
            R.id.fullScreenButton
        val fullScreenButton = ViewBindings.findChildViewById<MaterialButton>(view, fullScreenButtonId)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(fullScreenButtonId)))
        val lineGraphId =
            R.id.composeView
        val lineGraph = ViewBindings.findChildViewById<ComposeView>(view, lineGraphId)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(lineGraphId)))
        val mapId =
            R.id.mapContainer
        val map = ViewBindings.findChildViewById<FragmentContainerView>(view, mapId)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(mapId)))
        val mapCardId =
            R.id.mapCard
        // The card and the toolbar below are only checked for presence, and their lookups are not
        // kept.
        ViewBindings.findChildViewById<CardView>(view, mapCardId)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(mapCardId)))
        val participantRecyclerId =
            R.id.recyclerView
        val participantRecycler = ViewBindings.findChildViewById<RecyclerView>(view, participantRecyclerId)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(participantRecyclerId)))
        // The root must be a ScrollView; any other root type throws ClassCastException before the
        // final bind runs.
        val rootView = view as ScrollView
        val toolbarId =
            R.id.toolbar
        ViewBindings.findChildViewById<LinearLayout>(view, toolbarId)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(toolbarId)))

        // The layout's other views (mapButton, actionButton) are bound as the generated bind does.
        return FragmentRaceReplayBinding.bind(rootView)
    }
}
