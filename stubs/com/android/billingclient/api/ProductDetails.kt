/*
 * Stand-in for Google Play Billing's ProductDetails and QueryProductDetailsResult (see
 * BillingClient.kt in this package): a product as Play describes it, with its one-time offer or
 * its subscription offers and their pricing phases.
 */
package com.android.billingclient.api

class ProductDetails internal constructor(
    val productId: String,
    val productType: String,
    val title: String,
    val name: String,
    val description: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {
    class OneTimePurchaseOfferDetails internal constructor(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
    )

    class SubscriptionOfferDetails internal constructor(
        val basePlanId: String,
        val offerId: String?,
        val offerToken: String,
        val pricingPhases: PricingPhases,
    )

    class PricingPhases internal constructor(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase internal constructor(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
        val billingPeriod: String,
    )

    override fun toString(): String = "ProductDetails{productId='$productId', productType='$productType'}"
}

class QueryProductDetailsResult internal constructor(val productDetailsList: List<ProductDetails>)
