package nu.veldezo.event_core.data.model

/**
 * The header shown above the explore list. The explore list compares two headers by equality.
 */
data class ExploreHeaderComponent(
    val title: String? = null,
    val text: String? = null,
    @com.squareup.moshi.Json(name = "image_url")
    val imageUrl: String? = null,
)
