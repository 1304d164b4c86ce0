package nu.veldezo.sportid.data.model

/**
 * Answer of login, register and token refresh: the user and their tokens.
 */
data class UserToken(
    val user: User?,
    val token: AuthToken?,
)
