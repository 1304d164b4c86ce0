package nu.veldezo.event_core.data.model

import java.time.ZonedDateTime

/**
 * A timeline update read in full (the article sheet): its type picks the page (featured or
 * general), content is HTML, and the button shows only with both a text and a url.
 */
data class Article(
    val type: ArticleType,
    val title: String,
    val subtitle: String?,
    val publishedAt: ZonedDateTime,
    val imageUrl: String?,
    val content: String,
    val buttonText: String?,
    val buttonUrl: String?,
    val isHighlighted: Boolean,
) {
    /** The short text under the title (the timeline row's subtitle), as ReplayMapper's last kind reads it. */
    val description: String? get() = subtitle
}
