package app.database

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import nu.veldezo.event_core.data.model.Profile
import room.LazyDateConverter

/**
 * Stores profiles in `profile`. No query in the tree reads that table or names its columns, so each
 * row keeps the whole value as Moshi JSON in one column, and every insert adds a row.
 */
class PositionsDao(
    @JvmField val database: RoomDatabase,
) {
    @JvmField
    val converters: Lazy<LazyDateConverter> = lazy { database.getTypeConverter(LazyDateConverter::class.java)!! }

    @JvmField
    val insertAdapter: EntityInsertionAdapter<Profile> = object : EntityInsertionAdapter<Profile>(database) {
        public override fun createQuery(): String = "INSERT INTO `profile` (`json`) VALUES (?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: Profile) {
            statement.bindString(1, converters.value.gson.adapter(Profile::class.java).toJson(entity))
        }
    }
}
