package api

import android.app.Application
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the server which client is calling: adds "Platform: android" and the app's package name
 * as "App-Id" to every request of the weather client (DependencyFactory id 48).
 */
class PlatformInterceptor(private val application: Application) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Platform", "android")
            .header("App-Id", application.packageName)
            .build()
        return chain.proceed(request)
    }
}
