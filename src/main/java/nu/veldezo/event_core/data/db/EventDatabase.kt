/*
 * Declares the event database to Room: five entity classes, schema version 1 with no exported
 * schema, two converter classes, and one abstract accessor per data-access type.
 * EventDatabase_Impl extends this class and overrides each accessor. An accessor added or removed
 * here must therefore be matched there by an override and by a lazy field that builds the object.
 */
package nu.veldezo.event_core.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.database.CacheDao
import app.database.ConfigDao
import app.database.DefaultDao
import app.database.EventConverters
import app.database.EventDao
import app.database.EventDao2
import app.database.FeatureDao
import app.database.LastPassingDao
import app.database.ListShortcutDao
import app.database.NotificationDao
import app.database.ParticipantDao
import app.database.ParticipantEventDao
import app.database.ParticipantProfileDao
import app.database.PassingEntryDao
import app.database.PoiCacheDao
import app.database.PositionsDao
import app.database.RaceDao
import app.database.RaceDao2
import app.database.RaceStateDao
import app.database.RankingFilterDao
import app.database.ReplayPassingDao
import app.database.SplitsDao
import app.database.SponsorDao
import app.database.SportsDao
import app.database.StatusDao
import app.db.dao.EventTypeConverters
import app.ui.chips.CurrentWeather
import app.ui.chips.DailyWeather
import app.ui.chips.HourlyWeather
import app.ui.chips.WeatherAlert2
import dao.GpsSessionDao
import nu.veldezo.event_core.data.model.Event
import room.LazyDateConverter

/**
 * The event database, file "database_event.db". Room runs without its annotation processor, so
 * EventDatabase_Impl is written by hand; the annotations only document the schema. Each accessor
 * returns one DAO, and the one-letter names are the ones the dependency factory calls.
 */
@Database(
    entities = [
        Event::class,
        DailyWeather::class,
        HourlyWeather::class,
        WeatherAlert2::class,
        CurrentWeather::class,
    ],
    version = 1,
    exportSchema = false,
)
/**
 * These two converter classes are also the only ones named in EventDatabase_Impl's
 * required-converter map, which pairs them with each DAO that uses them.
 */
@TypeConverters(LazyDateConverter::class, EventTypeConverters::class)
abstract class EventDatabase : RoomDatabase() {
    /**
     * Each accessor returns the object EventDatabase_Impl builds on the first call, and later
     * calls on the same database return that same instance.
     */
    abstract fun A(): CacheDao

    abstract fun B(): EventDao

    abstract fun C(): ParticipantDao

    abstract fun D(): RaceDao

    abstract fun E(): ReplayPassingDao

    abstract fun F(): PassingEntryDao

    abstract fun G(): PoiCacheDao

    abstract fun H(): PositionsDao

    abstract fun I(): RaceDao2

    abstract fun J(): RankingFilterDao

    abstract fun K(): FeatureDao

    abstract fun L(): LastPassingDao

    abstract fun M(): ListShortcutDao

    abstract fun N(): SplitsDao

    abstract fun O(): SportsDao

    abstract fun P(): SponsorDao

    abstract fun Q(): EventDao2

    abstract fun r(): ConfigDao

    abstract fun s(): ParticipantEventDao

    abstract fun t(): ParticipantProfileDao

    /**
     * u returns EventConverters rather than a DAO; EventDatabase_Impl constructs it directly from
     * the database, not through DaoFactory.
     */
    abstract fun u(): EventConverters

    abstract fun v(): DefaultDao

    abstract fun w(): NotificationDao

    abstract fun x(): RaceStateDao

    abstract fun y(): GpsSessionDao

    abstract fun z(): StatusDao
}
