/*
 * Supplies the concrete EventDatabase: the SQLite open helper with the full table SQL, the
 * invalidation tracker's table list, a method that empties every table, and the converter classes
 * each DAO needs. RoomOpenHelper drives the delegate's create, drop, open and migrate hooks around
 * the platform's open helper. The same 28 table names appear in createAllTables, dropAllTables,
 * createInvalidationTracker and clearAllTables, and they must stay identical in all four. Each
 * one-letter accessor returns the value of a lazy field, so no DAO exists until something asks for
 * it.
 */
package nu.veldezo.event_core.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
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
import app.db.dao.DaoFactory
import app.db.dao.EventTypeConverters
import dao.GpsSessionDao
import room.LazyDateConverter

/**
 * Hand-written counterpart of what Room's annotation processor would generate for EventDatabase.
 * Each DAO is made once, on first use, through DaoFactory with the DAO's fixed index.
 */
class EventDatabase_Impl : EventDatabase() {
    /**
     * Kotlin's lazy uses a synchronized initializer by default, so two threads calling A() at the
     * same moment still get one CacheDao. The index given to DaoFactory differs for each of the 24
     * factory-built fields here. If an index is paired with the wrong type, the as cast throws
     * ClassCastException on that accessor's first call, not when the database is built.
     */
    private val _cacheDao: Lazy<CacheDao> = lazy { DaoFactory(this, 11).produce() as CacheDao }

    /**
     * Same pattern as the field above; only the index and the cast target change.
     */
    private val _eventDao: Lazy<EventDao> = lazy { DaoFactory(this, 13).produce() as EventDao }

    private val _participantDao: Lazy<ParticipantDao> = lazy { DaoFactory(this, 7).produce() as ParticipantDao }

    private val _raceDao: Lazy<RaceDao> = lazy { DaoFactory(this, 9).produce() as RaceDao }

    private val _replayPassingDao: Lazy<ReplayPassingDao> = lazy { DaoFactory(this, 4).produce() as ReplayPassingDao }

    private val _passingEntryDao: Lazy<PassingEntryDao> = lazy { DaoFactory(this, 8).produce() as PassingEntryDao }

    private val _poiCacheDao: Lazy<PoiCacheDao> = lazy { DaoFactory(this, 16).produce() as PoiCacheDao }

    private val _positionsDao: Lazy<PositionsDao> = lazy { DaoFactory(this, 12).produce() as PositionsDao }

    private val _raceDao2: Lazy<RaceDao2> = lazy { DaoFactory(this, 5).produce() as RaceDao2 }

    private val _rankingFilterDao: Lazy<RankingFilterDao> = lazy { DaoFactory(this, 23).produce() as RankingFilterDao }

    private val _featureDao: Lazy<FeatureDao> = lazy { DaoFactory(this, 15).produce() as FeatureDao }

    private val _lastPassingDao: Lazy<LastPassingDao> = lazy { DaoFactory(this, 14).produce() as LastPassingDao }

    private val _listShortcutDao: Lazy<ListShortcutDao> = lazy { DaoFactory(this, 20).produce() as ListShortcutDao }

    private val _splitsDao: Lazy<SplitsDao> = lazy { DaoFactory(this, 6).produce() as SplitsDao }

    private val _sportsDao: Lazy<SportsDao> = lazy { DaoFactory(this, 0).produce() as SportsDao }

    private val _sponsorDao: Lazy<SponsorDao> = lazy { DaoFactory(this, 10).produce() as SponsorDao }

    private val _eventDao2: Lazy<EventDao2> = lazy { DaoFactory(this, 19).produce() as EventDao2 }

    private val _configDao: Lazy<ConfigDao> = lazy { DaoFactory(this, 2).produce() as ConfigDao }

    private val _participantEventDao: Lazy<ParticipantEventDao> = lazy { DaoFactory(this, 21).produce() as ParticipantEventDao }

    private val _participantProfileDao: Lazy<ParticipantProfileDao> = lazy { DaoFactory(this, 22).produce() as ParticipantProfileDao }

    private val _defaultDao: Lazy<DefaultDao> = lazy { DaoFactory(this, 25).produce() as DefaultDao }

    private val _notificationDao: Lazy<NotificationDao> = lazy { DaoFactory(this, 17).produce() as NotificationDao }

