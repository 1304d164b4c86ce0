package app.shop.callback

import androidx.lifecycle.MutableLiveData
import app.shop.state.ShopResult
import app.shop.status.RequestStatus

/** Takes the open order the chat API answers once the product is in it: the buy succeeded. */
class OrderResultCallback(private val kind: Int, private val result: MutableLiveData<ShopResult>) : (Any?) -> Unit {
    override fun invoke(order: Any?) {
        result.postValue(ShopResult(RequestStatus.SUCCESS, null))
    }
}
