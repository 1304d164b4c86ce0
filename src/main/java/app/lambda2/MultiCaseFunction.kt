/*
 * Packs many unrelated two-argument callbacks into one function object: the caseIndex given at
 * construction picks a branch of invoke, and captured holds the object that branch works on, such
 * as a fragment, adapter or list. Each branch casts arg1, arg2 and captured to the types it
 * expects, so a mismatched index and captured value fails with a ClassCastException only when
 * invoked. Most branches act for their side effects and return Unit; cases 2 and 13 and the final
 * else branch return values the caller uses.
 */
package app.lambda2

import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsEvent as F0
import app.analytics.AnalyticsParams
import app.event.profile.QrCodeCard
import app.profile.ProfileQrItem
import app.di2.AppComponent
import app.eventlist.CategoryViewHolder
import app.mireria.MireRiaAdapter
import app.main.EventSaver
import app.ranking.SaveSelectedRaceContinuation
import app.settings.applyPrivacyFlag
import app.settings.clearPrivacyFlag
import app.settings.syncGeneralUpdates
import app.settings.syncLiveTracking
import com.mylaps.eventapp.kennedymarssomeren.R
import com.patrykandpatrick.vico.core.cartesian.marker.LineCartesianLayerMarkerTarget
import eventfilter.FilterAdapter2
import extensions.put as putValue
import filterholders.StateHolder as RaceStateFilter
import java.text.DecimalFormat
import kotlinx.coroutines.launch
import models.UnitOption as ChipType
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.SettingsSwitchAction
import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapFragment
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragmentDirections
import nu.veldezo.event_core.feature.pincode.FollowPinCodeFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment
import nu.veldezo.event_core.feature.ranking.RankingListFragment
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterFragment
import nu.veldezo.event_core.feature.settings.SettingsFragment
import nu.veldezo.event_core.data.model.Timeline
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import nu.veldezo.event_core.global.Feature
import prefs.EventPreferences
import settings.SettingsScreen

// Two-argument lambda shared by several call sites; caseIndex selects the body. (Kinds 6, 9, 11
// and 17, a kotlinx.coroutines internals copy or over types the tree lacks, are in
// MultiCaseFunctionLibraryCopies.kt, left out of the build.)
class MultiCaseFunction(val caseIndex: Int, val captured: Any?) : (Any?, Any?) -> Any? {

    /**
     * The leading Int is dropped; only caseIndex and captured are kept.
     */
    constructor(ignored: Int, caseIndex: Int, captured: Any?) : this(caseIndex, captured)

