package nu.veldezo.sportid.password.change

import android.os.Bundle
import android.util.TypedValue
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import com.davemorrissey.labs.subscaleview.R as SubscaleViewR
import com.mylaps.eventapp.kennedymarssomeren.R
import databinding.ActivityChangePasswordBinding
import nu.veldezo.sportid.SportIdDesign
import registration.ActivityHost
import registration.RegistrationViewModel
import app.password.ChangePasswordCallback

/**
 * Hosts the change password fragment that matches the configured SportID design.
 */
class ChangePasswordActivity : ActivityHost() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityChangePasswordBinding.inflate(layoutInflater) }

    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Scoped to this activity, so the fragments get the same instance through
        // requireActivity() and their form state feeds the observers below.
        ViewModelProvider(this)[RegistrationViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Flavor 1 selects the Material design, anything else falls back to Veldezo.
        val flavor = TypedValue().takeIf { theme.resolveAttribute(R.attr.sportIdFlavor, it, true) }
        // If the attribute doesn't resolve, flavor is null and maps to 0, so Veldezo is used.
        val design = when (flavor?.data ?: 0) {
            1 -> SportIdDesign.MATERIAL
            else -> SportIdDesign.VELDEZO
        }

        val fragment = when (design) {
            SportIdDesign.MATERIAL -> MaterialChangePasswordFragment().apply {
                // Missing extras become an empty bundle so requireArguments() in the fragment
                // never throws.
                arguments = intent.extras ?: Bundle.EMPTY
            }
            else -> VeldezoChangePasswordFragment().apply {
                arguments = intent.extras ?: Bundle.EMPTY
            }
        }

        supportFragmentManager.commit {
            replace(SubscaleViewR.id.content, fragment)
        }

        viewModel.success.observe(this) {
            // Any success emission closes the screen with RESULT_OK.
            setResult(RESULT_OK)
            finish()
        }

        // The form's change button: both fields are checked, then the change is sent.
        viewModel.passwordInput.observe(this) { ChangePasswordCallback(this, 0).invoke(it) }

        viewModel.nextToken.observe(this) {
            // Closes without setting a result, so the caller receives RESULT_CANCELED.
            finish()
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
