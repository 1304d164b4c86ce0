/*
 * Shows a Material-styled change password form whose field values, errors and loading state all
 * live on the RegistrationViewModel it shares with the host activity. On view creation it tints
 * the controls if a text color is configured, restores both fields from that view model and
 * mirrors edits back into it. Observers then drive the progress bar, the field errors and whether
 * the change button is enabled.
 */
package nu.veldezo.sportid.password.change

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.koin.core.Koin as F0
import com.mylaps.eventapp.kennedymarssomeren.R
import databinding.FragmentMaterialChangePasswordBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.core.component.KoinComponent as DependencyComponent
import org.koin.core.context.GlobalContext
import extensions.onTextChanged
import registration.RegistrationViewModel
import app.password.MaterialChangePasswordClickListener
import registration.SportIdAttributes

class MaterialChangePasswordFragment : Fragment(R.layout.fragment_material_change_password),
    DependencyComponent {

    private val binding by viewBinding(FragmentMaterialChangePasswordBinding::bind)

    /**
     * Scoped to the activity rather than the fragment, so this is the instance the host observes,
     * and it outlives the fragment's view.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireActivity())[RegistrationViewModel::class.java]
    }

    /**
     * requireArguments would throw without arguments; the host activity sets either the intent
     * extras or Bundle.EMPTY.
     */
    private val themeAttributes by lazy {
        SportIdAttributes.from(requireArguments())
    }

    override fun getKoin(): F0 = GlobalContext.get()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        themeAttributes.textColor?.let { textColor ->
            val tintList = ColorStateList.valueOf(textColor)
            binding.backButton.imageTintList = tintList
            binding.screenTitle.setTextColor(textColor)
            binding.currentPassword.setCompoundDrawableTintList(ColorStateList.valueOf(textColor))
            binding.newPassword.setCompoundDrawableTintList(ColorStateList.valueOf(textColor))
            binding.changePasswordButton.backgroundTintList = tintList

            binding.changePasswordProgress.indeterminateTintList = tintList
        }

        // The same listener class serves both buttons, told apart by the second argument: 0 here
        // and 1 for the change button.
        binding.backButton.setOnClickListener(MaterialChangePasswordClickListener(this, 0))

        binding.currentPassword.apply {
            // The change listener is attached only after this restore, so restoring the value
            // doesn't write it back through the listener.
            setText(viewModel.currentPassword)
            onTextChanged { viewModel.currentPassword = it }
        }

        binding.newPassword.apply {
            setText(viewModel.newPassword)
            onTextChanged { viewModel.newPassword = it }
        }

        binding.changePasswordButton.setOnClickListener(MaterialChangePasswordClickListener(this, 1))

        // By default passwords aren't visible.
        binding.currentPassword.transformationMethod = PasswordTransformationMethod()
        binding.newPassword.transformationMethod = PasswordTransformationMethod()

        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.changePasswordProgress.isVisible = it
        }

        viewModel.newPasswordError.observe(viewLifecycleOwner) {
            // The value is a string resource id; null clears the field's error.
            binding.newPassword.error = it?.let(::getString)
        }

        viewModel.currentPasswordError.observe(viewLifecycleOwner) {
            binding.currentPassword.error = it?.let(::getString)
        }

        viewModel.formState.observe(viewLifecycleOwner) {
            // Enabled only while the form state reports valid data.
            binding.changePasswordButton.isEnabled = it.isDataValid
        }
    }

    companion object
}
