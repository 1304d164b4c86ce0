package model

/**
 * A shop product a chat message offers, as the chat API's get-shop-product sends it; one row of
 * table shop_product (columns of app/db/migration/ChatDatabaseMigration). Prices are in cents.
 */
data class ShopProductResponse(
    val uuid: String,
    val typeCode: Int,
    val templateCode: Int,
    val numberOfImages: Int,
    val name: String?,
    val description: String?,
    val minimumQuantity: Int,
    val maximumQuantity: Int,
    val startQuantity: Int,
    val buyButtonText: String?,
    val currency: String?,
    val price: Int?,
    val tax: Int?,
    val priceInclTax: Int?,
) {
    /** The product's id in an order (app.shop.model.ShopProduct is this class). */
    val id: String get() = uuid
}
