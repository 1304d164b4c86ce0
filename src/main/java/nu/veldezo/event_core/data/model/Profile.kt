package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json
import nu.veldezo.shared.data.model.Gender
import java.time.LocalDate

/**
 * The signed-in user's profile. action and settings.info are shown only when present.
 */
data class Profile(
    val id: Long,
    @Json(name = "first_name")
    val firstName: String?,
    @Json(name = "last_name")
    val lastName: String?,
    @Json(name = "event_settings")
    val eventSettings: EventSettings?,
    val settings: Settings?,
    val action: String?,
    /** The participant the account is linked to in this event, if any. */
    val participant: Participant? = null,
    /** The identifier of the profile's QR code in this event; null when it has none. */
    @Json(name = "qrIdentifier")
    val qrCode: String? = null,
    /** Whether the account is private; null until the user has chosen. */
    @Json(name = "is_private")
    val isPrivate: Boolean? = null,
    /** The pin code others need to follow a private profile; null when the profile has none. */
    @Json(name = "pin_code")
    val pinCode: String? = null,
    /** The account's e-mail address, as the edit-profile screens show and change it. */
    val email: String? = null,
    val gender: Gender? = null,
    @Json(name = "date_of_birth")
    val dateOfBirth: LocalDate? = null,
    /** The ISO code (e.g. "NL") of the country the user chose; null when none is chosen. */
    @Json(name = "country")
    val countryCode: String? = null,
    /** How many follow the user, and how many participants the user follows, in this event. */
    @Json(name = "followers_count")
    val followersCount: Int = 0,
    @Json(name = "following_count")
    val followingCount: Int = 0,
) {
    /** The followed participants, under the name the profile tab's favourites row reads. */
    val favoritesCount: Int
        get() = followingCount

    /** First and last name joined by a space, leaving out a missing part. */
    fun getName(): String = listOfNotNull(firstName, lastName).joinToString(" ")

    /** The first letters of the first and last name, e.g. "AJ" for Anna Jansen. */
    fun initials(): String =
        listOfNotNull(firstName, lastName).mapNotNull { it.firstOrNull()?.uppercaseChar() }.joinToString("")

    /** A profile without a first or last name: nothing of it may be shared, such as its GPS session. */
    val isAnonymous: Boolean
        get() = firstName.isNullOrBlank() && lastName.isNullOrBlank()

    /** The start number is verified once the server has linked it to a participant. */
    fun isVerified(): Boolean = participant != null

    /** The profile image's URL: the linked participant's avatar. */
    val avatarUrl: String?
        get() = participant?.profile?.avatar

    data class Settings(
        val info: String?,
        /** The onboarding part the event asks for; null while onboarding goes on. */
        val onboarding: OnboardingPart? = null,
    )
}
