package app.profile

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.profile.EventProfileFragment

/**
 * UiChangeObserver's pull-to-refresh listeners; kind selects the screen: 0 the event profile page
 * (reloads the profile and its onboarding state quietly, then stops the spinner).
 */
class ProfileRefreshListener(
    private val kind: Int,
    private val owner: Any,
    private val profile: Profile,
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (kind) {
            0 -> {
                val fragment = owner as EventProfileFragment
                fragment.viewModel.checkOnboarding(withLoading = false) { fragment.binding.swipeRefresh.isRefreshing = false }
            }
        }
    }
}
