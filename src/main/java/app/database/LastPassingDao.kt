package app.database

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import nu.veldezo.event_core.data.model.Passing
import room.LazyDateConverter

/**
 * Stores last passings in `last_passing`. No query in the tree reads that table or names its columns, so each
 * row keeps the whole value as Moshi JSON in one column, and every insert adds a row.
 */
class LastPassingDao(
    @JvmField val database: RoomDatabase,
) {
    @JvmField
    val converters: Lazy<LazyDateConverter> = lazy { database.getTypeConverter(LazyDateConverter::class.java)!! }

    @JvmField
    val insertAdapter: EntityInsertionAdapter<Passing> = object : EntityInsertionAdapter<Passing>(database) {
        public override fun createQuery(): String = "INSERT INTO `last_passing` (`json`) VALUES (?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: Passing) {
            statement.bindString(1, converters.value.gson.adapter(Passing::class.java).toJson(entity))
        }
    }
}
