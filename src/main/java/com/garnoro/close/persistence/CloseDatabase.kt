package com.garnoro.close.persistence

import androidx.room.RoomDatabase
import dao.EventTypeDao
import dao.PublisherDao

/**
 * The chat SDK's database. Room runs without its annotation processor, so CloseDatabase_Impl is
 * written by hand; it holds the tables of the DAOs below, the ones the code in the build uses.
 */
abstract class CloseDatabase : RoomDatabase() {
    abstract fun eventTypeDao(): EventTypeDao

    abstract fun publisherDao(): PublisherDao
}
