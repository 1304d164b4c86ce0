/*
 * Produces values on demand, mostly ViewModelStoreOwner instances used for view-model scoping.
 * Each call runs the producer, fragment, nav controller or lazy that kind selects from target and
 * returns its result. Instances can nest, since kinds 13 and 19 invoke another LazyResultProvider.
 * produce() and invoke() give the same result, so callers may use either interface.
 */
package app.fragment

import androidx.lifecycle.ViewModelStoreOwner as E0_2
import androidx.navigation.fragment.findNavController
import app.callback.Producer
import app.callback.Producer as FormOwnerProducer
import app.callback.Producer as OwnerLookup
import app.callback.Producer as OwnerSupplier
import app.callback.Producer as PageOwnerProducer
import app.callback.Producer as PanelOwnerProducer
import app.callback.Producer as ScreenOwnerProducer
import app.callback.Producer as SectionOwnerProducer
import app.callback.Producer as StepOwnerProducer
import app.callback.Producer as StoreOwnerProducer
import app.profile.ProfileOwnerProvider
import app.purchase.FragmentActionTask
import app.purchase.FragmentArgumentsProvider
import com.mylaps.eventapp.kennedymarssomeren.R
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as InjectionParameters
import nu.veldezo.event_core.feature.contact.ContactBottomSheetFragment
import nu.veldezo.event_core.feature.country_list.CountryListFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupLiveTrackingFragment

/**
 * kind picks what is produced from target, which must have the type that branch casts to. Many
 * kinds only unwrap another producer's result as E0_2. (The kinds that copy library internals are in
 * LazyResultProviderLibraryCopies.kt, left out of the build.)
 */
class LazyResultProvider(val kind: Int, val target: Any?) : Lambda<Any?>(0), () -> Any?, Producer {

    override fun produce(): Any? = invoke()

    override operator fun invoke(): Any? = when (kind) {
        // With a FragmentStoreProvider target, the cast succeeds only when the provider returns
        // the fragment itself, its default branch. Its kinds 0-3 return a store, extras, a factory
        // or a Bundle, none of which is an owner, so the cast would throw ClassCastException.
        0 -> (target as FragmentStoreProvider).invoke() as E0_2
        3 -> (target as FragmentArgumentsProvider).invoke() as E0_2
        // Kinds 4, 20, 22-24 and 26-28, plus the default branch, all call produce() on the same
        // Producer interface, imported under different aliases. The result must be a
        // ViewModelStoreOwner.
        4 -> (target as StoreOwnerProducer).produce() as E0_2
        5 -> (target as FragmentActionTask).produce() as E0_2
        6 -> (target as FragmentActionTask).produce() as E0_2
        7 -> (target as FragmentActionTask).produce() as E0_2
        8 -> (target as ProfileOwnerProvider).invoke() as E0_2
        // Kinds 12 and 18 only check the target's type and return the fragment itself.
        12 -> target as ContactBottomSheetFragment
        13 -> (target as LazyResultProvider).invoke() as E0_2
        // Kind 14 returns a String, not an owner. Because as binds tighter than +, target is cast
        // to ParametersHolder and its toString() is placed between the prefix and a trailing
        // space.
        14 -> "| put parameters on stack " + target as InjectionParameters + " "
        // kotlin's synchronized lazy, read through its public value.
        17 -> (target as Lazy<*>).value
        18 -> target as CountryListFragment
        19 -> (target as LazyResultProvider).invoke() as E0_2
        20 -> (target as OwnerLookup).produce() as E0_2
        22 -> (target as OwnerSupplier).produce() as E0_2
        23 -> (target as SectionOwnerProducer).produce() as E0_2
        24 -> (target as StepOwnerProducer).produce() as E0_2
        // Kind 25 returns the NavBackStackEntry of the profileSetup destination, which is itself a
        // ViewModelStoreOwner, so anything scoped to it lives as long as that entry.
        // getBackStackEntry throws if the destination is not on the back stack.
        25 -> (target as ProfileSetupLiveTrackingFragment).findNavController().getBackStackEntry(R.id.profileSetup)
        26 -> (target as PageOwnerProducer).produce() as E0_2
        27 -> (target as ScreenOwnerProducer).produce() as E0_2
        28 -> (target as FormOwnerProducer).produce() as E0_2
        // The moved kinds (LazyResultProviderLibraryCopies.kt) produce nothing here.
        1, 2, 9, 10, 11, 15, 16, 21 -> null
        else -> (target as PanelOwnerProducer).produce() as E0_2
    }
}
