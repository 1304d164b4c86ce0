package factories

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsFragment

/**
 * A screen's lazily built value; kind selects it (the kinds of app.purchase.FragmentActionTask):
 * 7 whether the setup GPS page is the wizard's last page (missing arguments or key: not last).
 */
class LazyValueFactory(private val kind: Int, private val target: Any) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        7 -> (target as ProfileSetupGpsFragment).arguments?.getBoolean("extra_is_last_page", false) ?: false
        else -> throw IllegalArgumentException("Unknown lazy value kind $kind")
    }
}
