package dao

import androidx.room.RoomDatabase

/**
 * Runs the INSERT statements [rows] (SQL with `?` parameters and their values) in one
 * transaction: a content row of the chat database and its link to a chat message.
 */
internal fun RoomDatabase.writeRows(vararg rows: Pair<String, Array<Any?>>) {
    assertNotSuspendingTransaction()
    beginTransaction()
    try {
        val db = openHelper.writableDatabase
        rows.forEach { (sql, values) -> db.execSQL(sql, values) }
        setTransactionSuccessful()
    } finally {
        endTransaction()
    }
}
