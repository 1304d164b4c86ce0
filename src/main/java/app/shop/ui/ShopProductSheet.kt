/*
 * Shows, in a bottom sheet, the shop product that one chat message offers. newInstance packs the
 * chat id, shop id and message uuid into the arguments, and onViewCreated hands them to the view
 * model's load. An observer on state fills in the name, price, quantity and buy button. A second
 * observer on resultLiveData shows the progress and the outcome. The minus and plus buttons change
 * the quantity in the view model, which republishes the same state so the first observer redraws.
 */
package app.shop.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.dialog.DialogBuilder
import app.profile.ProfileDialogClickListener
import app.shop.data.BuyProductUseCase
import app.shop.state.ShopChat
import app.shop.status.RequestStatus
import com.garvizo.close.channel.sdk.CloseChannelController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mylaps.eventapp.kennedymarssomeren.R
import di.ChannelGraphComponent
import java.util.Locale

/**
 * The shop product a chat message offers: name, price, the quantity to buy (within the product's
 * limits) and its buy button, which asks first; "yes" is ProfileDialogClickListener kind 7, which
 * places the order through the chat API. Arguments: the chat, its shop (show) and the message.
 */
class ShopProductSheet : BottomSheetDialogFragment(R.layout.sheet_shop_product) {

    val viewModel by viewModels<ShopProductViewModel> {
        viewModelFactory {
            // The controller graph is read only after getInstance(application) has run; the result
            // of getInstance itself is not kept.
            initializer {
                CloseChannelController.getInstance(requireActivity().application)
                val graph = CloseChannelController.graph as ChannelGraphComponent
                ShopProductViewModel(graph.shopProductApiFacade(), BuyProductUseCase(graph.paymentRepositoryProvider.get()))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // load returns at once when state already has a value, so a recreated view on the same
        // view model does not fetch the product again.
        viewModel.load(ShopChat(args.getLong(CHAT_ID), args.getLong(SHOP_ID)), args.getString(CHAT_MESSAGE_UUID).orEmpty())

        val buy = view.findViewById<TextView>(R.id.shopBuyButton)
        viewModel.state.observe(viewLifecycleOwner) { state ->
            val product = state.selection?.product() ?: return@observe
            val quantity = viewModel.quantities.quantityOf(product)
            view.findViewById<TextView>(R.id.shopProductName).text = product.name
            view.findViewById<TextView>(R.id.shopProductPrice).text =
                String.format(Locale.ROOT, "%s %.2f", product.currency.orEmpty(), (product.priceInclTax ?: 0) * quantity / 100.0)
            view.findViewById<TextView>(R.id.shopQuantity).text = quantity.toString()
            buy.text = product.buyButtonText ?: getString(R.string.shop_buy)
            // The listener is replaced on every redraw, so the dialog always gets the quantity
            // shown at that moment.
            buy.setOnClickListener {
                DialogBuilder(requireContext()).apply {
                    setTitle(R.string.shop_buy_title)
                    setPositiveButton(R.string.general_yes, ProfileDialogClickListener(this@ShopProductSheet, quantity, product))
                    setNegativeButton(R.string.general_no)
                    show()
                }
            }
        }
        view.findViewById<View>(R.id.shopQuantityMinus).setOnClickListener { viewModel.changeQuantity(-1) }
        view.findViewById<View>(R.id.shopQuantityPlus).setOnClickListener { viewModel.changeQuantity(1) }

        viewModel.resultLiveData.observe(viewLifecycleOwner) { result ->
            view.findViewById<View>(R.id.shopProgress).isVisible = result.status == RequestStatus.STARTED
            // While a request is STARTED the button is disabled, so a second order cannot begin.
            buy.isEnabled = result.status != RequestStatus.STARTED
            view.findViewById<TextView>(R.id.shopStatus).text = when (result.status) {
                RequestStatus.STARTED -> ""
                RequestStatus.SUCCESS -> getString(R.string.shop_order_added)
                RequestStatus.ERROR -> getString(R.string.shop_order_failed)
            }
        }
    }

    companion object {
        private const val CHAT_ID = "chat_id"
        private const val SHOP_ID = "shop_id"
        private const val CHAT_MESSAGE_UUID = "chat_message_uuid"

        /**
         * These arguments must be set, since onViewCreated calls requireArguments.
         */
        fun newInstance(chatId: Long, shopId: Long, chatMessageUuid: String) = ShopProductSheet().apply {
            arguments = bundleOf(CHAT_ID to chatId, SHOP_ID to shopId, CHAT_MESSAGE_UUID to chatMessageUuid)
        }
    }
}