    private val _raceStateDao: Lazy<RaceStateDao> = lazy { DaoFactory(this, 18).produce() as RaceStateDao }

    private val _statusDao: Lazy<StatusDao> = lazy { DaoFactory(this, 1).produce() as StatusDao }

    /**
     * Built directly from this database, not through DaoFactory, but still lazy, so it is made
     * only on the first call of u().
     */
    private val _eventConverters: Lazy<EventConverters> = lazy { EventConverters(this) }

    /**
     * Also constructed directly from this database; the first call of y() creates it and later
     * calls reuse it.
     */
    private val _gpsSessionDao: Lazy<GpsSessionDao> = lazy { GpsSessionDao(this) }

    /**
     * Room calls this while building the database and keeps the returned helper. The file is
     * opened only when a connection is first requested, for example by clearAllTables reading
     * writableDatabase.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Delegate(1) carries schema version 1; RoomOpenHelper compares it with the file's stored
        // version to decide whether to create, open or migrate.
        val openHelperCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            // Runs on a new, empty file. IF NOT EXISTS means a second run leaves existing tables
            // and their rows untouched rather than failing.
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // id is the plain primary key without AUTOINCREMENT, so the value comes from the
                // inserted row, and a second row with the same id conflicts on the key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `event` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `image_url` TEXT, `logo_url` TEXT, `timeline_welcome_image_url` TEXT, `timeline_welcome_title` TEXT, `timeline_welcome_text` TEXT, `tracking_image_url` TEXT, `live_tracking_title` TEXT, `live_tracking_text` TEXT, `date_from` TEXT, `date_to` TEXT, `color_primary` TEXT, `color_secondary` TEXT, `color_primary_dark` TEXT, `color_secondary_dark` TEXT, `city` TEXT, `country` TEXT, `latitude` REAL, `longitude` REAL, `description` TEXT, `all_sports` TEXT, `state` TEXT, `register_url` TEXT, `website` TEXT, `active_runner_count` INTEGER, `application` TEXT, `is_favorite` INTEGER NOT NULL, `privacy_policy_url` TEXT, `terms_conditions_url` TEXT, `selfie_overlay_type` TEXT, `results_url` TEXT, `features` TEXT, `access_denied` INTEGER NOT NULL, `hide_country_option` INTEGER NOT NULL, `external_link` TEXT, `close_code` TEXT, PRIMARY KEY(`id`))")
                // The key is (date, selectedEventId), so one row per day per event is allowed. The
                // same date can be stored once for event 1 and once for event 2, but a second row
                // for that date and event 1 conflicts.
                db.execSQL("CREATE TABLE IF NOT EXISTS `weather_day` (`date` TEXT NOT NULL, `temperatureMax` REAL NOT NULL, `temperatureMin` REAL NOT NULL, `conditionCode` TEXT NOT NULL, `windSpeedAvg` REAL NOT NULL, `humidity` REAL NOT NULL, `precipitationChance` REAL NOT NULL, `precipitationAmount` REAL NOT NULL, `maxUvIndex` INTEGER NOT NULL, `windSpeed` REAL NOT NULL, `lastUpdatedTimestamp` INTEGER NOT NULL, `selectedEventId` INTEGER NOT NULL, PRIMARY KEY(`date`, `selectedEventId`))")
                // Keyed the same way as weather_day, but by dateTime, so one row per hour per
                // event.
                db.execSQL("CREATE TABLE IF NOT EXISTS `weather_hourly` (`dateTime` TEXT NOT NULL, `dayDate` TEXT NOT NULL, `temperature` REAL NOT NULL, `humidity` REAL NOT NULL, `windSpeed` REAL NOT NULL, `precipitationAmount` REAL NOT NULL, `uvIndex` INTEGER NOT NULL, `conditionCode` TEXT NOT NULL, `lastUpdatedTimestamp` INTEGER NOT NULL, `selectedEventId` INTEGER NOT NULL, PRIMARY KEY(`dateTime`, `selectedEventId`))")
                // SQLite assigns id. With AUTOINCREMENT an id is never handed out again, even
                // after its row is deleted, because the highest id used is kept in
                // sqlite_sequence.
                db.execSQL("CREATE TABLE IF NOT EXISTS `weather_alerts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `attributionURL` TEXT, `certainty` TEXT, `countryCode` TEXT, `description` TEXT NOT NULL, `detailsUrl` TEXT NOT NULL, `eventSource` TEXT, `expireTime` TEXT, `importance` TEXT, `issuedTime` TEXT, `severity` TEXT NOT NULL, `source` TEXT NOT NULL, `urgency` TEXT, `lastUpdatedTimestamp` INTEGER NOT NULL, `selectedEventId` INTEGER NOT NULL)")
                // Unlike the other weather tables, selectedEventId here may be null, and the key
                // is the text id alone.
                db.execSQL("CREATE TABLE IF NOT EXISTS `current_weather` (`id` TEXT NOT NULL, `conditionCode` TEXT NOT NULL, `daylight` INTEGER NOT NULL, `humidity` REAL NOT NULL, `name` TEXT NOT NULL, `precipitationIntensity` REAL NOT NULL, `pressure` REAL NOT NULL, `pressureTrend` TEXT NOT NULL, `temperature` REAL NOT NULL, `temperatureApparent` REAL NOT NULL, `temperatureDewPoint` REAL NOT NULL, `uvIndex` INTEGER NOT NULL, `visibility` REAL NOT NULL, `windDirection` INTEGER NOT NULL, `windGust` REAL NOT NULL, `windSpeed` REAL NOT NULL, `lastUpdatedTimestamp` INTEGER NOT NULL, `selectedEventId` INTEGER, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `shortcuts` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `description` TEXT, `btn_url` TEXT, `btn_text` TEXT, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `sponsor_category` (`id` INTEGER NOT NULL, `title` TEXT, `items` TEXT NOT NULL, `description` TEXT, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `timeline` (`id` INTEGER NOT NULL, `pagination` TEXT, `header` TEXT NOT NULL, `shortcuts` TEXT NOT NULL, `updates` TEXT NOT NULL, PRIMARY KEY(`id`))")
                // Keyed by (eventId, rankingId); the rankings of one ranking of one event are held
                // as a single text value.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ranking` (`eventId` INTEGER NOT NULL, `rankingId` INTEGER NOT NULL, `rankings` TEXT NOT NULL, PRIMARY KEY(`eventId`, `rankingId`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `replay_passing` (`participantId` INTEGER NOT NULL, `passings` TEXT NOT NULL, PRIMARY KEY(`participantId`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `race` (`id` INTEGER NOT NULL, `event_id` INTEGER NOT NULL, `json` TEXT NOT NULL, `stats` TEXT, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `participant` (`id` INTEGER NOT NULL, `race_id` INTEGER NOT NULL, `is_following` INTEGER NOT NULL, `is_linked_participant` INTEGER NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `participant_multisport_stats` (`participantId` INTEGER NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`participantId`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `participant_profile` (`eventId` INTEGER NOT NULL, `profile` TEXT, `contact_info` TEXT, PRIMARY KEY(`eventId`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `event_filter` (`id` INTEGER NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `timetable_update` (`timestamp` INTEGER NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`timestamp`))")
                // With no declared key, two identical json rows can both be stored, and rows
                // differ only by SQLite's hidden rowid. ranking_filter, last_passing and
                // sponsor_entry below are built the same way.
                db.execSQL("CREATE TABLE IF NOT EXISTS `passing_entry` (`json` TEXT NOT NULL)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `poi_cache` (`id` INTEGER NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`event_id` INTEGER NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`event_id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `ranking_filter` (`json` TEXT NOT NULL)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `last_passing` (`json` TEXT NOT NULL)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `sponsor_entry` (`json` TEXT NOT NULL)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `poi_filter` (`event_id` INTEGER NOT NULL, `filter` TEXT NOT NULL, PRIMARY KEY(`event_id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `list_shortcuts` (`event_id` INTEGER NOT NULL, `shortcuts` TEXT NOT NULL, PRIMARY KEY(`event_id`))")
                // The key is (participant_id, time), so race_id does not take part in uniqueness.
                // A second passing for the same participant with the same time text conflicts even
                // if its race differs.
                db.execSQL("CREATE TABLE IF NOT EXISTS `live_passing` (`participant_id` INTEGER NOT NULL, `race_id` INTEGER NOT NULL, `time` TEXT NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`participant_id`, `time`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`id` TEXT NOT NULL, `is_read` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`id` INTEGER NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`id`))")
                // AUTOINCREMENT behaves as for weather_alerts, so session ids keep rising across
                // deletes.
                db.execSQL("CREATE TABLE IF NOT EXISTS `gps_session` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `participant_id` INTEGER NOT NULL, `state` TEXT NOT NULL, `json` TEXT NOT NULL)")
            }

            // Room calls this for a destructive migration. Every table is dropped, each callback
            // is told, and createAllTables then rebuilds an empty schema.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `event`")
                db.execSQL("DROP TABLE IF EXISTS `weather_day`")
                db.execSQL("DROP TABLE IF EXISTS `weather_hourly`")
                db.execSQL("DROP TABLE IF EXISTS `weather_alerts`")
                db.execSQL("DROP TABLE IF EXISTS `current_weather`")
                db.execSQL("DROP TABLE IF EXISTS `shortcuts`")
                db.execSQL("DROP TABLE IF EXISTS `sponsor_category`")
                db.execSQL("DROP TABLE IF EXISTS `timeline`")
                db.execSQL("DROP TABLE IF EXISTS `ranking`")
                db.execSQL("DROP TABLE IF EXISTS `replay_passing`")
                db.execSQL("DROP TABLE IF EXISTS `race`")
                db.execSQL("DROP TABLE IF EXISTS `participant`")
                db.execSQL("DROP TABLE IF EXISTS `participant_multisport_stats`")
                db.execSQL("DROP TABLE IF EXISTS `participant_profile`")
                db.execSQL("DROP TABLE IF EXISTS `event_filter`")
                db.execSQL("DROP TABLE IF EXISTS `timetable_update`")
                db.execSQL("DROP TABLE IF EXISTS `passing_entry`")
                db.execSQL("DROP TABLE IF EXISTS `poi_cache`")
                db.execSQL("DROP TABLE IF EXISTS `profile`")
                db.execSQL("DROP TABLE IF EXISTS `ranking_filter`")
                db.execSQL("DROP TABLE IF EXISTS `last_passing`")
                db.execSQL("DROP TABLE IF EXISTS `sponsor_entry`")
                db.execSQL("DROP TABLE IF EXISTS `poi_filter`")
                db.execSQL("DROP TABLE IF EXISTS `list_shortcuts`")
                db.execSQL("DROP TABLE IF EXISTS `live_passing`")
                db.execSQL("DROP TABLE IF EXISTS `notification`")
                db.execSQL("DROP TABLE IF EXISTS `settings`")
                db.execSQL("DROP TABLE IF EXISTS `gps_session`")
                // mCallbacks holds the builder's callbacks and may be null when none were added,
                // so it is copied once and checked before the loop.
                val callbacks = mCallbacks
                if (callbacks != null) {
                    for (callback in callbacks) {
                        callback.onDestructiveMigration(db)
                    }
                }
            }

            // Runs after createAllTables on a new file. It creates nothing itself and only
            // notifies the callbacks.
            override fun onCreate(db: SupportSQLiteDatabase) {
                val callbacks = mCallbacks
                if (callbacks != null) {
                    for (callback in callbacks) {
                        callback.onCreate(db)
                    }
                }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // The open database is stored before the invalidation tracker is started on it.
                // Both happen before the callbacks run, so a callback that queries or observes
                // tables finds the database ready.
                mDatabase = db
                internalInitInvalidationTracker(db)
                val callbacks = mCallbacks
                if (callbacks != null) {
                    for (callback in callbacks) {
                        callback.onOpen(db)
                    }
                }
            }

            // Before any migration step, Room's helper removes the triggers it uses for FTS
            // content sync.
            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            // Version 1 has no migrations, and the schema above is the only one ever created.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, IDENTITY_HASH, IDENTITY_HASH)
        // The file name comes from the builder's configuration, and the callback is the
        // RoomOpenHelper above, which the platform helper calls to create, upgrade or open the
        // file.
        val helperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(openHelperCallback)
            .build()
        // The factory comes from the builder (the framework SQLite helper unless another was set).
        // Swapping it changes how the file is opened but not the schema SQL above.
        return config.sqliteOpenHelperFactory.create(helperConfig)
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty because the schema has no FTS shadow tables and no views.
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        // Only writes to tables named here notify observing queries, so a table created above but
        // missing from this list would never trigger a refresh.
        return InvalidationTracker(
            this,
            shadowTablesMap,
            viewTables,
            "event",
            "weather_day",
            "weather_hourly",
            "weather_alerts",
            "current_weather",
            "shortcuts",
            "sponsor_category",
            "timeline",
            "ranking",
            "replay_passing",
            "race",
            "participant",
            "participant_multisport_stats",
            "participant_profile",
            "event_filter",
            "timetable_update",
            "passing_entry",
            "poi_cache",
            "profile",
            "ranking_filter",
            "last_passing",
            "sponsor_entry",
            "poi_filter",
            "list_shortcuts",
            "live_passing",
            "notification",
            "settings",
            "gps_session",
        )
    }

    override fun clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread()
        // Reading writableDatabase opens the file if no connection is open yet.
        val db = super.openHelper.writableDatabase
        try {
            // All 28 deletes share one transaction, so they commit together or none of them does.
            super.beginTransaction()
            // DELETE without WHERE empties a table but keeps it and its schema. AUTOINCREMENT
            // counters in sqlite_sequence are not reset, so a new gps_session row after a clear
            // gets the next higher id, not 1.
            db.execSQL("DELETE FROM `event`")
            db.execSQL("DELETE FROM `weather_day`")
            db.execSQL("DELETE FROM `weather_hourly`")
            db.execSQL("DELETE FROM `weather_alerts`")
            db.execSQL("DELETE FROM `current_weather`")
            db.execSQL("DELETE FROM `shortcuts`")
            db.execSQL("DELETE FROM `sponsor_category`")
            db.execSQL("DELETE FROM `timeline`")
            db.execSQL("DELETE FROM `ranking`")
            db.execSQL("DELETE FROM `replay_passing`")
            db.execSQL("DELETE FROM `race`")
            db.execSQL("DELETE FROM `participant`")
            db.execSQL("DELETE FROM `participant_multisport_stats`")
            db.execSQL("DELETE FROM `participant_profile`")
            db.execSQL("DELETE FROM `event_filter`")
            db.execSQL("DELETE FROM `timetable_update`")
            db.execSQL("DELETE FROM `passing_entry`")
            db.execSQL("DELETE FROM `poi_cache`")
            db.execSQL("DELETE FROM `profile`")
            db.execSQL("DELETE FROM `ranking_filter`")
            db.execSQL("DELETE FROM `last_passing`")
            db.execSQL("DELETE FROM `sponsor_entry`")
            db.execSQL("DELETE FROM `poi_filter`")
            db.execSQL("DELETE FROM `list_shortcuts`")
            db.execSQL("DELETE FROM `live_passing`")
            db.execSQL("DELETE FROM `notification`")
            db.execSQL("DELETE FROM `settings`")
            db.execSQL("DELETE FROM `gps_session`")
            // Reached only if every delete succeeded. An exception skips it, and endTransaction
            // then rolls all the deletes back.
            super.setTransactionSuccessful()
        } finally {
            // The cleanup below runs in finally, so the checkpoint is also attempted after a
            // failed clear.
            super.endTransaction()
            // A full checkpoint copies the write-ahead log into the main file. The returned cursor
            // is closed at once because only the side effect is needed.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction. If clearAllTables was called inside an
            // outer transaction, that transaction is still open here and the file is not
            // compacted.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Both converters are handed to the builder as instances, so each must be required by some
     * DAO here, or Room rejects the builder's converter list.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        // Maps each DAO class to the converter classes it needs. Room matches these lists against
        // the converter instances given to the builder, and an empty list means that DAO needs
        // none.
        val result = HashMap<Class<*>, List<Class<*>>>()
        result[CacheDao::class.java] = listOf(LazyDateConverter::class.java)
        // An empty list: EventDao is listed but requires no converter.
        result[EventDao::class.java] = listOf()
        result[ParticipantDao::class.java] = listOf(LazyDateConverter::class.java)
        result[RaceDao::class.java] = listOf()
        result[ReplayPassingDao::class.java] = listOf(LazyDateConverter::class.java)
        result[PassingEntryDao::class.java] = listOf(LazyDateConverter::class.java)
        result[PoiCacheDao::class.java] = listOf(LazyDateConverter::class.java)
        result[PositionsDao::class.java] = listOf(LazyDateConverter::class.java)
        result[RaceDao2::class.java] = listOf(LazyDateConverter::class.java)
        result[RankingFilterDao::class.java] = listOf(LazyDateConverter::class.java)
        result[FeatureDao::class.java] = listOf(LazyDateConverter::class.java)
        result[LastPassingDao::class.java] = listOf(LazyDateConverter::class.java)
        result[ListShortcutDao::class.java] = listOf()
        result[SplitsDao::class.java] = listOf(LazyDateConverter::class.java)
        // SportsDao needs both converters; the order within the list has no effect on the check.
        result[SportsDao::class.java] = listOf(EventTypeConverters::class.java, LazyDateConverter::class.java)
        result[SponsorDao::class.java] = listOf(LazyDateConverter::class.java)
        result[EventDao2::class.java] = listOf(EventTypeConverters::class.java, LazyDateConverter::class.java)
        result[ConfigDao::class.java] = listOf(LazyDateConverter::class.java)
        result[ParticipantEventDao::class.java] = listOf()
        result[ParticipantProfileDao::class.java] = listOf(EventTypeConverters::class.java)
        result[DefaultDao::class.java] = listOf(LazyDateConverter::class.java)
        result[NotificationDao::class.java] = listOf(EventTypeConverters::class.java, LazyDateConverter::class.java)
        result[RaceStateDao::class.java] = listOf()
        result[StatusDao::class.java] = listOf(EventTypeConverters::class.java)
        // EventConverters is listed like a DAO even though it is built directly rather than
        // through DaoFactory.
        result[EventConverters::class.java] = listOf(EventTypeConverters::class.java, LazyDateConverter::class.java)
        result[GpsSessionDao::class.java] = listOf(LazyDateConverter::class.java)
        return result
    }

    /**
     * Reading value builds the DAO on the first call and returns the same instance afterwards, for
     * as long as this database object lives.
     */
    override fun A(): CacheDao = _cacheDao.value

