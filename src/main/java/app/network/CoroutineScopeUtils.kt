package app.network

import kotlinx.coroutines.CancellationException
import network.ApiResult
import network.NetworkError
import network.safeApiCall
import timber.log.Timber

/** Helpers for screens that run an API call and only want its value, or null on failure. */
object CoroutineScopeUtils {

    suspend fun <T> runSafely(call: suspend () -> T): ApiResult<T> = safeApiCall(call)

    /** Same as runSafely; the view models that only refresh stored data use this name. */
    suspend fun <T> safeCall(call: suspend () -> T): ApiResult<T> = safeApiCall(call)

    fun <T> getOrNull(result: ApiResult<T>): T? = result.data

    /**
     * Runs a call that answers an ApiResult itself (such as UpdateSettingsAction) and turns an
     * error it throws instead (say, no unique identifier stored) into a failed result.
     */
    suspend fun execute(call: suspend () -> Any?): ApiResult<*> = try {
        call() as ApiResult<*>
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ApiResult<Nothing>(ApiResult.Status.ERROR, error = NetworkError(null, e.message, e))
    }

    /**
     * The refreshing view models show what is stored, so a failed refresh is only logged and the
     * stored data stays on screen.
     */
    fun handleResult(result: ApiResult<*>) {
        if (result.status == ApiResult.Status.ERROR) {
            Timber.w(result.error?.cause, "Request failed: %s", result.error?.message)
        }
    }
}
