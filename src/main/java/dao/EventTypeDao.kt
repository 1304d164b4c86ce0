/*
 * Inserts, updates, deletes and lists translations of event types, with each row addressed by the
 * pair of eventTypeId and locale. The three adapters bind that pair as strings and bind the
 * nullable name and translation through bindText. Each public write wraps its adapter call in
 * inTransaction, so it commits or rolls back alone.
 */
package dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import entity.EventTypeTranslation

/**
 * Table event_type_translation of the chat database, written by hand in the style of Room's
 * generated DAO code. Every call is synchronous; callers run it off the main thread.
 */
class EventTypeDao(
    @JvmField val database: RoomDatabase,
) {
    /**
     * With OR ABORT, an insert that breaks a table constraint throws, and the surrounding
     * transaction is rolled back.
     */
    private val insertAdapter = object : EntityInsertionAdapter<EventTypeTranslation>(database) {
        public override fun createQuery(): String =
            "INSERT OR ABORT INTO `event_type_translation` (`eventTypeId`,`locale`,`name`,`translation`) VALUES (?,?,?,?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: EventTypeTranslation) {
            statement.bindString(1, entity.eventTypeId)
            statement.bindString(2, entity.locale)
            bindText(statement, 3, entity.name)
            bindText(statement, 4, entity.translation)
        }
    }

    /**
     * The pair is bound twice, in SET and in WHERE, so an update rewrites only the name and
     * translation of the row with the same pair. Changing eventTypeId or locale in the entity
     * matches no row and changes nothing.
     */
    private val updateAdapter = object : EntityDeletionOrUpdateAdapter<EventTypeTranslation>(database) {
        public override fun createQuery(): String =
            "UPDATE OR ABORT `event_type_translation` SET `eventTypeId` = ?,`locale` = ?,`name` = ?,`translation` = ? " +
                "WHERE `eventTypeId` = ? AND `locale` = ?"

        public override fun bind(statement: SupportSQLiteStatement, entity: EventTypeTranslation) {
            statement.bindString(1, entity.eventTypeId)
            statement.bindString(2, entity.locale)
            bindText(statement, 3, entity.name)
            bindText(statement, 4, entity.translation)
            statement.bindString(5, entity.eventTypeId)
            statement.bindString(6, entity.locale)
        }
    }

    /**
     * Only the pair decides which row is removed; name and translation play no part.
     */
    private val deleteAdapter = object : EntityDeletionOrUpdateAdapter<EventTypeTranslation>(database) {
        public override fun createQuery(): String =
            "DELETE FROM `event_type_translation` WHERE `eventTypeId` = ? AND `locale` = ?"

        public override fun bind(statement: SupportSQLiteStatement, entity: EventTypeTranslation) {
            statement.bindString(1, entity.eventTypeId)
            statement.bindString(2, entity.locale)
        }
    }

    /**
     * A getter, not a cached field: each access runs a full SELECT and builds a new list, so two
     * reads in a row cost two queries.
     */
    val allEventTypeTranslations: List<EventTypeTranslation>
        get() {
            val statement = RoomSQLiteQuery.acquire("SELECT * FROM event_type_translation", 0)
            database.assertNotSuspendingTransaction()
            val cursor = query(database, statement, false, null)
            try {
                // The indexes are found once before the loop, because every row of the cursor has
                // the same columns.
                val eventTypeIdIndex = getColumnIndexOrThrow(cursor, "eventTypeId")
                val localeIndex = getColumnIndexOrThrow(cursor, "locale")
                val nameIndex = getColumnIndexOrThrow(cursor, "name")
                val translationIndex = getColumnIndexOrThrow(cursor, "translation")
                val rows = ArrayList<EventTypeTranslation>(cursor.count)
                while (cursor.moveToNext()) {
                    rows.add(
                        EventTypeTranslation(
                            cursor.getString(eventTypeIdIndex),
                            cursor.getString(localeIndex),
                            if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex),
                            if (cursor.isNull(translationIndex)) null else cursor.getString(translationIndex),
                        )
                    )
                }
                return rows
            } finally {
                cursor.close()
                statement.release()
            }
        }

    fun insertEventTypeTranslation(translation: EventTypeTranslation) = inTransaction { insertAdapter.insert(translation) }

    fun updateEventTypeTranslation(translation: EventTypeTranslation) = inTransaction { updateAdapter.handle(translation) }

    fun deleteEventTypeTranslation(translation: EventTypeTranslation) = inTransaction { deleteAdapter.handle(translation) }

    /**
     * An exception from write skips setTransactionSuccessful, so endTransaction rolls back and the
     * exception propagates to the caller.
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

    /**
     * Nullable text is stored as SQL NULL when absent.
     */
    private fun bindText(statement: SupportSQLiteStatement, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindString(index, value)
    }
}
