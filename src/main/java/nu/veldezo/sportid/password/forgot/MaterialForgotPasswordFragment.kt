/*
 * Material-styled forgot password form with a single email field, kept on the activity-scoped
 * RegistrationViewModel. On view creation it tints the controls if a text color is set, restores
 * and mirrors the email, sends back presses to the activity's dispatcher and submits through
 * requestPassword. It then observes loading, the email error and form validity.
 */
package nu.veldezo.sportid.password.forgot

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.koin.core.Koin as F0
import com.mylaps.eventapp.kennedymarssomeren.R
import databinding.FragmentMaterialForgotPasswordBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.core.component.KoinComponent as DependencyComponent
import org.koin.core.context.GlobalContext
import extensions.onTextChanged
import registration.RegistrationViewModel
import registration.SportIdAttributes

class MaterialForgotPasswordFragment : Fragment(R.layout.fragment_material_forgot_password),
    DependencyComponent {

    private val binding by viewBinding(FragmentMaterialForgotPasswordBinding::bind)

    /**
     * Activity scope makes this the same instance that ForgotPasswordActivity observes for
     * navigateTo.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireActivity()).get(RegistrationViewModel::class.java)
    }

    private val themeAttributes by lazy {
        SportIdAttributes.from(requireArguments())
    }

    override fun getKoin(): F0 = GlobalContext.get()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        themeAttributes.textColor?.let { textColor ->
            val tintList = ColorStateList.valueOf(textColor)
            binding.backButton.imageTintList = tintList
            binding.screenTitle.setTextColor(textColor)
            binding.requestPasswordButton.backgroundTintList = tintList
            binding.forgotPasswordProgress.indeterminateTintList = tintList
        }

        binding.backButton.setOnClickListener {
            // Going through the dispatcher lets any registered back callbacks run before the
            // default back handling.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding.emailAddress.apply {
            setText(viewModel.emailAddress)
            // Attached after setText, so the restored value isn't written back.
            onTextChanged { viewModel.emailAddress = it }
        }

        binding.requestPasswordButton.setOnClickListener {
            viewModel.requestPassword()
        }

        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.forgotPasswordProgress.isVisible = it
        }

        // A null resource id clears the error; otherwise the id is resolved to text.
        viewModel.emailError.observe(viewLifecycleOwner) { error -> binding.emailAddress.error = error?.let { getString(it) } }

        viewModel.forgotPasswordFormState.observe(viewLifecycleOwner) {
            // Submitting stays disabled until the forgot password form state reports valid data.
            binding.requestPasswordButton.isEnabled = it.isDataValid
        }
    }
}
