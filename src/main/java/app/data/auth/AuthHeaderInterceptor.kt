package app.data.auth

import okhttp3.Interceptor
import okhttp3.Response
import session.SportIdSession

/**
 * Adds "Authorization: Bearer <token>" with the current SportID token to requests that carry no
 * Authorization header yet. TokenAuthenticator reads the same header back on a 401.
 */
class AuthHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("Authorization") != null || !SportIdSession.isLoggedIn()) {
            return chain.proceed(request)
        }
        val token = SportIdSession.currentToken()?.token ?: return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }
}
