package app.bridge

import analytics.EventSender

/**
 * Keeps sender as a property; kind is taken but not stored.
 */
class SenderHolder(val sender: EventSender, kind: Int)
