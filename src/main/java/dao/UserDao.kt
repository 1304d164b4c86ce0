package dao

import androidx.room.RoomDatabase
import app.entities.User2

/**
 * DAO of the chat users in the chat database (table user).
 */
class UserDao(
    @JvmField val database: RoomDatabase,
) {
    /** The stored user [id], or null. */
    fun findById(id: Long): User2? =
        database.query("SELECT `id`,`nickname`,`image` FROM `user` WHERE `id` = ?", arrayOf(id)).use { c ->
            if (c.moveToFirst()) User2(c.getLong(0), if (c.isNull(1)) null else c.getString(1), if (c.isNull(2)) null else c.getString(2)) else null
        }

    fun insert(user: User2) = write("INSERT OR ABORT INTO `user` (`nickname`,`image`,`id`) VALUES (?,?,?)", user)

    fun update(user: User2) = write("UPDATE OR ABORT `user` SET `nickname` = ?,`image` = ? WHERE `id` = ?", user)

    private fun write(sql: String, user: User2) = database.writeRows(sql to arrayOf<Any?>(user.nickname, user.image, user.id))
}
