/*
 * Supplies, on demand, the view model factory for one of a fixed set of fragments, with the
 * integer kind choosing both the fragment type expected in source and how the factory is found.
 * Most kinds read a store owner from the lazy target and use that owner's default factory when it
 * has one, and otherwise use the fragment's own. The other kinds take the source fragment's
 * activity and a navigation back stack entry from the lazy target. They then pass the entry's
 * default factory, with that activity, to Hilt's createInternal. Each produce call repeats the
 * whole lookup, and no result is stored in the instance.
 */
package app.fragment

import app.callback.Producer

import androidx.lifecycle.ViewModelStoreOwner as E0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory as ViewBindings

import androidx.navigation.NavBackStackEntry as UiState

import kotlin.Lazy as LazyJsonConverter
import kotlin.Lazy as LazyState

import kotlin.jvm.internal.Lambda as o_2

import nu.veldezo.event_core.feature.circuit_breaker.CircuitBreakerDialogFragment
import nu.veldezo.event_core.feature.contact.ContactBottomSheetFragment
import nu.veldezo.event_core.feature.country_list.CountryListFragment
import nu.veldezo.event_core.feature.email_validation.EmailValidationFragment
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment
import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapFragment
import nu.veldezo.event_core.feature.plus.compare.tracx.CompareToTracxFragment
import nu.veldezo.event_core.feature.plus.subscribe.TracxPlusSubscribeFragment
import nu.veldezo.event_core.feature.profile.AnonymousProfileFragment
import nu.veldezo.event_core.feature.profile.EventProfileFragment
import nu.veldezo.event_core.feature.profile.GlobalProfileFragment
import nu.veldezo.event_core.feature.profile.ProfileFragment
import nu.veldezo.event_core.feature.profile.qr.ProfileQrBottomSheetFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupLiveTrackingFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupPrivacyFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupShareProfileFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberBottomSheetFragment

// (Kind 7, a copy of Compose text internals, is in FragmentFactoryLambdaLibraryCopies.kt, left out of
// the build.)
/**
 * Producer selected by [kind]; most kinds supply a view model factory, preferring the
 * owner's default factory and falling back to the fragment's own.
 */
