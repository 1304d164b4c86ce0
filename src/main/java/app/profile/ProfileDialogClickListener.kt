/*
 * The click casts target to the type its kind expects, so a mismatched target fails with
 * ClassCastException only when the button is pressed. Most kinds hand the work to the screen's
 * view model, launched in viewModelScope so it keeps running after the dialog closes. Other kinds
 * post to LiveData, request a permission, pop navigation or call a stored callback. The button
 * index passed to onClick is never read, and kinds with no branch do nothing.
 */
package app.profile

import android.content.DialogInterface
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.shop.callback.OrderResultCallback
import app.shop.data.PaymentRepository
import app.shop.error.OrderErrorCallback
import app.shop.model.ShopProduct
import app.shop.order.ClearOrderCallback
import app.shop.state.ShopResult
import app.shop.status.RequestStatus
import app.shop.ui.ShopProductSheet
import com.garnoro.close.api.facade.PaymentApiFacade
import com.garnoro.close.model.transfer.ShopProductForOrder
import filtermodel.DateFilter
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterBottomSheetFragment
import nu.veldezo.event_core.feature.profile.ProfileFragment
import nu.veldezo.event_core.feature.qr.ScanQrFragment
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterFragment
import nu.veldezo.event_core.feature.selfie_action.SelfieActionBottomSheetFragment
import nu.veldezo.event_core.feature.settings.SettingsFragment
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberBottomSheetFragment
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment

// (The ZXing and Facebook SDK internals' kinds are in ProfileDialogClickListenerLibraryCopies.kt,
// left out of the build.)
// Shared dialog button handler for several screens; [kind] selects the action on [target].
class ProfileDialogClickListener(
    private val kind: Int,
    private val target: Any?
) : DialogInterface.OnClickListener {

    /**
     * Wraps a plain callback as kind 4, which calls it and drops whatever it returns.
     */
    constructor(
        callback: () -> Any?
    ) : this(4, callback)

    /**
     * Builds kind 7 over the sheet; the product and chat are read from the sheet's view model
     * state at click time.
     */
    constructor(
        b: ShopProductSheet,
        i: Int,
        e: ShopProduct
    ) : this(7, b)

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                var fragment: ProfileFragment = target as ProfileFragment
                val w = fragment.viewModel
                // The logout is tied to the view model's lifetime, so closing the dialog or the
                // fragment view does not cancel it.
                w.viewModelScope.launch { w.logout() }
            }

            1 -> {
                var fragment: ProfileStartNumberBottomSheetFragment =
                    target as ProfileStartNumberBottomSheetFragment
                val p = fragment.viewModel
                p.viewModelScope.launch { p.onDialogConfirmed() }
            }

            // Remove all filters
            2 -> {
                val fragment = target as EventFilterBottomSheetFragment
                // The sheet's filter is emptied, and stored at once as each of that sheet's
                // changes is (its adapter redraws from the filter).
                fragment.viewModel.filter(DateFilter())
            }

            3 -> {
                var fragment = target as Fragment
                // The answer arrives in the fragment's onRequestPermissionsResult under request
                // code 3.
                fragment.requestPermissions(arrayOf("android.permission.ACCESS_FINE_LOCATION"), 3)
            }

            4 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as () -> Any?
                callback()
            }

            5 -> {
                // ScanQR
                var fragment = target as ScanQrFragment
                fragment.findNavController()
                    .popBackStack()
            }

            6 -> {
                var fragment = target as RankingFilterFragment
                // An empty map clears every selected ranking filter; postValue delivers it on the
                // main thread later, not within this click.
                fragment.viewModel.selectedFilters.postValue(emptyMap())
            }

            7 -> {
                var fragment = target as ShopProductSheet
                val viewModel = fragment.viewModel
                val state = viewModel.state.value
                val selection = state?.selection
                val chat = state?.chat

                // Without both a selection and a chat nothing is sent, and the result status is
                // left unchanged.
                if (selection != null && chat != null) {
                    val buyProductUseCase = viewModel.buyProductUseCase
                    val resultLiveData = viewModel.resultLiveData
                    val product = selection.product()
                    val quantity = viewModel.quantities.quantityOf(selection.product())
                    // STARTED is set synchronously before any request, so observers can show
                    // progress at once; assigning value needs the main thread, which dialog clicks
                    // run on.
                    resultLiveData.value = ShopResult(RequestStatus.STARTED, null)

                    val order = ShopProductForOrder(
                        chat.chatId,
                        chat.shopId,
                        product.id,
                        quantity
                    )

                    val onSuccess = OrderResultCallback(18, resultLiveData)
                    val onError = OrderErrorCallback(buyProductUseCase, resultLiveData, 0)

                    // Both casts throw if the use case holds another repository type or the
                    // repository another API type.
                    val repository = buyProductUseCase.repository as PaymentRepository
                    // Only the open-order clear is requested here; the built order, the repository
                    // and both result callbacks travel inside ClearOrderCallback, and onError is
                    // also passed to the clear call itself.
                    val callback = ClearOrderCallback(order, repository, onSuccess, onError, 1)
                    val chatId = order.getChatId()

                    (repository.paymentApi as PaymentApiFacade).clearOpenOrder(chatId, callback, onError)
                }
            }

            8 -> {
                var fragment = target as SelfieActionBottomSheetFragment
                val pairs = arrayOf(
                    "extra_selfie_id" to fragment.args.selfieId
                )

                val result = bundleOf(*pairs)

                val key = "selfie_removed"
                // The parent gets the selfie_removed result before the delete is launched, and it
                // does not wait on the delete's outcome.
                fragment.parentFragmentManager.setFragmentResult(key, result)

                val viewModel = fragment.viewModel
                val selfieId = fragment.args.selfieId

                viewModel.viewModelScope.launch { viewModel.deleteSelfie(selfieId) }
            }

            9 -> {
                var fragment = target as SettingsFragment
                val p = fragment.viewModel

                p.viewModelScope.launch { p.onDialogConfirmed() }
            }

            12 -> {
                var fragment = target as SettingsEditProfileStartNumberFragment
                var p = fragment.viewModel
                p.viewModelScope.launch { p.onDialogConfirmed() }
            }

            10 -> {
                @Suppress("UNCHECKED_CAST")
                var it = target as (() -> Any?)?
                if (it != null) {
                    // Unlike kind 4, the target may be null here, which makes the click do
                    // nothing.
                    it()
                }
            }

        }
    }
}
