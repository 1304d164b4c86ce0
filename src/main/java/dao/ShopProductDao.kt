package dao

import androidx.room.RoomDatabase

/**
 * DAO of the shop products in the chat database. Its queries come with the code in the build that
 * makes them; none does yet.
 */
class ShopProductDao(
    @JvmField val database: RoomDatabase,
)
