package app.purchase

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.camera2.internal.D_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.E0_2
import androidx.lifecycle.s0_2
import app.cache.CacheConfig
import app.callback.Producer
import app.container.appContainer
import app.mireria.MireRiaAdapter
import app.files.toCacheDirectory
import app.host.ApplicationHost
import okio.CacheKeys
import app.lifecycle.LifecycleOwnerHolder
import app.lifecycle.LifecycleOwnerObserver
import app.navigation.navigateTo
import app.provider.obtainInstance
import app.ranking.RankingAdapter
import app.sportid.SportIdDao_Impl
import app.storage.pathOf
import app.theme.resolveColor
import app.wrapper.FragmentWrapper
import com.google.common.util.concurrent.b_2
import dialogs.GpsTrackingBinder
import kotlinx.coroutines.launch
import notifications.NotificationsAdapter
import registration.ActivityHost
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapFragment
import nu.veldezo.event_core.feature.events_list.EventsListFragment
import nu.veldezo.event_core.feature.events_search.SearchEventsFragment
import nu.veldezo.event_core.feature.onboarding.create_profile.OnboardingCreateProfileFragment
import nu.veldezo.event_core.feature.plus.subscribe.TracxPlusSubscribeFragment
import nu.veldezo.event_core.feature.profile.AnonymousProfileFragment
import nu.veldezo.event_core.feature.profile.EventProfileFragment
import nu.veldezo.event_core.feature.profile.GlobalProfileFragment
import nu.veldezo.event_core.feature.profile.ProfileFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupLiveTrackingFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupPrivacyFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment
import nu.veldezo.event_core.feature.saved_events.SavedEventsFragment
import nu.veldezo.event_core.feature.settings.SettingsFragment
import nu.veldezo.event_core.gps_tracking.GpsTrackingService
import nu.veldezo.eventapp.EventApplication
import nu.veldezo.shared.data.model.Pagination
import nu.veldezo.sportid.data.db.SportIdDatabase_Impl

/**
 * Runs the small action selected by [kind] on [target] and returns its result.
 */
