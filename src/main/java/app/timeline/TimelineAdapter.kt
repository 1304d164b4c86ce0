/*
 * Shows a horizontal list of mixed items, where a Participant, a Profile, the "no_profile"
 * placeholder string and any other value each get their own view type, layout and holder class.
 * getItemViewType chooses the type, and onCreateViewHolder inflates that layout, checks its
 * required child views and binds them. onBindViewHolder fills the holder and, for a race in
 * progress, launches a repeating progress job. Each such Job is referenced by its holder's job
 * field and by the jobs list. Rebinding or recycling a holder cancels its own job, and detaching
 * from the RecyclerView cancels every job in the list.
 */
package app.timeline

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.kennedymarssomeren.databinding.HorizontalProfilePlaceholderItemBinding as FollowButtonBinding
import com.github.lzyzsd.circleprogress.DonutProgress
import android.view.LayoutInflater
import com.mylaps.eventapp.kennedymarssomeren.R
import app.countrylist.ItemDiffCallback
import app.timeline2.DonutProgressUpdater
import app.timeline2.FeaturedProgressUpdater
import app.timeline2.FeaturedTimelineViewHolder
import holders.TimelineViewHolder
import holders.UserViewHolder
import imagehelpers.ImageRequests
import coil.Coil as ImageLoaderProvider
import com.mylaps.eventapp.kennedymarssomeren.databinding.HorizontalAddParticipantItemBinding as ItemRootBinding
import com.mylaps.eventapp.kennedymarssomeren.databinding.HorizontalParticipantItemBinding as ParticipantItemBinding
import kotlinx.coroutines.Job
import lifecycleholders.FunctionDelegate
import nu.veldezo.event_core.components.EventProfileStateButton
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import participants.AddParticipantViewHolder
import com.mylaps.eventapp.kennedymarssomeren.databinding.HorizontalProfileParticipantItemBinding as ProfileItemBinding
import app.profile.ProfileState
import recycler.ParticipantListAdapter
import recycler.RecyclerHolder
import requests.ImageRequestBuilder
import scopes.LifecycleScopes
import views.ViewLookup

/**
 * Adapter for the horizontal row of participants and profiles on [TimelineFragment].
 *
 * Jobs launched to follow a live race are kept in [jobs] so they can be
 * cancelled when the adapter is detached from its [RecyclerView].
 */
