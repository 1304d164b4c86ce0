package model

/**
 * A publisher of shows in the chat SDK, one row of table publisher.
 */
data class Publisher(
    val id: Long,
    val uuid: String?,
    val name: String?,
    val privacyUrl: String?
)
