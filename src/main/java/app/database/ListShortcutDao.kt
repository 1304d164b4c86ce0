/*
 * Writes shortcuts into the shortcuts table. insertShortcut runs DatabaseCallable kind 14 with
 * this DAO and the shortcut as a write. The adapter maps title to name, content to description,
 * url to btn_url and buttonText to btn_text, storing the three optional fields as SQL NULL when
 * they are missing.
 */
package app.database

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import nu.veldezo.event_core.data.model.Shortcut

/**
 * Shortcuts by id, in the columns that DatabaseCallable kind 13 reads.
 */
class ListShortcutDao(
    @JvmField val database: RoomDatabase,
) {
    @JvmField
    val insertAdapter: EntityInsertionAdapter<Shortcut> = object : EntityInsertionAdapter<Shortcut>(database) {
        public override fun createQuery(): String =
            "INSERT OR REPLACE INTO `shortcuts` (`id`,`name`,`subtitle`,`description`,`btn_url`,`btn_text`) VALUES (?,?,?,?,?,?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: Shortcut) {
            statement.bindLong(1, entity.id)
            // title and subtitle are bound without a null check, unlike the three optional columns
            // below.
            statement.bindString(2, entity.title)
            statement.bindString(3, entity.subtitle)
            val description = entity.content
            // Because a replace rewrites every column, a missing value is bound as NULL rather
            // than skipped. This clears any text an older row held.
            if (description == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, description)
            }
            val btnUrl = entity.url
            if (btnUrl == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, btnUrl)
            }
            val btnText = entity.buttonText
            if (btnText == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, btnText)
            }
        }
    }

    /**
     * A shortcut with an id already stored replaces that row.
     */
    suspend fun insertShortcut(shortcut: Shortcut) {
        // true marks this call as a write, so Room runs it on its transaction dispatcher.
        CoroutinesRoom.execute(database, true, DatabaseCallable(14, this, shortcut))
    }
}
