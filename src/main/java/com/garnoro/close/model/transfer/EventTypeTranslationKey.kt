package com.garnoro.close.model.transfer

/**
 * Identifies an event type translation: the event type and the locale it is written in.
 */
data class EventTypeTranslationKey(
    val eventTypeId: String,
    val locale: String
)
