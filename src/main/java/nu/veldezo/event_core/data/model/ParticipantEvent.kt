package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParticipantEvent(
    val name: String,
    val id: Long
) {
    // Fields are reported and hashed in id, name order.
    override fun toString(): String = "ParticipantEvent(id=$id, name=$name)"

    /**
     * Hashes id, then name; both are the fields equals compares.
     */
    override fun hashCode(): Int = id.hashCode() * 31 + name.hashCode()
}
