package entity

/**
 * The app's own user of the chat SDK (one row of table app_user): its id and public id on the
 * server, nickname, API token and the push token last sent.
 */
data class AppUser(
    val id: Long,
    val publicId: String?,
    val nickname: String?,
    val apiToken: String?,
    val pushToken: String?,
    /** The user's smart access account id. */
    val clus: String? = null,
)
