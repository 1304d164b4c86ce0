package app.bridge

import analytics.EventSender

/**
 * Keeps sender as a property; kind is taken but not stored.
 */
class SenderHolder(val sender: EventSender, kind: Int) {
    /** The sender, under the name the timeline screen reads it by (analytics.client.track). */
    val client: EventSender
        get() = sender

    /** The sender, under the name the settings screen reads it by (tracker.eventSender.send). */
    val eventSender: EventSender
        get() = sender

    /** The sender, under the name the ranking list reads it by (repository.analytics.logEvent). */
    val analytics: EventSender
        get() = sender

    /** The sender, under the name the notifications screen reads it by (analytics.tracker.track). */
    val tracker: EventSender
        get() = sender

    /** The sender, under the name the race replay's controls read it by (analytics.logger.log). */
    val logger: EventSender
        get() = sender
}
