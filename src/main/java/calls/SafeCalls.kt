package calls

import app.network.CoroutineScopeUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import network.ApiResult

/**
 * The calls of the hand-written coroutine state machines (pg.SponsorCategoryLoader): execute runs
 * a request in the caller's continuation and returns its ApiResult, or COROUTINE_SUSPENDED when the
 * request suspends (the caller is then resumed with the result); handle takes the result as
 * CoroutineScopeUtils.handleResult does.
 */
object SafeCalls {

    fun execute(request: suspend () -> Any?, completion: Continuation<Any?>): Any? =
        suspend { CoroutineScopeUtils.safeCall(request) }.startCoroutineUninterceptedOrReturn(completion)

    fun handle(result: ApiResult<*>) = CoroutineScopeUtils.handleResult(result)
}
