package app.bridge

import app.sender.EventSender

/**
 * Keeps sender as a property; kind is taken but not stored.
 */
class SenderHolder(val sender: EventSender, kind: Int)
