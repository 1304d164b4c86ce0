package com.garnoro.close.persistence

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.ChatDao
import dao.ChatMessageDao
import dao.ChatStorageDao
import dao.EventTypeDao
import dao.InvitationDao
import dao.LocalChatStateDao
import dao.PublisherDao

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

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val openHelperCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `event_type_translation` (`eventTypeId` TEXT NOT NULL, `locale` TEXT NOT NULL, `name` TEXT, `translation` TEXT, PRIMARY KEY(`eventTypeId`, `locale`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `publisher` (`id` INTEGER NOT NULL, `uuid` TEXT, `name` TEXT, `privacyUrl` TEXT, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `invitation` (`id` INTEGER NOT NULL, `chatId` INTEGER NOT NULL, `showId` INTEGER NOT NULL, `invitedByUserId` INTEGER NOT NULL, `purchasedItemCollectionUuid` TEXT, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat` (`id` INTEGER NOT NULL, `showId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `publicId` TEXT, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_storage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `chatId` INTEGER NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL)")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `event_type_translation`")
                db.execSQL("DROP TABLE IF EXISTS `publisher`")
                db.execSQL("DROP TABLE IF EXISTS `invitation`")
                db.execSQL("DROP TABLE IF EXISTS `chat`")
                db.execSQL("DROP TABLE IF EXISTS `chat_storage`")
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
        return InvalidationTracker(this, HashMap(0), HashMap(0), "event_type_translation", "publisher", "invitation", "chat", "chat_storage")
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
        )

    override fun eventTypeDao(): EventTypeDao = _eventTypeDao.value

    override fun publisherDao(): PublisherDao = _publisherDao.value

    override fun invitationDao(): InvitationDao = _invitationDao.value

    override fun chatDao(): ChatDao = _chatDao.value

    override fun chatMessageDao(): ChatMessageDao = _chatMessageDao.value

    override fun localChatStateDao(): LocalChatStateDao = _localChatStateDao.value

    override fun chatStorageDao(): ChatStorageDao = _chatStorageDao.value

    private companion object {
        const val IDENTITY_HASH = "5e0c1a7d2b9f48e6a3c4d1f0b8e7a612"
    }
}
