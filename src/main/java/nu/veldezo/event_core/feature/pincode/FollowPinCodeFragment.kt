/*
 * Lets the user enter a PIN on an on-screen keypad or through a scanned QR code, and leaves
 * checking and navigation to PinCodeViewModel. onCreate registers the listener for the scanner's
 * fragment result and seeds pinCode from the navigation argument before any view exists.
 * onViewCreated then wires the keys and observes the view model. The digit and delete keys change
 * the code through addDigit and deleteLastDigit, codeChanges enables delete only when the code is
 * not empty, invalidCodeEvent shakes the screen, and navigationEvent moves on.
 */
package nu.veldezo.event_core.feature.pincode

import app.lambda2.MultiCaseFunction
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.mylaps.eventapp.kennedymarssomeren.R
import common.observeFlow
import common.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentFollowPinCodeBinding
import pin.FollowPinCodeFragmentArgs
import pin.PinCodeViewModel
import app.event.EventHelper

@AndroidEntryPoint
class FollowPinCodeFragment : Hilt_FollowPinCodeFragment() {

    /**
     * Nullable because loading it needs a context; it is loaded again each time the view is
     * created.
     */
    var shakeAnimation: Animation? = null

    val binding by viewBinding(FragmentFollowPinCodeBinding::bind) { }
    val viewModel: PinCodeViewModel by viewModels()

    private val navController by lazyNavController()

    private val args: FollowPinCodeFragmentArgs by navArgs()

    /**
     * Registering the result listener here rather than in onViewCreated means it is already in
     * place when the scanner returns its result.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Receive scanned results
        setFragmentResultListener("request_scanned_qr", MultiCaseFunction(15, this) as (String, Bundle) -> Unit)

        // Pass the code from the navigation arguments to the view model
        viewModel.pinCode.value = args.pinCode
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { root, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            root.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Load shake animation
        shakeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)

        binding.progressBar.indeterminateTintList = EventHelper.primaryColorStateList

        // Close view with back button
        binding.back.setOnClickListener {
            navController.popBackStack()
        }

        val keypad = binding.keypad

        // On delete button clicked
        keypad.delete.setOnClickListener {
            viewModel.deleteLastDigit()
        }

        // On scan button clicked
        keypad.scan.setOnClickListener {
            viewModel.checkForScanPermissions()
        }

        // Digit keys are found by their tags "digit9" down to "digit0"
        val keys = keypad.keys
        // The layout must tag all ten keys: a missing tag gives null, and the non-null TextView
        // type makes the loop fail.
        val digits = (9 downTo 0).map { keys.findViewWithTag<TextView>("digit$it") }
        for (digit in digits) {
            digit.setOnClickListener {
                // Each key sends its own label text, so whatever the label shows is the digit that
                // gets added.
                viewModel.addDigit(digit.text.toString())
            }
        }

        viewModel.state.observe(viewLifecycleOwner) {
            binding.progressBar.isVisible = it.isLoading
        }

        // Only a granted permission opens the scanner; a denial triggers nothing on this screen.
        viewModel.permissionsState.observe(viewLifecycleOwner) { allowed ->
            if (allowed) {
                viewModel.openScanner()
            }
        }

        viewModel.codeChanges.observeFlow(viewLifecycleOwner) { code ->
            binding.keypad.delete.isEnabled = code.isNotEmpty()
        }

        // The same Animation instance is restarted for every invalid code.
        viewModel.invalidCodeEvent.observe(viewLifecycleOwner) {
            binding.root.startAnimation(shakeAnimation)
        }

        viewModel.navigationEvent.observeFlow(viewLifecycleOwner) { directions ->
            navController.navigate(directions)
        }
    }

}
