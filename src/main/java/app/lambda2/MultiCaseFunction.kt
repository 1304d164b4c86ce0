package app.lambda2

import Kd.i0_2
import Kd.z_2
import Od.w_2
import Pd.q_2
import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.lifecycle.viewModelScope
import app.core.lambdas.MultiLambda
import app.di.AppComponent
import app.event.profile.QrCodeCard
import app.eventlist.CategoryViewHolder
import app.mireria.MireRiaAdapter
import app.factories.KeyFactory2
import app.filters.RaceStateFilter
import app.navigation.EventSaver
import app.navigation.ImageExtensions
import app.navigation.ToParticipantDirections
import app.preferences.putValue
import app.ranking.SaveSelectedRaceContinuation
import app.ranking.filter.RankingFilterAdapter
import app.settings.ApplyPrivacyFlagContinuation
import app.settings.ClearPrivacyFlagContinuation
import app.settings.SyncGeneralUpdatesContinuation
import app.settings.SyncLiveTrackingContinuation
import app.ui.CardState
import app.ui.chips.ChipType
import app.ui.participants.AnalyticsParams
import app.ui.participants.EventPreferences
import app.ui.participants.ProfileQrItem
import com.google.android.gms.measurement.internal.F0
import com.mylaps.eventapp.kennedymarssomeren.R
import com.patrykandpatrick.vico.core.cartesian.marker.LineCartesianLayerMarkerTarget
import java.text.DecimalFormat
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.FilterScreenType
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.SettingsSwitchAction
import nu.veldezo.event_core.data.model.Timeline
import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapFragment
import nu.veldezo.event_core.feature.pincode.FollowPinCodeFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment
import nu.veldezo.event_core.feature.ranking.RankingListFragment
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterFragment
import nu.veldezo.event_core.feature.settings.SettingsFragment
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import nu.veldezo.event_core.global.Feature

class MultiCaseFunction(val caseIndex: Int, val captured: Any?) : (Any?, Any?) -> Any? {

    /**
     * The first argument is discarded.
     */
    constructor(ignored: Int, caseIndex: Int, captured: Any?) : this(caseIndex, captured)

