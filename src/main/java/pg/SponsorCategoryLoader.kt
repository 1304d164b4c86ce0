/*
 * Runs the sponsor refresh as a resumable coroutine body, with label recording whether it is
 * starting or resuming. invoke builds a fresh instance for the given scope and starts it. The
 * first pass issues a SponsorRefreshRequest through SafeCalls.execute, and if that suspends, the
 * same object is later resumed with the outcome. Either way, the CallResult ends up in
 * SafeCalls.handle.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package pg

import calls.SafeCalls
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import repository.SponsorRefreshRequest
import results.CallResult

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
class SponsorCategoryLoader(
  val viewModel: SponsorViewModel,
  completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

  /**
   * Holds 0 before the request is issued and 1 once it is in flight; any other value is rejected.
   */
  var label = 0

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
    SponsorCategoryLoader(viewModel, completion as Continuation<Any?>)

  override fun invoke(p1: Any?, p2: Any?): Any? =
    (create(p1 as CoroutineScope, p2 as Continuation<*>) as SponsorCategoryLoader)
      .invokeSuspend(Result.success(Unit))

  override fun invokeSuspend(result: Result<Any?>): Any? {
    val coroutineSuspended = COROUTINE_SUSPENDED
    val outcome: Any?
    when (label) {
      0 -> {
        result.getOrThrow()
        val repository = viewModel.sponsorRepository
        // Set before the call, so that a resume after suspension takes the label 1 branch instead
        // of issuing the request again.
        this.label = 1

        outcome = SafeCalls.execute(SponsorRefreshRequest(repository, null), this)
        if (outcome === coroutineSuspended) {
          return coroutineSuspended
        }
      }

      // On resume, the outcome arrives through result, and getOrThrow rethrows any failure from
      // the request.
      1 -> outcome = result.getOrThrow()
      else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
    SafeCalls.handle(outcome as CallResult)
    return Unit
  }
}
