package app.shop.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.shop.data.BuyProductUseCase
import app.shop.state.ShopChat
import app.shop.state.ShopQuantities
import app.shop.state.ShopResult
import app.shop.state.ShopSelection
import app.shop.state.ShopState
import app.shop.status.RequestStatus
import com.garnoro.close.api.facade.ShopProductApiFacade

/**
 * The shop product sheet's state: the product a chat message offers, loaded from the chat API, the
 * quantity chosen and the outcome of buying it (the purchase itself is ProfileDialogClickListener
 * kind 7, through [buyProductUseCase]).
 */
class ShopProductViewModel(
    private val shopProductApi: ShopProductApiFacade,
    val buyProductUseCase: BuyProductUseCase,
) : ViewModel() {
    val state = MutableLiveData<ShopState>()
    val quantities = ShopQuantities()
    val resultLiveData = MutableLiveData<ShopResult>()

    /** Loads the product of chat message [chatMessageUuid] in [chat], once. */
    fun load(chat: ShopChat, chatMessageUuid: String) {
        if (state.value != null) return
        state.value = ShopState(null, chat)
        shopProductApi.getShopProduct(
            chatMessageUuid,
            { product -> if (product != null) state.postValue(ShopState(ShopSelection(product), chat)) },
            { resultLiveData.postValue(ShopResult(RequestStatus.ERROR, it)) },
        )
    }

    /** Changes the chosen quantity by [by], within the product's minimum and maximum. */
    fun changeQuantity(by: Int) {
        val current = state.value ?: return
        quantities.change(current.selection?.product() ?: return, by)
        state.value = current
    }
}
