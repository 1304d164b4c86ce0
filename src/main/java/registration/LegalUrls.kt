package registration

/** The terms and privacy links the registration screen opens; null takes the app's own. */
data class LegalUrls(
    val privacyPolicyUrl: String?,
    val termsConditionsUrl: String?,
)
