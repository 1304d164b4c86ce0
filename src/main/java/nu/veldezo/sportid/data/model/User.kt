package nu.veldezo.sportid.data.model

/**
 * An account user.
 */
data class User(
    val id: Long,
)