class FragmentFactoryLambda(
    val kind: Int,
    val source: Any?,
    val target: Any?
) : o_2<Any?>(0), Producer {
    /**
     * Each kind fixes the types expected in source and target, and a mismatch throws
     * ClassCastException at the cast. Every kind needs a non-null target.
     */
    override fun produce(): Any? {
        // Branches take one of two shapes. The owner shape covers kinds 0 to 6, 8 to 11, 14, 16,
        // 19, 21, 23, 24, 26 to 28 and else. The back stack shape covers kinds 12, 13, 15, 17, 18,
        // 20, 22 and 25. Any kind without its own branch, such as a negative value or one above
        // 28, lands in else and is treated as an EventsFilterMapFragment.
        when (kind) {
            0 -> {
                // Reading value on the lazy target resolves the owner. The cast to E0_2 throws if
                // that value is not a view model store owner, even though only the default factory
                // interface is checked afterwards.
                val owner = (target as LazyState<*>).value as E0_2
                // Because of the as? cast, an owner without a default factory is not an error, and
                // the elvis falls back to the fragment in source. Source is cast only when that
                // fallback runs. Example: a target yielding an owner that does not implement
                // HasDefaultViewModelProviderFactory makes kind 0 return the
                // CompareToTracxFragment's own factory. A target yielding an owner that does
                // implement it returns that owner's factory, and source is never touched.
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (source as CompareToTracxFragment).defaultViewModelProviderFactory
            }
            // Kinds 1 to 6 and 8 to 11 repeat kind 0 with only the fallback cast changed, so a
            // change to the lookup has to be made in every owner-shape branch alike.
            1 -> {
                val owner = (target as LazyState<*>).value as E0_2
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (source as TracxPlusSubscribeFragment).defaultViewModelProviderFactory
            }
            2 -> {
                val owner = (target as LazyState<*>).value as E0_2
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (source as CircuitBreakerDialogFragment).defaultViewModelProviderFactory
            }
            3 -> {
                val owner = (target as LazyState<*>).value as E0_2
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (source as AnonymousProfileFragment).defaultViewModelProviderFactory
            }
            4 -> {
                val owner = (target as LazyState<*>).value as E0_2
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (source as EventProfileFragment).defaultViewModelProviderFactory
            }
            5 -> {
                val owner = (target as LazyState<*>).value as E0_2
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (source as GlobalProfileFragment).defaultViewModelProviderFactory
            }
            6 -> {
                val owner = (target as LazyState<*>).value as E0_2
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (source as ProfileFragment).defaultViewModelProviderFactory
            }
            8 -> {
                val owner = (target as LazyState<*>).value as E0_2
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (source as ContactBottomSheetFragment).defaultViewModelProviderFactory
            }
            9 -> {
                val owner = (target as LazyState<*>).value as E0_2
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (source as CountryListFragment).defaultViewModelProviderFactory
            }
            10 -> {
                val owner = (target as LazyState<*>).value as E0_2
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (source as ProfileQrBottomSheetFragment).defaultViewModelProviderFactory
            }
            11 -> {
                val owner = (target as LazyState<*>).value as E0_2
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (source as EmailValidationFragment).defaultViewModelProviderFactory
            }
            // In the back stack shape, requireActivity runs first, so a fragment not attached to
            // an activity throws IllegalStateException before the lazy target is ever read.
            12 -> {
                val activity = (source as ProfileSetupFragment).requireActivity()
                // The lazy target must yield a NavBackStackEntry, and its default factory becomes
                // the delegate handed to createInternal with the activity. This path has no owner
                // fallback. Example: kind 12 with an attached ProfileSetupFragment returns
                // whatever createInternal builds from that fragment's activity and the entry's
                // factory.
                return ViewBindings.createInternal(activity, ((target as LazyJsonConverter<*>).value as UiState).defaultViewModelProviderFactory)
            }
            // Kinds 13 and 14 both expect a ProfileSetupGpsFragment in source, with 13 taking the
            // back stack shape and 14 the owner shape. The same pairing holds for 15 and 16, 18
            // and 19, 20 and 21, 22 and 23, and 25 and 26, so the caller's choice of kind decides
            // which lookup a setup fragment gets.
            13 -> {
                val activity = (source as ProfileSetupGpsFragment).requireActivity()
                // LazyJsonConverter and LazyState are both aliases of kotlin.Lazy, so either shape
                // accepts any Lazy target. The two shapes differ only in the cast applied to the
                // value: E0_2 for the owner shape and UiState for the back stack shape.
                return ViewBindings.createInternal(activity, ((target as LazyJsonConverter<*>).value as UiState).defaultViewModelProviderFactory)
            }
            14 -> {
                val owner = (target as LazyState<*>).value as E0_2
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (source as ProfileSetupGpsFragment).defaultViewModelProviderFactory
            }
            15 -> {
                val activity = (source as ProfileSetupImageFragment).requireActivity()
                return ViewBindings.createInternal(activity, ((target as LazyJsonConverter<*>).value as UiState).defaultViewModelProviderFactory)
            }
            16 -> {
                val owner = (target as LazyState<*>).value as E0_2
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (source as ProfileSetupImageFragment).defaultViewModelProviderFactory
            }
            17 -> {
                val activity = (source as ProfileSetupLiveTrackingFragment).requireActivity()
                return ViewBindings.createInternal(activity, ((target as LazyJsonConverter<*>).value as UiState).defaultViewModelProviderFactory)
            }
            18 -> {
                val activity = (source as ProfileSetupNotificationsFragment).requireActivity()
                return ViewBindings.createInternal(activity, ((target as LazyJsonConverter<*>).value as UiState).defaultViewModelProviderFactory)
            }
            19 -> {
                val owner = (target as LazyState<*>).value as E0_2
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (source as ProfileSetupNotificationsFragment).defaultViewModelProviderFactory
            }
            20 -> {
                val activity = (source as ProfileSetupPrivacyFragment).requireActivity()
                return ViewBindings.createInternal(activity, ((target as LazyJsonConverter<*>).value as UiState).defaultViewModelProviderFactory)
            }
            21 -> {
                val owner = (target as LazyState<*>).value as E0_2
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (source as ProfileSetupPrivacyFragment).defaultViewModelProviderFactory
            }
            22 -> {
                val activity = (source as ProfileSetupRoleFragment).requireActivity()
                return ViewBindings.createInternal(activity, ((target as LazyJsonConverter<*>).value as UiState).defaultViewModelProviderFactory)
            }
            23 -> {
                val owner = (target as LazyState<*>).value as E0_2
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (source as ProfileSetupRoleFragment).defaultViewModelProviderFactory
            }
            // ProfileSetupShareProfileFragment has only this owner-shape kind.
            // ProfileSetupFragment at 12 and ProfileSetupLiveTrackingFragment at 17 have only the
            // back stack shape.
            24 -> {
                val owner = (target as LazyState<*>).value as E0_2
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (source as ProfileSetupShareProfileFragment).defaultViewModelProviderFactory
            }
            25 -> {
                val activity = (source as ProfileSetupStartNumberFragment).requireActivity()
                return ViewBindings.createInternal(activity, ((target as LazyJsonConverter<*>).value as UiState).defaultViewModelProviderFactory)
            }
            26 -> {
                val owner = (target as LazyState<*>).value as E0_2
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (source as ProfileSetupStartNumberFragment).defaultViewModelProviderFactory
            }
            27 -> {
                val owner = (target as LazyState<*>).value as E0_2
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (source as EventDetailBottomSheetFragment).defaultViewModelProviderFactory
            }
            28 -> {
                val owner = (target as LazyState<*>).value as E0_2
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (source as ProfileStartNumberBottomSheetFragment).defaultViewModelProviderFactory
            }
            else -> {
                // The cast to EventsFilterMapFragment runs only when the owner lacks a default
                // factory. An unlisted kind with some other source type can therefore still return
                // the owner's factory without throwing.
                val owner = (target as LazyState<*>).value as E0_2
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (source as EventsFilterMapFragment).defaultViewModelProviderFactory
            }
        }
    }
}
