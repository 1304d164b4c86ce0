/*
 * Collects a start number code for an event and hands it to the view model, whose LiveData then
 * decide the next screen. Save sends the event id and the typed code, while skip goes straight to
 * the role page. Depending on what the view model emits, the flow returns to the splash screen,
 * loads the event for the saved start number record, opens participant search with the code and
 * last name, or redirects to the loaded event. Any change to the code clears the input error and
 * focus.
 */
package nu.veldezo.event_core.feature.profile.setup

import app.listeners.DispatchListener
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.mylaps.eventapp.kennedymarssomeren.R
import dagger.hilt.android.AndroidEntryPoint
import androidx.core.os.bundleOf
import util.observeEvent
import util.viewBinding
import input.setupOnInputClearListener
import nu.veldezo.event_core.databinding.FragmentProfileSetupStartNumberBinding
import profilesetup.EventLoadingViewModel
import app.profile.setup.ProfileSetupStateViewModel as ProfileSetupStartNumberViewModel
import theme.eventColor

@AndroidEntryPoint
class ProfileSetupStartNumberFragment : Hilt_ProfileSetupStartNumberFragment() {

    companion object {
        /** A page of the setup wizard, told whether it is the last one. */
        fun newInstance(isLastPage: Boolean) = ProfileSetupStartNumberFragment().apply {
            arguments = bundleOf("extra_is_last_page" to isLastPage)
        }
    }

    val binding by viewBinding(FragmentProfileSetupStartNumberBinding::bind)
    private val viewModel by viewModels<ProfileSetupStartNumberViewModel>()
    private val eventViewModel by hiltNavGraphViewModels<EventLoadingViewModel>(R.id.profile_setup_graph)
    /**
     * The arguments are parsed with ProfileSetupEventFragmentArgs, lazily on first use, so this
     * fragment must be given that destination's argument bundle.
     */
    private val lazyArgs by lazy { ProfileSetupEventFragmentArgs.fromBundle(requireArguments()) }

    /**
     * Assigned in onViewCreated. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var shakeAnimation: Animation

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, DispatchListener(14, this))

        // Lifts the layout above the system bars. For example, a 48px bottom bar inset gives a
        // 48px bottom margin. The insets are returned rather than consumed, so they still reach
        // the child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.linearLayout) { v, insets ->
            v.updateLayoutParams<MarginLayoutParams> {
                bottomMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            }
            insets
        }

        shakeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)
        (binding.code.editText as AppCompatEditText).setupOnInputClearListener {
            binding.code.editText.error = null
        }

        binding.skip.setOnClickListener { findNavController().navigateNext(ProfileSetupStartNumberFragmentDirections.actionProfileSetupStartNumberFragmentToProfileSetupRoleFragment()) }
        binding.save.apply {
            setTextColor(eventColor)
            // The code is read when the button is tapped, as the field's current text.
            setOnClickListener { viewModel.save(lazyArgs.eventId, binding.code.editText.text.toString()) }
        }

        viewModel.waiting.observeEvent(viewLifecycleOwner) {
            // Pops back to splash_fragment, passing true to the splash destination.
            findNavController().navigatePrevious(
                R.id.splash_fragment,
                ProfileSetupStartNumberFragmentDirections.actionProfileStartNumberFragmentToSplashFragment(true)
            )
        }

        viewModel.profileSetup.observe(viewLifecycleOwner) {
            // The emitted value is not used. startNumberRecord must already hold a record when
            // this fires, or the !! throws.
            eventViewModel.loadEventWithRecord(viewModel.startNumberRecord.get()!!)
        }

        viewModel.profileSetupToFindParticipant.observe(viewLifecycleOwner) {
            // The code is read from the field at the moment of emission, not at save time. A null
            // lastName is sent as an empty string.
            findNavController().navigateNext(
                ProfileSetupStartNumberFragmentDirections.actionProfileSetupStartNumberFragmentToFindParticipantFragment(
                    eventId = lazyArgs.eventId,
                    code = binding.code.editText.text.toString(),
                    lastName = it.lastName ?: "",
                )
            )
        }

        // Non-success states are ignored. On Success, both the loaded event and startNumberRecord
        // must be non-null, or the !! throws.
        viewModel.event.observe(viewLifecycleOwner) { load ->
            if (load !is Resource.Success) return@observe
            findNavController().navigateNext(ProfileSetupStartNumberFragmentDirections.actionProfileStartNumberFragmentToEventRedirectFragment(load()!!.id, viewModel.startNumberRecord.get()!!))
        }

        // Every code emission resets the error and drops focus, which also takes focus away from
        // the input field.
        viewModel.code.observe(viewLifecycleOwner) {
            binding.code.editText.error = null
            binding.root.clearFocus()
        }
    }

}
