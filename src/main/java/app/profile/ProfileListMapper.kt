/*
 * Packs many small mapping functions into one class, with the kind given at construction picking
 * the branch, so each instance works as a single function from a loosely typed argument to a
 * result. Each branch casts its input to the type it expects and throws ClassCastException on a
 * mismatch. The branches cover binding cleanup, predicates over nullable values, string resource
 * choice, and turning model lists into selectable or marked UI items. Any kind above 28 falls
 * through to reading messages from a MessagesState.
 */
package app.profile

import android.view.View

import nu.veldezo.event_core.databinding.FragmentEventsListBinding as EventsListBinding
import nu.veldezo.event_core.databinding.FragmentProfileGlobalBinding as GlobalProfileBinding
import nu.veldezo.event_core.databinding.FragmentProgramBottomSheetBinding as ProgramBottomSheetBinding
import nu.veldezo.event_core.databinding.FragmentRaceListBottomSheetBinding as RaceListBottomSheetBinding
import nu.veldezo.event_core.databinding.FragmentRankingListBinding as RankingListBinding
import nu.veldezo.event_core.databinding.FragmentSearchRankingsBinding as SearchRankingBinding
import app.eventoverview.SelectableEventFilterPreset as FilterPresetItem
import eventfilter.EventFilter
import eventfilter.raceStates
import eventfilter.region
import eventfilter.types
import app.model.MessagesState
import app.model.RankingItem
import app.model.UnreadState
import app.options.FilterOptionItem
import app.search.ActiveSearch

import com.mylaps.eventapp.kennedymarssomeren.R

import app.ui.compose.formatDate
import java.time.ZonedDateTime
import java.time.format.FormatStyle

import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventFilterPreset
import nu.veldezo.event_core.data.model.FilterOption
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.Ranking
import nu.veldezo.event_core.data.model.RankingFilter
import nu.veldezo.event_core.data.model.RegionPreset
import nu.veldezo.event_core.data.model.TypePreset
import nu.veldezo.event_core.data.model.UpcomingPreset
import nu.veldezo.event_core.global.Feature
import nu.veldezo.shared.components.VeldezoInput
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber

/**
 * The result is Any?, so callers cast it themselves; the branches that only do side effects return
 * Unit.
 */
class ProfileListMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> { // value is ignored
                // The cast still runs, so a non-Boolean argument throws even though the value is
                // discarded.
                arg as Boolean
                Unit
            }
            1 -> { // release the view binding
                val binding = arg as GlobalProfileBinding
                binding.recyclerView.adapter = null
                Unit
            }
            // Gives true only for a non-null ProfileQrItem; null gives false, and any other type
            // throws.
            2 -> {
                (arg as ProfileQrItem?) is ProfileQrItem
            }
            // Only creates the iterator; no element of the sequence is consumed here.
            3 -> {
                (arg as Sequence<*>).iterator()
            }
            4 -> {
                arg
            }
            // This is a type test without a cast, so any argument, including null, returns a
            // Boolean.
            5 -> {
                arg is VeldezoInput
            }
            6 -> {
                arg == null
            }
            // A non-null string selects the "selected" title; null gives the default title.
            7 -> { // avatarTitle
                (arg as String?)?.let { R.string.profile_setup_avatar_title_selected }
                    ?: R.string.profile_setup_avatar_title
            }
            8 -> { // avatarText
                // The result is an Int? resource id: the description when the string is null, and
                // null otherwise.
                if ((arg as String?) == null) R.string.profile_setup_avatar_description else null
            }
            9 -> { // skipText
                (arg as String?)?.let { R.string.profile_setup_avatar_change } ?: R.string.profile_setup_avatar_skip
            }
            10 -> {
                (arg as ProfileRole?) != null
            }
            // A null event yields an empty list instead of null.
            11 -> {
                (arg as Event?)?.entries ?: emptyList<Any>()
            }
            12 -> { // a query is entered or a search is active
                // Example: (null, ActiveSearch) gives true, ("run", any state) gives true, and an
                // empty or null query with any other state gives false.
                val (query, state) = arg as Pair<*, *>
                query as String?
                !query.isNullOrEmpty() || state is ActiveSearch
            }
            13 -> { // presets with their selection state for the current filter
                // Only the outer types are checked here; list elements are not checked until map
                // reads them. TypePreset is selected when the filter's types contain its type, and
                // RegionPreset when the region id matches. UpcomingPreset is selected when it is
                // the active preset or when the filter has a period and its race states include
                // BEFORE. Other presets are selected only when they equal the active one. A null
                // preset list gives an empty list.
                val (activeEvent, allPresets, selectedFilter) = arg as Triple<*, *, *>
                activeEvent as EventFilterPreset?
                allPresets as List<EventFilterPreset>?
                selectedFilter as EventFilter?
                allPresets?.map { preset ->
                    FilterPresetItem(
                        preset,
                        when (preset) {
                            is TypePreset -> selectedFilter?.types?.contains(preset.type) == true
                            is RegionPreset -> selectedFilter?.region?.id == preset.regionId
                            is UpcomingPreset -> activeEvent == preset ||
                                (selectedFilter != null && selectedFilter.period != null &&
                                    selectedFilter.raceStates?.contains(RaceState.BEFORE) == true)
                            else -> activeEvent == preset
                        },
                    )
                } ?: emptyList<FilterPresetItem>()
            }
            14 -> { // release the view binding
                val binding = arg as ProgramBottomSheetBinding
                binding.viewPager.adapter = null
                Unit
            }
            15 -> {
                // Returns the element only when it is a CoroutineDispatcher, and null otherwise,
                // including for null input.
                val element = arg as CoroutineContext.Element?
                element as? CoroutineDispatcher
            }
            16 -> { // start time in short format
                arg as ZonedDateTime
                arg.formatDate(FormatStyle.SHORT)
            }
            17 -> {
                // This only logs; nothing is registered here.
                val isPushEnabled = arg as Boolean
                Timber.d("register push - isPushEnabled:$isPushEnabled")
                Unit
            }
            18 -> { // release the view binding
                val binding = arg as EventsListBinding
                binding.eventsRecycler.adapter = null
                binding.presetsRecycler.adapter = null
                Unit
            }
            // Unlike kind 13, this also requires the preset's filter to equal the current one. A
            // null current filter is compared against a default EventFilter(), so the active
            // preset matches only if its filter equals that default.
            19 -> { // a preset is selected only if its filter is the current one
                val (activeEvent, allPresets, selectedFilter) = arg as Triple<*, *, *>
                activeEvent as EventFilterPreset?
                allPresets as List<EventFilterPreset>?
                selectedFilter as EventFilter?
                allPresets?.map { preset ->
                    FilterPresetItem(preset, preset == activeEvent && preset.filter == (selectedFilter ?: EventFilter()))
                } ?: emptyList<FilterPresetItem>()
            }
            20 -> { // release the view binding
                val binding = arg as RaceListBottomSheetBinding
                binding.recyclerView.adapter = null
                Unit
            }
            21 -> { // release the view binding and its scroll listener
                val binding = arg as RankingListBinding
                binding.filtersRecycler.adapter = null
                // The scroll listener is removed as well as both adapters.
                binding.rankingsRecycler.setOnScrollChangeListener(null as View.OnScrollChangeListener?)
                binding.rankingsRecycler.adapter = null
                Unit
            }
            22 -> { // rankings, marking the favorite one
                // Example: rankings with ids 1, 2 and 3 and favorite id 2 mark only the second
                // item. A null favorite marks none, and a null list gives an empty result.
                val (rankings, favoriteRankingId) = arg as Pair<*, *>
                val list = rankings as List<Ranking>?
                favoriteRankingId as Long?
                (list ?: emptyList()).map { ranking ->
                    RankingItem(ranking, favoriteRankingId != null && ranking.id == favoriteRankingId)
                }
            }
            23 -> {
                // Gives false for a null filter or for a filter with no options.
                val filter = arg as RankingFilter?
                filter != null && filter.options.isNotEmpty()
            }
            24 -> { // both values present
                arg as Pair<*, *>
                // Gives true only when both values are non-null; a non-Long value in either slot
                // throws.
                arg.first as Long? != null && arg.second as Long? != null
            }
            25 -> {
                // Because && short-circuits, the feature flag is read only when the participant is
                // non-null.
                val participant = arg as Participant?
                participant != null && Feature.PROFILE.isEnabled()
            }
            26 -> { // release the view binding
                val binding = arg as SearchRankingBinding
                binding.resultsRecycler.adapter = null
                Unit
            }
            27 -> { // filter options with their saved values
                // Each option is paired with the saved value under its key. A null map or a
                // missing key gives null, and a non-String saved value throws. Null filters give
                // an empty list.
                val (filters, savedSearch) = arg as Pair<*, *>
                val list = filters as List<FilterOption>?
                savedSearch as Map<*, *>?
                list?.map { filter ->
                    FilterOptionItem(filter, savedSearch?.get(filter.key) as String?)
                } ?: emptyList<FilterOptionItem>()
            }
            28 -> {
                // A null or non-UnreadState argument throws before count is read.
                arg as UnreadState
                arg.count
            }
            else -> {
                (arg as MessagesState?)?.messages ?: emptyList<Any>()
            }
        }
    }
}
