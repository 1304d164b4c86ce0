/*
 * Both methods run synchronously on the calling thread and fail their assertion inside a
 * suspending Room transaction. find maps the first row to an AppUser. upsert first deletes the
 * other rows and then writes the new one, all in one transaction.
 */
package dao

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import entity.AppUser

/**
 * Table app_user of the chat database (at most one row: the app's user), written by hand in the
 * style of Room's generated DAO code.
 */
class AppUserDao(
    @JvmField val database: RoomDatabase,
) {
    /**
     * Room's insertion adapter compiles the createQuery statement once and binds it again for each
     * insert.
     */
    private val upsertAdapter = object : EntityInsertionAdapter<AppUser>(database) {
        public override fun createQuery(): String =
            "INSERT OR REPLACE INTO `app_user` (`id`,`publicId`,`nickname`,`apiToken`,`pushToken`,`clus`) VALUES (?,?,?,?,?,?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: AppUser) {
            statement.bindLong(1, entity.id)
            // Binding is 1-based and id takes index 1, so the five nullable strings go to 2
            // through 6 in list order. For example, publicId goes to 2 and clus to 6. A null is
            // bound as SQL NULL.
            listOf(entity.publicId, entity.nickname, entity.apiToken, entity.pushToken, entity.clus).forEachIndexed { i, text ->
                if (text == null) statement.bindNull(i + 2) else statement.bindString(i + 2, text)
            }
        }
    }

    /** The stored app user, or null before one is registered. */
    fun find(): AppUser? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM app_user LIMIT 1", 0)
        database.assertNotSuspendingTransaction()
        val cursor = query(database, statement, false, null)
        try {
            // An empty table gives null, and the finally block still closes the cursor and
            // releases the query.
            if (!cursor.moveToFirst()) return null
            return AppUser(
                cursor.getLong(getColumnIndexOrThrow(cursor, "id")),
                cursor.text("publicId"),
                cursor.text("nickname"),
                cursor.text("apiToken"),
                cursor.text("pushToken"),
                cursor.text("clus"),
            )
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /** Stores [appUser] as the app's user, in place of any other. */
    fun upsert(appUser: AppUser) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // Stored id 3 with new id 7 leaves only row 7. The same id 3 is kept here, and OR
            // REPLACE then overwrites it.
            database.openHelper.writableDatabase.execSQL("DELETE FROM app_user WHERE id != ?", arrayOf<Any>(appUser.id))
            upsertAdapter.insert(appUser)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    private fun Cursor.text(column: String): String? {
        val index = getColumnIndexOrThrow(this, column)
        return if (isNull(index)) null else getString(index)
    }
}
