package app.data.auth

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Passes each request on unchanged. The main OkHttpClient (DependencyFactory id 6) holds two of
 * these after AuthHeaderInterceptor, where the build had two app interceptors whose behaviour
 * nothing in the code shows.
 */
class PassThroughInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