    override fun invoke(arg1: Any?, arg2: Any?): Any? = when (caseIndex) {
        0 -> {
            val composer = arg1 as Composer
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
            val previousPosition = fragment.viewModel.currentPage.d()

            viewModel.advancePage(
                previousPosition == fragment.pagerAdapter?.let { (it.pages.d() - 1) }
            )
            Unit
        }

        2 -> {
            val key       = arg1 as CharSequence
            val matchNum  = arg2 as Int

            val matchIndex = key.indexOfAny(
                captured as CharArray,
                matchNum,
                /* ignoreCase = */ false
            )

            // indexOfAny matches a single char, so the length is always 1. The search starts at
            // matchNum, and null means no match.
            if (matchIndex >= 0) Pair(matchIndex, 1) else null
        }
        3 -> {
            val fragment = captured as EventsFilterMapFragment

            // Nothing is redrawn when no marker is selected.
            fragment.selectedMarkerInfo?.let { (marker, event) ->
                fragment.addEventMarker(marker, event, false)
            }
            Unit
        }

        4 -> {
            val isSelected  = arg2 as Boolean

            // Selection narrows to finished races only. Deselection passes null rather than an
            // empty list.
            val filterState = if (isSelected) {
                listOf(RaceState.AFTER)
            } else {
                null
            }

            val listener = captured as RaceStateFilter
            listener.onFilterChanged.invoke(filterState)

            Unit
        }

        5 -> {
            val holder            = arg1 as CategoryViewHolder
            val favoriteState = arg2 as Event

            val clickListener = captured as MireRiaAdapter

            // Stores the holder's layout state before the favourite toggle so it can be restored
            // when the row rebinds.
            clickListener.parcelableStates[holder.e()] = holder.layoutManager.m0()
            clickListener.onToggleFavorite.invoke(favoriteState)
            Unit
        }

        6 -> {
            var acc  = arg1 as Int
            val emitted = arg2 as CoroutineContext.Element
            val tag = emitted.key
            val tagged = (captured as w_2).b[tag]

            if (tag === Job.Key) {
                val owner = tagged as Job?
                // Walk up through scope coroutines until the collector's job or a non-scope job is reached
                var job = emitted as Job?
                var data: Job? = null
                while (job != null) {
                    // The walk stops at the owner or at the first job that is not a q_2. Nested
                    // q_2 scopes are skipped by following the parent handle.
                    if (job === owner || job !is q_2<*>) {
                        data = job
                        break
                    }
                    val handle = i0_2.b.get(job) as Kd.k_2?
                    job = handle?.parent
                }

                // If the owner is null, this passes only when the walk runs off the top of the
                // chain. Any other stopping job means the emission came from a different
                // coroutine.
                if (data !== owner) {
                    throw IllegalStateException(
                        "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                            data + ", expected child of " + owner +
                            ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    )
                }

                // A null owner is not counted, so the job slot adds to the count only when the
                // collector has a job.
                if (owner != null) acc++
            } else if (emitted !== tagged) {
                acc = Int.MIN_VALUE
            } else {
                acc++
            }
            acc
        }

        7 -> {
            val result = arg2 as Bundle

            // A missing key yields -1L, which is still stored and selected as the race id.
            val raceId   = result.getLong("key_selected_race", -1L)

            val editor = EventPreferences.defaultPreferences.edit()
            // The preference is written and the stored ranking selection cleared before the race
            // is saved and selected on the view model.
            editor.putValue("last_viewed_ranking_race" to raceId)
            editor.apply()

            EventPreferences.setRankingSelection(null)

            val fragment = captured as RankingListFragment

            val vm = fragment.rankingViewModel
            z_2.A(vm.viewModelScope, null, null, SaveSelectedRaceContinuation(vm, raceId, null), 3)
            fragment.rankingViewModel.selectRace(raceId)
            Unit
        }

        8 -> {
            val key = arg1 as String
            val value      = arg2 as String?

            val map = (captured as RankingFilterFragment).viewModel.filters
            val current = map.d() as Map<String, String>?
            val updated = current?.toMutableMap() ?: LinkedHashMap()
            if (value != null) {
                updated[key] = value
            } else {
                updated.remove(key)
            }
            map.k(updated)

            Unit
        }

        9 -> {
            val key       = arg1 as String
            val filterType = arg2 as FilterScreenType

            val source = captured as RankingFilterAdapter
            val listener = source.listener
            // When no list item has this key, the click passes a null value.
            val selected = source.currentList.firstOrNull { it.filter.key == key }
            listener.onFilterClick(key, selected?.value, filterType)

            Unit
        }

        10 -> {
            val filterScreenType = arg1 as SettingsSwitchAction
            val targetBox             = arg2 as Boolean
            val context = captured as SettingsFragment

            when (filterScreenType) {
                SettingsSwitchAction.MailingList -> {
                    var key = context.viewModel
                    // For the mailing list the update is launched before analytics are sent. The
                    // other switches send analytics first.
                    z_2.A(key.viewModelScope, null, null, ApplyPrivacyFlagContinuation(key, targetBox, null), 3)
                    context.analytics.sender.a(F0("settings_click_newsletter", AnalyticsParams(targetBox)))
                }
                SettingsSwitchAction.GeneralUpdates -> {
                    var key = context.viewModel
                    key.analytics.sender.a(F0("settings_click_general_updates", AnalyticsParams(targetBox)))
                    z_2.A(key.viewModelScope, null, null, SyncGeneralUpdatesContinuation(key, targetBox, null), 3)
                }
                SettingsSwitchAction.LiveTrackingUpdates -> {
                    var key = context.viewModel
                    key.analytics.sender.a(
                        F0("settings_click_live_tracking_updates", AnalyticsParams(targetBox))
                    )
                    z_2.A(key.viewModelScope, null, null, SyncLiveTrackingContinuation(key, targetBox, null), 3)
                }
                SettingsSwitchAction.PrivateAccount -> {
                    // Switching private on only opens the pin code screen. Nothing is changed or
                    // tracked here, and switching off clears the flag directly.
                    if (targetBox) {
                        ImageExtensions.navigate(
                            R.id.action_settingsFragment_to_settingsPinCodeFragment,
                            context.navArgs
                        )
                    } else {
                        var key = context.viewModel
                        key.analytics.sender.a(
                            F0("settings_click_private_account", AnalyticsParams(false))
                        )
                        z_2.A(key.viewModelScope, null, null, ClearPrivacyFlagContinuation(key, null), 3)
                    }
                }
            }
            Unit
        }

        11 -> {
            val tileRequest = arg1 as ja.b_2

            val mapFragment = captured as oa.e_2

            tileRequest.a(mapFragment, 4.0f)

            // return Unit
            Unit
        }

        12 -> {
            val type        = arg1 as Int
            val serializedValue = arg2 as Feature
            val adapterData = captured as FilterAdapter2
            val clickHandler = adapterData.onItemClick as MultiLambda
            // The click handler runs before adapterData.e(type). Case 14 follows the same order
            // for chips.
            clickHandler.invoke(serializedValue)

            adapterData.e(type)

            // return Unit
            Unit
        }

        13 -> {
            val componentName       = captured as AppComponent
            // Returns the captured component unchanged and ignores both arguments.
            componentName
        }

        14 -> {
            val type        = arg1 as Int
            val serializedValue = arg2 as ChipType
            val adapterData = captured as FilterAdapter2
            val clickHandler = adapterData.onItemClick as MultiLambda
            clickHandler.invoke(serializedValue)

            adapterData.e(type)

            // return Unit
            Unit
        }

        15 -> {
            val result = arg2 as Bundle

            val participantId   = result.getLong("extra_participant_id", -1L)
            // -1L marks an absent participant id, and then no navigation happens.
            if (participantId != -1L) {
                val navController = (captured as FollowPinCodeFragment).args
                navController.value.o()
                EventSaver.navigate(
                    navController.value,
                    ToParticipantDirections(participantId)
                )
            }
            Unit
        }

        16 -> {
            val result = arg2 as Bundle

            val selfieId   = result.getLong("extra_selfie_id", -1L)
            if (selfieId != -1L) {
                val viewModel = (captured as TimelineFragment).timelineViewModel
                val current = viewModel.timeline.d() as Timeline?
                if (current != null) {
                    val updated = current.updates.toMutableList()
                    // Only the first selfie with this id is removed. The timeline is republished
                    // only when one was found.
                    val index = updated.indexOfFirst { it is ListUpdate.Selfie && it.id == selfieId }

                    if (index != -1) {
                        updated.removeAt(index)
                        viewModel.mutableTimeline.k(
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

        17 -> {
            val composer = arg1 as Composer
            KeyFactory2.Render(
                captured as CardState,
                composer,
                K0.b_2.y(1)
            )
            Unit
        }

        else -> {
            val idx     = arg2 as List<*>

            val idStr = (idx[0] as LineCartesianLayerMarkerTarget).x.toInt()
            val values = captured as ArrayList<*>
            // The marker x is 1-based. The point equal to the list size gets the special title,
            // and every other point reads values[x - 1] in metres. For example, 12340 becomes
            // "12.3 km" and 5000 becomes "5 km".
            val item = if (idStr == values.size) "\ud83c\udfc1"
            else "${DecimalFormat("0.#").format((values[idStr - 1] as Number).toDouble() / 1000.0)} km"

            // return the marker title
            item
        }
    }
}
