/*
 * Feeds a RecyclerView a mixed list of participants plus optional marker strings, and turns each
 * entry into a view type and then a holder. submitParticipants builds the list. getItemViewType
 * maps participants to 0 or 1 by isGlobal, "load_next" to 2 and "empty" to 3. onCreateViewHolder
 * and onBindViewHolder then build and fill the matching rows. Participants who are racing now get
 * a live-progress job tied to the holder's fragment lifecycle. The shared jobs list is kept in
 * step by bind, onViewRecycled and onDetachedFromRecyclerView, so each job is cancelled when its
 * row is rebound or recycled, or when the adapter detaches.
 */
package app.ui.participants

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.runtime.Composable
import app.fragment.ContentLambda
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import adapter.LoadingViewHolder
import coil.load
import kotlinx.coroutines.Job
import androidx.recyclerview.widget.RecyclerView
import app.callback.Consumer
import app.callback.Producer
import app.profile.ProfileDefaultsSupplier
import app.countrylist.ItemDiffCallback
import app.util.launchInLifecycle
import com.github.lzyzsd.circleprogress.DonutProgress
import com.mylaps.eventapp.kennedymarssomeren.R
import databinding.ItemParticipantGlobalBinding
import nu.veldezo.event_core.databinding.ItemParticipantsEmptyBinding
import app.ui.helpers.ViewHelpers
import nu.veldezo.event_core.components.EventProfileStateButton
import nu.veldezo.event_core.components.SportChip
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.Sport
import recycler.ParticipantListAdapter as DiffListAdapter
import recycler.RecyclerHolder
import views.ViewLookup

/**
 * isGlobal chooses the XML-bound row layout over the Compose row for participants, and
 * showEmptyState lets an empty submission show a placeholder row. DIFF_CALLBACK lives in the
 * companion because the superclass constructor needs it before any instance state exists.
 */
