/*
 * Hosts the forgot password flow. It applies optional transition animations from the launch extras
 * and picks the Material or Veldezo fragment from the theme's sportIdFlavor attribute. The extras
 * are passed on as the fragment's arguments. Navigation requests posted to the shared
 * RegistrationViewModel are routed to a ForgotPasswordNavigator.
 */
package nu.veldezo.sportid.password.forgot

import android.os.Bundle
import android.util.TypedValue
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import com.davemorrissey.labs.subscaleview.R as SubscaleViewR
import com.mylaps.eventapp.kennedymarssomeren.R
import databinding.ActivityForgotPasswordBinding
import nu.veldezo.sportid.SportIdDesign
import registration.ActivityHost
import registration.RegistrationViewModel
import registration.SportIdAttributes

class ForgotPasswordActivity : ActivityHost() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityForgotPasswordBinding.inflate(layoutInflater) }

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(RegistrationViewModel::class.java)
    }

    /**
     * Created only on the first navigateTo emission.
     */
    private val navigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ForgotPasswordNavigator(this)
    }

    private val themeAttributes by lazy {
        SportIdAttributes.from(intent.extras)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Only an enter/exit pair of animations is applied.
        val animations = themeAttributes.animations
        // A list of any other length, for example three ids, is ignored and the default transition
        // stays.
        if (animations != null && animations.size == 2) {
            overridePendingTransition(animations[0], animations[1])
        }

        // Flavor 1 selects the Material design, anything else falls back to Veldezo.
        val flavor = TypedValue().takeIf { theme.resolveAttribute(R.attr.sportIdFlavor, it, true) }
        // If the attribute doesn't resolve, flavor is null and maps to 0, so Veldezo is used.
        val design = when (flavor?.data ?: 0) {
            1 -> SportIdDesign.MATERIAL
            else -> SportIdDesign.VELDEZO
        }

        val fragment = when (design) {
            SportIdDesign.MATERIAL -> MaterialForgotPasswordFragment().apply {
                // Bundle.EMPTY stands in when the activity was started without extras, so the
                // fragment always has arguments.
                arguments = intent.extras ?: Bundle.EMPTY
            }
            else -> VeldezoForgotPasswordFragment().apply {
                arguments = intent.extras ?: Bundle.EMPTY
            }
        }

        supportFragmentManager.commit {
            replace(SubscaleViewR.id.content, fragment)
        }

        // The fragments share this view model through the activity, so any destination they cause
        // to be posted reaches the navigator.
        viewModel.navigateTo.observe(this) {
            navigator.navigateTo(it)
        }
    }
}
