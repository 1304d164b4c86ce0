/*
 * Builds the Veldezo-styled change password screen from VeldezoInput fields. Edits are watched on
 * each input's inner editText, while text and errors are set on the input itself. On view creation
 * it applies any configured text color to the icons, buttons and progress bar, and to every
 * VeldezoInput's error background. It then restores both passwords and wires the buttons. After
 * that, view model observers toggle the progress bar, the field errors and the change button.
 */
package nu.veldezo.sportid.password.change

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.view.descendants
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.koin.core.Koin as F0
import com.mylaps.eventapp.kennedymarssomeren.R
import databinding.FragmentVeldezoChangePasswordBinding as FragmentSportunityChangePasswordBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.core.component.KoinComponent as DependencyComponent
import org.koin.core.context.GlobalContext
import extensions.onTextChanged
import nu.veldezo.shared.components.VeldezoInput
import registration.RegistrationViewModel
import app.password.VeldezoChangePasswordClickListener
import registration.SportIdAttributes

/**
 * Veldezo-styled change password form that shares the activity's RegistrationViewModel with the
 * host.
 */
class VeldezoChangePasswordFragment : Fragment(R.layout.fragment_veldezo_change_password),
    DependencyComponent {

    private val binding by viewBinding(FragmentSportunityChangePasswordBinding::bind)

    /**
     * Keyed on the activity, this returns the instance the host observes for success and
     * nextToken, so state set here survives a rebuild of the fragment's view.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireActivity())
            .get(RegistrationViewModel::class.java)
    }

    private val themeAttributes by lazy {
        // requireArguments throws without arguments; the host activity sets the intent extras or
        // Bundle.EMPTY.
        SportIdAttributes.from(requireArguments())
    }

    override fun getKoin(): F0 = GlobalContext.get()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The whole block is skipped when no text color is configured, and the layout keeps its
        // own styling.
        themeAttributes.textColor?.let { textColor ->
            val tintList = ColorStateList.valueOf(textColor)
            binding.backButton.imageTintList = tintList
            binding.screenTitle.setTextColor(textColor)
            binding.currentPassword.setIconTint(textColor)
            binding.newPassword.setIconTint(textColor)
            binding.changePasswordButton.backgroundTintList = tintList

            binding.changePasswordProgress.indeterminateTintList = tintList

            // Every input on the screen shows its errors in the configured color.
            binding.root.descendants.filterIsInstance<VeldezoInput>().forEach {
                it.setErrorBackgroundColor(textColor)
            }
        }

        // One listener class handles both buttons, selected by the second argument: 0 for back and
        // 1 for change.
        binding.backButton.setOnClickListener(VeldezoChangePasswordClickListener(this, 0))

        binding.currentPassword.apply {
            setText(viewModel.currentPassword)
            // Registered after setText, so restoring the stored value isn't echoed back into the
            // view model.
            editText.onTextChanged { viewModel.currentPassword = it }
        }

        binding.newPassword.apply {
            setText(viewModel.newPassword)
            editText.onTextChanged { viewModel.newPassword = it }
        }

        binding.changePasswordButton.setOnClickListener(VeldezoChangePasswordClickListener(this, 1))

        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.changePasswordProgress.isVisible = it
        }

        viewModel.newPasswordError.observe(viewLifecycleOwner) {
            // The error value goes straight to the input, unlike the Material form, which first
            // resolves it with getString.
            binding.newPassword.setError(it)
        }

        viewModel.currentPasswordError.observe(viewLifecycleOwner) {
            binding.currentPassword.setError(it)
        }

        viewModel.formState.observe(viewLifecycleOwner) {
            binding.changePasswordButton.isEnabled = it.isDataValid
        }
    }

    companion object
}
