/*
 * Supplies CloseDatabase's Room plumbing by hand: the SQL schema, the open helper, the list of
 * tables to watch for changes, the full wipe and the DAO accessors. Room calls createOpenHelper
 * and createInvalidationTracker while the database is built. The helper's delegate then creates
 * the tables on a fresh file, drops and recreates them on a destructive migration, and on every
 * open turns on foreign keys and starts change tracking. The same table names appear in
 * createAllTables, dropAllTables, createInvalidationTracker and clearAllTables, so adding or
 * removing a table means editing all four. Each DAO is built from this instance on first request
 * and reused after that.
 */
package com.garnoro.close.persistence

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.AppUserDao
import dao.ChatDao
import dao.ChatMessageDao
import dao.ChatStorageDao
import dao.ConditionDao
import dao.DeepLinkDao
import dao.EventDao
import dao.EventTypeDao
import dao.InvitationDao
import dao.LocalChatStateDao
import dao.PublisherDao
import dao.PurchasedItemCollectionDao
import dao.ShowDao
import dao.SmartAccessDao
import dao.SocketDao
import dao.SurveyDao
import dao.TemplateDao
import dao.TimetableDao
import dao.UserDao

/**
 * Hand-written counterpart of what Room's annotation processor would generate for CloseDatabase
 * (schema version 1, destructive migration). Each DAO is made once, on first use.
 */
class CloseDatabase_Impl : CloseDatabase() {
    /**
     * Kotlin's lazy is synchronized by default, so two threads asking for the same DAO at once
     * still get one instance; each DAO gets this database to run its queries against.
     */
    private val _eventTypeDao: Lazy<EventTypeDao> = lazy { EventTypeDao(this) }

    private val _publisherDao: Lazy<PublisherDao> = lazy { PublisherDao(this) }

    private val _invitationDao: Lazy<InvitationDao> = lazy { InvitationDao(this) }

    private val _chatDao: Lazy<ChatDao> = lazy { ChatDao(this) }

    private val _chatMessageDao: Lazy<ChatMessageDao> = lazy { ChatMessageDao(this) }

    private val _localChatStateDao: Lazy<LocalChatStateDao> = lazy { LocalChatStateDao(this) }

    private val _chatStorageDao: Lazy<ChatStorageDao> = lazy { ChatStorageDao(this) }

    private val _smartAccessDao: Lazy<SmartAccessDao> = lazy { SmartAccessDao(this) }

    private val _conditionDao: Lazy<ConditionDao> = lazy { ConditionDao(this) }

    private val _timetableDao: Lazy<TimetableDao> = lazy { TimetableDao(this) }

    private val _purchasedItemCollectionDao: Lazy<PurchasedItemCollectionDao> = lazy { PurchasedItemCollectionDao(this) }

    private val _templateDao: Lazy<TemplateDao> = lazy { TemplateDao(this) }

    private val _showDao: Lazy<ShowDao> = lazy { ShowDao(this) }

    private val _appUserDao: Lazy<AppUserDao> = lazy { AppUserDao(this) }

    private val _socketDao: Lazy<SocketDao> = lazy { SocketDao(this) }

    private val _surveyDao: Lazy<SurveyDao> = lazy { SurveyDao(this) }

    private val _userDao: Lazy<UserDao> = lazy { UserDao(this) }

    private val _deepLinkDao: Lazy<DeepLinkDao> = lazy { DeepLinkDao(this) }

    private val _eventDao: Lazy<EventDao> = lazy { EventDao(this) }

