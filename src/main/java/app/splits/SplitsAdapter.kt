/*
 * Shows race splits in a RecyclerView from a flat list holding three kinds of items: column
 * headers, split rows and sport transition headers. getItemViewType turns each item into a view
 * type number, and onCreateViewHolder checks that the matching layout has all its required
 * children before it builds a holder. onBindViewHolder then fills that holder from the item.
 * submitSplits builds the flat list from one or more sports, and ListAdapter diffs it against the
 * current list. The numbers 0, 1 and 2 must mean the same item kind in getItemViewType and in
 * onCreateViewHolder.
 */
package app.splits

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.mylaps.eventapp.kennedymarssomeren.R
import app.countrylist.ItemDiffCallback
import format.formatDuration
import items.SplitsHeaderItem
import nu.veldezo.event_core.data.model.Split
import nu.veldezo.event_core.data.model.SportSplits
import nu.veldezo.event_core.data.model.SportTransitionHeader
import splitviews.ItemSplitBinding
import ui.toProgress
import viewbinding.ItemViewBinding
import views.ViewLookup

/**
 * Items are typed Any, so the only check on what a row holds is the type switch in
 * getItemViewType.
 */
class SplitsAdapter : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        @JvmField
        val DIFF_CALLBACK = ItemDiffCallback(21)
    }

    /**
     * Headers map to 0, splits to 1 and transition headers to 2. Any other item throws, so only
     * submitSplits-style lists of these three types may be submitted.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is SplitsHeaderItem -> 0
            is Split -> 1
            is SportTransitionHeader -> 2
            else -> throw IllegalStateException("No view type implemented.")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                // The header branch only checks that its three children exist. HeaderHolder gets
                // just the root, and onBindViewHolder has no HeaderHolder case, so header rows
                // show only what the layout itself holds.
                val view = com.google.android.material.datepicker.d_2.l(parent, R.layout.item_split_header, parent, false)
                // Each required child is looked up in order; the first missing one is reported
                var missingId = R.id.pace
                if (ViewLookup.findChildView(R.id.pace, view) as TextView? != null) {
                    missingId = R.id.splitDuration
                    if (ViewLookup.findChildView(R.id.splitDuration, view) as TextView? != null) {
                        missingId = R.id.splitName
                        if (ViewLookup.findChildView(R.id.splitName, view) as TextView? != null) {
                            return HeaderHolder(view as LinearLayout)
                        }
                    }
                }
                // getResourceName turns the numeric id into its resource name, so the message
                // names the first child that could not be found.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            1 -> {
                val view = com.google.android.material.datepicker.d_2.l(parent, R.layout.item_split, parent, false)
                // For example, if pace and progressBar are found but splitDuration is not,
                // missingId was last set to R.id.splitDuration and the exception names it.
                var missingId = R.id.pace
                val pace = ViewLookup.findChildView(R.id.pace, view) as TextView?
                if (pace != null) {
                    missingId = R.id.progressBar
                    val progressBar = ViewLookup.findChildView(R.id.progressBar, view) as LinearProgressIndicator?
                    if (progressBar != null) {
                        missingId = R.id.splitDuration
                        val splitDuration = ViewLookup.findChildView(R.id.splitDuration, view) as TextView?
                        if (splitDuration != null) {
                            missingId = R.id.splitName
                            val splitName = ViewLookup.findChildView(R.id.splitName, view) as TextView?
                            if (splitName != null) {
                                // The binding keeps the four found views, so binding never has to
                                // look them up again.
                                return SplitHolder(
                                    ItemSplitBinding(view as LinearLayout, pace, progressBar, splitDuration, splitName),
                                )
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            2 -> {
                val view = com.google.android.material.datepicker.d_2.l(parent, R.layout.item_sport_transition, parent, false)
                // The icon and time ids come from the subscaleview library's R class, while line
                // comes from the app's own R.
                var missingId = com.davemorrissey.labs.subscaleview.R.id.icon
                val icon = ViewLookup.findChildView(com.davemorrissey.labs.subscaleview.R.id.icon, view) as ImageView?
                if (icon != null) {
                    missingId = R.id.line
                    // line is kept as a plain View because binding only changes its visibility.
                    val line = ViewLookup.findChildView(R.id.line, view)
                    if (line != null) {
                        missingId = com.davemorrissey.labs.subscaleview.R.id.time
                        val time = ViewLookup.findChildView(com.davemorrissey.labs.subscaleview.R.id.time, view) as TextView?
                        if (time != null) {
                            return TransitionHolder(ItemViewBinding(view as LinearLayout, icon, line, time, 17))
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            else -> throw IllegalStateException("No viewholder implemented for this view type.")
        }
    }

    /**
     * The casts of item depend on the pairing made in getItemViewType: a SplitHolder is only
     * created for a Split and a TransitionHolder only for a SportTransitionHeader.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is SplitHolder -> {
                val split = item as Split
                holder.binding.apply {
                    (splitName as TextView).text = split.split_name
                    (pace as TextView).text = split.paceText()
                    (splitDuration as TextView).text = if (split.split_time.isZero) {
                        "-"
                    } else {
                        // A zero time shows "-". A negative time, or one over 1000 hours, shows
                        // "00:00:00". Because toHours truncates, 1000 h 59 min still gives 1000
                        // and is formatted normally, while 1001 h gives the zero text.
                        if (split.split_time.isNegative || split.split_time.toHours() > 1000) "00:00:00"
                        else split.split_time.formatDuration(showHours = true)
                    }
                    (progressBar as LinearProgressIndicator).progress = split.distance_complete.toProgress()
                }
            }

            is TransitionHolder -> {
                val sportTransition = item as SportTransitionHeader
                // A null time marks a transition with no duration. Both the connecting line and
                // the time text are then hidden.
                val transitionTime = sportTransition.time
                holder.binding.apply {
                    (icon as ImageView).setImageResource(sportTransition.sport.iconRes)
                    line.visibility = if (transitionTime != null) View.VISIBLE else View.GONE
                    (time as TextView).visibility = if (transitionTime != null) View.VISIBLE else View.GONE

                    // The text is only set when the time is non-null. A recycled holder may keep
                    // old text, but it stays hidden with View.GONE.
                    if (transitionTime != null) {
                        (time as TextView).text = holder.itemView.context.getString(
                            R.string.multisport_splits_transition,
                            transitionTime.formatDuration(),
                        )
                    }
                }
            }
        }
    }

    /**
     * Submits the splits of one or more sports
     */
    fun submitSplits(sportSplits: List<SportSplits>, onSubmitted: Runnable?) {
        // Items are added in display order, and submitList takes this list as it is.
        val finalList = buildList<Any> {
            // Exactly one sport shows its splits with no headers. An empty input goes through the
            // else branch, loops over nothing and submits an empty list.
            if (sportSplits.size == 1) {
                // Single sport, add its splits directly
                addAll(sportSplits.firstOrNull()?.splits ?: emptyList())
            } else {
                // Several sports, each preceded by its transition and column headers
                sportSplits.forEach {
                    // For example, two sports with 3 and 2 splits give 2 transition headers, 2
                    // column headers and 5 splits, which is 9 rows.
                    add(SportTransitionHeader(sport = it.sport, time = it.time))
                    // SplitsHeaderItem is used as a single value, so every column header row holds
                    // the same item.
                    add(SplitsHeaderItem)
                    addAll(it.splits)
                }
            }
        }

        // onSubmitted may be null. When given, ListAdapter runs it once the new list has been
        // committed.
        submitList(finalList, onSubmitted)
    }
}
