package app.fragment

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.mireria.MireRiaResult
import app.mireria.MireRiaViewModel
import app.profile.setup.ProfileSetupViewModel2
import app.purchase.PurchaseViewModel
import app.purchase.purchaseProduct
import app.routemap.RouteMapViewModel
import app.timeline.EventDetailViewModel
import com.mylaps.eventapp.kennedymarssomeren.R
import dashboard.DashboardViewModel
import kotlin.jvm.internal.FunctionReferenceImpl as j_2
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.events_overview.MireRiaFragment
import nu.veldezo.event_core.feature.followers.FollowersFragment
import nu.veldezo.event_core.feature.plus.compare.category.CompareToCategoryFragment
import nu.veldezo.event_core.feature.plus.compare.event.CompareToEventFragment
import nu.veldezo.event_core.feature.plus.compare.myfavourites.CompareToMyFavouritesFragment
import nu.veldezo.event_core.feature.plus.compare.tracx.CompareToTracxFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupPrivacyFragment
import nu.veldezo.event_core.feature.qr.ScanQrFragment
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/**
 * kind picks one action, and receiver must have the type that branch casts to, or a
 * ClassCastException follows. Every branch returns Unit. (Kinds 13-17 and 25-27, copies of Compose
 * UI focus and content-capture internals or over types the tree lacks, are in
 * FragmentActionLambdaLibraryCopies.kt, left out of the build.)
 */
class FragmentActionLambda(arity: Int, boundReceiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int, val kind: Int) : j_2(arity, boundReceiver, owner, name, signature, flags), () -> Any? {

    override operator fun invoke(): Any? {
        val done = Unit
        return when (kind) {
            // The compare pages' channel is their NavController; popBack is popBackStack.
            0 -> { (receiver as CompareToTracxFragment).findNavController().popBackStack(); done }
            1 -> { val r = receiver as PurchaseViewModel; r.viewModelScope.launch { r.purchaseProduct() }; done }
            2 -> { val r = receiver as ProfileSetupPrivacyFragment; r.sharedViewModel.value.advancePage(r.scrollHelper.value); done }
            3 -> { (receiver as ProfileSetupViewModel2).mutableNavigateEvent.value = Unit; done }
            4 -> { val r = receiver as ProfileSetupPrivacyFragment; r.sharedViewModel.value.advancePage(r.scrollHelper.value); done }
            5 -> { val r = receiver as ScanQrFragment; r.permissionLauncher.launch("android.permission.CAMERA"); done }
            // Opens the system app-details screen for this package, where the camera permission
            // can be changed by hand.
            6 -> { val r = receiver as ScanQrFragment; val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS"); intent.data = Uri.fromParts("package", r.requireContext().packageName, null); r.startActivity(intent); done }
            7 -> { val r = receiver as MireRiaFragment; r.navController.navigate(R.id.action_events_overview_to_countryListFragment); done }
            8 -> { val r = receiver as MireRiaViewModel; r.viewModelScope.launch(block = MireRiaResult(r, null)); done }
            // The dashboard's load is its refresh.
            9 -> { (receiver as DashboardViewModel).refresh(); done }
            10 -> { val r = receiver as RouteMapViewModel; r.poiFlow.value = null; done }
            11 -> { val r = receiver as RouteMapViewModel; r.poiFlow.value = null; done }
            12 -> {
                // Nothing is loaded before the first page arrives, or once a page has no next
                // link: the view model keeps the next page's link.
                (receiver as FollowersFragment).viewModel.loadNextPage()
                done
            }
            18 -> { (receiver as TimelineFragment).openLastCloseChannel(); done }
            19 -> { (receiver as TimelineFragment).onEventSwitchClick(); done }
            20 -> { (receiver as TimelineFragment).openLastCloseChannel(); done }
            21 -> { val r = receiver as TimelineFragment; r.findNavController().navigate(R.id.action_timeline_to_settingsFragment); done }
            22 -> { (receiver as EventDetailViewModel).saveOpenedEvent(); done }
            23 -> { (receiver as EventDetailViewModel).saveOpenedEvent(); done }
            24 -> { (receiver as CompareToCategoryFragment).findNavController().popBackStack(); done }
            28 -> { (receiver as CompareToEventFragment).findNavController().popBackStack(); done }
            else -> { (receiver as CompareToMyFavouritesFragment).findNavController().popBackStack(); done }
        }
    }
}
