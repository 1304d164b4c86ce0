package network

import app.network.CoroutineScopeUtils

/**
 * For refreshes whose answer is stored and observed elsewhere: a failure is only logged
 * (CoroutineScopeUtils.handleResult).
 */
fun ApiResult<*>.handle() = CoroutineScopeUtils.handleResult(this)
