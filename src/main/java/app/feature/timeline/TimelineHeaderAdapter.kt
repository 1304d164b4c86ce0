/*
 * Shows a list of TimelineHeaderComponent items in a RecyclerView, with one view type per
 * component kind: counter, button or Compose-based statistics. getItemViewType and
 * onCreateViewHolder must agree on the same three integer constants. Each counter holder runs a
 * CounterTicker job launched against its lifecycle owner at RESUMED. Jobs are tracked in
 * pendingJobs and on the holder, and are cancelled on rebind, on recycle and when the adapter
 * leaves the RecyclerView. Button clicks resolve the current item at click time and hand it to the
 * listener.
 */
package app.feature.timeline

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.compose.formatLocalizedDate
import app.util.launchInLifecycle
import com.mylaps.eventapp.kennedymarssomeren.R
import java.time.format.FormatStyle
import kotlinx.coroutines.Job
import nu.veldezo.event_core.components.EventButton
import nu.veldezo.event_core.data.model.HeaderButtonColor
import nu.veldezo.event_core.data.model.Icon
import nu.veldezo.event_core.data.model.TimelineHeaderComponent
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import nu.veldezo.event_core.databinding.ItemHeaderCounterBinding as FragmentRaceReplayBinding
import nu.veldezo.event_core.databinding.ItemHeaderButtonBinding as DualBinding
import app.timeline.TimelineDiffCallback
import holders.EmptyViewHolder
import views.ChildViews

/**
 * fragment is passed to every CounterHolder. listener receives the Button component whose view was
 * clicked.
 */
