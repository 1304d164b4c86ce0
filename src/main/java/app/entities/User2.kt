package app.entities

/** A chat user's profile, one row of table user of the chat database; [image] names its picture's version. */
data class User2(
    val id: Long,
    val nickname: String?,
    val image: String?,
)
