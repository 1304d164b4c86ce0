package app.database

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.concurrent.Callable
import room.LazyDateConverter

/**
 * The settings of a device without an account: a single row (id 0) in `settings` holding the
 * whole settings map as Moshi JSON.
 */
class ConfigDao(
    @JvmField val database: RoomDatabase,
) {
    @JvmField
    val converters: Lazy<LazyDateConverter> = lazy { database.getTypeConverter(LazyDateConverter::class.java)!! }

    /**
     * The stored settings become settings, whatever was stored before.
     */
    suspend fun insertSettings(settings: Map<String, Any?>) {
        CoroutinesRoom.execute(database, true, Callable {
            val type = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
            val statement = database.compileStatement("INSERT OR REPLACE INTO `settings` (`id`,`json`) VALUES (0,?)")
            statement.bindString(1, converters.value.gson.adapter<Map<String, Any?>>(type, Util.NO_ANNOTATIONS, null).toJson(settings))
            database.beginTransaction()
            try {
                statement.executeInsert()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                statement.close()
            }
        })
    }
}
