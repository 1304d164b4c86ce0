package app.database

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import entity.PassingEntry
import room.LazyDateConverter

/**
 * Stores passing entries in `passing_entry`. No query in the tree reads that table or names its columns, so each
 * row keeps the whole value as Moshi JSON in one column, and every insert adds a row.
 */
class PassingEntryDao(
    @JvmField val database: RoomDatabase,
) {
    @JvmField
    val converters: Lazy<LazyDateConverter> = lazy { database.getTypeConverter(LazyDateConverter::class.java)!! }

    @JvmField
    val insertAdapter: EntityInsertionAdapter<PassingEntry> = object : EntityInsertionAdapter<PassingEntry>(database) {
        public override fun createQuery(): String = "INSERT INTO `passing_entry` (`json`) VALUES (?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: PassingEntry) {
            statement.bindString(1, converters.value.gson.adapter(PassingEntry::class.java).toJson(entity))
        }
    }
}
