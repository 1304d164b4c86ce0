package app.shop.state

import app.shop.model.ShopProduct

/** The chat whose shop sells the product: [shopId] is the chat's show. */
data class ShopChat(val chatId: Long, val shopId: Long)

/** The product chosen on the shop product sheet. */
class ShopSelection(private val product: ShopProduct) {
    fun product(): ShopProduct = product
}

/** What the shop product sheet shows: the chosen product (once loaded) and the chat. */
data class ShopState(val selection: ShopSelection?, val chat: ShopChat?)

/** The quantity chosen per product: its start quantity until changed, kept within its minimum and maximum. */
class ShopQuantities {
    private val chosen = mutableMapOf<String, Int>()

    fun quantityOf(product: ShopProduct): Int = chosen[product.id] ?: product.startQuantity

    fun change(product: ShopProduct, by: Int) {
        chosen[product.id] = (quantityOf(product) + by).coerceIn(product.minimumQuantity, product.maximumQuantity)
    }
}