    /**
     * Room calls this once while building the database. The returned helper opens the file lazily,
     * so none of the delegate methods below run until the first read or write.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The 1 is the schema version Room compares with the file's user_version; a higher stored
        // or requested version starts the destructive path through dropAllTables and
        // createAllTables.
        val openHelperCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            // Runs on a new file before onCreate, and again right after dropAllTables on a
            // destructive migration, so it must build the whole schema from nothing.
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `event_type_translation` (`eventTypeId` TEXT NOT NULL, `locale` TEXT NOT NULL, `name` TEXT, `translation` TEXT, PRIMARY KEY(`eventTypeId`, `locale`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `publisher` (`id` INTEGER NOT NULL, `uuid` TEXT, `name` TEXT, `privacyUrl` TEXT, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `invitation` (`id` INTEGER NOT NULL, `chatId` INTEGER NOT NULL, `showId` INTEGER NOT NULL, `invitedByUserId` INTEGER NOT NULL, `purchasedItemCollectionUuid` TEXT, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat` (`id` INTEGER NOT NULL, `showId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `publicId` TEXT, `token` TEXT, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `show` (`id` INTEGER NOT NULL, `name` TEXT, `backgroundColor` TEXT, `externalId` TEXT, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `app_user` (`id` INTEGER NOT NULL, `publicId` TEXT, `nickname` TEXT, `apiToken` TEXT, `pushToken` TEXT, `clus` TEXT, PRIMARY KEY(`id`))")
                // AUTOINCREMENT never reuses an id of a deleted row; inserts leave id unset and
                // SQLite assigns it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_storage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `chatId` INTEGER NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL)")
                // The cascade deletes a chat's local state when its chat row goes, but only on
                // connections where onOpen has turned foreign keys on. Rows inserted without
                // chatPresenceState get JOINED.
                db.execSQL("CREATE TABLE IF NOT EXISTS `local_chat_state` (`localChatStateId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chatId` INTEGER NOT NULL, `notDownloadedChatMessages` INTEGER NOT NULL, `unreadChatMessages` INTEGER NOT NULL, `unreadInfoMessages` INTEGER NOT NULL, `lastOpenedTabIndex` INTEGER, `chatPresenceState` TEXT NOT NULL DEFAULT('JOINED'), FOREIGN KEY(`chatId`) REFERENCES `chat`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Indexes the foreign key column so the cascade and lookups by chatId need no full
                // scan of local_chat_state.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_chat_state_chatId` ON `local_chat_state` (`chatId`)")
                // The primary key is chatMessageUuid, not id, so at most one survey row is stored
                // per chat message.
                db.execSQL("CREATE TABLE IF NOT EXISTS `survey` (`status` TEXT NOT NULL, `saveDate` INTEGER, `sendDate` INTEGER, `chatMessageUuid` TEXT NOT NULL, `id` INTEGER NOT NULL, `showId` INTEGER NOT NULL, `hasHeaderImage` INTEGER NOT NULL, `name` TEXT NOT NULL, `body` TEXT NOT NULL, `sendButtonText` TEXT NOT NULL, `cancelButtonText` TEXT NOT NULL, `thankYouMessage` TEXT NOT NULL, `showSubmitButton` INTEGER NOT NULL, `canEdit` INTEGER NOT NULL, PRIMARY KEY(`chatMessageUuid`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `queue_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `executeAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `pickUpToken` TEXT, `status` TEXT NOT NULL, `chatId` INTEGER, `message` TEXT, `userId` INTEGER, `geofenceId` INTEGER, `uuid` TEXT NOT NULL, `type` TEXT NOT NULL)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_message` (`uuid` TEXT NOT NULL, `chatId` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `messageTime` INTEGER NOT NULL, `type` TEXT NOT NULL, `origin` TEXT NOT NULL, `body` TEXT, `description` TEXT, `buttonText` TEXT, `url` TEXT, PRIMARY KEY(`uuid`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `shop_product` (`uuid` TEXT NOT NULL, `typeCode` INTEGER NOT NULL, `templateCode` INTEGER NOT NULL, `numberOfImages` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `minimumQuantity` INTEGER NOT NULL, `maximumQuantity` INTEGER NOT NULL, `startQuantity` INTEGER NOT NULL, `buyButtonText` TEXT, `currency` TEXT, `price` INTEGER, `tax` INTEGER, `priceInclTax` INTEGER, PRIMARY KEY(`uuid`))")
                // The composite key stores each message and product pair once; the same holds for
                // the other join tables below.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_message_x_shop_product` (`chatMessageUuid` TEXT NOT NULL, `shopProductUuid` TEXT NOT NULL, PRIMARY KEY(`chatMessageUuid`, `shopProductUuid`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `timetable` (`uuid` TEXT NOT NULL, `beginTimeColor` TEXT NOT NULL, `endTimeColor` TEXT NOT NULL, `nameColor` TEXT NOT NULL, `backgroundColor` TEXT NOT NULL, `separatorColor` TEXT NOT NULL, `arrowColor` TEXT NOT NULL, `countdownTimeColor` TEXT NOT NULL, `countdownNameColor` TEXT NOT NULL, `displayEndTimes` INTEGER NOT NULL, `displayDates` INTEGER NOT NULL, `hideWidgetAt` INTEGER, PRIMARY KEY(`uuid`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_message_x_timetable` (`chatMessageUuid` TEXT NOT NULL, `timetableUuid` TEXT NOT NULL, PRIMARY KEY(`chatMessageUuid`, `timetableUuid`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `purchased_item_collection` (`uuid` TEXT NOT NULL, PRIMARY KEY(`uuid`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL, `nickname` TEXT, `image` TEXT, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `purchased_item` (`uuid` TEXT NOT NULL, `purchasedItemCollectionUuid` TEXT NOT NULL, `name` TEXT NOT NULL, `imageId` TEXT, PRIMARY KEY(`uuid`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_message_x_purchased_item_collection` (`chatMessageUuid` TEXT NOT NULL, `purchasedItemCollectionUuid` TEXT NOT NULL, PRIMARY KEY(`chatMessageUuid`, `purchasedItemCollectionUuid`))")
            }

            // Dropping a table also removes its index, so index_local_chat_state_chatId needs no
            // separate statement.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `event_type_translation`")
                db.execSQL("DROP TABLE IF EXISTS `publisher`")
                db.execSQL("DROP TABLE IF EXISTS `invitation`")
                db.execSQL("DROP TABLE IF EXISTS `chat`")
                db.execSQL("DROP TABLE IF EXISTS `chat_storage`")
                db.execSQL("DROP TABLE IF EXISTS `local_chat_state`")
                db.execSQL("DROP TABLE IF EXISTS `survey`")
                db.execSQL("DROP TABLE IF EXISTS `queue_item`")
                db.execSQL("DROP TABLE IF EXISTS `show`")
                db.execSQL("DROP TABLE IF EXISTS `app_user`")
                db.execSQL("DROP TABLE IF EXISTS `chat_message`")
                db.execSQL("DROP TABLE IF EXISTS `shop_product`")
                db.execSQL("DROP TABLE IF EXISTS `chat_message_x_shop_product`")
                db.execSQL("DROP TABLE IF EXISTS `timetable`")
                db.execSQL("DROP TABLE IF EXISTS `chat_message_x_timetable`")
                db.execSQL("DROP TABLE IF EXISTS `purchased_item_collection`")
                db.execSQL("DROP TABLE IF EXISTS `user`")
                db.execSQL("DROP TABLE IF EXISTS `purchased_item`")
                db.execSQL("DROP TABLE IF EXISTS `chat_message_x_purchased_item_collection`")
                // mCallbacks holds the callbacks given to the database builder; it is null when
                // none were added, hence the check.
                val callbacks = mCallbacks
                if (callbacks != null) {
                    for (callback in callbacks) {
                        callback.onDestructiveMigration(db)
                    }
                }
            }

            // Only notifies callbacks; by the time RoomOpenHelper calls this, createAllTables has
            // already built the schema.
            override fun onCreate(db: SupportSQLiteDatabase) {
                val callbacks = mCallbacks
                if (callbacks != null) {
                    for (callback in callbacks) {
                        callback.onCreate(db)
                    }
                }
            }

            // Runs on every open, whether or not the file is new. mDatabase must be set before the
            // tracker starts, because the tracker works through it.
            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                // SQLite keeps foreign key enforcement off unless each connection turns it on, and
                // the cascade on local_chat_state depends on it.
                db.execSQL("PRAGMA foreign_keys = ON")
                internalInitInvalidationTracker(db)
                val callbacks = mCallbacks
                if (callbacks != null) {
                    for (callback in callbacks) {
                        callback.onOpen(db)
                    }
                }
            }

            // Clears FTS sync triggers before any migration; this schema creates no FTS tables.
            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            // Version 1 has no migrations, and the schema above is the only one ever created.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // Always reports the schema as valid, so an open never fails because a column
                // differs from what the DAOs expect.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, IDENTITY_HASH, IDENTITY_HASH)
        // A null name from the builder makes SQLite open an in-memory database instead of a file.
        val helperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(openHelperCallback)
            .build()
        // The factory comes from the builder; without one, Room uses the framework SQLite helper.
        return config.sqliteOpenHelperFactory.create(helperConfig)
    }

    /**
     * The two empty maps mean no shadow tables and no views. Only the tables named here can be
     * observed; a table missing from the list would never notify observers of its changes.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        return InvalidationTracker(this, HashMap(0), HashMap(0), "event_type_translation", "publisher", "invitation", "chat", "chat_storage", "local_chat_state", "survey", "queue_item", "show", "app_user", "chat_message", "shop_product", "chat_message_x_shop_product", "timetable", "chat_message_x_timetable", "purchased_item_collection", "purchased_item", "user", "chat_message_x_purchased_item_collection")
    }

    /**
     * Empties every table but keeps the schema and the stored identity hash.
     */
    override fun clearAllTables() {
        // Throws on the main thread unless the builder allowed main thread queries.
        super.assertNotMainThread()
        val db = super.openHelper.writableDatabase
        try {
            // One transaction around all deletes, so an exception in any of them rolls back every
            // delete and no table is left half cleared.
            super.beginTransaction()
            db.execSQL("DELETE FROM `event_type_translation`")
            db.execSQL("DELETE FROM `publisher`")
            db.execSQL("DELETE FROM `invitation`")
            // With foreign keys on, this delete also removes the matching local_chat_state rows
            // through the cascade, before the explicit delete of that table reaches them.
            db.execSQL("DELETE FROM `chat`")
            db.execSQL("DELETE FROM `chat_storage`")
            db.execSQL("DELETE FROM `local_chat_state`")
            db.execSQL("DELETE FROM `survey`")
            db.execSQL("DELETE FROM `queue_item`")
            db.execSQL("DELETE FROM `show`")
            db.execSQL("DELETE FROM `app_user`")
            db.execSQL("DELETE FROM `chat_message`")
            db.execSQL("DELETE FROM `shop_product`")
            db.execSQL("DELETE FROM `chat_message_x_shop_product`")
            db.execSQL("DELETE FROM `timetable`")
            db.execSQL("DELETE FROM `chat_message_x_timetable`")
            db.execSQL("DELETE FROM `purchased_item_collection`")
            db.execSQL("DELETE FROM `user`")
            db.execSQL("DELETE FROM `purchased_item`")
            db.execSQL("DELETE FROM `chat_message_x_purchased_item_collection`")
            // Skipped when a delete throws, so endTransaction rolls back instead of committing.
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Copies the write-ahead log into the main file so deleted data does not linger there;
            // query returns a cursor, which is closed at once.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM fails inside a transaction, so it is skipped when a caller's outer
            // transaction is still open after the inner one ended.
            if (!db.inTransaction()) {
                // Rebuilds the file to give the pages of the deleted rows back to the file system.
                db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Every DAO needs no type converter, so Room's builder check for missing converters finds
     * nothing to require.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> =
        mapOf(
            EventTypeDao::class.java to emptyList(),
            PublisherDao::class.java to emptyList(),
            InvitationDao::class.java to emptyList(),
            ChatDao::class.java to emptyList(),
            ChatMessageDao::class.java to emptyList(),
            LocalChatStateDao::class.java to emptyList(),
            ChatStorageDao::class.java to emptyList(),
            SmartAccessDao::class.java to emptyList(),
            ConditionDao::class.java to emptyList(),
            TimetableDao::class.java to emptyList(),
            PurchasedItemCollectionDao::class.java to emptyList(),
            TemplateDao::class.java to emptyList(),
            ShowDao::class.java to emptyList(),
            AppUserDao::class.java to emptyList(),
            SocketDao::class.java to emptyList(),
            SurveyDao::class.java to emptyList(),
            UserDao::class.java to emptyList(),
            DeepLinkDao::class.java to emptyList(),
            EventDao::class.java to emptyList(),
        )

    /**
     * Returns the same instance on each call, built on the first one; the accessors below work the
     * same way.
     */
    override fun eventTypeDao(): EventTypeDao = _eventTypeDao.value

    override fun publisherDao(): PublisherDao = _publisherDao.value

    override fun invitationDao(): InvitationDao = _invitationDao.value

    override fun chatDao(): ChatDao = _chatDao.value

    override fun chatMessageDao(): ChatMessageDao = _chatMessageDao.value

    override fun localChatStateDao(): LocalChatStateDao = _localChatStateDao.value

    override fun chatStorageDao(): ChatStorageDao = _chatStorageDao.value

    override fun smartAccessDao(): SmartAccessDao = _smartAccessDao.value

    override fun conditionDao(): ConditionDao = _conditionDao.value

    override fun timetableDao(): TimetableDao = _timetableDao.value

    override fun purchasedItemCollectionDao(): PurchasedItemCollectionDao = _purchasedItemCollectionDao.value

    override fun templateDao(): TemplateDao = _templateDao.value

    override fun showDao(): ShowDao = _showDao.value

    override fun appUserDao(): AppUserDao = _appUserDao.value

    override fun socketDao(): SocketDao = _socketDao.value

    override fun surveyDao(): SurveyDao = _surveyDao.value

    override fun userDao(): UserDao = _userDao.value

    override fun deepLinkDao(): DeepLinkDao = _deepLinkDao.value

    override fun eventDao(): EventDao = _eventDao.value

    private companion object {
        /**
         * Room compares this with the hash stored in an existing file; changing it while the
         * version stays 1 makes opening that file throw instead of migrating.
         */
        const val IDENTITY_HASH = "5e0c1a7d2b9f48e6a3c4d1f0b8e7a612"
    }
}
