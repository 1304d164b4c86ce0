/*
 * Reads and writes rows of the show table. findById maps the first matching cursor row to a Show.
 * upsert writes through an EntityInsertionAdapter inside its own transaction, so a stored row with
 * the same id is replaced.
 */
package dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import entity.Show

/**
 * Table show of the chat database, written by hand in the style of Room's generated DAO code.
 */
class ShowDao(
    @JvmField val database: RoomDatabase,
) {
    /**
     * Room compiles createQuery once and calls bind for each entity. The bind indexes must follow
     * the column order of this INSERT.
     */
    private val upsertAdapter = object : EntityInsertionAdapter<Show>(database) {
        public override fun createQuery(): String =
            "INSERT OR REPLACE INTO `show` (`id`,`name`,`backgroundColor`,`externalId`) VALUES (?,?,?,?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: Show) {
            statement.bindLong(1, entity.id)
            // A null property binds NULL, since bindString takes only a non-null String.
            entity.name?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
            entity.backgroundColor?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
            entity.externalId?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
        }
    }

    /** The show with id [id], or null when it is not stored. */
    fun findById(id: Long): Show? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM show WHERE id = ?", 1)
        statement.bindLong(1, id)
        database.assertNotSuspendingTransaction()
        val cursor = query(database, statement, false, null)
        try {
            // When no row matches, the method returns null. Otherwise only the first row is read.
            if (!cursor.moveToFirst()) return null
            val nameIndex = getColumnIndexOrThrow(cursor, "name")
            val colorIndex = getColumnIndexOrThrow(cursor, "backgroundColor")
            val externalIdIndex = getColumnIndexOrThrow(cursor, "externalId")
            // id is read as a plain long with no null check. externalId is passed by name, while
            // name and color go by position.
            return Show(
                cursor.getLong(getColumnIndexOrThrow(cursor, "id")),
                if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex),
                if (cursor.isNull(colorIndex)) null else cursor.getString(colorIndex),
                externalId = if (cursor.isNull(externalIdIndex)) null else cursor.getString(externalIdIndex),
            )
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /** Stores [show], replacing the stored one with the same id. */
    fun upsert(show: Show) {
        // The transaction wraps the single insert, so it commits only when the adapter returns
        // without throwing.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            upsertAdapter.insert(show)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
