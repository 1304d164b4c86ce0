package nu.veldezo.sportid.data.model

import com.squareup.moshi.Json

/**
 * The access token and the refresh token that renews it. Stored as JSON under the "token"
 * preference.
 */
data class AuthToken(
    val token: String,
    @Json(name = "refresh_token") val refreshToken: String,
)
