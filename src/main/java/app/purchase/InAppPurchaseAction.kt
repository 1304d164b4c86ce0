package app.purchase

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.update

/**
 * The one-time counterpart of buildBillingParams: a one-time product has no offer to pick, so its
 * params name the product only. Like there, this only stores the params in state; the screen
 * launches the billing flow from them.
 */
suspend fun PurchaseViewModel.inAppPurchase(
    productDetails: ProductDetails
) {
    val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
        .setProductDetails(productDetails)
        .build()

    val billingParams = BillingFlowParams.newBuilder()
        .setProductDetailsParamsList(listOf(productDetailsParams))
        .build()

    uiState.update { state -> state.copy(processedProductDetail = billingParams) }
}
