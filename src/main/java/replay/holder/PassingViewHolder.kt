package replay.holder

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.routemap.DistanceUpdateListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext
import nu.veldezo.event_core.data.model.ReplayPassing
import nu.veldezo.event_core.databinding.ReplayPagerItemParticipantBinding

/**
 * A card of the race replay's passing strip (PassingAdapter). Its ring shows the share of the race
 * distance the participant has covered; distanceProvider reads the adapter's current race distance.
 */
class PassingViewHolder(
    val binding: ReplayPagerItemParticipantBinding,
    val lifecycleOwner: LifecycleOwner,
    val onDistanceUpdate: DistanceUpdateListener,
    val distanceProvider: () -> Double,
) : RecyclerView.ViewHolder(binding.root) {

    /** The running progress or finish animation, cancelled on rebinding and recycling. */
    var job: Job? = null

    fun clear() {
        binding.participantProgress.progress = 0
        binding.image.setImageDrawable(null)
    }

    /** Moves the ring with the playback, once a second, from the bound race distance on. */
    suspend fun passingProgressAnimation(passing: ReplayPassing, distance: Double) {
        var total = distance
        while (coroutineContext.isActive) {
            val (covered, _) = onDistanceUpdate(passing)
            binding.participantProgress.progress = (covered / total * 100).toInt().coerceIn(0, 100)
            delay(1000)
            total = distanceProvider()
        }
    }

    /** A finish passing: the whole race distance is covered. */
    suspend fun passingFinishAnimation(passing: ReplayPassing, distance: Double) {
        val (covered, _) = onDistanceUpdate(passing)
        binding.participantProgress.progress = (covered / distance * 100).toInt().coerceIn(0, 100)
    }
}