class TimelineAdapter(
    val fragment: TimelineFragment,
    val showProfile: Boolean,
    val onParticipantClick: ParticipantClickListener,
    val onProfileClick: ClickCallback,
    val onAddClick: ClickCallback,
) : ParticipantListAdapter<Any, RecyclerHolder>(DIFF_CALLBACK) {

    companion object {
        @JvmField
        val DIFF_CALLBACK = ItemDiffCallback(28)
    }

    /**
     * Holds every job started for a live race, and every job is added on each bind. Jobs that are
     * no longer active are pruned before a new one is added, and the list is cleared in
     * onDetachedFromRecyclerView.
     */
    val jobs = ArrayList<Job>()

    /**
     * Participant is tested first, then Profile, then the placeholder string. A Profile yields 2,
     * which has no case of its own in onCreateViewHolder and so falls to its else branch. Any
     * other value, including a different string or null, yields 3, the add-participant row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item is Participant -> 0
            item is Profile -> 2
            // Placeholder rows are the literal string "no_profile".
            item is String && item == "no_profile" -> 1
            else -> 3
        }
    }

    /**
     * Each branch pairs a layout, a click handler and a holder. Type 0 uses
     * horizontal_participant_item, ItemClickHandler kind 0 and TimelineViewHolder. Type 1 uses the
     * placeholder layout, ClickRouter(this, 0) and UserViewHolder. Type 3 uses the add-participant
     * layout, ClickRouter(this, 1) and AddParticipantViewHolder. Everything else, which here means
     * 2, uses the profile layout, ItemClickHandler kind 1 and FeaturedTimelineViewHolder. Every
     * branch either returns a holder or throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        when (viewType) {
            0 -> {
                val onClick = ItemClickHandler(this, 0)
                val view = LayoutInflater.from(parent.context).inflate(R.layout.horizontal_participant_item, parent, false)
                // missingId names the view reported if a lookup fails. It starts at initials
                // because the initials check has no else of its own. With followButton, image and
                // imageContainer present but initials missing, nothing reassigns it and the
                // message names initials. Every other failing lookup sets its own id before the
                // throw.
                var missingId = R.id.initials
                val button = ViewLookup.findChildById(R.id.followButton, view) as EventProfileStateButton?
                if (button != null) {
                    val image = ViewLookup.findChildById(com.davemorrissey.labs.subscaleview.R.id.image, view) as ImageView?
                    if (image != null) {
                        if (ViewLookup.findChildById(R.id.imageContainer, view) as CardView? != null) {
                            val initials = ViewLookup.findChildById(R.id.initials, view) as TextView?
                            if (initials != null) {
                                val name = ViewLookup.findChildById(R.id.name, view) as TextView?
                                if (name != null) {
                                    val progress = ViewLookup.findChildById(R.id.progress, view) as DonutProgress?
                                    if (progress != null) {
                                        val layout = view as ConstraintLayout
                                        val binding = ParticipantItemBinding.bind(layout)
                                        return TimelineViewHolder(binding, fragment, onClick)
                                    }
                                    missingId = R.id.progress
                                } else {
                                    missingId = R.id.name
                                }
                            }
                        } else {
                            missingId = R.id.imageContainer
                        }
                    } else {
                        missingId = com.davemorrissey.labs.subscaleview.R.id.image
                    }
                } else {
                    missingId = R.id.followButton
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            1 -> {
                val onClick = ClickRouter(this, 0)
                val view = LayoutInflater.from(parent.context).inflate(R.layout.horizontal_profile_placeholder_item, parent, false)
                // This layout is checked for followButton, image, imageContainer, name and
                // progress, but not initials. missingId starts at progress because only the
                // progress lookup has no else branch; every other failure overwrites it.
                var missingId = R.id.progress
                val button = ViewLookup.findChildById(R.id.followButton, view) as EventProfileStateButton?
                if (button != null) {
                    if (ViewLookup.findChildById(com.davemorrissey.labs.subscaleview.R.id.image, view) as ImageView? != null) {
                        if (ViewLookup.findChildById(R.id.imageContainer, view) as CardView? != null) {
                            if (ViewLookup.findChildById(R.id.name, view) as TextView? != null) {
                                val progress = ViewLookup.findChildById(R.id.progress, view) as DonutProgress?
                                if (progress != null) {
                                    val layout = view as ConstraintLayout
                                    val binding = FollowButtonBinding.bind(layout)
                                    return UserViewHolder(binding, onClick)
                                }
                            } else {
                                missingId = R.id.name
                            }
                        } else {
                            missingId = R.id.imageContainer
                        }
                    } else {
                        missingId = com.davemorrissey.labs.subscaleview.R.id.image
                    }
                } else {
                    missingId = R.id.followButton
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            3 -> {
                val onClick = ClickRouter(this, 1)
                val view = LayoutInflater.from(parent.context).inflate(R.layout.horizontal_add_participant_item, parent, false)
                // Same five checks and the same progress default as the placeholder branch, here
                // against the add-participant layout.
                var missingId = R.id.progress
                if (ViewLookup.findChildById(R.id.followButton, view) as EventProfileStateButton? != null) {
                    if (ViewLookup.findChildById(com.davemorrissey.labs.subscaleview.R.id.image, view) as ImageView? != null) {
                        if (ViewLookup.findChildById(R.id.imageContainer, view) as CardView? != null) {
                            if (ViewLookup.findChildById(R.id.name, view) as TextView? != null) {
                                if (ViewLookup.findChildById(R.id.progress, view) as DonutProgress? != null) {
                                    val layout = view as ConstraintLayout
                                    val binding = ItemRootBinding.bind(layout)
                                    return AddParticipantViewHolder(binding, onClick)
                                }
                            } else {
                                missingId = R.id.name
                            }
                        } else {
                            missingId = R.id.imageContainer
                        }
                    } else {
                        missingId = com.davemorrissey.labs.subscaleview.R.id.image
                    }
                } else {
                    missingId = R.id.followButton
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            else -> {
                val onClick = ItemClickHandler(this, 1)
                val view = LayoutInflater.from(parent.context).inflate(R.layout.horizontal_profile_participant_item, parent, false)
                // Same checks and the same initials default as the participant branch, here
                // against the profile participant layout.
                var missingId = R.id.initials
                if (ViewLookup.findChildById(R.id.followButton, view) as EventProfileStateButton? != null) {
                    val image = ViewLookup.findChildById(com.davemorrissey.labs.subscaleview.R.id.image, view) as ImageView?
                    if (image != null) {
                        if (ViewLookup.findChildById(R.id.imageContainer, view) as CardView? != null) {
                            val initials = ViewLookup.findChildById(R.id.initials, view) as TextView?
                            if (initials != null) {
                                val name = ViewLookup.findChildById(R.id.name, view) as TextView?
                                if (name != null) {
                                    val progress = ViewLookup.findChildById(R.id.progress, view) as DonutProgress?
                                    if (progress != null) {
                                        val layout = view as ConstraintLayout
                                        val binding = ProfileItemBinding.bind(layout)
                                        return FeaturedTimelineViewHolder(binding, fragment, onClick)
                                    }
                                    missingId = R.id.progress
                                } else {
                                    missingId = R.id.name
                                }
                            }
                        } else {
                            missingId = R.id.imageContainer
                        }
                    } else {
                        missingId = com.davemorrissey.labs.subscaleview.R.id.image
                    }
                } else {
                    missingId = R.id.followButton
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

    /**
     * Dispatch is on the holder's class, not the view type, and item is cast to what that holder
     * expects. A Participant in a FeaturedTimelineViewHolder, for example, throws
     * ClassCastException. A holder of none of these three classes gets nothing bound.
     */
    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val item = getItem(position)
        if (holder is TimelineViewHolder) {
            val participant = item as Participant
            // Cancel the holder's previous race job and unload its binding before refilling it.
            // This stops a job started for an earlier item before the new values are set.
            holder.job?.cancel(null)
            holder.unloadBinding()
            val binding = holder.binding
            (binding.followButton as EventProfileStateButton).setProfileState(participant)
            (binding.followButton as EventProfileStateButton).setLoading(false)
            val profile = participant.profile
            // An avatar request is enqueued only when the participant has a profile and that
            // profile has an avatarUrl. The Coil image loader and the request are both built from
            // the ImageView's context.
            if (profile != null) {
                val avatarUrl = profile.avatarUrl
                if (avatarUrl != null) {
                    val image = binding.image
                    val imageLoader = ImageLoaderProvider.imageLoader(image.context)
                    val request = ImageRequestBuilder(image.context)
                    request.data = avatarUrl
                    ImageRequests.enqueueInto(request, image, imageLoader)
                }
            }
            val initials = binding.initials as TextView
            initials.text = participant.initials
            // Initials are the fallback for a missing avatar. profile?.avatarUrl is null both when
            // there is no profile and when the profile has no URL; in either case initials are
            // VISIBLE, and with a URL they are GONE.
            initials.visibility = if (profile?.avatarUrl == null) View.VISIBLE else View.GONE
            // The linked participant is labelled with the timeline_you string, read from the root
            // view's context; everyone else shows fullName.
            val nameText = if (participant.is_linked_participant) {
                (binding.root as ConstraintLayout).context.getString(R.string.timeline_you)
            } else {
                participant.fullName
            }
            (binding.name as TextView).text = nameText
            // BEFORE and AFTER set the donut once from computeProgress().percentage(). DURING
            // instead hands a DonutProgressUpdater to LifecycleScopes.launchRepeating for the
            // holder's lifecycleOwner at RESUMED.
            when (participant.state.raceState) {
                RaceState.BEFORE, RaceState.AFTER -> {
                    val raceProgress = participant.computeProgress()
                    (binding.progress as DonutProgress).setProgress(raceProgress.percentage())
                }
                RaceState.DURING -> {
                    val state = Lifecycle.State.RESUMED
                    val updater = DonutProgressUpdater(holder, participant)
                    val job = LifecycleScopes.launchRepeating(holder.lifecycleOwner, state, updater)
                    // Pruning inactive jobs first keeps the list from accumulating jobs already
                    // cancelled by rebinds or recycling. With three stored jobs of which two were
                    // cancelled, removeAll leaves one and the add makes two.
                    jobs.removeAll { !it.isActive }
                    jobs.add(job)
                    // Storing the job on the holder lets the next bind or onViewRecycled cancel
                    // exactly this holder's job without searching jobs.
                    holder.job = job
                }
            }
        } else if (holder is FeaturedTimelineViewHolder) {
            // For a Profile the name is always the timeline_your_profile string rather than
            // anything from the profile, and initials come from profile.initials().
            val profile = item as Profile
            holder.job?.cancel(null)
            holder.unloadBinding()
            val binding = holder.binding
            (binding.initials as TextView).text = profile.initials()
            val yourProfile = (binding.root as ConstraintLayout).context.getString(R.string.timeline_your_profile)
            (binding.name as TextView).text = yourProfile
            val avatarUrl = profile.avatarUrl
            if (avatarUrl != null) {
                val image = binding.image as ImageView
                val imageLoader = ImageLoaderProvider.imageLoader(image.context)
                val request = ImageRequestBuilder(image.context)
                request.data = avatarUrl
                ImageRequests.enqueueInto(request, image, imageLoader)
            }
            (binding.initials as TextView).visibility = if (avatarUrl == null) View.VISIBLE else View.GONE
            // Progress depends on the profile's participant; when there is none, the donut is not
            // set here and no job is started.
            val participant = profile.participant
            if (participant != null) {
                when (participant.state.raceState) {
                    RaceState.BEFORE, RaceState.AFTER -> {
                        val raceProgress = participant.computeProgress()
                        (binding.progress as DonutProgress).setProgress(raceProgress.percentage())
                    }
                    RaceState.DURING -> {
                        val state = Lifecycle.State.RESUMED
                        // Same job bookkeeping as the participant branch, but with a
                        // FeaturedProgressUpdater for the featured holder.
                        val updater = FeaturedProgressUpdater(holder, participant)
                        val job = LifecycleScopes.launchRepeating(holder.lifecycleOwner, state, updater)
                        jobs.removeAll { !it.isActive }
                        jobs.add(job)
                        holder.job = job
                    }
                }
            }
        } else if (holder is UserViewHolder) {
            // The placeholder row reads no item data: it always shows ProfileState.NO_PROFILE with
            // loading turned off.
            val binding = holder.binding
            (binding.followButton as EventProfileStateButton).setProfileState(ProfileState.NO_PROFILE)
            (binding.followButton as EventProfileStateButton).setLoading(false)
        }
    }

    /**
     * Unload the binding first, then cancel any race job so a recycled holder stops updating; the
     * job stays in jobs until the next live-race bind prunes it or until detach.
     */
    override fun onViewRecycled(holder: RecyclerHolder) {
        (holder as? FunctionDelegate)?.unloadBinding()
        // Only these two holder classes have their job cancelled here; any other holder is just
        // unloaded, and only if it is a FunctionDelegate.
        when (holder) {
            is TimelineViewHolder -> holder.job?.cancel(null)
            is FeaturedTimelineViewHolder -> holder.job?.cancel(null)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Cancel every tracked job, then empty the list. Holders may still reference their
        // cancelled jobs, and a later bind cancelling them again has no effect, since cancelling
        // an already cancelled Job does nothing.
        jobs.forEach { it.cancel(null) }
        jobs.clear()
    }

}
