package app.profile

import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.databinding.FragmentEventsListBinding
import nu.veldezo.event_core.databinding.FragmentProfileGlobalBinding
import nu.veldezo.event_core.databinding.FragmentRankingListBinding
import nu.veldezo.event_core.databinding.FragmentSearchRankingsBinding

// The views ProfileListMapper's binding kinds name, under the names the screens' layouts give them.

/** The ranking list's filters list: its header list (kind 21). */
val FragmentRankingListBinding.filtersRecycler: RecyclerView get() = rankingHeaderRecycler

/** The ranking list's rankings, the list with the scroll listener (kind 21). */
val FragmentRankingListBinding.rankingsRecycler: RecyclerView get() = rankingMainRecycler

/** The ranking search's results (kind 26). */
val FragmentSearchRankingsBinding.resultsRecycler: RecyclerView get() = list

/** The events list's events (kind 18). */
val FragmentEventsListBinding.eventsRecycler: RecyclerView get() = recyclerView

/** The global profile's events list (kind 1). */
val FragmentProfileGlobalBinding.recyclerView: RecyclerView get() = eventsRecycler

/** An event's entries (kind 11): the sports it holds races in. */
val Event.entries: List<Sport> get() = sports
