package nu.veldezo.event_core.data.model

/**
 * A choice of a text picker filter: key is the value sent, name the label shown.
 */
data class TextOption(
    val key: String,
    val name: String,
)
