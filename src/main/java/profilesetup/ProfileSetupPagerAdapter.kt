package profilesetup

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupLiveTrackingFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupPrivacyFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleFragment

/**
 * The setup wizard's pages for the profile: each page is built by its newInstance(isLastPage), the
 * last one told so. The role comes first, then the profile picture; a participant is asked about live tracking and GPS
 * (added together, live tracking first), then every role about notifications and privacy.
 */
class ProfileSetupPagerAdapter(fragment: ProfileSetupFragment, profile: Profile?) : FragmentStateAdapter(fragment) {

    val pages: List<(Boolean) -> Fragment> = buildList {
        add(ProfileSetupRoleFragment.Companion::newInstance)
        add(ProfileSetupImageFragment.Companion::newInstance)
        if (fragment.viewModel.role == ProfileRole.PARTICIPANT || profile?.eventSettings?.role == ProfileRole.PARTICIPANT) {
            add(ProfileSetupLiveTrackingFragment.Companion::newInstance)
            add(ProfileSetupGpsFragment.Companion::newInstance)
        }
        add(ProfileSetupNotificationsFragment.Companion::newInstance)
        add(ProfileSetupPrivacyFragment.Companion::newInstance)
    }

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = pages[position](position == pages.lastIndex)
}
