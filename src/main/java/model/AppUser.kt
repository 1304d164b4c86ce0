package model

/**
 * The chat SDK's app user as the contact analytics read it: the phone number it registered
 * (table app_user's phoneNumber). entity.AppUser is the chat database's row of the same user.
 */
data class AppUser(
    val phoneNumber: String?,
)
