package app.network

import network.ApiResult
import network.safeApiCall

/** Helpers for screens that run an API call and only want its value, or null on failure. */
object CoroutineScopeUtils {

    suspend fun <T> runSafely(call: suspend () -> T): ApiResult<T> = safeApiCall(call)

    fun <T> getOrNull(result: ApiResult<T>): T? = result.data
}
