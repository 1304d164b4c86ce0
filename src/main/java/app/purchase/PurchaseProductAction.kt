/*
 * Starts a purchase for the selected option, or the first available one when nothing is selected.
 * It queries product details from the billing manager, matches the product id, and launches either
 * the in-app purchase or the subscription-parameter path. With no options or no match, nothing is
 * launched.
 */
package app.purchase

import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.launch
import timber.log.Timber

suspend fun PurchaseViewModel.purchaseProduct() {
    val selectedProductId = uiState.value.selectedPurchaseOption?.productId
        ?: uiState.value.availablePurchaseOptions.firstOrNull()?.productId
        ?: return

    val productDetailsList = purchaseHandler.queryProductDetails()
    val selectedDetails = productDetailsList.find { it.productId == selectedProductId }

    if (selectedDetails == null) {
        Timber.e("Could not find ProductDetails to make purchase.")
        return
    }

    // Determine if this is an in-app purchase or a subscription
    if (selectedDetails.productType == BillingClient.ProductType.INAPP) {
        // The work is launched in the view model's scope, so this function returns before the
        // purchase step finishes.
        viewModelScope.launch {
            this@purchaseProduct.inAppPurchase(selectedDetails)
        }
    } else {
        viewModelScope.launch {
            this@purchaseProduct.buildBillingParams(selectedDetails)
        }
    }
}
