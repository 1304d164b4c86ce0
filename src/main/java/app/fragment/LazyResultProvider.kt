package app.fragment

import androidx.lifecycle.ViewModelStoreOwner as E0_2
import androidx.navigation.fragment.findNavController
import app.callback.Producer
import app.profile.ProfileOwnerProvider
import app.purchase.FragmentActionTask
import app.purchase.FragmentArgumentsProvider
import com.mylaps.eventapp.kennedymarssomeren.R
import kotlin.jvm.internal.Lambda
import nu.veldezo.event_core.feature.contact.ContactBottomSheetFragment
import nu.veldezo.event_core.feature.country_list.CountryListFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupLiveTrackingFragment

/**
 * kind picks what is produced from target, which must have the type that branch casts to. Many
 * kinds only unwrap another producer's result as E0_2. (The kinds that copy library internals or
 * name types the tree lacks are in LazyResultProviderLibraryCopies.kt, left out of the build.)
 */
class LazyResultProvider(val kind: Int, val target: Any?) : Lambda<Any?>(0), () -> Any?, Producer {

    override fun produce(): Any? = invoke()

    override operator fun invoke(): Any? = when (kind) {
        0 -> (target as FragmentStoreProvider).invoke() as E0_2
        3 -> (target as FragmentArgumentsProvider).invoke() as E0_2
        5 -> (target as FragmentActionTask).produce() as E0_2
        6 -> (target as FragmentActionTask).produce() as E0_2
        7 -> (target as FragmentActionTask).produce() as E0_2
        8 -> (target as ProfileOwnerProvider).invoke() as E0_2
        12 -> target as ContactBottomSheetFragment
        13 -> (target as LazyResultProvider).invoke() as E0_2
        18 -> target as CountryListFragment
        19 -> (target as LazyResultProvider).invoke() as E0_2
        // Throws if profileSetup is not on this fragment's navigation back stack.
        25 -> (target as ProfileSetupLiveTrackingFragment).findNavController().getBackStackEntry(R.id.profileSetup)
        // The moved kinds (LazyResultProviderLibraryCopies.kt) produce nothing here.
        else -> null
    }
}
