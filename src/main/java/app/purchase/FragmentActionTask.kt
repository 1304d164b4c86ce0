/*
 * Runs one small action on an object chosen by an integer kind, so a single class can stand in for
 * many different no-argument callbacks. Each kind casts the target to the one type it expects,
 * then navigates, refreshes a view model, reads a flag, loads the next page or builds an object.
 * Calling the instance as a function and calling produce give the same result. Actions that
 * compute nothing return Unit, while the others return their value.
 */
package app.purchase

import androidx.fragment.app.Fragment
import coil.disk.DiskCache
import nu.veldezo.eventapp.EventApplication
import androidx.lifecycle.viewModelScope
import app.callback.Producer
import kotlin.jvm.internal.Lambda
import navigation.navigateSafe as navigateTo
import app.mireria.MireRiaAdapter
import dialogs.GpsTrackingBinder
import eventfilter2.loadPage
import kotlinx.coroutines.launch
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
import nu.veldezo.shared.data.model.Pagination

/**
 * Runs the small action selected by [kind] on [target] and returns its result. (Kinds 16, 17,
 * 20, 22-26 and 28, library internals or over types no file declares, are in
 * FragmentActionTaskLibraryCopies.kt, left out of the build.)
 */
internal class FragmentActionTask(private val kind: Int, private val target: Any) : Lambda<Any?>(0), () -> Any?, Producer {
    /**
     * Forwards to produce, so the same instance serves both as a Kotlin function and as a
     * Producer.
     */
    override operator fun invoke(): Any? = produce()

    /**
     * The casts are unchecked. If a kind is paired with a target of any other type, the call
     * throws ClassCastException. Branches without their own return fall through to the Unit at the
     * end.
     */
    override fun produce(): Any {
        // A kind that no branch below lists, negative numbers included, goes to the else branch
        // and is treated as an EventApplication target.
        when (kind) {
            0 -> {
                (target as TracxPlusSubscribeFragment).navController.navigateUp()
            }

            // requireParentFragment throws IllegalStateException when the fragment is not hosted
            // inside another fragment, so kinds 1 to 3 need a nested fragment.
            1 -> {
                return (target as AnonymousProfileFragment).requireParentFragment()
            }

            2 -> {
                return (target as EventProfileFragment).requireParentFragment()
            }

            3 -> {
                return (target as GlobalProfileFragment).requireParentFragment()
            }

            4 -> {
                (target as ProfileFragment).mainViewModel.refresh()
            }

            5 -> {
                return GpsTrackingBinder(target as GpsTrackingService)
            }

            // Hands back the target itself, unchanged.
            6 -> {
                return target
            }

            // A missing arguments bundle and a missing key both give false, so the result is never
            // null. For example, when arguments hold no extra_is_last_page entry, the result is
            // false.
            7 -> {
                return (target as ProfileSetupGpsFragment).arguments?.getBoolean("extra_is_last_page", false) ?: false
            }

            8 -> {
                return (target as ProfileSetupLiveTrackingFragment).arguments?.getBoolean("extra_is_last_page", false)
                    ?: (false)
            }

            9 -> {
                // Adds the live-tracking factory before the GPS one, so the two are appended to
                // the caller's list in that order and any existing entries keep their places.
                val liveTracking: (Boolean) -> Fragment = ProfileSetupLiveTrackingFragment.Companion::newInstance
                @Suppress("UNCHECKED_CAST")
                val entries = target as MutableList<(Boolean) -> Fragment>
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

            // Loads the next page only when pagination is already known and its next link is set.
            // On a first call with pagination still null, or on the last page, the branch does
            // nothing.
            14 -> {
                val viewModel = (target as EventsListFragment).vm
                val pagination: Pagination? = viewModel.pagination
                if (pagination != null) {
                    val nextPage = pagination.links.next
                    if (nextPage != null) {
                        // The load runs in viewModelScope, so this call returns before the page
                        // arrives, and the load is cancelled when the view model is cleared.
                        viewModel.viewModelScope.launch { viewModel.loadPage(nextPage) }
                    }
                }
            }

            // Runs the adapter's stored callback directly, with no check of adapter state.
            15 -> {
                (target as MireRiaAdapter).onShowAllCountries.invoke()
            }

            // Same next-page rule as kind 14, applied to the search screen's view model.
            18 -> {
                val viewModel = (target as SearchEventsFragment).viewModel
                val pagination: Pagination? = viewModel.pagination
                if (pagination != null) {
                    val nextPage = pagination.links.next
                    if (nextPage != null) {
                        viewModel.viewModelScope.launch { viewModel.loadPage(nextPage) }
                    }
                }
            }

            // Same next-page rule as kind 14, applied to the saved-events view model.
            19 -> {
                val viewModel = (target as SavedEventsFragment).viewModel
                val pagination: Pagination? = viewModel.pagination
                if (pagination != null) {
                    val nextPage = pagination.links.next
                    if (nextPage != null) {
                        viewModel.viewModelScope.launch { viewModel.loadPage(nextPage) }
                    }
                }
            }

            21 -> {
                (target as SettingsFragment).eventViewModel.refresh()
            }

            27 -> {
                // navigateTo is navigateSafe imported under another name, called here with the
                // destination id first and the fragment's navController second.
                navigateTo(
                    R.id.action_onboardingCreateProfileFragment_to_profile,
                    (target as OnboardingCreateProfileFragment).navController
                )
            }

            else -> {
                // The image loader's disk cache: created anew on every call, in the application's
                // cache directory (coil's DiskCache.Builder for the copied cache config).
                val cacheDir = (target as EventApplication).cacheDir
                return DiskCache.Builder().directory(cacheDir.resolve("image_cache")).build()
            }
        }
        // Value returned by every branch that has no return of its own.
        return Unit
    }
}
