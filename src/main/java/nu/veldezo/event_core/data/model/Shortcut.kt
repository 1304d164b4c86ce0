package nu.veldezo.event_core.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.Json

/**
 * A shortcut's detail, as the `shortcuts` table keeps it. content is HTML; the button shows only
 * when both buttonText and url are present.
 */
@Entity(tableName = "shortcuts")
data class Shortcut(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,

    @Json(name = "name")
    @ColumnInfo(name = "name")
    val title: String,

    @ColumnInfo(name = "subtitle")
    val subtitle: String,

    @Json(name = "description")
    @ColumnInfo(name = "description")
    val content: String? = null,

    @Json(name = "btn_url")
    @ColumnInfo(name = "btn_url")
    val url: String? = null,

    @Json(name = "btn_text")
    @ColumnInfo(name = "btn_text")
    val buttonText: String? = null,
)