internal class FragmentActionTask(private val kind: Int, private val target: Any) : Producer {
    /**
     * Each kind expects one exact type of target, and a mismatched target fails the cast with
     * ClassCastException. Kinds that only perform an action fall through to the Unit returned at
     * the end.
     */
    override fun produce(): Any {
        // Any kind outside 0 to 28, including negative values, reaches the else branch, which
        // expects an EventApplication.
        when (kind) {
            0 -> {
                (target as TracxPlusSubscribeFragment).viewModel.value.navigateUp()
            }

            1 -> {
                // requireParentFragment throws IllegalStateException when this fragment is not
                // nested inside another fragment. The same holds for kinds 2 and 3.
                return (target as AnonymousProfileFragment).requireParentFragment()
            }

            2 -> {
                return (target as EventProfileFragment).requireParentFragment()
            }

            3 -> {
                return (target as GlobalProfileFragment).requireParentFragment()
            }

            4 -> {
                (target as ProfileFragment).eventViewModel.value.refresh()
            }

            5 -> {
                return GpsTrackingBinder(target as GpsTrackingService)
            }

            6 -> {
                // The target is returned unchanged.
                return target
            }

            7 -> {
                // Missing arguments and a missing key both yield false, so a page counts as the
                // last one only when the flag was set to true. Kinds 8, 10, 11 and 12 follow the
                // same rule.
                return (target as ProfileSetupGpsFragment).arguments?.getBoolean("extra_is_last_page", false) ?: false
            }

            8 -> {
                return (target as ProfileSetupLiveTrackingFragment).arguments?.getBoolean("extra_is_last_page", false)
                    ?: (false)
            }

            9 -> {
                val liveTracking: (Boolean) -> Fragment = ProfileSetupLiveTrackingFragment.Companion::newInstance
                @Suppress("UNCHECKED_CAST")
                val entries = target as MutableList<(Boolean) -> Fragment>
                // Entries are appended after any already in the list, live tracking first and then
                // GPS, so callers see them in that order.
                entries.add(liveTracking)
                entries.add(ProfileSetupGpsFragment.Companion::newInstance)
            }

            10 -> {
                val result = (target as ProfileSetupPrivacyFragment).arguments?.getBoolean("extra_is_last_page", false)
                return result ?: (false)
            }

            11 -> {
                return (target as ProfileSetupRoleFragment).arguments?.getBoolean("extra_is_last_page", false) ?: (false)
            }

            12 -> {
                return (target as ProfileSetupStartNumberFragment).arguments?.getBoolean("extra_is_last_page", false)
                    ?: (false)
            }

            13 -> {
                (target as EventsFilterMapFragment).viewModel.reload()
            }

            14 -> {
                val viewModel = (target as EventsListFragment).viewModel
                val pagination: Pagination? = viewModel.pagination
                // Without pagination, or without a next link on the last page, nothing is loaded.
                if (pagination != null) {
                    val nextPage = pagination.links.next
                    if (nextPage != null) {
                        // launch returns at once, so produce finishes before the next page
                        // arrives. Kinds 18 and 19 behave the same way.
                        s0_2.l(viewModel).launch { viewModel.loadPage(nextPage) }
                    }
                }
            }

            15 -> {
                (target as MireRiaAdapter).onShowAllCountries.produce()
            }

            16 -> {
                return (target as ApplicationHost).applicationContext.appContainer
            }

            17 -> {
                (target as RankingAdapter).onClick.produce()
            }

            18 -> {
                val viewModel = (target as SearchEventsFragment).viewModel
                val pagination: Pagination? = viewModel.pagination
                if (pagination != null) {
                    val nextPage = pagination.links.next
                    if (nextPage != null) {
                        s0_2.l(viewModel).launch { viewModel.loadPage(nextPage) }
                    }
                }
            }

            19 -> {
                val viewModel = (target as SavedEventsFragment).viewModel
                val pagination: Pagination? = viewModel.pagination
                if (pagination != null) {
                    val nextPage = pagination.links.next
                    if (nextPage != null) {
                        s0_2.l(viewModel).launch { viewModel.loadPage(nextPage) }
                    }
                }
            }

            20 -> {
                // requireContext throws IllegalStateException if the wrapped fragment is not
                // attached.
                return (target as FragmentWrapper).fragment.requireContext().obtainInstance()
            }

            21 -> {
                (target as SettingsFragment).eventViewModel.value.refresh()
            }

            22 -> {
                (target as LifecycleOwnerHolder).lifecycle.a(LifecycleOwnerObserver(0, target))
            }

            23 -> {
                (target as NotificationsAdapter).primaryCallback.produce()
            }

            24 -> {
                val target = target as ActivityHost
                // The snackbar is built on the activity's content view, so the host must already
                // have its content set.
                val rootView = target.findViewById<View>(android.R.id.content)
                val snackBarAsView = b_2.u(rootView as ViewGroup)

                val message = snackBarAsView.view.context.getString(R.string.general_oops)
                val binding = snackBarAsView.binding
                (binding.message as TextView).let {
                    it.visibility = View.VISIBLE
                    it.text = message
                }
                // The error colour and the error flag are applied after show() is called, and the
                // shown snackbar is returned to the caller.
                snackBarAsView.show()
                (binding.icon as ImageView).setColorFilter(
                    resolveColor(
                        target,
                        com.davemorrissey.labs.subscaleview.R.attr.colorError
                    )
                )
                snackBarAsView.isError = true
                return snackBarAsView
            }

            25 -> {
                (target as D_2).n = null
            }

            26 -> {
                return s0_2.k(target as E0_2)
            }

            27 -> {
                navigateTo(
                    R.id.action_onboardingCreateProfileFragment_to_profile,
                    (target as OnboardingCreateProfileFragment).navController.value
                )
            }

            28 -> {
                return SportIdDao_Impl((target as SportIdDatabase_Impl))
            }

            else -> {
                val cacheConfig = CacheConfig()
                // A CacheConfig is created anew on every call, and its directory is resolved from
                // the application's cache directory.
                val cacheDir = (target as EventApplication).cacheDir
                val directory = cacheDir.toCacheDirectory()
                val directoryName = CacheKeys.directoryName
                cacheConfig.directory = pathOf(directory)
                return cacheConfig.build()
            }
        }
        return Unit
    }
}
