/*
 * Implements one provider class that returns a different object depending on the index fixed at
 * construction. Indexes 0 to 3 build a new helper around whatever the wrapped provider yields.
 * Every other index treats that provider as the database and returns one of its DAOs. Callers must
 * pair each index with a provider of the matching type, because otherwise the cast in get() fails
 * at run time.
 */
package app.chat

import com.garnoro.close.persistence.CloseDatabase
import com.garvizo.close.channel.sdk.CloseChannelConfig
import dagger.internal.Provider
import dao.ChatStorageDao
import dao.EventTypeDao
import dao.PublisherDao
import module.ChannelGraphModule as MapsSdkDelegate

/**
 * Holds no cache: each get() call asks the wrapped provider again and, for indexes 0 to 3, builds
 * a fresh helper object.
 */
class DatabaseDaoFactory(private val provider: Provider<Any>, private val index: Int) :
    Provider<Any> {

    // the module instance is not used
    constructor(module: MapsSdkDelegate, provider: Provider<Any>, index: Int) : this(provider, index)

    /**
     * Selects the branch by index; a provider that yields the wrong type ends in a
     * ClassCastException from the cast in that branch.
     */
    override fun get(): Any {
        // Assigned exactly once in whichever branch runs, which the compiler checks for a val
        // declared without a value.
        val v: Any
        when (index) {
            // Indexes 0, 1 and 2 expect a DAO from the provider and wrap it in the synchronizer,
            // syncer or storage service.
            0 -> {
                val m = provider.get() as EventTypeDao
                EventTypeTranslationSynchronizer(m).let {
                    v = it
                }
            }
            1 -> {
                val b = provider.get() as PublisherDao
                PublisherSyncer(b).let {
                    v = it
                }
            }
            2 -> {
                val h = provider.get() as ChatStorageDao
                ChatStorageService(h).let {
                    v = it
                }
            }
            3 -> {
                // Index 3 is the only branch that expects a channel configuration instead of a DAO
                // or the database.
                val d = provider.get() as CloseChannelConfig
                ChatRepository2(d).let {
                    v = it
                }
            }
            4 -> {
                // From index 4 on, the provider must yield the database, and the branch returns
                // the DAO it hands out rather than a wrapper.
                val m: CloseDatabase = provider.get() as CloseDatabase
                m.smartAccessDao().let {
                    // checkNotNull throws IllegalStateException if the database returns null, so
                    // get() never hands a null DAO to the caller.
                    checkNotNull(it)
                    v = it
                }
            }
            5 -> {
                val m: CloseDatabase = provider.get() as CloseDatabase
                m.conditionDao().let {
                    checkNotNull(it)
                    v = it
                }
            }
            6 -> {
                val m: CloseDatabase = provider.get() as CloseDatabase
                m.timetableDao().let {
                    checkNotNull(it)
                    v = it
                }
            }
            7 -> {
                val m: CloseDatabase = provider.get() as CloseDatabase
                m.chatDao().let {
                    checkNotNull(it)
                    v = it
                }
            }
            8 -> {
                val m: CloseDatabase = provider.get() as CloseDatabase
                m.purchasedItemCollectionDao().let {
                    checkNotNull(it)
                    v = it
                }
            }
            9 -> {
                val m: CloseDatabase = provider.get() as CloseDatabase
                m.chatMessageDao().let {
                    checkNotNull(it)
                    v = it
                }
            }
            10 -> {
                val m: CloseDatabase = provider.get() as CloseDatabase
                m.templateDao().let {
                    checkNotNull(it)
                    v = it
                }
            }
            11 -> {
                val m: CloseDatabase = provider.get() as CloseDatabase
                m.chatStorageDao().let {
                    checkNotNull(it)
                    v = it
                }
            }
            12 -> {
                val m: CloseDatabase = provider.get() as CloseDatabase
                m.showDao().let {
                    checkNotNull(it)
                    v = it
                }
            }
            13 -> {
                val m: CloseDatabase = provider.get() as CloseDatabase
                m.eventTypeDao().let {
                    checkNotNull(it)
                    v = it
                }
            }
            14 -> {
                val m: CloseDatabase = provider.get() as CloseDatabase
                m.appUserDao().let {
                    checkNotNull(it)
                    v = it
                }
            }
            15 -> {
                val m: CloseDatabase = provider.get() as CloseDatabase
                m.socketDao().let {
                    checkNotNull(it)
                    v = it
                }
            }
            16 -> {
                val m: CloseDatabase = provider.get() as CloseDatabase
                m.surveyDao().let {
                    checkNotNull(it)
                    v = it
                }
            }
            17 -> {
                val m: CloseDatabase = provider.get() as CloseDatabase
                m.userDao().let {
                    checkNotNull(it)
                    v = it
                }
            }
            18 -> {
                val m: CloseDatabase = provider.get() as CloseDatabase
                m.localChatStateDao().let {
                    checkNotNull(it)
                    v = it
                }
            }
            19 -> {
                val m: CloseDatabase = provider.get() as CloseDatabase
                m.deepLinkDao().let {
                    checkNotNull(it)
                    v = it
                }
            }
            20 -> {
                val m: CloseDatabase = provider.get() as CloseDatabase
                m.eventDao().let {
                    checkNotNull(it)
                    v = it
                }
            }
            else -> {
                // Every index not matched above, including 21 and up and any negative value, lands
                // here and returns the publisher DAO. An unexpected index therefore produces no
                // error of its own.
                val m: CloseDatabase = provider.get() as CloseDatabase
                m.publisherDao().let {
                    checkNotNull(it)
                    v = it
                }
            }
        }
        // The result is typed Any; the consumer must cast it back to the type its index produces.
        return v
    }
}
