package nu.veldezo.sportid.data.model

/**
 * A location of the account, as returned after its image is updated.
 */
data class Location(
    val id: Long,
)
