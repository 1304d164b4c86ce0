/*
 * Shows the Material-style login form inside LoginActivity. On view creation it tints the controls
 * with the optional accent colour and fills the email and password fields from the activity-scoped
 * RegistrationViewModel. It forwards text changes and clicks to handler functions and observes the
 * email, password and terms error streams. Because the view model belongs to the host activity,
 * the values it holds outlive this fragment's view.
 */
package nu.veldezo.sportid.login

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.core.component.KoinComponent as Producer
import org.koin.core.context.GlobalContext
import org.koin.core.Koin as F0
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.sportid.databinding.FragmentMaterialLoginBinding
import registration.LoginStyle
import registration.RegistrationViewModel
import extensions.setOnTextChanged
import kotlin.LazyThreadSafetyMode

class MaterialLoginFragment : Fragment(R.layout.fragment_material_login), Producer {

    /**
     * Bound from the fragment's view, so it is only usable while that view exists, as in
     * onViewCreated.
     */
    private val binding by viewBinding(FragmentMaterialLoginBinding::bind)

    /**
     * Same instance LoginActivity observes, since the owner is the activity, not this fragment.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(requireActivity()).get<RegistrationViewModel>() }

    /**
     * Customizable theme color for the login screens
     */
    private val themeColor by lazy {
        LoginStyle.from(this)
    }

    /**
     * Koin lookups from this component go to the global Koin context, which has to be started
     * before any of them run.
     */
    override fun getKoin(): F0 = GlobalContext.get()

    // =========================== Lifecycle ====================================================== //

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Apply the configured accent color, if any
        themeColor.accentColor?.toInt()?.let { color ->
            ColorStateList.valueOf(color).also {
                // When accentColor is null none of these tints run and the layout's own colours
                // stay.
                binding.backButton.imageTintList = it
                binding.titleText.setTextColor(color)
                binding.passwordInput.compoundDrawableTintList = it
                binding.submitButton.backgroundTintList = it
                // Pressed state gets the accent at alpha 130 of 255, about 51% opacity. Every
                // other state gets the full colour. ColorStateList takes the first matching entry,
                // so the pressed entry must come first.
                binding.forgotPasswordButton.setTextColor(
                    ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_pressed),
                            intArrayOf(-android.R.attr.state_pressed),
                        ),
                        intArrayOf(
                            ColorUtils.setAlphaComponent(color, 130),
                            color,
                        )
                    )
                )
                binding.progressBar.indeterminateTintList = it
            }
        }

        binding.backButton.setOnClickListener {
            onBackClicked()
        }

        // The text is set before the change listener is attached, so this seeding is not reported
        // to onEmailTextChanged.
        binding.emailInput.text = viewModel.currentEmail()
        binding.emailInput.setOnTextChanged {
            onEmailTextChanged(it)
        }

        // Same order as the email field: seed first, then listen.
        binding.passwordInput.text = viewModel.currentPassword()
        binding.passwordInput.setOnTextChanged {
            onPasswordTextChanged(it)
        }

        binding.submitButton.setOnClickListener {
            onSubmitClicked()
        }

        binding.forgotPasswordButton.setOnClickListener {
            onForgotClicked()
        }

        // Masks the typed password characters.
        binding.passwordInput.transformationMethod = PasswordTransformationMethod()

        // Observed with viewLifecycleOwner, so observers end with the view and a recreated view
        // does not stack duplicates.
        viewModel.emailError.observe(viewLifecycleOwner) {
            onEmailError(it)
        }

        viewModel.passwordError.observe(viewLifecycleOwner) {
            onPasswordError(it)
        }

        viewModel.termsError.observe(viewLifecycleOwner) {
            onTermsError(it)
        }
    }

    companion object

}
