/*
 * Shows the Veldezo-style login form inside LoginActivity. On view creation it applies the
 * optional accent colour to the controls and to the error background of every VeldezoInput in the
 * tree. It then seeds the email and password inputs from the activity-scoped RegistrationViewModel
 * and forwards changes and clicks to handler functions. It also observes the email, password and
 * terms error streams for as long as the view lives. The inputs are VeldezoInput components, so
 * text is written through setText and change listeners sit on their inner editText.
 */
package nu.veldezo.sportid.login

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.view.descendants
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.core.component.KoinComponent as Producer
import org.koin.core.context.GlobalContext
import org.koin.core.Koin as F0
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.shared.components.VeldezoInput
import nu.veldezo.sportid.databinding.FragmentVeldezoLoginBinding
import registration.LoginStyle
import registration.RegistrationViewModel
import extensions.setOnTextChanged
import kotlin.LazyThreadSafetyMode

/**
 * Login form in the Veldezo layout, and the fallback LoginActivity shows for every
 * sportIdFlavor other than 1.
 */
class VeldezoLoginFragment : Fragment(R.layout.fragment_veldezo_login), Producer {

    /**
     * Valid only while the fragment's view exists; read it from view callbacks such as
     * onViewCreated.
     */
    private val binding by viewBinding(FragmentVeldezoLoginBinding::bind)

    /**
     * Fetched from the host activity, so it is the same instance LoginActivity and its event
     * observers use.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(requireActivity()).get<RegistrationViewModel>() }

    /**
     * Customizable theme color for the login screens
     */
    private val themeColor by lazy {
        LoginStyle.from(this)
    }

    /**
     * Any Koin lookup here resolves against the global context, which must be started first.
     */
    override fun getKoin(): F0 = GlobalContext.get()


    // =========================== Lifecycle ====================================================== //

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Apply the configured accent color, if any
        themeColor.accentColor?.toInt()?.let { color ->
            ColorStateList.valueOf(color).also {
                binding.backButton.imageTintList = it
                binding.titleText.setTextColor(color)
                // The password field is a VeldezoInput, so its icon takes the plain colour through
                // setIconTint instead of a tint list.
                binding.passwordInput.setIconTint(color)
                binding.submitButton.backgroundTintList = it
                // Alpha 130 of 255 gives the pressed text about 51% opacity; unpressed text uses
                // the full accent. The pressed entry comes first because ColorStateList returns
                // the first state set that matches.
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

                // Walks the whole view tree, so every VeldezoInput gets the accent as its error
                // background, including nested inputs and those not bound above.
                binding.root.descendants.filterIsInstance<VeldezoInput>().forEach { input ->
                    input.setErrorBackgroundColor(color)
                }
            }
        }

        binding.backButton.setOnClickListener {
            onBackClicked()
        }

        // The stored email is set before the listener exists, so restoring it does not call
        // onEmailTextChanged.
        binding.emailInput.setText(viewModel.currentEmail())
        // Changes are read from the wrapped editText, the field that actually receives typing.
        binding.emailInput.editText.setOnTextChanged {
            onEmailTextChanged(it)
        }

        // Seeded before listening, for the same reason as the email input.
        binding.passwordInput.setText(viewModel.currentPassword())
        binding.passwordInput.editText.setOnTextChanged {
            onPasswordTextChanged(it)
        }

        binding.submitButton.setOnClickListener {
            onSubmitClicked()
        }

        binding.forgotPasswordButton.setOnClickListener {
            onForgotClicked()
        }

        // Bound to viewLifecycleOwner, so each recreated view registers fresh observers and the
        // old ones stop with the old view.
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
