package model

/**
 * A shop product offered in a chat: name, currency and price (in the currency's smallest unit);
 * each may be missing.
 */
data class Product(
    val name: String?,
    val currency: String?,
    val price: Int?,
)
