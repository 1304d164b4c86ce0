/*
 * Builds billing-flow parameters for a subscription product and stores them in the view model's UI
 * state. It scans every pricing phase of every offer and keeps the token of the offer whose phase
 * has the lowest price in micros. Products without subscription offers return early and leave the
 * state unchanged.
 */
package app.purchase

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.update

suspend fun PurchaseViewModel.buildBillingParams(
    productDetails: ProductDetails
) {
    val subscriptionOfferDetails = productDetails.subscriptionOfferDetails ?: return

    // Pick the offer that contains the cheapest pricing phase
    var selectedOfferToken = ""
    // Starting at Int.MAX_VALUE micros means a phase must cost under about 2147.48 currency units
    // to be picked; the strict less-than keeps the earlier offer when two phases tie.
    var oldMicroPrice = Int.MAX_VALUE.toLong()
    for (offer in subscriptionOfferDetails) {
        for (price in offer.pricingPhases.pricingPhaseList) {
            if (price.priceAmountMicros < oldMicroPrice) {
                oldMicroPrice = price.priceAmountMicros
                selectedOfferToken = offer.offerToken
            }
        }
    }

    val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
        .setProductDetails(productDetails)
        .setOfferToken(selectedOfferToken)
        .build()

    val billingParams = BillingFlowParams.newBuilder()
        .setProductDetailsParamsList(listOf(productDetailsParams))
        .build()

    uiState.update { state -> state.copy(processedProductDetail = billingParams) }
}