class TimelineHeaderAdapter(
    val fragment: TimelineFragment,
    val listener: TimelineCallback,
    // The shared diff callback compares any items; here they are header components.
) : ListAdapter<TimelineHeaderComponent, RecyclerView.ViewHolder>(@Suppress("UNCHECKED_CAST") (DIFF_CALLBACK as DiffUtil.ItemCallback<TimelineHeaderComponent>)) {
    companion object {
        /**
         * One instance held in the companion and shared by every adapter; the unchecked cast in
         * the superclass call relies on it accepting any item type.
         */
        val DIFF_CALLBACK: TimelineDiffCallback = TimelineDiffCallback(2)
    }

    /**
     * Holds each ticker job launched for a counter holder. A holder's old job is removed when that
     * holder is rebound, and all remaining jobs are cancelled and cleared on detach.
     */
    val pendingJobs: ArrayList<Job?> = ArrayList<Job?>()

    /**
     * Maps each subclass to a fixed constant that onCreateViewHolder tests for. A null item or any
     * other subclass throws NoWhenBranchMatchedException.
     */
    override fun getItemViewType(position: Int): Int {
        val item: TimelineHeaderComponent? = getItem(position)
        if (item is TimelineHeaderComponent.Counter) {
            return 957830652
        } else if (item is TimelineHeaderComponent.Button) {
            return -1377687758
        } else if (item is TimelineHeaderComponent.Statistics) {
            return -94588637
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val component: TimelineHeaderComponent? = getItem(position)
        // For example, with three items only position 2 counts as last; it decides whether the
        // bottom spacers show.
        val isLast: Boolean = position == this.getCurrentList().size - 1
        // The holder type was chosen from this same item's view type, so the casts to the matching
        // component subclass hold for items that have not changed kind.
        if (holder is CounterHolder) {
            val counter = component as TimelineHeaderComponent.Counter
            // Cancelling before rebinding stops a reused holder from ticking toward the previous
            // item's date, and removing the job keeps pendingJobs from holding it.
            holder.job?.cancel(null)
            this.pendingJobs.remove(holder.job)
            val binding: FragmentRaceReplayBinding = holder.binding
            (binding.title as TextView).setText(counter.title)
            binding.eventDate.setText(
                formatLocalizedDate(
                    counter.dateTime,
                    FormatStyle.MEDIUM
                )
            )
            (binding.bottomSpace as Space).setVisibility(if (isLast) 0 else 8)
            // The new job is stored both on the holder and in pendingJobs, so it can be cancelled
            // by the next bind, by recycling, or by detaching.
            val ticker: CounterTicker = CounterTicker(
                counter.dateTime,
                holder
            )
            val job: Job = launchInLifecycle(
                holder.lifecycleOwner,
                Lifecycle.State.RESUMED,
                ticker
            )
            this.pendingJobs.add(job)
            holder.job = job
        } else {
            if (holder is ButtonHolder) {
                val button = component as TimelineHeaderComponent.Button
                val binding: DualBinding = holder.binding
                (binding.spaceTop as Space).setVisibility(if (button.backgroundColor != HeaderButtonColor.TRANSPARENT) 0 else 8)
                (binding.button as EventButton).text = button.text
                (binding.button as EventButton).setTextColor(
                    HeaderButtonColor.textColor(
                        (binding.root as LinearLayout).getContext(),
                        button.textColor
                    )
                )
                val icon: Icon? = button.icon
                // The icon is cleared when absent, so a reused button does not keep the previous
                // item's icon; when present, it is tinted with the iconTint color.
                if (icon != null) {
                    (binding.button as EventButton).setIconResource(icon.imageRes)
                    (binding.button as EventButton).setIconTint(
                        ColorStateList.valueOf(
                            HeaderButtonColor.textColor(
                                (binding.root as LinearLayout).getContext(),
                                button.iconTint
                            )
                        )
                    )
                } else {
                    (binding.button as EventButton).setIcon(null)
                }
                (binding.button as EventButton).setBackgroundTintList(
                    HeaderButtonColor.backgroundTint(
                        button.backgroundColor
                    )
                )
                (binding.spaceBottom as Space).setVisibility(if (button.backgroundColor != HeaderButtonColor.TRANSPARENT && isLast) 0 else 8)
            } else {
                if (holder is StatisticsHolder) {
                    val statistics = component as TimelineHeaderComponent.Statistics
                    // setContent replaces the previous composition on each bind, so a reused
                    // ComposeView shows only the current statistics.
                    holder.view.setContent {
                        StatisticsContent(
                            statistics, isLast
                        )
                    }
                }
            }
        }
    }

    /**
     * Counter views are bound by hand: each child is looked up by id, and a missing one throws
     * NullPointerException naming that id, so layout errors surface when the holder is created.
     */
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.getContext())
        if (viewType == 957830652) {
            val view: View = inflater.inflate(R.layout.item_header_counter, parent, false)
            val bottomSpace: Space? = ChildViews.find(
                R.id.bottomSpace,
                view
            )
            if (bottomSpace == null) {
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.bottomSpace)))
            }
            val days: TextView? = ChildViews.find(
                R.id.days,
                view
            )
            if (days == null) {
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.days)))
            }
            val daysSubtitle: TextView? = ChildViews.find(
                R.id.daysSubtitle,
                view
            )
            if (daysSubtitle == null) {
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.daysSubtitle)))
            }
            val eventDate: TextView? = ChildViews.find(
                R.id.eventDate,
                view
            )
            if (eventDate == null) {
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.eventDate)))
            }
            val hours: TextView? = ChildViews.find(
                R.id.hours,
                view
            )
            if (hours == null) {
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.hours)))
            }
            val hoursSubtitle: TextView? = ChildViews.find(
                R.id.hoursSubtitle, view
            )
            if (hoursSubtitle == null) {
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.hoursSubtitle)))
            }
            val minutes: TextView? = ChildViews.find(
                R.id.minutes,
                view
            )
            if (minutes == null) {
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.minutes)))
            }
            val minutesSubtitle: TextView? = ChildViews.find(
                R.id.minutesSubtitle, view
            )
            if (minutesSubtitle == null) {
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.minutesSubtitle)))
            }
            val seconds: TextView? = ChildViews.find(
                R.id.seconds,
                view
            )
            if (seconds == null) {
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.seconds)))
            }
            val secondsSubtitle: TextView? = ChildViews.find(
                R.id.secondsSubtitle, view
            )
            if (secondsSubtitle == null) {
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.secondsSubtitle)))
            }
            val space1: Space? = ChildViews.find(
                R.id.space1,
                view
            )
            if (space1 == null) {
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.space1)))
            }
            // The title id comes from another package's R class, so the counter layout's title
            // view must carry that same id.
            val title: TextView? = ChildViews.find(
                com.davemorrissey.labs.subscaleview.R.id.title,
                view
            )
            if (title == null) {
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(com.davemorrissey.labs.subscaleview.R.id.title)))
            }
            return CounterHolder(
                FragmentRaceReplayBinding(
                    view as ConstraintLayout,
                    bottomSpace,
                    days,
                    daysSubtitle,
                    eventDate,
                    hours,
                    hoursSubtitle,
                    minutes,
                    minutesSubtitle,
                    seconds,
                    secondsSubtitle,
                    space1,
                    title
                ), fragment
            )
        } else if (viewType == -1377687758) {
            val view: View = inflater.inflate(R.layout.item_header_button, parent, false)
            val button: EventButton? = ChildViews.find(
                R.id.button,
                view
            )
            if (button == null) {
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.button)))
            }
            val spaceBottom: Space? = ChildViews.find(
                R.id.spaceBottom, view
            )
            if (spaceBottom == null) {
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.spaceBottom)))
            }
            val spaceTop: Space? = ChildViews.find(
                R.id.spaceTop,
                view
            )
            if (spaceTop == null) {
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.spaceTop)))
            }
            // The click lambda receives an adapter position and looks the item up at click time,
            // so it sees the current list rather than the one from creation.
            return ButtonHolder(
                DualBinding(
                    view as LinearLayout,
                    button,
                    spaceBottom,
                    spaceTop
                )
            ) { listener.onClick(getItem(it)) }
        } else if (viewType == -94588637) {
            // The Compose host is created in code, not inflated; its content is set later in
            // onBindViewHolder.
            return StatisticsHolder(ComposeView(parent.getContext()))
        } else {
            // getItemViewType returns only the three constants above, so this holder is reached
            // only for any other view type.
            return EmptyViewHolder.create(parent)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Every tracked job is cancelled and the list cleared, so a reattached adapter starts with
        // none; holders bound afterwards launch new jobs.
        for (job in this.pendingJobs) {
            job!!.cancel(null)
        }
        this.pendingJobs.clear()
    }

    /**
     * Only the holder's own job is cancelled here; it stays in pendingJobs until rebind or detach.
     * Cancelling an already cancelled job has no further effect.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is CounterHolder) {
            holder.job?.cancel(null)
        }
    }
}
