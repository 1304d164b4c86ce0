/*
 * Retrofit declarations for the login, registration, logout, password reset, email verification
 * and profile update endpoints, each taking a JSON map body except the avatar upload.
 * TokenAuthenticator calls refreshToken synchronously when a request is rejected.
 */
package app.data.auth

import okhttp3.RequestBody as UploadBody
import nu.veldezo.shared.data.network.Enveloped
import nu.veldezo.sportid.data.model.User
import nu.veldezo.sportid.data.model.UserToken
import retrofit2.http.Part as FormPart
import retrofit2.http.Body as JsonBody
import retrofit2.http.Multipart as MultipartForm
import retrofit2.http.POST as PostRequest
import retrofit2.Response as ParticipantEntry
import retrofit2.Call as PendingCall

interface AuthApi {
    @PostRequest("v2/auth/login")
    suspend fun login(@JsonBody body: MutableMap<String, Any?>): UserToken

    /**
     * Not suspend and returns a Call so the authenticator can run it on the OkHttp thread with
     * execute().
     */
    @PostRequest("v1/token/refresh")
    fun refreshToken(@JsonBody body: MutableMap<String, Any?>): PendingCall<UserToken>

    @PostRequest("v2/auth/register")
    suspend fun register(@JsonBody body: MutableMap<String, Any?>): UserToken

    @PostRequest("v2/auth/logout")
    suspend fun logout(@JsonBody body: MutableMap<String, Any?>)

    @PostRequest("v1/forgot-password/request")
    suspend fun requestPasswordReset(@JsonBody body: MutableMap<String, Any?>)

    @PostRequest("v2/auth/email/resend")
    @Enveloped
    suspend fun resendVerificationEmail(
        @JsonBody body: MutableMap<String, Any?>
    ): User

    @PostRequest("v1/user/update")
    @Enveloped
    suspend fun updateProfile(
        @JsonBody body: MutableMap<String, Any?>
    ): User

    /**
     * Same endpoint as updateProfile, but as a multipart upload.
     */
    @MultipartForm
    @PostRequest("v1/user/update")
    @Enveloped
    suspend fun uploadAvatar(
        @FormPart("avatar\"; filename=\"avatar.jpg\"") avatar: UploadBody
    ): ParticipantEntry<User>

    /**
     * Same request as updateProfile, but the wrapped response lets callers inspect status and
     * headers instead of getting only the User.
     */
    @PostRequest("v1/user/update")
    @Enveloped
    suspend fun updateProfileEnvelope(
        @JsonBody body: MutableMap<String, Any?>
    ): ParticipantEntry<User>
}
