/*
 * Part of the Google Play Billing stand-in (see BillingClient.kt in this package): the stand-in
 * Play Store behind the client. Its product catalogue is the "play_products" list of the stand-in
 * data file (stubs/server/data.json, on the classpath as /server/data.json). It holds no purchases:
 * the only way to own a product is a test calling setPurchase; clear() forgets them again.
 * Consuming a purchase removes it, acknowledging marks it acknowledged.
 */
package com.android.billingclient.api

import com.squareup.moshi.Moshi

object PlayStoreStandIn {

    private val purchases = mutableListOf<Purchase>()
    private var nextOrder = 1

    private val catalogue: List<ProductDetails> by lazy { readCatalogue() }

    /**
     * Makes the Play account own productId, as if it had been bought: PURCHASED (or PENDING when
     * pending is true), not yet acknowledged. For tests only; returns the purchase.
     */
    @Synchronized
    fun setPurchase(productId: String, pending: Boolean = false): Purchase {
        val product = catalogue.firstOrNull { it.productId == productId }
            ?: throw IllegalArgumentException("no product $productId in the stand-in catalogue")
        val n = nextOrder++
        val purchase = Purchase(
            orderId = "GPA.0000-0000-0000-%05d".format(n),
            products = listOf(productId),
            purchaseToken = "stand-in-token-$n",
            purchaseTime = System.currentTimeMillis(),
            purchaseState = if (pending) Purchase.PurchaseState.PENDING else Purchase.PurchaseState.PURCHASED,
            isAutoRenewing = product.productType == BillingClient.ProductType.SUBS,
            isAcknowledged = false,
        )
        purchases += purchase
        return purchase
    }

    /** Forgets every purchase. */
    @Synchronized
    fun clear() {
        purchases.clear()
    }

    @Synchronized
    internal fun purchases(productType: String): List<Purchase> =
        purchases.filter { p -> catalogue.any { it.productId == p.products.first() && it.productType == productType } }

    internal fun productDetails(products: List<QueryProductDetailsParams.Product>): List<ProductDetails> =
        products.mapNotNull { p -> catalogue.firstOrNull { it.productId == p.productId && it.productType == p.productType } }

    @Synchronized
    internal fun acknowledge(token: String): Boolean =
        purchases.firstOrNull { it.purchaseToken == token && it.purchaseState == Purchase.PurchaseState.PURCHASED }
            ?.also { it.isAcknowledged = true } != null

    @Synchronized
    internal fun consume(token: String): Boolean =
        purchases.removeAll { it.purchaseToken == token && it.purchaseState == Purchase.PurchaseState.PURCHASED }

    @Suppress("UNCHECKED_CAST")
    private fun readCatalogue(): List<ProductDetails> {
        val text = PlayStoreStandIn::class.java.getResource("/server/data.json")?.readText() ?: return emptyList()
        val data = Moshi.Builder().build().adapter(Any::class.java).fromJson(text) as Map<String, Any?>
        val rows = data["play_products"] as List<Map<String, Any?>>? ?: return emptyList()
        return rows.map { row ->
            val type = row["type"] as String
            ProductDetails(
                productId = row["product_id"] as String,
                productType = type,
                title = row["title"] as String? ?: row["name"] as String,
                name = row["name"] as String,
                description = row["description"] as String? ?: "",
                oneTimePurchaseOfferDetails = if (type == BillingClient.ProductType.INAPP) {
                    ProductDetails.OneTimePurchaseOfferDetails(
                        row["formatted_price"] as String,
                        (row["price_micros"] as Number).toLong(),
                        row["currency"] as String,
                    )
                } else {
                    null
                },
                subscriptionOfferDetails = (row["offers"] as List<Map<String, Any?>>?)?.map { offer ->
                    ProductDetails.SubscriptionOfferDetails(
                        basePlanId = offer["base_plan_id"] as String,
                        offerId = offer["offer_id"] as String?,
                        offerToken = offer["offer_token"] as String,
                        pricingPhases = ProductDetails.PricingPhases(
                            (offer["phases"] as List<Map<String, Any?>>).map { phase ->
                                ProductDetails.PricingPhase(
                                    phase["formatted_price"] as String,
                                    (phase["price_micros"] as Number).toLong(),
                                    phase["currency"] as String,
                                    phase["billing_period"] as String,
                                )
                            },
                        ),
                    )
                },
            )
        }
    }
}
