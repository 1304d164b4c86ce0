package entity

import java.util.Date
import java.util.TimeZone

/**
 * A show: what a chat belongs to (the event behind a channel), one row of table show; its
 * background colour ("#RRGGBB") colours the channel's screens. model.Show (what the analytics read)
 * is this class under a second name; its venue, date and time zone are not stored in table show.
 */
data class Show(
    val id: Long,
    val name: String?,
    val backgroundColor: String?,
    @Transient val venueName: String? = null,
    @Transient val date: Date = Date(0),
    @Transient val timeZone: TimeZone = TimeZone.getDefault(),
    /** The show's id at the smart access server. */
    val externalId: String? = null,
)
