package app.model

/** The messages a screen shows. */
data class MessagesState(val messages: List<Any>)
