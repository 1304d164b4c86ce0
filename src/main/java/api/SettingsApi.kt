package api

import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.Path

/**
 * Settings of a device without an account, kept under the unique identifier the app stored.
 * The answer is the whole settings map after the change.
 */
interface SettingsApi {

    @PATCH("settings/{unique_identifier}")
    suspend fun updateSettings(
        @Path("unique_identifier") uniqueIdentifier: String,
        @Body settings: Map<String, @JvmSuppressWildcards Any?>,
    ): Map<String, Any?>
}
