package dao

import androidx.room.RoomDatabase

/**
 * DAO of the purchased item collections in the chat database. Its queries come with the code in the build that makes them;
 * none does yet.
 */
class PurchasedItemCollectionDao(
    @JvmField val database: RoomDatabase,
)
