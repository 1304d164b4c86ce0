/*
 * Lets the user enter, submit or disconnect a start number. Taps and key actions go to the
 * screen's own view model, and its LiveData values are mirrored back into the views. Event changes
 * from the activity-scoped event view model are passed into the screen's view model, and its fetch
 * requests go back to the shared model's refreshEvent. A successful update pops the back stack.
 * Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed.
 */
package nu.veldezo.event_core.feature.settings.editprofile.startnumber

import app.profile.setup.FragmentCallbackAdapter
import androidx.core.view.isVisible
import app.dialog.DialogBuilder
import app.profile.ProfileDialogClickListener
import app.profile.UiChangeObserver
import androidx.lifecycle.map

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.kennedymarssomeren.R
import dagger.hilt.android.AndroidEntryPoint
import edittext.installOnEditorActionListener
import app.eventstate.EventState as EventViewModel
import util.observeEvent
import common.viewBinding
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileStartNumberBinding
import startnumber.SettingsEditProfileStartNumberViewModel
import app.event.EventHelper

@AndroidEntryPoint
class SettingsEditProfileStartNumberFragment : Hilt_SettingsEditProfileStartNumberFragment() {

    val binding by viewBinding(FragmentSettingsEditProfileStartNumberBinding::bind) {}
    internal val viewModel: SettingsEditProfileStartNumberViewModel by viewModels()
    private val eventViewModel: EventViewModel by activityViewModels()
    private val navController by lazyNavController()

    /**
     * Null until onViewCreated loads it. The submit click handler reads it, and that handler can
     * only run after the view exists.
     */
    internal var shakeAnimation: Animation? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pads the root's bottom by the system-bar inset so the content stays clear of the
        // navigation bar. The insets are returned, not consumed, so child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.root.updatePadding(bottom = systemBars.bottom)
            insets
        }

        shakeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)

        binding.toolbar.setOnClickListener { navController.popBackStack() }

        // The keyboard's editor action goes through the submit button's click. That way the
        // empty-input check below also covers keyboard submissions.
        binding.startNumberInput.editText.installOnEditorActionListener {
            binding.submit.performClick()
        }

        binding.startNumberContainer.setOnClickListener {
            binding.startNumberInput.editText.requestFocus()
        }

        binding.submit.apply {
            setTextColor(EventHelper.textColor())

            setOnClickListener {
                // Null or empty text only shakes the button and never reaches the view model.
                if (binding.startNumberInput.editText.text.isNullOrEmpty()) {
                    it.startAnimation(shakeAnimation)
                    return@setOnClickListener
                }

                viewModel.updateStartNumber(binding.startNumberInput.editText.text.toString())
            }
        }

        binding.submitProgress.indeterminateTintList = EventHelper.tintList()

        // The event view model is activity-scoped, so its event is shared beyond this screen. Each
        // new value is copied into this screen's view model.
        eventViewModel.eventAction.observe(viewLifecycleOwner) {
            viewModel.setEvent(it)
        }

        // Every error value is mapped to true, so the adapter learns only that an error occurred,
        // not what it was.
        viewModel.error.map { true }.observe(viewLifecycleOwner, FragmentCallbackAdapter(17, this))

        viewModel.success.observeEvent(viewLifecycleOwner) {
            navController.popBackStack()
        }

        viewModel.fetchEvent.observe(viewLifecycleOwner) {
            eventViewModel.refreshEvent(it)
        }

        // A null number leaves the field empty and hides the disconnect button. The button shows
        // only while a start number exists.
        viewModel.startNumber.observe(viewLifecycleOwner) {
            binding.startNumberInput.editText.setText(it)
            binding.disconnectButton.isVisible = it != null
        }

        // The own profile: its start number in the field, the cursor after it.
        eventViewModel.profile.observe(viewLifecycleOwner, UiChangeObserver(20, this))

        // Disconnecting asks first; "yes" is ProfileDialogClickListener kind 12.
        binding.disconnectButton.setOnClickListener {
            DialogBuilder(requireContext()).apply {
                setTitle(R.string.start_number_disconnect_title)
                setMessage(R.string.start_number_disconnect_message)
                setPositiveButton(R.string.general_yes, ProfileDialogClickListener(12, this@SettingsEditProfileStartNumberFragment))
                setNegativeButton(R.string.general_no)
                show()
            }
        }

        // A single flag enables or disables submit and disconnect together.
        viewModel.startNumberInputState.observe(viewLifecycleOwner) {
            binding.submit.isEnabled = it
            binding.disconnectButton.isEnabled = it
        }

        // This flag governs only the text field. The two buttons follow the input state above.
        viewModel.startNumberEditingAllowed.observe(viewLifecycleOwner) {
            binding.startNumberInput.editText.isEnabled = it
        }
    }

}
