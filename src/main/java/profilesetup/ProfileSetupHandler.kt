package profilesetup

import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment

/**
 * The setup wizard's profile observer: kind 0 (the work of app.profile.setup.FragmentCallbackAdapter
 * kind 0, a merged observer over many screens that stays out) builds a new pager adapter on each
 * profile, sets the indicator's dot count from its pages and attaches it.
 */
class ProfileSetupHandler(private val kind: Int, private val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as ProfileSetupFragment
                val adapter = ProfileSetupPagerAdapter(fragment, value as Profile?)
                fragment.pagerAdapter = adapter
                fragment.binding.indicator.count = adapter.pages.size
                fragment.binding.pager.adapter = adapter
            }

            else -> throw IllegalArgumentException("Unknown profile setup handler kind $kind")
        }
    }
}
