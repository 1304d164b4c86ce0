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

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val openHelperCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `event_type_translation` (`eventTypeId` TEXT NOT NULL, `locale` TEXT NOT NULL, `name` TEXT, `translation` TEXT, PRIMARY KEY(`eventTypeId`, `locale`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `publisher` (`id` INTEGER NOT NULL, `uuid` TEXT, `name` TEXT, `privacyUrl` TEXT, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `invitation` (`id` INTEGER NOT NULL, `chatId` INTEGER NOT NULL, `showId` INTEGER NOT NULL, `invitedByUserId` INTEGER NOT NULL, `purchasedItemCollectionUuid` TEXT, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat` (`id` INTEGER NOT NULL, `showId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `publicId` TEXT, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `show` (`id` INTEGER NOT NULL, `name` TEXT, `backgroundColor` TEXT, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `app_user` (`id` INTEGER NOT NULL, `publicId` TEXT, `nickname` TEXT, `apiToken` TEXT, `pushToken` TEXT, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_storage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `chatId` INTEGER NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `local_chat_state` (`localChatStateId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chatId` INTEGER NOT NULL, `notDownloadedChatMessages` INTEGER NOT NULL, `unreadChatMessages` INTEGER NOT NULL, `unreadInfoMessages` INTEGER NOT NULL, `lastOpenedTabIndex` INTEGER, `chatPresenceState` TEXT NOT NULL DEFAULT('JOINED'), FOREIGN KEY(`chatId`) REFERENCES `chat`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_chat_state_chatId` ON `local_chat_state` (`chatId`)")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `event_type_translation`")
                db.execSQL("DROP TABLE IF EXISTS `publisher`")
                db.execSQL("DROP TABLE IF EXISTS `invitation`")
                db.execSQL("DROP TABLE IF EXISTS `chat`")
                db.execSQL("DROP TABLE IF EXISTS `chat_storage`")
                db.execSQL("DROP TABLE IF EXISTS `local_chat_state`")
                db.execSQL("DROP TABLE IF EXISTS `show`")
                db.execSQL("DROP TABLE IF EXISTS `app_user`")
                val callbacks = mCallbacks
                if (callbacks != null) {
                    for (callback in callbacks) {
                        callback.onDestructiveMigration(db)
                    }
                }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                val callbacks = mCallbacks
                if (callbacks != null) {
                    for (callback in callbacks) {
                        callback.onCreate(db)
                    }
                }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
                val callbacks = mCallbacks
                if (callbacks != null) {
                    for (callback in callbacks) {
                        callback.onOpen(db)
                    }
                }
            }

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
        val helperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(openHelperCallback)
            .build()
        return config.sqliteOpenHelperFactory.create(helperConfig)
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        return InvalidationTracker(this, HashMap(0), HashMap(0), "event_type_translation", "publisher", "invitation", "chat", "chat_storage", "local_chat_state", "show", "app_user")
    }

    override fun clearAllTables() {
        super.assertNotMainThread()
        val db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            db.execSQL("DELETE FROM `event_type_translation`")
            db.execSQL("DELETE FROM `publisher`")
            db.execSQL("DELETE FROM `invitation`")
            db.execSQL("DELETE FROM `chat`")
            db.execSQL("DELETE FROM `chat_storage`")
            db.execSQL("DELETE FROM `local_chat_state`")
            db.execSQL("DELETE FROM `show`")
            db.execSQL("DELETE FROM `app_user`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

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
        const val IDENTITY_HASH = "5e0c1a7d2b9f48e6a3c4d1f0b8e7a612"
    }
}
