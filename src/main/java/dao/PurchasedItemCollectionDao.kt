/*
 * Reads and writes purchased item collections as plain SQL against the purchased_item_collection
 * and purchased_item tables. It also exposes an insertion adapter for the link table
 * chat_message_x_purchased_item_collection. Writes are built by rows as pairs of SQL and arguments
 * and are handed in order to database.writeRows. Reads check the collection row first, then gather
 * its items.
 */
package dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import entity.ChatMessageCollectionLink
import entity.PurchasedItem
import entity.PurchasedItemCollection
import model.PurchasedCollectionResponse
import relation.PurchasedItemFull

/**
 * DAO of the purchased item collections in the chat database (tables purchased_item_collection,
 * purchased_item and chat_message_x_purchased_item_collection); app.chat.MergeCollectionSuspend
 * writes through it inside its own transactions.
 */
class PurchasedItemCollectionDao(
    @JvmField val database: RoomDatabase,
) {
    /**
     * Both uuids are nullable and bind as SQL NULL when absent; with OR ABORT, a conflicting link
     * throws.
     */
    @JvmField
    val linkInsertAdapter: EntityInsertionAdapter<ChatMessageCollectionLink> = object : EntityInsertionAdapter<ChatMessageCollectionLink>(database) {
        public override fun createQuery(): String =
            "INSERT OR ABORT INTO `chat_message_x_purchased_item_collection` (`chatMessageUuid`,`purchasedItemCollectionUuid`) VALUES (?,?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: ChatMessageCollectionLink) {
            entity.chatMessageUuid?.let { statement.bindString(1, it) } ?: statement.bindNull(1)
            entity.purchasedItemCollectionUuid?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
        }
    }

    /** The stored collection [uuid] with its items in the order they were stored, or null. */
    fun findByUuid(uuid: String): PurchasedCollectionResponse? {
        // Only tests that the collection row exists; with no such row, the result is null even if
        // items name this uuid.
        database.query("SELECT `uuid` FROM `purchased_item_collection` WHERE `uuid` = ?", arrayOf(uuid)).use {
            if (!it.moveToFirst()) return null
        }
        val items = ArrayList<PurchasedItemFull>()
        // Columns are read by position, in the order of the SELECT list. Ordering by rowid returns
        // items in the order they were inserted, and a null imageId stays null.
        database.query(
            "SELECT `uuid`,`purchasedItemCollectionUuid`,`name`,`imageId` FROM `purchased_item` WHERE `purchasedItemCollectionUuid` = ? ORDER BY rowid",
            arrayOf(uuid),
        ).use { c ->
            while (c.moveToNext()) items += PurchasedItemFull(PurchasedItem(c.getString(0), c.getString(1), c.getString(2), if (c.isNull(3)) null else c.getString(3)))
        }
        return PurchasedCollectionResponse(PurchasedItemCollection(uuid), items)
    }

    /** Stores a new collection and its items. */
    fun insertCollection(collection: PurchasedCollectionResponse) {
        database.writeRows(*rows(collection, "INSERT OR ABORT"))
    }

    /** Replaces the stored collection's items by [collection]'s. */
    fun updateCollection(collection: PurchasedCollectionResponse) {
        // The delete comes first, so items no longer in the collection are gone before the new
        // ones are written. With two items, this passes four statements: the delete, the
        // collection row with INSERT OR REPLACE, and the two item rows.
        database.writeRows(
            "DELETE FROM `purchased_item` WHERE `purchasedItemCollectionUuid` = ?" to arrayOf<Any?>(collection.collection.uuid),
            *rows(collection, "INSERT OR REPLACE"),
        )
    }

    /**
     * insert only picks the verb for the collection row; item rows always use INSERT OR REPLACE.
     * The destructuring (item) takes the first component of each PurchasedItemFull, its
     * PurchasedItem.
     */
    private fun rows(collection: PurchasedCollectionResponse, insert: String): Array<Pair<String, Array<Any?>>> =
        arrayOf("$insert INTO `purchased_item_collection` (`uuid`) VALUES (?)" to arrayOf<Any?>(collection.collection.uuid)) +
            collection.items.map { (item) ->
                "INSERT OR REPLACE INTO `purchased_item` (`uuid`,`purchasedItemCollectionUuid`,`name`,`imageId`) VALUES (?,?,?,?)" to
                    arrayOf<Any?>(item.uuid, collection.collection.uuid, item.name, item.imageId)
            }
}
