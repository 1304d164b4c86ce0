/*
 * A PIN code entry screen with an on-screen keypad. Key taps call the view model's add, delete and
 * clear methods. The fragment mirrors the view model's code text, input flag, errors and success
 * back into the views. The current event from the activity-scoped view model is handed to this
 * screen's view model, and its fetch requests go back to refreshEvent. Success pops the back
 * stack.
 */
package nu.veldezo.event_core.feature.settings.pincode

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.kennedymarssomeren.R
import dagger.hilt.android.AndroidEntryPoint
import app.eventstate.EventState as EventViewModel
import util.observeEvent
import util.observeValue as observeNonNull
import common.viewBinding
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSettingsPinCodeBinding
import pincode.SettingsPinCodeViewModel
import app.event.EventHelper

@AndroidEntryPoint
class SettingsPinCodeFragment : Hilt_SettingsPinCodeFragment() {

    val binding by viewBinding(FragmentSettingsPinCodeBinding::bind) {}
    val viewModel: SettingsPinCodeViewModel by viewModels()
    private val eventViewModel: EventViewModel by activityViewModels()
    private val navController by lazyNavController()

    private var shakeAnimation: Animation? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.root.updatePadding(bottom = systemBars.bottom)
            insets
        }

        // Loaded before the error observer is registered, so the shake is ready when the first
        // error arrives.
        shakeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)

        binding.progressBar.indeterminateTintList = EventHelper.tintList()

        binding.menu.setOnClickListener {
            navController.popBackStack()
        }

        val keyboard = binding.keyboard
        // Delete starts hidden. The hasInput observer later switches it against clear, so when
        // input exists, delete shows and clear hides, and otherwise the reverse.
        keyboard.delete.apply {
            visibility = View.GONE
            setOnClickListener { viewModel.deleteDigit() }
        }
        // Clear empties the whole code, whereas delete removes one digit.
        keyboard.clear.setOnClickListener { viewModel.clearCode() }

        // Digit keys are tagged "digit0" to "digit9" in the keyboard grid
        (9 downTo 0)
            .map { keyboard.digits.findViewWithTag<TextView>("digit$it") }
            .forEach { digit ->
                digit.setOnClickListener { viewModel.addDigit(digit.text.toString()) }
            }

        // Any error value, whatever it holds, shakes the code text. The value itself is not read.
        viewModel.error.observe(viewLifecycleOwner) {
            binding.pincodeInputText.startAnimation(shakeAnimation)
        }

        eventViewModel.eventAction.observe(viewLifecycleOwner) {
            viewModel.setEvent(it)
        }

        // The displayed code is always the view model's own string form; the fragment never builds
        // it from the key taps itself.
        viewModel.codeAsString.observe(viewLifecycleOwner) {
            binding.pincodeInputText.text = it
        }

        // Each fetch request is passed to the shared event view model to refresh the event.
        viewModel.fetchEvent.observeNonNull(viewLifecycleOwner) {
            eventViewModel.refreshEvent(it)
        }

        // Exactly one of delete and clear is visible at any time after the first value arrives.
        viewModel.hasInput.observe(viewLifecycleOwner) {
            binding.keyboard.delete.isVisible = it
            binding.keyboard.clear.isVisible = !it
        }

        // On success the screen closes by popping the back stack.
        viewModel.success.observeEvent(viewLifecycleOwner) {
            navController.popBackStack()
        }
    }

}
