package network

import app.network.CoroutineScopeUtils

/**
 * For a refresh whose answer is stored and observed elsewhere: a failure is only logged.
 */
fun handleResult(result: ApiResult<*>) = CoroutineScopeUtils.handleResult(result)
