package app.database

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import nu.veldezo.event_core.data.model.Race
import room.LazyDateConverter
import update.RaceEntry

/**
 * Races by id. The tree's queries name only the `id` column of `race` (and join it from
 * `participant.race_id`), so the rest of a race is kept as Moshi JSON next to its id.
 */
class RaceDao2(
    @JvmField val database: RoomDatabase,
) {
    @JvmField
    val converters: Lazy<LazyDateConverter> = lazy { database.getTypeConverter(LazyDateConverter::class.java)!! }

    // Callers outside the DAO reach the database under this name as well.
    val __db: RoomDatabase
        get() = database

    @JvmField
    val insertAdapter: EntityInsertionAdapter<Race> = object : EntityInsertionAdapter<Race>(database) {
        public override fun createQuery(): String = "INSERT OR REPLACE INTO `race` (`id`,`json`) VALUES (?,?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: Race) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, converters.value.gson.adapter(Race::class.java).toJson(entity))
        }
    }

    // Returns the number of rows changed, 0 when no race has the entry's id.
    @JvmField
    val updateAdapter: EntityDeletionOrUpdateAdapter<RaceEntry> = object : EntityDeletionOrUpdateAdapter<RaceEntry>(database) {
        public override fun createQuery(): String = "UPDATE OR ABORT `race` SET `id` = ?,`json` = ? WHERE `id` = ?"

        public override fun bind(statement: SupportSQLiteStatement, entity: RaceEntry) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, converters.value.gson.adapter(RaceEntry::class.java).toJson(entity))
            statement.bindLong(3, entity.id)
        }
    }
}
