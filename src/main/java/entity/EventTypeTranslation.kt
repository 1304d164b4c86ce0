package entity

/**
 * The text shown for an event type in one locale, one row of table event_type_translation,
 * keyed by event type and locale. [translation] is the text; EventTypeTranslationSynchronizer
 * keeps the stored one when a changed entry arrives.
 */
data class EventTypeTranslation(
    val eventTypeId: String,
    val locale: String,
    val name: String?,
    var translation: String?
)
