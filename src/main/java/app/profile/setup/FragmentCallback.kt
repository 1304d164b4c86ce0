package app.profile.setup

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsFragment

/**
 * What a setup page runs once its save came back; kind selects the page: 1 the notifications page,
 * which then moves the setup on (finishing it on the last page).
 */
class FragmentCallback(private val fragment: Any, private val kind: Int) {
    fun onComplete() {
        when (kind) {
            1 -> {
                val page = fragment as ProfileSetupNotificationsFragment
                page.sharedViewModel.value.advancePage(page.isLastPage)
            }
            else -> throw IllegalArgumentException("Unknown fragment callback kind $kind")
        }
    }
}
