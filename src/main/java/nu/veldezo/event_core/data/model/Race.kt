package nu.veldezo.event_core.data.model

import android.content.Context
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Json
import kotlin.math.roundToLong

/**
 * A race of an event, as the API sends it and as the `race` table keeps it (participant.race_id
 * refers to its id).
 */
@Entity(tableName = "race")
data class Race(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,

    @Json(name = "event_id")
    @ColumnInfo(name = "event_id")
    val eventId: Long,

    @ColumnInfo(name = "name")
    val name: String,

    @ColumnInfo(name = "state")
    val state: RaceState,

    @ColumnInfo(name = "sport")
    val sport: Sport? = null,

    /** Whether the race is followed live; only live races show a participant's GPS state. */
    @Json(name = "is_live")
    @ColumnInfo(name = "is_live")
    val isLive: Boolean = false,

    /** The course as points from start to finish. */
    @ColumnInfo(name = "path")
    val path: List<LatLng> = emptyList(),

    /** Length of the course in metres. */
    @ColumnInfo(name = "length")
    val length: Double = 0.0,

    /** How much faster than real time a replay of this race runs. */
    @Json(name = "speed_factor")
    @ColumnInfo(name = "speed_factor")
    val speedFactor: Double? = null,

    /** Participant counts; refreshed on their own through the race stats call. */
    @ColumnInfo(name = "stats")
    val stats: RaceStats? = null,

    /** The timing loops on the course, from start to finish. */
    @Json(name = "timing_loops")
    @ColumnInfo(name = "timing_loops")
    val timingLoops: List<TimingLoop> = emptyList(),

    /** Which start the race's times count from; null when the server gives none (gun time). */
    @Json(name = "start_type")
    val startType: RaceStartType? = null,

    /** When the race starts, if the API says. */
    @Json(name = "start_time")
    val start: java.time.ZonedDateTime? = null,

    /** The race's average speed in metres per second; 0 when the API gives none. */
    @Json(name = "average_speed")
    val averageSpeed: Double = 0.0,

    /** The race's speed settings (the timetable's fallback speed). */
    val settings: RaceSettings = RaceSettings(),

    /** When the race finishes, if the API says. */
    @Json(name = "finish_time")
    val finish: java.time.ZonedDateTime? = null,
) {
    /** The race's id, as the race timetable (ReplayMapper kind 9) reads it. */
    val raceId: Long get() = id

    /** When the race finishes, or null when unknown. */
    fun finishTime(): java.time.ZonedDateTime? = finish

    /** The race's start time, or null when unknown. */
    fun startTime(): java.time.ZonedDateTime? = start

    /** The same start time, under the name the timetable's race header reads. */
    val startTime: java.time.ZonedDateTime? get() = start

    /** The name shown for the race; one without a name is shown as its sport. */
    fun displayName(context: Context): String =
        name.ifBlank { sport?.let { context.getString(it.nameRes) } ?: "" }

    /** Length of the course in metres (the race replay caps distances at it). */
    val distance: Double get() = length

    /** The course points the replay markers move along. */
    fun route(): List<LatLng> = path

    /** The timing loops, as the replay and tracking mappers name them. */
    val loops: List<TimingLoop> get() = timingLoops

    /** The course points, as the route-map and tracking mappers name them. */
    fun checkpoints(): List<LatLng> = path

    /** The course length in kilometres, with at most one decimal, e.g. "21.1 km". */
    fun distance(context: Context): String {
        val tenths = (length / 100.0).roundToLong()
        val text = if (tenths % 10 == 0L) (tenths / 10).toString() else "${tenths / 10}.${tenths % 10}"
        return "$text km"
    }
}
