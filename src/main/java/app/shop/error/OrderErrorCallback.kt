package app.shop.error

import androidx.lifecycle.MutableLiveData
import app.shop.data.BuyProductUseCase
import app.shop.state.ShopResult
import app.shop.status.RequestStatus

/** Takes the reason an order call of [useCase] failed: the buy failed with it. */
class OrderErrorCallback(
    private val useCase: BuyProductUseCase,
    private val result: MutableLiveData<ShopResult>,
    private val kind: Int,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        result.postValue(ShopResult(RequestStatus.ERROR, error))
    }
}
