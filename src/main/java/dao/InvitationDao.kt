/*
 * Holds the statement adapters for the invitation table and opens no transaction of its own.
 * bindAll fills the five columns shared by the insert and the update, and the update adds the id
 * again for its WHERE clause. Update and delete therefore find their row by id alone.
 */
package dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import model.Invitation

/**
 * Table invitation of the chat database, written by hand in the style of Room's generated DAO
 * code. InvitationSyncer reads the table itself and writes through the three adapters inside its
 * own transactions.
 */
class InvitationDao(
    @JvmField val database: RoomDatabase,
) {
    @JvmField
    val insertAdapter: EntityInsertionAdapter<Invitation> = object : EntityInsertionAdapter<Invitation>(database) {
        public override fun createQuery(): String =
            "INSERT OR ABORT INTO `invitation` (`id`,`chatId`,`showId`,`invitedByUserId`,`purchasedItemCollectionUuid`) VALUES (?,?,?,?,?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: Invitation) {
            bindAll(statement, entity)
        }
    }

    @JvmField
    val updateAdapter: EntityDeletionOrUpdateAdapter<Invitation> = object : EntityDeletionOrUpdateAdapter<Invitation>(database) {
        public override fun createQuery(): String =
            "UPDATE OR ABORT `invitation` SET `id` = ?,`chatId` = ?,`showId` = ?,`invitedByUserId` = ?," +
                "`purchasedItemCollectionUuid` = ? WHERE `id` = ?"

        // Slot 6 is the WHERE id, so an invitation whose id is not stored matches no row and
        // changes nothing.
        public override fun bind(statement: SupportSQLiteStatement, entity: Invitation) {
            bindAll(statement, entity)
            statement.bindLong(6, entity.id)
        }
    }

    @JvmField
    val deleteAdapter: EntityDeletionOrUpdateAdapter<Invitation> = object : EntityDeletionOrUpdateAdapter<Invitation>(database) {
        // Only id is bound, so the other fields of the passed invitation are ignored.
        public override fun createQuery(): String = "DELETE FROM `invitation` WHERE `id` = ?"

        public override fun bind(statement: SupportSQLiteStatement, entity: Invitation) {
            statement.bindLong(1, entity.id)
        }
    }

    /**
     * Slots 1 to 5 follow the column order of both the INSERT and the UPDATE SET list.
     * purchasedItemCollectionUuid binds NULL when absent.
     */
    private fun bindAll(statement: SupportSQLiteStatement, entity: Invitation) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.chatId)
        statement.bindLong(3, entity.showId)
        statement.bindLong(4, entity.invitedByUserId)
        val uuid = entity.purchasedItemCollectionUuid
        if (uuid == null) statement.bindNull(5) else statement.bindString(5, uuid)
    }
}
