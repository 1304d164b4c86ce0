/*
 * Writes rows of the publisher table through three statement adapters keyed by id. insert and
 * update each run their adapter in a transaction of their own. deleteAdapter is exposed without
 * such a wrapper, so a caller that uses it supplies any transaction. The uuid, name and privacyUrl
 * columns may be null and are stored as SQL NULL.
 */
package dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import model.Publisher

/**
 * Table publisher of the chat database, written by hand in the style of Room's generated DAO
 * code; PublisherSyncer reads the table itself and deletes through [deleteAdapter].
 */
class PublisherDao(
    @JvmField val database: RoomDatabase,
) {
    /**
     * With OR ABORT, a conflicting insert throws, and inTransaction then rolls it back and
     * rethrows.
     */
    private val insertAdapter = object : EntityInsertionAdapter<Publisher>(database) {
        public override fun createQuery(): String =
            "INSERT OR ABORT INTO `publisher` (`id`,`uuid`,`name`,`privacyUrl`) VALUES (?,?,?,?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: Publisher) {
            statement.bindLong(1, entity.id)
            bindText(statement, 2, entity.uuid)
            bindText(statement, 3, entity.name)
            bindText(statement, 4, entity.privacyUrl)
        }
    }

    /**
     * The fifth argument repeats id for WHERE, so a publisher whose id is not stored changes no
     * row.
     */
    private val updateAdapter = object : EntityDeletionOrUpdateAdapter<Publisher>(database) {
        public override fun createQuery(): String =
            "UPDATE OR ABORT `publisher` SET `id` = ?,`uuid` = ?,`name` = ?,`privacyUrl` = ? WHERE `id` = ?"

        public override fun bind(statement: SupportSQLiteStatement, entity: Publisher) {
            statement.bindLong(1, entity.id)
            bindText(statement, 2, entity.uuid)
            bindText(statement, 3, entity.name)
            bindText(statement, 4, entity.privacyUrl)
            statement.bindLong(5, entity.id)
        }
    }

    @JvmField
    val deleteAdapter: EntityDeletionOrUpdateAdapter<Publisher> = object : EntityDeletionOrUpdateAdapter<Publisher>(database) {
        public override fun createQuery(): String = "DELETE FROM `publisher` WHERE `id` = ?"

        public override fun bind(statement: SupportSQLiteStatement, entity: Publisher) {
            statement.bindLong(1, entity.id)
        }
    }

    fun insert(publisher: Publisher) = inTransaction { insertAdapter.insert(publisher) }

    fun update(publisher: Publisher) = inTransaction { updateAdapter.handle(publisher) }

    /**
     * write runs between begin and end. setTransactionSuccessful is reached only when write
     * returns normally; otherwise the transaction is rolled back.
     */
    private fun inTransaction(write: () -> Unit) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            write()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    private fun bindText(statement: SupportSQLiteStatement, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindString(index, value)
    }
}
