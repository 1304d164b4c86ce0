/*
 * Queries product details through the view model's purchase handler, turns each product into a
 * PurchaseOption with a display price, and stores the list in the view model's UI state. An empty
 * result is logged and returns early, leaving the state unchanged.
 */
package app.purchase

import kotlinx.coroutines.CoroutineScope as TaskScope
import logging.Logger2
import app.ui.chips.OneTimePurchase
import app.ui.chips.PurchaseOption
import app.ui.chips.SubscriptionPurchase

class ProductDetailsCollector(
    private val viewModel: PurchaseViewModel,
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        val products = viewModel.purchaseHandler.queryProductDetails()

        if (products.isEmpty()) {
            Logger2.e("Could not find ProductDetails to make purchase.")
            return
        }

        // A productType of "inapp" gives OneTimePurchase, priced from its one-time offer. Any
        // other type gives SubscriptionPurchase, priced from the first pricing phase of the first
        // offer. A null anywhere along the way yields "N/A".
        val purchaseOptionList = products.map {
            PurchaseOption(
                it.productId,
                if (it.productType == "inapp") OneTimePurchase else SubscriptionPurchase,
                it.name,
                it.description,
                if (it.productType == "inapp") {
                    it.oneTimePurchaseOfferDetails?.formattedPrice ?: "N/A"
                } else {
                    it.subscriptionOfferDetails
                        ?.getOrNull(0)
                        ?.pricingPhases
                        ?.pricingPhaseList
                        ?.getOrNull(0)
                        ?.formattedPrice ?: "N/A"
                },
            )
        }

        val uiState = viewModel.uiState
        // Retries until the new state is applied atomically.
        while (true) {
            val value = uiState.value
            // Only availablePurchaseOptions is replaced, so an existing selection stays.
            if (uiState.compareAndSet(value, value.copy(availablePurchaseOptions = purchaseOptionList))) {
                break
            }
        }
    }
}