class ParticipantListAdapter(
    val lifecycleOwner: LifecycleOwner,
    val isGlobal: Boolean = false,
    val showEmptyState: Boolean = false,
    // The defaults do nothing (ProfileDefaultsSupplier kind 8 returns Unit).
    val onClick: Consumer = Consumer { },
    val onFollowClick: Producer = ProfileDefaultsSupplier(8),
    val onLoadNext: Producer = ProfileDefaultsSupplier(8),
) : DiffListAdapter<Any, RecyclerHolder>(DIFF_CALLBACK) {

    /**
     * Every live-progress job launched in bind is added here so detaching can cancel them all.
     * Entries are removed when their holder is rebound or recycled, and on detach.
     */
    val jobs = ArrayList<Job>()

    // Builds the list handed to the diffing superclass: the participants, followed by at most one
    // marker string.
    fun submitParticipants(
        participants: List<*>,
        hasMore: Boolean = false,
        callback: Runnable? = null,
    ) {
        val builderJ = ArrayList<Any?>()
        builderJ.addAll(participants)
        // The branches exclude each other, so an empty list with showEmptyState gets only "empty"
        // even when hasMore is true. For example, 0 items with hasMore and showEmptyState gives
        // ["empty"], while 3 items with hasMore gives the 3 items plus "load_next".
        when {
            builderJ.size == 0 && this.showEmptyState -> builderJ.add("empty")
            hasMore -> builderJ.add("load_next")
        }
        // Null entries are dropped only here, after the marker was chosen on the unfiltered size,
        // and the filter never removes a marker.
        val finalList: List<Any> = builderJ.filterNotNull()
        this.submitList(finalList, callback)
    }

    // Participants map to 1 when isGlobal and to 0 otherwise, and the two marker strings map to 2
    // and 3. Any other string or type falls back to 0.
    override fun getItemViewType(index: Int): Int {
        val item = this.getItem(index)
        if (item is Participant) {
            return if (!this.isGlobal) 0 else 1
        } else if (item is String) {
            if (item == "load_next") {
                return 2
            }
            if (item == "empty") {
                return 3
            }
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerHolder, index: Int) {
        val item = this.getItem(index)
        // Compose rows get fresh content on every bind, so the participant at this position
        // replaces whatever the recycled ComposeView showed before.
        if (holder is ComposeItemViewHolder) {
            val participant = this.getItem(index) as Participant
            val content = ContentLambda(6, participant, holder)
            holder.composeView.setContent(S0.d_2.b(-1120436327, true, content) as @Composable () -> Unit)
            return
        }
        if (holder is ParticipantViewHolder) {
            item as Participant
            val list = this.currentList
            // lastIndex counts marker rows too, so a trailing load-next row keeps the final
            // participant's divider visible. For example, with 3 participants plus "load_next",
            // index 2 is not 3 and the divider stays.
            val isLast = index == list.lastIndex
            // Before rebinding, the holder's previous live job is removed from jobs and cancelled,
            // and the old avatar is cleared. This stops a reused row from updating or showing a
            // former participant.
            holder.updateJob?.let { this.jobs.remove(it) }
            holder.updateJob?.cancel()
            holder.clearImage()
            val binding = holder.binding
            (binding.followButton as EventProfileStateButton).setProfileState(item)
            (binding.followButton as EventProfileStateButton).setLoading(false)
            val event = item.event
            binding.eventName.text = if (event != null) event.name else null
            // 0 and 8 are View.VISIBLE and View.GONE, so the event line is removed when the
            // participant has no event.
            binding.eventName.visibility = if (event != null) 0 else 8
            val profile = item.profile
            if (profile != null) {
                val avatarUrl = profile.avatarUrl
                // Without an avatar URL nothing is loaded, the image stays cleared from above, and
                // the initials shown below take its place.
                if (avatarUrl != null) {
                    val imageView = binding.image
                    imageView.load(avatarUrl)
                }
            }
            (binding.initials as TextView).text = item.initials
            (binding.initials as TextView).visibility =
                if (profile?.avatarUrl == null) 0 else 8
            binding.divider.visibility = if (!isLast) 0 else 8
            (binding.name as TextView).text = item.fullName
            val race = item.race
            // A missing race and a missing sport both become Sport.UNKNOWN, which hides the chip
            // instead of setting a sport on it.
            val sport = race?.sport ?: Sport.UNKNOWN
            val sportChip = binding.sport as SportChip
            if (sport !== Sport.UNKNOWN) {
                sportChip.setSport(sport)
            }
            sportChip.visibility = if (sport !== Sport.UNKNOWN) 0 else 8
            // BEFORE and AFTER draw a one-off progress value, and only DURING starts a repeating
            // job. Because the old job was cancelled above, a row rebound after its state changes
            // stops live updates.
            when (item.state.raceState) {
                RaceState.BEFORE -> {
                    val progressResult = Participant.computeProgress(item)
                    (binding.progress as DonutProgress).setProgress(progressResult.percentage())
                }
                RaceState.DURING -> {
                    // Live progress updates run only while the lifecycle is resumed
                    val job = launchInLifecycle(
                        holder.fragment,
                        Lifecycle.State.RESUMED
                    ) { with(ParticipantProgressUpdater(holder, item)) { run() } }
                    // The job is recorded in two places: in jobs for the bulk cancel on detach,
                    // and on the holder for the cancel on rebind or recycle.
                    this.jobs.add(job)
                    holder.updateJob = job
                }
                RaceState.AFTER -> {
                    val progressResult = Participant.computeProgress(item)
                    (binding.progress as DonutProgress).setProgress(progressResult.percentage())
                }
            }
        } else if (holder is LoadingViewHolder) {
            // Binding the loading row is the paging trigger: every time it is bound, onLoadNext
            // asks for more. It can therefore fire again if the row is rebound before new data
            // arrives.
            this.onLoadNext.produce()
        }
    }

    // View types: 0 compose item, 1 global participant item, 3 empty state, others the load-next row
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        return when (viewType) {
            0 -> {
                val context: Context = parent.context
                val view = ComposeView(context)
                // The Compose row's click lambda forwards the clicked value straight to onClick.
                ComposeItemViewHolder(view) { this.onClick.invoke(it) }
            }
            1 -> {
                // HolderCallback kind 25: the tapped row's participant goes to onClick.
                val lambda2: (Int) -> Unit = { position -> this.onClick.invoke(this.getItem(position)) }
                val lifecycle = this.lifecycleOwner
                val view: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_participant_global,
                    parent,
                    false
                )
                // missingId always holds the ID of the view about to be checked, so the exception
                // below names the first view that is absent. For example, if eventName is missing,
                // background and divider pass and the message names R.id.eventName.
                var missingId = R.id.background
                val background = ViewLookup.findChild(R.id.background, view) as FrameLayout?
                if (background != null) {
                    missingId = R.id.divider
                    val divider = ViewLookup.findChild(R.id.divider, view)
                    if (divider != null) {
                        missingId = R.id.eventName
                        val eventName = ViewLookup.findChild(R.id.eventName, view) as TextView?
                        if (eventName != null) {
                            missingId = R.id.followButton
                            val followButton =
                                ViewLookup.findChild(R.id.followButton, view) as EventProfileStateButton?
                            if (followButton != null) {
                                missingId = R.id.foreground
                                if ((ViewLookup.findChild(R.id.foreground, view) as ConstraintLayout?) != null) {
                                    missingId = com.davemorrissey.labs.subscaleview.R.id.image
                                    val image = ViewLookup.findChild(
                                        com.davemorrissey.labs.subscaleview.R.id.image,
                                        view
                                    ) as ImageView?
                                    if (image != null) {
                                        missingId = R.id.imageContainer
                                        if ((ViewLookup.findChild(R.id.imageContainer, view) as CardView?) != null) {
                                            missingId = R.id.initials
                                            val initials = ViewLookup.findChild(R.id.initials, view) as TextView?
                                            if (initials != null) {
                                                missingId = R.id.name
                                                val name = ViewLookup.findChild(R.id.name, view) as TextView?
                                                if (name != null) {
                                                    missingId = R.id.progress
                                                    val progress =
                                                        ViewLookup.findChild(R.id.progress, view) as DonutProgress?
                                                    if (progress != null) {
                                                        missingId = R.id.sport
                                                        val sport = ViewLookup.findChild(R.id.sport, view) as SportChip?
                                                        if (sport != null) {
                                                            // The layout's views found, the binding's own bind (the
                                                            // generated constructor takes every view, frame too).
                                                            val binding = ItemParticipantGlobalBinding.bind(view)
                                                            // Only reached when every lookup succeeded; the
                                                            // holder gets the adapter's lifecycleOwner and the
                                                            // position-based click lambda.
                                                            return ParticipantViewHolder(binding, lifecycle, lambda2)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when any lookup returned null; getResourceName turns the recorded ID
                // into its full resource name for the message.
                throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
                )
            }
            3 -> {
                // DispatchingTask kind 16 and ActionBarHolder (absent): the row shows the empty text.
                val inflater = android.view.LayoutInflater.from(parent.context)
                val binding = ItemParticipantsEmptyBinding.inflate(inflater, parent, false)
                // The empty row needs no bind logic, because onBindViewHolder matches none of its
                // holder checks for this anonymous holder.
                object : RecyclerHolder(binding.root) {}
            }
            else -> {
                // View type 2, and any value not handled above, gets the shared loading row.
                ViewHelpers.createLoadingViewHolder(parent)
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Cancels every tracked job when the list detaches, then empties jobs so that later binds
        // start from an empty list.
        val iterator = this.jobs.iterator()
        while (iterator.hasNext()) {
            iterator.next().cancel()
        }
        this.jobs.clear()
    }

    override fun onViewRecycled(holder: RecyclerHolder) {
        // Recycling cancels only this holder's job, so other rows keep their live updates.
        if (holder is ParticipantViewHolder) {
            // The cancelled job is also removed from jobs.
            holder.updateJob?.let { this.jobs.remove(it) }
            holder.updateJob?.cancel()
        }
    }

    companion object {
        /**
         * A single diff callback instance is shared by every adapter of this class.
         */
        val DIFF_CALLBACK = ItemDiffCallback(25)
    }
}
