/*
 * Writes rankings. The insert adapter stores eventId and rankingId as numbers and the whole
 * RankingPagedCollection as one JSON string. Because the statement is INSERT OR REPLACE, a row
 * that conflicts with a stored one replaces it instead of failing.
 */
package app.database

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import entity.RankingEntry
import nu.veldezo.event_core.data.model.RankingPagedCollection
import room.LazyDateConverter

/**
 * Rankings per event and ranking id. The rankings column holds one RankingPagedCollection as Moshi
 * JSON, which DatabaseCallable kind 10 reads back.
 */
class FeatureDao(
    @JvmField val database: RoomDatabase,
) {
    @JvmField
    val converters: Lazy<LazyDateConverter> = lazy { database.getTypeConverter(LazyDateConverter::class.java)!! }

    @JvmField
    val insertAdapter: EntityInsertionAdapter<RankingEntry> = object : EntityInsertionAdapter<RankingEntry>(database) {
        public override fun createQuery(): String =
            "INSERT OR REPLACE INTO `ranking` (`eventId`,`rankingId`,`rankings`) VALUES (?,?,?)"

        // The bind indexes follow the column list of createQuery: 1 eventId, 2 rankingId, 3
        // rankings.
        public override fun bind(statement: SupportSQLiteStatement, entity: RankingEntry) {
            statement.bindLong(1, entity.eventId)
            statement.bindLong(2, entity.rankingId)
            // Only entity.rankings is serialized, not the whole RankingEntry, since the key
            // columns already hold the ids.
            statement.bindString(
                3,
                converters.value.gson.adapter(RankingPagedCollection::class.java).toJson(entity.rankings),
            )
        }
    }
}
