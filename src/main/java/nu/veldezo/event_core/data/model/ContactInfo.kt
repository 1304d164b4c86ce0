package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * The organizer's contact details of an event. The contact button opens url, the contact form,
 * and shows only when there is one.
 */
data class ContactInfo(
    val organizer: String? = null,
    val address: Address = Address(),
    val phone: String? = null,
    val email: String? = null,
    @Json(name = "social_links")
    val socialLinks: List<SocialLink> = emptyList(),
    @Json(name = "form_url")
    val formUrl: String? = null,
) {
    /** The URL the contact button opens: the contact form. */
    val url: String?
        get() = formUrl

    data class Address(
        @Json(name = "address_line")
        val addressLine: String? = null,
        @Json(name = "postal_code")
        val postalCode: String? = null,
        val city: String? = null,
        val region: String? = null,
        val country: String? = null,
        @Json(name = "additional_info")
        val additionalInfo: String? = null,
    )
}
