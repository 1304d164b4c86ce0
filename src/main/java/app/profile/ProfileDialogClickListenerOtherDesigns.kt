package app.profile

import android.content.DialogInterface
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.filter.EventFilter
import app.shop.callback.OrderResultCallback
import app.shop.data.PaymentRepository
import app.shop.error.OrderErrorCallback
import app.shop.model.ShopProduct
import app.shop.order.ClearOrderCallback
import app.shop.state.ShopResult
import app.shop.status.RequestStatus
import app.shop.ui.ShopProductSheet
import com.facebook.login.DeviceAuthDialog
import com.garnoro.close.api.facade.PaymentApiFacade
import com.garnoro.close.model.transfer.ShopProductForOrder
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterBottomSheetFragment
import nu.veldezo.event_core.feature.profile.ProfileFragment
import nu.veldezo.event_core.feature.qr.ScanQrFragment
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterFragment
import nu.veldezo.event_core.feature.selfie_action.SelfieActionBottomSheetFragment
import nu.veldezo.event_core.feature.settings.SettingsFragment

// The parts of ProfileDialogClickListener over screens of other designs or classes the tree lacks,
// moved unchanged and left out of the build: the shop product sheet's constructor and kind 7 (app.shop,
// PaymentApiFacade, ShopProductForOrder: no file declares them), kind 8 (the selfie sheet's view model
// has no deleteSelfie, its args no selfieId).
    /**
     * Only the sheet is kept, as kind 7. i and e are not stored, so the product is read from the
     * ViewModel state on click.
     */
    constructor(
        b: ShopProductSheet,
        i: Int,
        e: ShopProduct
    ) : this(7, b)

            7 -> {
                var fragment = target as ShopProductSheet
                val viewModel = fragment.viewModel
                val state = viewModel.state.value
                val selection = state?.selection
                val chat = state?.chat

                // Nothing happens unless the state holds both a selection and a chat.
                if (selection != null && chat != null) {
                    val buyProductUseCase = viewModel.buyProductUseCase
                    val resultLiveData = viewModel.resultLiveData
                    val product = selection.product()
                    val quantity = viewModel.quantities.quantityOf(selection.product())
                    // STARTED is set synchronously before the request, so progress shows before
                    // any callback arrives.
                    resultLiveData.value = ShopResult(RequestStatus.STARTED, null)

                    val order = ShopProductForOrder(
                        chat.chatId,
                        chat.shopId,
                        product.id,
                        quantity
                    )

                    val onSuccess = OrderResultCallback(18, resultLiveData)
                    val onError = OrderErrorCallback(buyProductUseCase, resultLiveData, 0)

                    val repository = buyProductUseCase.repository as PaymentRepository
                    // ClearOrderCallback receives the new order, the repository and both result
                    // callbacks. onError is also given to clearOpenOrder itself.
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
                // The parent receives "selfie_removed" before deleteSelfie is launched, without
                // waiting for the delete to finish.
                fragment.parentFragmentManager.setFragmentResult(key, result)

                val viewModel = fragment.viewModel
                val selfieId = fragment.args.selfieId

                viewModel.viewModelScope.launch { viewModel.deleteSelfie(selfieId) }
            }
