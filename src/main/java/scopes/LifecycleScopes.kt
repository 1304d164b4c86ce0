package scopes

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.timeline2.DonutProgressUpdater
import app.timeline2.FeaturedProgressUpdater
import app.util.launchInLifecycle
import kotlinx.coroutines.Job

/** The profile strip's progress updaters, run while the row's lifecycle is at least state. */
object LifecycleScopes {
    fun launchRepeating(owner: LifecycleOwner, state: Lifecycle.State, updater: DonutProgressUpdater): Job =
        owner.launchInLifecycle(state) { updater.run(this) }

    fun launchRepeating(owner: LifecycleOwner, state: Lifecycle.State, updater: FeaturedProgressUpdater): Job =
        owner.launchInLifecycle(state) { updater.run(this) }
}
