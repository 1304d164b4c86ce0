/*
 * Produces on demand the value that a view model delegate or a detach callback needs, with the
 * integer kind choosing the body. Most kinds return a view model factory: they force the lazy in
 * arg to get an optional owner and use that owner's default factory, falling back to the fragment
 * in target. Kinds 3 to 5 resolve RegistrationViewModel through koin, kinds 20 and 24 wrap a
 * navigation back-stack entry's factory with Hilt, and kinds 14 and 15 detach a listener or
 * observer. Each kind expects target and arg of specific types, and a mismatch throws
 * ClassCastException.
 */
package app.viewstate

import android.view.View as AttachableComposeView
import android.view.View.OnAttachStateChangeListener as AttachStateListener
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver as LifecycleWatcher
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntry as ScreenEntry
import app.callback.Producer
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory as ActivityScopedFactory
import kotlin.jvm.internal.Lambda
import nu.veldezo.event_core.feature.pincode.FollowPinCodeFragment
import nu.veldezo.event_core.feature.plus.compare.CompareFragment
import nu.veldezo.event_core.feature.plus.compare.category.CompareToCategoryFragment
import nu.veldezo.event_core.feature.plus.compare.event.CompareToEventFragment
import nu.veldezo.event_core.feature.plus.compare.myfavourites.CompareToMyFavouritesFragment
import nu.veldezo.event_core.feature.plus.compare.replay.RaceReplayFragment
import nu.veldezo.event_core.feature.plus.compare.replay.fullscreen.RaceReplayFullScreenFragment
import nu.veldezo.event_core.feature.sponsor.SponsorListBottomSheetFragment
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import nu.veldezo.event_core.feature.timetable.TimetableFragment
import nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.JalnoRexBottomSheetFragment
import nu.veldezo.event_core.feature.weather.WeatherForecastBottomSheet
import nu.veldezo.sportid.register.MaterialRegisterFragment
import nu.veldezo.sportid.register.RegisterActivity
import nu.veldezo.sportid.register.VeldezoRegisterFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import registration.RegistrationViewModel

// Zero-argument lambda shared by several call sites; [kind] selects the body to run. (The
// library-internal kinds are in DispatchLambdaLibraryCopies.kt, left out of the build.)
class DispatchLambda(
    val kind: Int,
    val target: Any?,
    val arg: Any?
) : Lambda<Any?>(0), Producer {
    /**
     * Called with no arguments through Producer; every branch casts target and arg to the types
     * its kind expects, so each instance must be built with the matching pair.
     */
    override fun produce(): Any? {
        return when (kind) {
            // Reading arg's value forces the owner lazy. When the owner is null or offers no
            // default factory, the safe cast yields null and the elvis falls back to the pin code
            // fragment's own default factory.
            1 -> {
                ((arg as LazyState).value as ViewModelStoreOwner?).let { owner ->
                    (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                } ?: (target as FollowPinCodeFragment).defaultViewModelProviderFactory
            }
            // Same owner-then-fragment lookup as kind 1, with the sponsor list sheet as fallback;
            // every other kind that reads a LazyState repeats this shape with its own fragment.
            2 -> {
                ((arg as LazyState).value as ViewModelStoreOwner?).let { owner ->
                    (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                } ?: (target as SponsorListBottomSheetFragment).defaultViewModelProviderFactory
            }
            // Resolves through koin with this fragment as owner; a null arg means no parameters
            // are passed.
            3 -> {
                (target as MaterialRegisterFragment).getViewModel<RegistrationViewModel>(parameters = arg as ParametersDefinition?)
            }
            4 -> {
                // Kinds 4 and 5 resolve the same view model class through koin's viewModel(); only the
                // owner differs, and arg is the parameters producer.
                (target as RegisterActivity).getViewModel<RegistrationViewModel>(parameters = arg as ParametersDefinition?)
            }
            5 -> {
                (target as VeldezoRegisterFragment).getViewModel<RegistrationViewModel>(parameters = arg as ParametersDefinition?)
            }
            8 -> {
                ((arg as LazyState).value as ViewModelStoreOwner?).let { owner ->
                    (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                } ?: (target as CompareFragment).defaultViewModelProviderFactory
            }
            9 -> {
                ((arg as LazyState).value as ViewModelStoreOwner?).let { owner ->
                    (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                } ?: (target as TimelineFragment).defaultViewModelProviderFactory
            }
            10 -> {
                ((arg as LazyState).value as ViewModelStoreOwner?).let { owner ->
                    (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                } ?: (target as CompareToCategoryFragment).defaultViewModelProviderFactory
            }
            // Kinds 14 and 15 undo an earlier registration, so arg must be the same listener
            // object that was added to the view.
            14 -> {
                (target as AttachableComposeView).removeOnAttachStateChangeListener((arg as AttachStateListener))
                Unit
            }
            // Removes arg from the lifecycle's observers and yields Unit, because produce must
            // return a value.
            15 -> {
                (target as Lifecycle).removeObserver((arg as LifecycleWatcher))
                Unit
            }
            16 -> {
                ((arg as LazyState).value as ViewModelStoreOwner?).let { owner ->
                    (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                } ?: (target as CompareToEventFragment).defaultViewModelProviderFactory
            }
            17 -> {
                ((arg as LazyState).value as ViewModelStoreOwner?).let { owner ->
                    (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                } ?: (target as CompareToMyFavouritesFragment).defaultViewModelProviderFactory
            }
            // No owner fallback here: arg's value must be a NavBackStackEntry, and its default
            // factory is wrapped by Hilt together with the hosting activity.
            20 -> {
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so this branch only works after attachment.
                val activity = (target as RaceReplayFragment).requireActivity()
                ActivityScopedFactory.createInternal(activity, ((arg as Lazy<*>).value as ScreenEntry).defaultViewModelProviderFactory)
            }
            21 -> {
                ((arg as LazyState).value as ViewModelStoreOwner?).let { owner ->
                    (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                } ?: (target as TimetableFragment).defaultViewModelProviderFactory
            }
            // Same Hilt wrapping as kind 20 for the full-screen replay fragment; kind 25 serves
            // that fragment through the owner-then-fragment lookup instead.
            24 -> {
                val activity = (target as RaceReplayFullScreenFragment).requireActivity()
                ActivityScopedFactory.createInternal(activity, ((arg as Lazy<*>).value as ScreenEntry).defaultViewModelProviderFactory)
            }
            25 -> {
                ((arg as LazyState).value as ViewModelStoreOwner?).let { owner ->
                    (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                } ?: (target as RaceReplayFullScreenFragment).defaultViewModelProviderFactory
            }
            // Kind 26 falls back to the race detail sheet; any kind not matched above, for example
            // 6, 7 or 11, takes the final branch and needs a weather forecast sheet as target.
            26 -> {
                ((arg as LazyState).value as ViewModelStoreOwner?).let { owner ->
                    (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                } ?: (target as JalnoRexBottomSheetFragment).defaultViewModelProviderFactory
            }
            else -> {
                ((arg as LazyState).value as ViewModelStoreOwner?).let { owner ->
                    (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                } ?: (target as WeatherForecastBottomSheet).defaultViewModelProviderFactory
            }
        }
    }
}

/** The owner lazy of fragment-ktx's viewModels(ownerProducer) that the factory kinds read. */
private typealias LazyState = Lazy<*>
