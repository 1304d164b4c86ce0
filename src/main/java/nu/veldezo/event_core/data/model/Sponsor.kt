package nu.veldezo.event_core.data.model

/**
 * A sponsor or partner. id and key are fields so the Java diff callbacks can read them directly.
 */
data class Sponsor(
    @JvmField val id: Long,
    @JvmField val key: String,
    val name: String,
    val imageUrl: String?,
    val url: String?,
) {
    /** The logo to load; same as imageUrl. */
    val image: String? get() = imageUrl
}
