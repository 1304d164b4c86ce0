/*
 * Acts as OkHttp's Authenticator, retrying requests the server rejected as unauthenticated. When
 * logged in, it refreshes the stored token only if the rejected request carried the current token.
 * After that it resends the request with whatever currentToken() returns. A successful refresh
 * writes the new token JSON back to preferences. A failed one signs out through refreshActivity.
 */
package app.data.auth

import okhttp3.Request
import org.koin.core.context.GlobalContext
import authservice.AuthService
import org.koin.core.Koin as F0
import concurrency.CoroutineBuilders
import org.koin.core.component.KoinComponent as ComponentAware
import okhttp3.Headers as HeaderList
import okhttp3.Response as HttpResponse
import okhttp3.Route as HttpRoute
import okhttp3.Authenticator as RequestAuthenticator
import injection.InjectionProvider
import logging.Logger2
import nu.veldezo.sportid.data.model.AuthToken
import prefs.PreferenceExtensions
import session.SportIdSession

class TokenAuthenticator : RequestAuthenticator,
    ComponentAware {

    /**
     * Resolved once under a lock, on first use in refreshToken, where it is cast to AuthService.
     */
    val authServiceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, InjectionProvider(this, 8))

    /**
     * Serialises concurrent callers so refreshes never overlap. A request whose header token
     * differs from currentToken() skips the refresh and is only resent.
     */
    @Synchronized
    override fun authenticate(route: HttpRoute?, response: HttpResponse): Request? {
        if (SportIdSession.isLoggedIn()) {
            // Strips the "Bearer" prefix and trims, so "Bearer abc" gives "abc". The value is null
            // when the header is absent, and then no refresh happens.
            val existingToken = (response.request.headers as HeaderList).get("Authorization")?.let { it.removePrefix("Bearer").trim() }
            if (existingToken != null && SportIdSession.currentToken()?.token == existingToken) {
                Logger2.instance.debug("AUTHENTICATOR: Tokens match, start refresh")
                refreshToken()
            }
            // Resends even when the refresh failed. If currentToken() is null, the original
            // Authorization header is kept.
            return response.request.newBuilder().apply {
                SportIdSession.currentToken()?.let { header("Authorization", "Bearer ${it.token}") }
            }.build()
        }
        Logger2.instance.debug("AUTHENTICATOR: Not logged in with SportID")
        // Null tells OkHttp not to retry, so the rejected response goes back to the caller.
        return null
    }

    /**
     * Reads the token JSON stored under "token". With nothing stored, or JSON that parses to null,
     * this does nothing.
     */
    fun refreshToken() {
        val storedToken = SportIdSession.defaultPreferences.getString("token", null)
        val token = if (storedToken != null) {
            SportIdSession.moshi.adapter(AuthToken::class.java).fromJson(storedToken)
        } else {
            null
        }

        if (token != null) {
            val authService = authServiceLazy.value as AuthService

            // Refresh token synchronously
            val refreshToken = authService.api
                .refreshToken(mutableMapOf(
                    "token" to token.token,
                    "refresh_token" to token.refreshToken,
                ))
                .execute()

            // True only for a 2xx HTTP status.
            if (refreshToken.raw().isSuccessful) {
                Logger2.instance.debug("AUTHENTICATOR: Refresh succeeded")
                val newToken = refreshToken.body()?.token
                val editor = SportIdSession.defaultPreferences.edit()
                // nullSafe writes JSON null instead of throwing when the body or its token is
                // missing.
                val json = SportIdSession.moshi.adapter(AuthToken::class.java).nullSafe().toJson(newToken)
                PreferenceExtensions.putPair(editor, "token" to json)
                // commit() writes to disk before returning, unlike apply().
                editor.commit()
            } else {
                Logger2.instance.debug("AUTHENTICATOR: Refresh failed, logging out")

                // Blocks this thread until the suspend sign-out completes.
                CoroutineBuilders.blockingRun {
                    refreshActivity()
                }
            }
        }
    }

    override fun getKoin(): F0 = GlobalContext.get()
}
