package nu.veldezo.event_core.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A participant's passing of a timing loop, kept in the `passing` table (LastPassingDao inserts
 * lists of them). No caller reads a member besides the key yet.
 */
@Entity(tableName = "passing")
data class Passing(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
)
