/*
 * Bottom sheet where the user links a start number to their profile. Typed text goes to the
 * fragment-scoped StartNumberViewModel, and its LiveData outputs drive the sheet: any event closes
 * it, an input error marks the field and shakes it, an error text appears as a toast, loading
 * toggles the progress bar, and a found participant is passed to the shared fragment model with
 * the event name from the navigation arguments. The activity-scoped EventState supplies the event
 * result, which is forwarded to the view model, and the profile shown in the sheet. The shake
 * animation is loaded before any observer is registered, so it exists when the first error
 * arrives.
 */
package nu.veldezo.event_core.feature.profile.start_number

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.analytics.AnalyticsEvent as F0
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.components.EventButton
import nu.veldezo.event_core.databinding.FragmentProfileStartNumberBottomSheetBinding
import app.analytics.AnalyticsParams
import app.eventstate.EventState
import shared.fragmentViewModel
import startnumber.ProfileStartNumberBottomSheetFragmentArgs
import app.startnumber.StartNumberViewModel
import app.event.EventHelper
import extensions.setOnTextChanged
import util.observeEvent
import common.viewBinding
import app.dialog.DialogBuilder
import app.profile.ProfileDialogClickListener
import app.profile.UiChangeObserver

/**
 * Fragment to allow connecting a start number
 */
class ProfileStartNumberBottomSheetFragment : Hilt_ProfileStartNumberBottomSheetFragment() {

    internal val binding by viewBinding(FragmentProfileStartNumberBottomSheetBinding::bind) { }
    /**
     * Scoped to this fragment, so its state is dropped when the sheet goes away, unlike
     * eventViewModel, which outlives it with the activity.
     */
    internal val viewModel by viewModels<StartNumberViewModel>()

    // Shared with the hosting activity
    private val eventViewModel: EventState by activityViewModels()

    private val navArgs by navArgs<ProfileStartNumberBottomSheetFragmentArgs>()

    /** The sheet's arguments, under the name UiChangeObserver kind 8 reads them by. */
    internal val args: ProfileStartNumberBottomSheetFragmentArgs get() = navArgs
    private val fragmentViewModel by fragmentViewModel()

    /**
     * Animation to play on an input error
     */
    internal var shakeAnimation: Animation? = null

    /**
     * The cast assumes the superclass builds a BottomSheetDialog. The sheet opens fully expanded
     * instead of peeking, and it can still be swiped away.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.apply {
                isHideable = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * Setup views and observers
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logged every time the view is created, including when it is recreated.
        viewModel.tracker.analytics.logEvent(F0("connect_start_number_view", AnalyticsParams()))

        // Don't animate the parent hierarchy on layout transitions
        binding.content.layoutTransition.setAnimateParentHierarchy(false)
        binding.scrollContent.layoutTransition.setAnimateParentHierarchy(false)
        (binding.input.root as FrameLayout).layoutTransition.setAnimateParentHierarchy(false)

        // Get animation before setup
        shakeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)

        // Tints the spinner with the event's primary colour so it matches the confirm button's
        // text.
        binding.progress.indeterminateTintList = EventHelper.getPrimaryColorStateList()

        // Setup input with callback
        (binding.input.editText as AppCompatEditText).setOnTextChanged { viewModel.onInputChanged(it) }

        // Setup back button
        binding.backButton.setOnClickListener { viewModel.onBackClicked() }

        // Setup confirm button
        val confirmButton: EventButton = binding.confirmButton
        confirmButton.apply {
            setTextColor(EventHelper.getPrimaryColor())
            setOnClickListener { viewModel.onConfirmClicked() }
        }

        // Hide loader
        binding.progress.visibility = View.GONE
        // Content is visible from the start; the loading observer only toggles the spinner and
        // never hides this view.
        binding.scrollContent.visibility = View.VISIBLE

        // Observe event result
        eventViewModel.result.observe(viewLifecycleOwner) { result ->
            viewModel.onEventResult(result)
        }

        // The own profile: avatar, name, the start number it is linked by, and disconnect.
        eventViewModel.profile.observe(viewLifecycleOwner, UiChangeObserver(8, this))

        // Disconnecting asks first; "yes" is ProfileDialogClickListener kind 1.
        binding.disconnectButton.setOnClickListener {
            // The dialog is built anew on every tap. Only the positive button carries a listener,
            // which receives this fragment.
            DialogBuilder(requireContext()).apply {
                setTitle(R.string.start_number_disconnect_title)
                setMessage(R.string.start_number_disconnect_message)
                setPositiveButton(R.string.general_yes, ProfileDialogClickListener(1, this@ProfileStartNumberBottomSheetFragment))
                setNegativeButton(R.string.general_no)
                show()
            }
        }

        // Observe events
        viewModel.events.observeEvent(viewLifecycleOwner) {
            // The payload is ignored, so any emitted event closes the sheet.
            dismiss()
        }

        // Observe input errors
        viewModel.event.observe(viewLifecycleOwner) { error ->
            (binding.input.editText as AppCompatEditText).error = error
            // Shake the input when an error is shown
            if (error != null) {
                // A null error clears the field's error without shaking. shakeAnimation was loaded
                // before this observer was registered, so it is set here.
                binding.input.root.startAnimation(shakeAnimation)
            }
        }

        // Observe errors
        viewModel.error.observe(viewLifecycleOwner) { text ->
            Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show()
        }

        // Observe loading state
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.progress.isVisible = it
        }

        // Observe completed participant
        viewModel.participant.observe(viewLifecycleOwner) {
            // Each emitted participant is stored under the event name from the navigation
            // arguments.
            fragmentViewModel.setParticipant(navArgs.eventName, it)
        }
    }

}
