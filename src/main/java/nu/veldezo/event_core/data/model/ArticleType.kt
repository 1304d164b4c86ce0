package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/** The page an article is shown on, as the update's "type" label names it. */
enum class ArticleType {
    @Json(name = "general")
    GENERAL,

    @Json(name = "featured")
    FEATURED,
}
