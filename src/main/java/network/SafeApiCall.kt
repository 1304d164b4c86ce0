package network

import kotlinx.coroutines.CancellationException
import retrofit2.HttpException
import java.io.IOException

/**
 * The outcome of one API call: its data on success, or the error it ended with. A failed call
 * never throws out of safeApiCall, so callers decide what a failure means for them.
 */
data class ApiResult<out T>(
    val status: Status,
    val data: T? = null,
    val error: NetworkError? = null,
) {
    enum class Status { SUCCESS, ERROR }
}

/** code is the HTTP status, or null when no answer came (no connection, timeout). */
data class NetworkError(val code: Int?, val message: String?, val cause: Throwable)

suspend fun <T> safeApiCall(call: suspend () -> T): ApiResult<T> = try {
    ApiResult(ApiResult.Status.SUCCESS, call())
} catch (e: CancellationException) {
    throw e
} catch (e: HttpException) {
    ApiResult(ApiResult.Status.ERROR, error = NetworkError(e.code(), e.message(), e))
} catch (e: IOException) {
    ApiResult(ApiResult.Status.ERROR, error = NetworkError(null, e.message, e))
}

fun <T> ApiResult<T>.dataOrNull(): T? = data
