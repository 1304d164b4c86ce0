/*
 * Prompts for profile creation in a bottom sheet that opens fully expanded, colours its links and
 * button with the event's colours, and hands the button tap to the activity-scoped EventState. The
 * sheet closes itself by watching EventState.profile rather than the tap, so it dismisses as soon
 * as a non-null profile is observed.
 */
package nu.veldezo.event_core.feature.selfie_create_profile

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import app.eventstate.EventState
import by.kirich1409.viewbindingdelegate.viewBinding
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSelfieCreateProfileBottomSheetBinding
import app.event.EventHelper

/**
 * A bottom sheet suggesting the user create a profile
 */
@AndroidEntryPoint
class SelfieCreateProfileBottomSheetFragment : Hilt_SelfieCreateProfileBottomSheetFragment() {
    private val binding by viewBinding(FragmentSelfieCreateProfileBottomSheetBinding::bind)
    /**
     * Shared with the activity, so a profile created through any screen using the same EventState
     * also reaches this sheet.
     */
    private val eventState by activityViewModels<EventState>()
    internal val navController by lazyNavController()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.skipCollapsed = true
            // Opens straight at full height; together with skipCollapsed, a swipe down hides it
            // instead of collapsing it.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keep layout changes of the auth view from animating its parents
        binding.authView.layoutTransition.setAnimateParentHierarchy(false)
        binding.title.setLinkTextColor(EventHelper.getSecondaryColor())
        binding.makeProfile.apply {
            setTextColor(EventHelper.getPrimaryColor())
            setOnClickListener { eventState.createProfile() }
        }

        eventState.profile.observe(viewLifecycleOwner) {
            // A null profile keeps the sheet open.
            if (it != null) dismiss()
        }
    }
}
