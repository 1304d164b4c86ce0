package app.shop.order

import app.shop.data.PaymentRepository
import com.garnoro.close.model.transfer.ShopProductForOrder

/** Once the chat's open order is empty, puts [order]'s product in it; the answer goes to [onSuccess] or [onError]. */
class ClearOrderCallback(
    private val order: ShopProductForOrder,
    private val repository: PaymentRepository,
    private val onSuccess: (Any?) -> Unit,
    private val onError: (Throwable) -> Unit,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(cleared: Any?) {
        repository.paymentApi.addShopProductToOpenOrder(order, onSuccess, onError)
    }
}
