package nu.veldezo.event_core.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A titled group of sponsors, cached in `sponsor_category`; items is stored as JSON text.
 */
@Entity(tableName = "sponsor_category")
data class SponsorCategory(
    @PrimaryKey val id: Long,
    val title: String?,
    val items: List<Sponsor>,
    val description: String?,
)
