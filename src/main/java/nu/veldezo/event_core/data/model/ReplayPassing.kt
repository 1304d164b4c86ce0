package nu.veldezo.event_core.data.model

import java.time.Duration

/**
 * A participant's passing of a timing loop in a race replay. time is the race time of the passing
 * and speed is in metres per second from it on. id is a field because Java reads it directly.
 */
data class ReplayPassing(
    @JvmField val id: Long,
    val participantId: Long,
    val name: String,
    val imageUrl: String?,
    val time: Duration,
    val speed: Double,
    val timingLoopId: Long,
    val timingLoopType: TimingLoopType,
    /** Index of the race path point where the passing's timing loop lies. */
    val pathIndex: Int = 0,
) {
    val type: TimingLoopType get() = timingLoopType

    /** Initials of name, for example "JD" for "John Doe". */
    fun text(): String = name.split(' ').filter { it.isNotEmpty() }.take(2)
        .joinToString("") { it.first().uppercase() }

    /** Marker label: the initials. */
    fun label(): String = text()
}
