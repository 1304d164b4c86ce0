package network

/**
 * For callers that only want the value of a call: the data of a successful result, null when the
 * call failed.
 */
fun <T> handleLegacy(result: ApiResult<T>): T? = result.data
