package replay.list

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.google.android.material.color.MaterialColors

import app.profile.ProfileState
import app.routemap.DistanceUpdateListener
import app.timeline.TimelineDiffCallback
import app.util.launchInLifecycle

import kotlinx.coroutines.Job

import nu.veldezo.event_core.data.model.ReplayPassing
import nu.veldezo.event_core.databinding.ReplayPagerItemParticipantBinding

import replay.holder.PassingViewHolder

import java.util.ArrayList
import java.util.LinkedHashMap

import kotlin.NoWhenBranchMatchedException

/**
 * Adapter used for the replay participant passing list.
 *
 * Displays the participants followed within the replay and
 * animates their progress.
 */
class PassingAdapter(
    val lifecycleOwner: LifecycleOwner,
    val leaderId: Long,
    val leaderColor: Int,
    val colorMapping: LinkedHashMap<Long, Int>,
    val onDistanceUpdate: DistanceUpdateListener
) : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    val listener: (Any?) -> Unit = {}

    /**
     * All [Job] tasks launched for bound items.
     *
     * These are stored so they can be cancelled when the adapter
     * is detached from the [RecyclerView].
     */
    val jobs = ArrayList<Job>()

    /**
     * Value handed to each item's animation when it is bound.
     */
    var distance = 1.0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Reads the adapter's distance each time it is called, so holders see later changes rather
        // than the value at creation.
        val distanceProvider = { distance }
        val binding = ReplayPagerItemParticipantBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PassingViewHolder(binding, lifecycleOwner, onDistanceUpdate, distanceProvider)
    }

    /**
     * Bind the replay passing item to the provided view holder.
     *
     * Handles configuring visuals, image loading and the item's animation.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast runs before the holder check, so any item that is not a ReplayPassing throws.
        val passing = getItem(position) as ReplayPassing

        if (holder is PassingViewHolder) {
            // Determine which color should be used for this participant.
            // The followed leader always receives a dedicated color.
            val color = if (passing.participantId == leaderId) {
                leaderColor
            } else {
                // The leader's colour overrides any colorMapping entry; participants missing from
                // the mapping fall back to black.
                colorMapping[passing.participantId] ?: Color.BLACK
            }

            // Snapshot taken at bind time; animations launched below keep this value even if
            // distance changes later.
            val distance = distance

            // Cancel any running animation for this view holder before rebinding.
            holder.job?.cancel()

            // Drop tracked jobs that have already completed.
            jobs.removeAll { it.isCompleted }

            // Reset the holder before rebinding.
            holder.clear()

            val binding = holder.binding

            // Apply participant color for the progress indicator.
            binding.participantProgress.setFinishedStrokeColor(color)

            // Configure the participant follow button state.
            binding.followButton.apply {
                setProfileState(ProfileState.FAVOURITE)

                setColor(
                    // Use the primary theme color for the follow button.
                    MaterialColors.getColor(
                        holder.itemView.context,
                        com.davemorrissey.labs.subscaleview.R.attr.colorPrimary,
                        0
                    )
                )
            }

            // Update participant display information.
            binding.initials.text = passing.text()
            binding.name.text = passing.name

            // Load the participant image when available.
            // Otherwise, display the initials instead.
            passing.imageUrl?.let { url ->
                binding.image.load(url)
            }

            // Loading runs for any non-null URL, but an empty URL still shows the initials.
            binding.initials.visibility = if (passing.imageUrl.isNullOrEmpty()) View.VISIBLE else View.GONE

            // Launch the animation for the passing type in the holder's lifecycle.
            when (passing.type.ordinal) {
                // The branch follows the enum's declaration order: ordinals 0 and 2 share the
                // progress animation and any ordinal above 2 throws. Reordering the enum changes
                // which animation runs.
                0, 2 -> {
                    // Progress animation; kept on the holder so it can be cancelled.
                    val job = launchInLifecycle(
                        holder.lifecycleOwner,
                        Lifecycle.State.RESUMED
                    ) {
                        holder.passingProgressAnimation(passing, distance)
                    }

                    // Launched jobs are kept here until they complete or the adapter detaches.
                    jobs.add(job)
                    // Stored on the holder so rebinding and recycling cancel it.
                    holder.job = job
                }

                1 -> {
                    // Finish animation; kept on the holder so it can be cancelled.
                    val job = launchInLifecycle(
                        holder.lifecycleOwner,
                        Lifecycle.State.RESUMED
                    ) {
                        holder.passingFinishAnimation(passing, distance)
                    }

                    jobs.add(job)
                    holder.job = job
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Cancel all animations when the adapter leaves the [RecyclerView].
     *
     * Prevents orphaned coroutines from continuing once replay surfaces
     * are detached or recreated.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Cancels every tracked job that has not been removed since the last detach.
        jobs.forEach {
            it.cancel()
        }

        // Clear all tracked jobs since none should be running after detachment.
        jobs.clear()
    }

    /**
     * Cancel animations immediately when a replay passing item is recycled.
     *
     * This avoids stale updates being applied
     * to a newly reused [RecyclerView] item container.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is PassingViewHolder) {
            // Cancels the progress or finish animation held by this holder.
            holder.job?.cancel()
        }
    }

    companion object {
        /**
         * Shared diff callback for updating replay passing items.
         */
        val DIFF_CALLBACK = TimelineDiffCallback(5)
    }
}
