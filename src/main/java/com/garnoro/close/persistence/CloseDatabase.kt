package com.garnoro.close.persistence

import androidx.room.RoomDatabase
import dao.ChatDao
import dao.ChatMessageDao
import dao.ChatStorageDao
import dao.EventTypeDao
import dao.InvitationDao
import dao.LocalChatStateDao
import dao.PublisherDao

/**
 * The chat SDK's database. Room runs without its annotation processor, so CloseDatabase_Impl is
 * written by hand; it holds the tables of the DAOs below, the ones the code in the build uses.
 */
abstract class CloseDatabase : RoomDatabase() {
    abstract fun eventTypeDao(): EventTypeDao

    abstract fun publisherDao(): PublisherDao

    abstract fun invitationDao(): InvitationDao

    abstract fun chatDao(): ChatDao

    abstract fun chatMessageDao(): ChatMessageDao

    abstract fun localChatStateDao(): LocalChatStateDao

    abstract fun chatStorageDao(): ChatStorageDao
}
