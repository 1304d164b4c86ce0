package nu.veldezo.sportid.register

import android.os.Bundle
import android.util.TypedValue
import androidx.fragment.app.commit
import app.sportid.Customization
import app.sportid.UrlOverrides
import com.mylaps.eventapp.kennedymarssomeren.R
import navigation.StateStore
import nu.veldezo.sportid.databinding.ActivityRegisterBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import registration.ActivityHost
import registration.LegalUrls
import registration.ThemeConfig

/**
 * Hosts the registration form of the configured design (sportIdFlavor 1 is Material, anything else
 * Veldezo), as the other SportID activities do. The caller's extras ("extra_customization", "extra_url_overrides",
 * "extra_hide_nationality") become the Koin definitions the form reads; the flow's navigation
 * (navigation.StateStore) closes it, with the registered email as "extra_email".
 */
class RegisterActivity : ActivityHost(), KoinComponent {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityRegisterBinding.inflate(layoutInflater) }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        val extras = intent.extras ?: Bundle()
        val customization = extras.getSerializable("extra_customization") as? Customization
        val urlOverrides = extras.getSerializable("extra_url_overrides") as? UrlOverrides
        val hideNationality = extras.getBoolean("extra_hide_nationality", false)
        // Loaded before the fragment is restored, as it reads them when its view is made.
        loadKoinModules(
            module {
                single { ThemeConfig(customization?.primaryColor) }
                single { LegalUrls(urlOverrides?.privacyPolicyUrl, urlOverrides?.termsConditionsUrl) }
                single(named("signupShowPrivacyTerms")) { urlOverrides != null }
                single(named("hideCountryMenu")) { hideNationality }
            }
        )
        get<StateStore>().attach(this)

        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        customization?.animations?.takeIf { it.size == 2 }?.let { overridePendingTransition(it[0], it[1]) }

        if (savedInstanceState == null) {
            val flavor = TypedValue().takeIf { theme.resolveAttribute(R.attr.sportIdFlavor, it, true) }
            supportFragmentManager.commit {
                replace(R.id.content, if (flavor?.data == 1) MaterialRegisterFragment() else VeldezoRegisterFragment.create())
            }
        }
    }
}
