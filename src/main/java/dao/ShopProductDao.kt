package dao

import androidx.room.RoomDatabase
import model.ShopProductResponse

/**
 * DAO of the shop products in the chat database (tables shop_product and
 * chat_message_x_shop_product).
 */
class ShopProductDao(
    @JvmField val database: RoomDatabase,
) {
    /** Stores [product], replacing the stored one, and links it to chat message [chatMessageUuid]. */
    fun upsert(product: ShopProductResponse, chatMessageUuid: String) = with(product) {
        database.writeRows(
            "INSERT OR REPLACE INTO `shop_product` (`uuid`,`typeCode`,`templateCode`,`numberOfImages`,`name`,`description`,`minimumQuantity`,`maximumQuantity`,`startQuantity`,`buyButtonText`,`currency`,`price`,`tax`,`priceInclTax`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)" to
                arrayOf<Any?>(uuid, typeCode, templateCode, numberOfImages, name, description, minimumQuantity, maximumQuantity, startQuantity, buyButtonText, currency, price, tax, priceInclTax),
            "INSERT OR IGNORE INTO `chat_message_x_shop_product` (`chatMessageUuid`,`shopProductUuid`) VALUES (?,?)" to
                arrayOf<Any?>(chatMessageUuid, uuid),
        )
    }
}
