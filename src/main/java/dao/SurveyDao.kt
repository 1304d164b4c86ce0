/*
 * Persists SurveyFull rows in the survey table through three Room adapters. The insert and update
 * adapters share bindSurvey, so both write the fourteen columns in the same order. Update and
 * delete find their row by chatMessageUuid, while findById searches by id and wraps the result in
 * a JoinedParticipantState. Dates are stored as epoch milliseconds and booleans as 1 or 0, and
 * readSurvey converts them back.
 */
package dao

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import model.SurveyFull
import state.JoinedParticipantState
import java.util.Date

/**
 * Table survey of the chat database, written by hand in the style of Room's generated DAO code.
 * Writes of a synced survey run inside the caller's transaction.
 */
class SurveyDao(
    @JvmField val database: RoomDatabase,
) {
    /**
     * With OR ABORT, a constraint conflict throws from insert instead of replacing the stored row.
     */
    private val insertAdapter = object : EntityInsertionAdapter<SurveyFull>(database) {
        public override fun createQuery(): String =
            "INSERT OR ABORT INTO `survey` (`status`,`saveDate`,`sendDate`,`chatMessageUuid`,`id`,`showId`,`hasHeaderImage`,`name`,`body`,`sendButtonText`,`cancelButtonText`,`thankYouMessage`,`showSubmitButton`,`canEdit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: SurveyFull) {
            bindSurvey(statement, entity)
        }
    }

    private val updateAdapter = object : EntityDeletionOrUpdateAdapter<SurveyFull>(database) {
        public override fun createQuery(): String =
            "UPDATE OR ABORT `survey` SET `status` = ?,`saveDate` = ?,`sendDate` = ?,`chatMessageUuid` = ?,`id` = ?,`showId` = ?,`hasHeaderImage` = ?,`name` = ?,`body` = ?,`sendButtonText` = ?,`cancelButtonText` = ?,`thankYouMessage` = ?,`showSubmitButton` = ?,`canEdit` = ? WHERE `chatMessageUuid` = ?"

        // bindSurvey fills parameters 1 to 14, and parameter 15 is the WHERE key. Column 4 is set
        // to that same chatMessageUuid, so the key never changes while id may.
        public override fun bind(statement: SupportSQLiteStatement, entity: SurveyFull) {
            bindSurvey(statement, entity)
            statement.bindString(15, entity.chatMessageUuid)
        }
    }

    private val deleteAdapter = object : EntityDeletionOrUpdateAdapter<SurveyFull>(database) {
        public override fun createQuery(): String = "DELETE FROM `survey` WHERE `chatMessageUuid` = ?"

        // Only chatMessageUuid is bound, so no other field of the passed survey affects which row
        // is removed.
        public override fun bind(statement: SupportSQLiteStatement, entity: SurveyFull) {
            statement.bindString(1, entity.chatMessageUuid)
        }
    }

    /** The stored survey with id [id], or null when none is stored. */
    fun findById(id: Long): JoinedParticipantState? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM survey WHERE id = ? LIMIT 1", 1)
        statement.bindLong(1, id)
        database.assertNotSuspendingTransaction()
        val cursor = query(database, statement, false, null)
        try {
            if (!cursor.moveToFirst()) return null
            return JoinedParticipantState(readSurvey(cursor))
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /** Stores the new survey [state]; the caller holds the transaction. */
    fun insert(state: JoinedParticipantState) {
        database.assertNotSuspendingTransaction()
        // With no beginTransaction here, the insert joins the caller's open transaction, or
        // commits on its own when there is none.
        insertAdapter.insert(state.survey)
    }

    /** Rewrites the stored survey with the same chat message uuid as [state]. */
    fun update(state: JoinedParticipantState) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // The changed-row count from handle is dropped. A chatMessageUuid that is not stored
            // changes nothing and raises no error.
            updateAdapter.handle(state.survey)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /** Removes the stored survey [survey]. */
    fun delete(survey: SurveyFull) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            deleteAdapter.handle(survey)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * These indexes must stay in step with both the INSERT column list and the UPDATE SET list.
     * For example, a null sendDate binds NULL at 3, and canEdit true binds 1 at 14.
     */
    private fun bindSurvey(statement: SupportSQLiteStatement, entity: SurveyFull) {
        statement.bindString(1, entity.status)
        entity.saveDate?.let { statement.bindLong(2, it.time) } ?: statement.bindNull(2)
        entity.sendDate?.let { statement.bindLong(3, it.time) } ?: statement.bindNull(3)
        statement.bindString(4, entity.chatMessageUuid)
        statement.bindLong(5, entity.id)
        statement.bindLong(6, entity.showId)
        statement.bindLong(7, if (entity.hasHeaderImage) 1L else 0L)
        statement.bindString(8, entity.name)
        statement.bindString(9, entity.body)
        statement.bindString(10, entity.sendButtonText)
        statement.bindString(11, entity.cancelButtonText)
        statement.bindString(12, entity.thankYouMessage)
        statement.bindLong(13, if (entity.showSubmitButton) 1L else 0L)
        statement.bindLong(14, if (entity.canEdit) 1L else 0L)
    }

    private fun readSurvey(cursor: Cursor): SurveyFull {
        // A NULL column gives null. Any other value is read back as the epoch milliseconds that
        // bindSurvey wrote from Date.time.
        fun date(column: String): Date? {
            val index = getColumnIndexOrThrow(cursor, column)
            return if (cursor.isNull(index)) null else Date(cursor.getLong(index))
        }
        // text and number do no null check, matching the non-null binds in bindSurvey.
        fun text(column: String): String = cursor.getString(getColumnIndexOrThrow(cursor, column))
        fun number(column: String): Long = cursor.getLong(getColumnIndexOrThrow(cursor, column))
        // A stored 0 reads as false, and any other number reads as true.
        return SurveyFull(
            text("status"),
            date("saveDate"),
            date("sendDate"),
            text("chatMessageUuid"),
            number("id"),
            number("showId"),
            number("hasHeaderImage") != 0L,
            text("name"),
            text("body"),
            text("sendButtonText"),
            text("cancelButtonText"),
            text("thankYouMessage"),
            number("showSubmitButton") != 0L,
            number("canEdit") != 0L,
        )
    }
}
