package dao

import androidx.room.RoomDatabase
import model.PurchasedCollectionResponse

/**
 * DAO of the purchased item collections in the chat database (tables purchased_item_collection
 * and chat_message_x_purchased_item_collection).
 */
class PurchasedItemCollectionDao(
    @JvmField val database: RoomDatabase,
) {
    /** Stores [collection] and links it to chat message [chatMessageUuid]. */
    fun upsert(collection: PurchasedCollectionResponse, chatMessageUuid: String) {
        database.writeRows(
            "INSERT OR REPLACE INTO `purchased_item_collection` (`uuid`) VALUES (?)" to arrayOf<Any?>(collection.uuid),
            "INSERT OR IGNORE INTO `chat_message_x_purchased_item_collection` (`chatMessageUuid`,`purchasedItemCollectionUuid`) VALUES (?,?)" to
                arrayOf<Any?>(chatMessageUuid, collection.uuid),
        )
    }
}
