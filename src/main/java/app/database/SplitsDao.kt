package app.database

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import nu.veldezo.event_core.data.model.Sponsor
import nu.veldezo.event_core.data.model.SponsorCategory
import room.LazyDateConverter

/**
 * Sponsor categories by id. The items column holds the sponsors as Moshi JSON, written with the
 * same list type that DatabaseCallable kind 15 reads back.
 */
class SplitsDao(
    @JvmField val database: RoomDatabase,
) {
    @JvmField
    val converters: Lazy<LazyDateConverter> = lazy { database.getTypeConverter(LazyDateConverter::class.java)!! }

    @JvmField
    val insertAdapter: EntityInsertionAdapter<SponsorCategory> = object : EntityInsertionAdapter<SponsorCategory>(database) {
        public override fun createQuery(): String =
            "INSERT OR REPLACE INTO `sponsor_category` (`id`,`title`,`items`,`description`) VALUES (?,?,?,?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: SponsorCategory) {
            statement.bindLong(1, entity.id)
            val title = entity.title
            if (title == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, title)
            }
            val type = Types.newParameterizedType(List::class.java, Sponsor::class.java)
            statement.bindString(
                3,
                converters.value.gson.adapter<List<Sponsor>>(type, Util.NO_ANNOTATIONS, null).toJson(entity.items),
            )
            val description = entity.description
            if (description == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, description)
            }
        }
    }

    /**
     * Categories with an id already stored replace those rows.
     */
    suspend fun insertSponsorCategories(categories: List<SponsorCategory>) {
        CoroutinesRoom.execute(database, true, DatabaseCallable(16, this, categories))
    }

    /**
     * Deletes every stored category whose id is not in ids; an empty list deletes them all.
     */
    suspend fun deleteSponsorCategoriesNotIn(ids: List<Long>) {
        CoroutinesRoom.execute(database, true, DatabaseCallable(17, ArrayList<Number>(ids), this))
    }
}