    override fun B(): EventDao = _eventDao.value

    override fun C(): ParticipantDao = _participantDao.value

    override fun D(): RaceDao = _raceDao.value

    override fun E(): ReplayPassingDao = _replayPassingDao.value

    override fun F(): PassingEntryDao = _passingEntryDao.value

    override fun G(): PoiCacheDao = _poiCacheDao.value

    override fun H(): PositionsDao = _positionsDao.value

    override fun I(): RaceDao2 = _raceDao2.value

    override fun J(): RankingFilterDao = _rankingFilterDao.value

    override fun K(): FeatureDao = _featureDao.value

    override fun L(): LastPassingDao = _lastPassingDao.value

    override fun M(): ListShortcutDao = _listShortcutDao.value

    override fun N(): SplitsDao = _splitsDao.value

    override fun O(): SportsDao = _sportsDao.value

    override fun P(): SponsorDao = _sponsorDao.value

    override fun Q(): EventDao2 = _eventDao2.value

    override fun r(): ConfigDao = _configDao.value

    override fun s(): ParticipantEventDao = _participantEventDao.value

    override fun t(): ParticipantProfileDao = _participantProfileDao.value

    /**
     * Returns the directly built EventConverters through the same lazy mechanism as the DAOs.
     */
    override fun u(): EventConverters = _eventConverters.value

    override fun v(): DefaultDao = _defaultDao.value

    override fun w(): NotificationDao = _notificationDao.value

    override fun x(): RaceStateDao = _raceStateDao.value

    /**
     * Returns the GpsSessionDao built from this database on the first call.
     */
    override fun y(): GpsSessionDao = _gpsSessionDao.value

    /**
     * z returns the StatusDao built through DaoFactory.
     */
    override fun z(): StatusDao = _statusDao.value

    private companion object {
        /**
         * Given to RoomOpenHelper as both the identity hash and the legacy hash. Room writes it
         * into a new file and compares it with the stored value each time the file is opened.
         */
        const val IDENTITY_HASH = "d3b1f6a2c4e5078912ab34cd56ef7890"
    }
}
