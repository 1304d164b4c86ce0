package app.purchase

import kotlinx.coroutines.coroutineScope

/**
 * The view model's start-up load (launched from init): fills the purchase options from the Play
 * product details, see ProductDetailsCollector.
 */
internal suspend fun PurchaseViewModel.collectProductDetails() = coroutineScope {
    ProductDetailsCollector(this@collectProductDetails).invoke(this)
}
