/*
 * Holds the purchase screen's state: offered options, the user's choice, and billing parameters
 * once built.
 */
package app.purchase

import app.model.PurchaseOption
import com.android.billingclient.api.BillingFlowParams

data class TracxPlusSubscribeScreenUiState(
    val availablePurchaseOptions: List<PurchaseOption> = emptyList(),
    val processedProductDetail: BillingFlowParams? = null,
    val selectedPurchaseOption: PurchaseOption? = null
)
