package nu.veldezo.event_core.data.model

import android.content.Context
import androidx.core.content.ContextCompat
import com.mylaps.eventapp.kennedymarssomeren.R
import com.squareup.moshi.Json

/**
 * The sport of an event or race. The Moshi adapter registered in DependencyFactory reads any
 * value it does not know as UNKNOWN, which the lists and filters leave out.
 */
enum class Sport {
    @Json(name = "running")
    RUNNING,

    @Json(name = "cycling")
    CYCLING,

    @Json(name = "walking")
    WALKING,

    @Json(name = "swimming")
    SWIMMING,

    @Json(name = "unknown")
    UNKNOWN,
    ;

    /**
     * Whether the sport is made of several (a triathlon's swim, bike and run). None of the sports
     * the API sends here is; a multisport race keeps its legs in participant_multisport_stats.
     */
    fun isMultiSport(): Boolean = false

    /** The value the API sends and takes for the sport (as in the Json names): "running", ... */
    val key: String
        get() = name.lowercase()

    /** The sport's icon. */
    val iconRes: Int
        get() = when (this) {
            RUNNING, UNKNOWN -> R.drawable.ic_running
            CYCLING -> R.drawable.ic_cycling
            WALKING -> R.drawable.ic_walking
            SWIMMING -> R.drawable.ic_swimming
        }

    /** The sport's name in the app's language. */
    val nameRes: Int
        get() = when (this) {
            RUNNING -> R.string.sport_running
            CYCLING -> R.string.sport_cycling
            WALKING -> R.string.sport_walking
            SWIMMING -> R.string.sport_swimming
            UNKNOWN -> R.string.sport_unknown
        }

    /** The sport's own colour (a chosen sport's tint in the sports filter). */
    fun getColor(context: Context): Int = ContextCompat.getColor(
        context,
        when (this) {
            RUNNING -> R.color.sport_running
            CYCLING -> R.color.sport_cycling
            WALKING -> R.color.sport_walking
            SWIMMING -> R.color.sport_swimming
            UNKNOWN -> R.color.sport_unknown
        },
    )
}
