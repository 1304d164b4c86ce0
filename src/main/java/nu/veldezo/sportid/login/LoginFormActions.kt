package nu.veldezo.sportid.login

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.shared.components.VeldezoInput
import registration.RegistrationViewModel

/*
 * What the login forms (MaterialLoginFragment, VeldezoLoginFragment) do with their views' events:
 * the typed values and clicks go to the view model the fragment shares with LoginActivity, its
 * errors come back onto the fields of the same ids in both layouts.
 */

private val Fragment.loginViewModel: RegistrationViewModel
    get() = ViewModelProvider(requireActivity())[RegistrationViewModel::class.java]

internal fun Fragment.onBackClicked() {
    requireActivity().onBackPressedDispatcher.onBackPressed()
}

internal fun Fragment.onEmailTextChanged(text: String) {
    loginViewModel.setEmail(text)
}

internal fun Fragment.onPasswordTextChanged(text: String) {
    loginViewModel.setPassword(text)
}

/** Sends the login; the progress bar shows until an answer or an error arrives. */
internal fun Fragment.onSubmitClicked() {
    val viewModel = loginViewModel
    viewModel.login()
    val progressBar = view?.findViewById<View>(R.id.progressBar) ?: return
    viewModel.isLoading.removeObservers(viewLifecycleOwner)
    viewModel.isLoading.observe(viewLifecycleOwner) { progressBar.visibility = if (it) View.VISIBLE else View.GONE }
}

internal fun Fragment.onForgotClicked() {
    loginViewModel.forgotPassword()
}

internal fun Fragment.onEmailError(error: Int?) {
    showError(R.id.emailInput, error)
}

internal fun Fragment.onPasswordError(error: Int?) {
    showError(R.id.passwordInput, error)
}

/** The login form has no terms box: the message shows as a toast. */
internal fun Fragment.onTermsError(error: Int?) {
    if (error != null) Toast.makeText(requireContext(), error, Toast.LENGTH_LONG).show()
}

/** A null error clears the field's error. */
private fun Fragment.showError(id: Int, error: Int?) {
    when (val input = view?.findViewById<View>(id)) {
        is VeldezoInput -> input.setError(error)
        is TextView -> input.error = error?.let { getString(it) }
    }
}
