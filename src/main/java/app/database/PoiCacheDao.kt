package app.database

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import nu.veldezo.event_core.data.model.PoiCache
import room.LazyDateConverter

/**
 * Stores cached points of interest in `poi_cache`. No query in the tree reads that table or names its columns, so each
 * row keeps the whole value as Moshi JSON in one column, and every insert adds a row.
 */
class PoiCacheDao(
    @JvmField val database: RoomDatabase,
) {
    @JvmField
    val converters: Lazy<LazyDateConverter> = lazy { database.getTypeConverter(LazyDateConverter::class.java)!! }

    @JvmField
    val insertAdapter: EntityInsertionAdapter<PoiCache> = object : EntityInsertionAdapter<PoiCache>(database) {
        public override fun createQuery(): String = "INSERT INTO `poi_cache` (`json`) VALUES (?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: PoiCache) {
            statement.bindString(1, converters.value.gson.adapter(PoiCache::class.java).toJson(entity))
        }
    }
}