    /**
     * Any caseIndex without its own branch reaches the final else branch.
     */
    override fun invoke(arg1: Any?, arg2: Any?): Any? = when (caseIndex) {
        0 -> {
            val composer = arg1 as Composer
            // arg1 supplies the composer; arg2 is ignored in this branch.
            QrCodeCard(
                captured as ProfileQrItem,
                composer,
                K0.b_2.y(55)
            )
            Unit
        }

        1 -> {
            val fragment = captured as ProfileSetupFragment

            val viewModel = fragment.viewModel
            // pageIndex is read before advancePage runs, so the flag describes the page the user
            // was on. Example: three pages with pageIndex 2 give 2 == 3 - 1, so true is passed;
            // pageIndex 1 gives false.
            val previousPosition = fragment.viewModel.pageIndex.value

            viewModel.advancePage(
                previousPosition == fragment.pagerAdapter?.let { (it.itemCount - 1) }
            )
            Unit
        }

        2 -> {
            val key       = arg1 as CharSequence
            val matchNum  = arg2 as Int

            // Searches key from index matchNum for the first char found in captured,
            // case-sensitive. A match is always one char long, so the pair is (index, 1); no match
            // returns null. Example: key "a,b", captured [','], start 0 gives (1, 1).
            val matchIndex = key.indexOfAny(
                captured as CharArray,
                matchNum,
                /* ignoreCase = */ false
            )

            if (matchIndex >= 0) Pair(matchIndex, 1) else null
        }
        3 -> {
            val fragment = captured as EventsFilterMapFragment

            // Nothing happens when selectedMarkerInfo is null; otherwise the stored marker and
            // event are passed back to addEventMarker.
            fragment.selectedMarkerInfo?.let { (marker, event) ->
                fragment.addEventMarker(marker, event, false)
            }
            Unit
        }

        4 -> {
            val isSelected  = arg2 as Boolean

            // A selected toggle narrows the filter to the single state AFTER; deselecting sends
            // null instead of a list.
            val filterState = if (isSelected) {
                listOf(RaceState.AFTER)
            } else {
                null
            }

            val listener = captured as RaceStateFilter
            listener.onStateChanged.invoke(filterState)

            Unit
        }

        5 -> {
            val holder            = arg1 as CategoryViewHolder
            val favoriteState = arg2 as Event

            val clickListener = captured as MireRiaAdapter

            // The row's layout manager state is stored under its current adapter position before
            // the favorite toggle is reported for the event in arg2.
            clickListener.parcelableStates.put(holder.bindingAdapterPosition, holder.layoutManager.onSaveInstanceState())
            clickListener.onToggleFavorite.invoke(favoriteState)
            Unit
        }

        7 -> {
            val result = arg2 as Bundle

            // -1 is used when the bundle lacks the key, and it is stored and selected unchanged.
            val raceId   = result.getLong("key_selected_race", -1L)

            // The race id is saved as the last viewed ranking race and the saved ranking selection
            // is reset to null before the view model is told.
            val editor = EventPreferences.defaultPreferences.edit()
            editor.putValue("last_viewed_ranking_race" to raceId)
            editor.apply()

            EventPreferences.setRankingSelection(null)

            val fragment = captured as RankingListFragment

            val vm = fragment.rankingViewModel
            // The save runs as a coroutine in viewModelScope; selectRace below does not wait for
            // it to finish.
            vm.viewModelScope.launch(block = SaveSelectedRaceContinuation(vm, raceId, null))
            fragment.rankingViewModel.selectRace(raceId)
            Unit
        }

        8 -> {
            val key = arg1 as String
            val value      = arg2 as String?

            val map = (captured as RankingFilterFragment).viewModel.selectedFilters
            // The current map is copied so the holder gets a new map rather than a mutated one; a
            // null map starts an empty LinkedHashMap. A null value removes the key. Example: {a=1}
            // with key b, value 2 gives {a=1, b=2}; key a with null gives {}.
            val current = map.value as Map<String, String>?
            val updated = current?.toMutableMap() ?: LinkedHashMap()
            if (value != null) {
                updated[key] = value
            } else {
                updated.remove(key)
            }
            map.value = updated

            Unit
        }

        10 -> {
            val filterScreenType = arg1 as SettingsSwitchAction
            val targetBox             = arg2 as Boolean
            val context = captured as SettingsFragment

            // MailingList applies the flag before sending its event, while GeneralUpdates and
            // LiveTrackingUpdates send the event first and then sync.
            when (filterScreenType) {
                SettingsSwitchAction.MailingList -> {
                    var key = context.viewModel
                    key.applyPrivacyFlag(targetBox)
                    context.viewModel.tracker.sender.send(F0("settings_click_newsletter", AnalyticsParams(targetBox)))
                }
                SettingsSwitchAction.GeneralUpdates -> {
                    var key = context.viewModel
                    key.tracker.sender.send(F0("settings_click_general_updates", AnalyticsParams(targetBox)))
                    key.syncGeneralUpdates(targetBox)
                }
                SettingsSwitchAction.LiveTrackingUpdates -> {
                    var key = context.viewModel
                    key.tracker.sender.send(
                        F0("settings_click_live_tracking_updates", AnalyticsParams(targetBox))
                    )
                    key.syncLiveTracking(targetBox)
                }
                SettingsSwitchAction.PrivateAccount -> {
                    // Turning the private account on only opens the pin code screen, with no event
                    // or flag change here; turning it off sends the event with false and clears
                    // the flag.
                    if (targetBox) {
                        context.findNavController().navigate(
                            R.id.action_settingsFragment_to_settingsPinCodeFragment
                        )
                    } else {
                        var key = context.viewModel
                        key.tracker.sender.send(
                            F0("settings_click_private_account", AnalyticsParams(false))
                        )
                        key.clearPrivacyFlag()
                    }
                }
            }
            Unit
        }

        12 -> {
            // arg1 is the adapter position of the clicked row, used only to redraw that row.
            val type        = arg1 as Int
            val serializedValue = arg2 as Feature
            val adapterData = captured as FilterAdapter2
            // The screen's click runs before the row is drawn again. Case 14 follows the same order
            // for chips.
            (adapterData.owner as SettingsScreen).onItemClick(serializedValue)

            adapterData.notifyItemChanged(type)

            // return Unit
            Unit
        }

        13 -> {
            val componentName       = captured as AppComponent
            // Returns the captured component unchanged; both arguments are ignored.
            componentName
        }

        14 -> {
            val type        = arg1 as Int
            // Only the item type differs from case 12.
            val serializedValue = arg2 as ChipType
            val adapterData = captured as FilterAdapter2
            (adapterData.owner as SettingsScreen).onItemClick(serializedValue)

            adapterData.notifyItemChanged(type)

            // return Unit
            Unit
        }

        15 -> {
            val result = arg2 as Bundle

            val participantId   = result.getLong("extra_participant_id", -1L)
            // -1 marks a missing id and skips navigation. The pin code screen is popped before
            // navigating, so the detail screen takes its place on the back stack.
            if (participantId != -1L) {
                val navController = (captured as FollowPinCodeFragment).findNavController()
                navController.popBackStack()
                EventSaver.navigate(
                    navController,
                    SearchParticipantsFragmentDirections.openParticipantDetail(participantId)
                )
            }
            Unit
        }

        16 -> {
            val result = arg2 as Bundle

            val selfieId   = result.getLong("extra_selfie_id", -1L)
            if (selfieId != -1L) {
                val viewModel = (captured as TimelineFragment).timelineViewModel
                val current = viewModel.timeline.value as Timeline?
                if (current != null) {
                    val updated = current.updates.toMutableList()
                    // Only the first Selfie update with this id is removed; a null timeline or no
                    // match leaves the value untouched. The list is copied and a new Timeline is
                    // set rather than changing the current one.
                    val index = updated.indexOfFirst { it is ListUpdate.Selfie && it.id == selfieId }

                    if (index != -1) {
                        updated.removeAt(index)
                        viewModel.mutableTimeline.setValue(
                            Timeline.copyWithUpdates(
                                current,
                                updated
                            )
                        )
                    }
                }
            }

            Unit
        }

        else -> {
            val idx     = arg2 as List<*>

            // The marker's x, truncated to Int, indexes values one-based: x equal to values.size
            // gives the fixed symbol string, any other x shows values[x - 1] divided by 1000 with
            // at most one decimal. Example: values [500, 1500, 2500] with x 2 gives "1.5 km"; x 3
            // gives the symbol.
            val idStr = (idx[0] as LineCartesianLayerMarkerTarget).x.toInt()
            val values = captured as ArrayList<*>
            val item = if (idStr == values.size) "\ud83c\udfc1"
            else "${DecimalFormat("0.#").format((values[idStr - 1] as Number).toDouble() / 1000.0)} km"

            // return the marker title
            item
        }
    }
}
