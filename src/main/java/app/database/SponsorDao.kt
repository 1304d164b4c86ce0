/*
 * Serializes sponsor entries and timetable cache updates to JSON with the Moshi held by the
 * database's LazyDateConverter, and writes them through Room adapters. Sponsor entries only have
 * an insert adapter. Timetable updates go through an upsert adapter that pairs an insert with an
 * update keyed on timestamp, and upsertTimetableCacheUpdate runs that upsert inside one
 * transaction.
 */
package app.database

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.ui.chips.TimetableUpdate
import entity.SponsorEntry
import java.util.concurrent.Callable
import room.LazyDateConverter

/**
 * Sponsor entries and the timetable cache. Neither table is read by a query in the tree, so both
 * keep their values as Moshi JSON; the timetable cache has one row per request timestamp.
 */
class SponsorDao(
    @JvmField val database: RoomDatabase,
) {
    /**
     * Fetched on first use; the !! throws if no LazyDateConverter is registered with the database.
     */
    @JvmField
    val converters: Lazy<LazyDateConverter> = lazy { database.getTypeConverter(LazyDateConverter::class.java)!! }

    @JvmField
    val insertAdapter: EntityInsertionAdapter<SponsorEntry> = object : EntityInsertionAdapter<SponsorEntry>(database) {
        // There is no conflict clause, so each insert adds a new row.
        public override fun createQuery(): String = "INSERT INTO `sponsor_entry` (`json`) VALUES (?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: SponsorEntry) {
            statement.bindString(1, converters.value.gson.adapter(SponsorEntry::class.java).toJson(entity))
        }
    }

    // An update that finds no row with the timestamp makes the upsert fall back to this insert.
    private val timetableUpsertAdapter: EntityUpsertionAdapter<TimetableUpdate> = EntityUpsertionAdapter(
        object : EntityInsertionAdapter<TimetableUpdate>(database) {
            public override fun createQuery(): String =
                "INSERT INTO `timetable_update` (`timestamp`,`json`) VALUES (?,?)"

            public override fun bind(statement: SupportSQLiteStatement, entity: TimetableUpdate) {
                statement.bindLong(1, entity.timestamp)
                statement.bindString(2, converters.value.gson.adapter(TimetableUpdate::class.java).toJson(entity))
            }
        },
        object : EntityDeletionOrUpdateAdapter<TimetableUpdate>(database) {
            // Room's upsert runs this update only after the insert above throws a uniqueness
            // constraint error.
            public override fun createQuery(): String =
                "UPDATE `timetable_update` SET `timestamp` = ?,`json` = ? WHERE `timestamp` = ?"

            // The timestamp fills both the SET and the WHERE, so the matched row keeps its key and
            // only its json changes.
            public override fun bind(statement: SupportSQLiteStatement, entity: TimetableUpdate) {
                statement.bindLong(1, entity.timestamp)
                statement.bindString(2, converters.value.gson.adapter(TimetableUpdate::class.java).toJson(entity))
                statement.bindLong(3, entity.timestamp)
            }
        },
    )

    suspend fun upsertTimetableCacheUpdate(update: TimetableUpdate) {
        // endTransaction in finally rolls back when the upsert throws, because
        // setTransactionSuccessful is then never reached.
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                timetableUpsertAdapter.upsert(update)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }
}
