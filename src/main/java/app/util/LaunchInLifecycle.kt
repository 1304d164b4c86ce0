package app.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** launchInLifecycle with the owner passed as the argument (the adapters' tickers). */
fun launchInLifecycle(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit,
): Job = owner.launchInLifecycle(state, block)
