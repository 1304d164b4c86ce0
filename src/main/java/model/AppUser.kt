package model

/**
 * The chat SDK's app user as the contact analytics read it: the phone number it registered and its
 * country code (table app_user's phoneNumber and phoneNumberCountryCode). entity.AppUser is the
 * chat database's row of the same user.
 */
data class AppUser(
    val phoneNumber: String?,
    val phoneNumberCountryCode: String? = null,
)
