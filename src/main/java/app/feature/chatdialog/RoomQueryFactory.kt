package app.feature.chatdialog

import androidx.room.RoomSQLiteQuery

/** Room's query pool, taking the number of bind arguments first. */
object RoomQueryFactory {
    fun acquire(argumentCount: Int, sql: String): RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, argumentCount)
}
