package com.garnoro.close.persistence

import androidx.room.RoomDatabase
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
 * The chat SDK's database. Room runs without its annotation processor, so CloseDatabase_Impl is
 * written by hand. Each accessor returns one DAO (the names DatabaseDaoFactory calls); the tables
 * are those of the DAOs whose queries the code in the build makes.
 */
abstract class CloseDatabase : RoomDatabase() {
    abstract fun eventTypeDao(): EventTypeDao

    abstract fun publisherDao(): PublisherDao

    abstract fun invitationDao(): InvitationDao

    abstract fun chatDao(): ChatDao

    abstract fun chatMessageDao(): ChatMessageDao

    abstract fun localChatStateDao(): LocalChatStateDao

    abstract fun chatStorageDao(): ChatStorageDao

    abstract fun smartAccessDao(): SmartAccessDao

    abstract fun conditionDao(): ConditionDao

    abstract fun timetableDao(): TimetableDao

    abstract fun purchasedItemCollectionDao(): PurchasedItemCollectionDao

    abstract fun templateDao(): TemplateDao

    abstract fun showDao(): ShowDao

    abstract fun appUserDao(): AppUserDao

    abstract fun socketDao(): SocketDao

    abstract fun surveyDao(): SurveyDao

    abstract fun userDao(): UserDao

    abstract fun deepLinkDao(): DeepLinkDao

    abstract fun eventDao(): EventDao
}
