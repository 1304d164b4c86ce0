/*
 * Hosts the login screen. It inflates the activity layout and applies optional transition
 * animations from LoginStyle. It then reads the sportIdFlavor theme attribute to choose
 * MaterialLoginFragment or VeldezoLoginFragment, and adds that fragment to R.id.content with the
 * intent extras as its arguments. The fragments fetch RegistrationViewModel through
 * ViewModelProvider on this activity, so they share one view-model instance with it. The activity
 * observes that view model's primary and secondary event streams.
 */
package nu.veldezo.sportid.login

import android.os.Bundle
import android.util.TypedValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.sportid.SportIdDesign
import nu.veldezo.sportid.databinding.ActivityLoginBinding
import registration.ActivityHost
import registration.LoginStyle
import registration.RegistrationViewModel
import kotlin.LazyThreadSafetyMode

class LoginActivity : ActivityHost() {

    /**
     * Unsynchronized lazy init is enough because it is first read on the main thread in onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityLoginBinding.inflate(layoutInflater) }
    /**
     * Scoped to this activity, so the fragments' requireActivity() lookups return this same
     * instance.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get<RegistrationViewModel>() }

    private val themeColor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        LoginStyle.from(this)
    }

    /**
     * Login style, used for the transition animations applied on create
     */
    private val animationConfig = lazy {
        LoginStyle.from(this)
    }

    // =========================== Lifecycle ====================================================== //

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // Only a list of exactly two entries is used, as enter then exit animation. A null list or
        // any other size skips the override.
        animationConfig.value.transitionAnimations?.takeIf { it.size == 2 }?.apply {
            overridePendingTransition(this[0], this[1])
        }

        val designFlavor = TypedValue().let {
            // resolveAttribute returns false when the theme does not define sportIdFlavor. The
            // pair then maps to null, so designFlavor is null and the when below falls to VELDEZO.
            val attrSet = theme.resolveAttribute(R.attr.sportIdFlavor, it, true)
            attrSet to it
        }.run {
            if (this.first) second else null
        }?.data

        (when (designFlavor) {
            // Only the value 1 selects the Material screen; 0, any other value and a missing
            // attribute all fall back to Veldezo.
            1 -> SportIdDesign.MATERIAL
            0 -> SportIdDesign.VELDEZO
            else -> SportIdDesign.VELDEZO
        }).run {
            when (this) {
                SportIdDesign.MATERIAL -> MaterialLoginFragment()
                else -> VeldezoLoginFragment()
            }.also {
                // Missing extras become an empty Bundle, so the fragment never gets null arguments
                // from here.
                it.arguments = intent.extras ?: Bundle.EMPTY
                // After recreation the fragment manager restores the earlier fragment itself, so
                // the instance built above is discarded rather than added as a second copy.
                if (savedInstanceState == null) {
                    supportFragmentManager.beginTransaction()
                        .add(R.id.content, it, null)
                        .commit()
                }
            }
        }

        // Both observers are bound to the activity as lifecycle owner.
        with(viewModel) {
            primaryEvent.observe(this@LoginActivity) {
                onPrimaryEvent(it)
            }

            secondaryEvent.observe(this@LoginActivity) {
                onSecondaryEvent(it)
            }
        }
    }


}
