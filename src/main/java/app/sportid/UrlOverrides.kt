package app.sportid

import java.io.Serializable

/**
 * The event's own terms and privacy links for the registration screen, passed as the
 * "extra_url_overrides" extra; null keeps the app's links.
 */
data class UrlOverrides(
    val termsConditionsUrl: String?,
    val privacyPolicyUrl: String?,
) : Serializable
