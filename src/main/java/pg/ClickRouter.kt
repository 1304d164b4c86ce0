package pg

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.s0_2
import callbacks.IndexedCallback
import cards.CardAdapter
import com.mylaps.eventapp.kennedymarssomeren.R
import dates.DateFormatting
import detail.DetailViewModel
import detail.LoadByIdTask
import itemlists.ItemListAdapter
import java.io.IOException
import java.time.ZonedDateTime
import keys.KeySelector
import kotlin.coroutines.EmptyCoroutineContext
import lazycontent.IndexedItemContent
import lazykeys.IndexedKey
import lazylist.IndexedContentType
import nu.veldezo.event_core.components.EventProfileStateButton
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Sponsor
import nu.veldezo.event_core.data.model.Timeline
import nu.veldezo.event_core.feature.weather.WeatherForecastBottomSheet
import nu.veldezo.event_core.feature.weather.WeatherForecastOption
import nu.veldezo.event_core.feature.weather.weather_alert.WeatherAlertDetailBottomSheet
import nu.veldezo.event_core.global.Feature
import app.event.profile.EventProfileKt
import racestate.DefaultStateLoader
import racestate.MappedStateLoader
import racestate.ParticipantViewModel
import racestate.RaceStateWhenMappings
import rows.ShortcutRow
import rows.SponsorRow
import sorting.SortComparator
import timeline.EntryAdapter
import timeline.ItemAdapter

// Shared callback; type selects which behaviour runs on the captured target
class LambdaDispatcher(
    val type: Int,
    val target: Any?
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? {
        // Each type casts p0 and target to fixed classes, so a type paired with the wrong target
        // or argument throws ClassCastException.
        when (type) {
            0 -> {
                val sponsor = p0 as Sponsor
                (target as IndexedCallback).invoke(sponsor)
                return Unit
            }

            // A null participant, state or raceState yields -1 and a LiveData holding null, and no
            // loader starts.
            1 -> {
                val participant = p0 as Participant?
                val raceState = participant?.state?.raceState
                val branch = if (raceState == null) {
                    -1
                } else {
                    RaceStateWhenMappings.`$SwitchMap$nu$veldezo$event_core$data$model$RaceState`[raceState.ordinal]
                }
                return if (branch != -1) {
                    val context = EmptyCoroutineContext
                    val viewModel = target as ParticipantViewModel
                    // A mapping value of 1 selects MappedStateLoader, and every other value except
                    // -1 selects DefaultStateLoader.
                    if (branch != 1) {
                        s0_2.m(context, DefaultStateLoader(viewModel, null))
                    } else {
                        s0_2.m(context, MappedStateLoader(viewModel, null))
                    }
                } else {
                    MutableLiveData(null)
                }
            }

            // Types 2, 3, 5 and 12 index currentList by position, and an out-of-range position
            // throws IndexOutOfBoundsException.
            2 -> {
                val position = p0 as Int
                val adapter = target as ItemAdapter
                val onItemClick = adapter.onItemClick
                val item = adapter.currentList[position]
                onItemClick.invoke(item)
                return Unit
            }

            3 -> {
                val position = p0 as Int
                val adapter = target as EntryAdapter
                val item = adapter.currentList[position]
                adapter.onItemClick.invoke(item)
                return Unit
            }

            // This is true only if live tracking is enabled and at least one update is a start,
            // finish or selfie. The first such update ends the loop, and an empty timeline gives
            // false.
            4 -> {
                val updates = (p0 as Timeline).updates
                var liveTracking = false
                for (update in updates) {
                    if (update !is ListUpdate.ParticipantStarted
                        && update !is ListUpdate.ParticipantFinished
                        && update !is ListUpdate.Selfie
                    ) {
                        continue
                    }
                    liveTracking = Feature.LIVE_TRACKING.isEnabled()
                    break
                }
                return MutableLiveData(liveTracking)
            }

            5 -> {
                val position = p0 as Int
                val adapter = target as ItemListAdapter
                val item = adapter.currentList[position]
                adapter.onItemClick.invoke(item)
                return Unit
            }

            // Events match on id alone, so two different Event objects with the same id are equal
            // here.
            6 -> {
                val event = p0 as Event
                val id = (target as Event).id
                return event.id == id
            }

            7 -> {
                val scope = p0 as x0.f_2
                // Key, content type and content all index this one sorted copy, so their positions
                // line up.
                val sorted = (target as ArrayList<Any?>).sortedWith(SortComparator(11))
                val selector = KeySelector(1)
                val count = sorted.size
                val key = IndexedKey(28, selector, sorted)
                val contentType = IndexedContentType(sorted, 4)
                val content = IndexedItemContent(sorted, 1)
                scope.k(count, key, contentType, S0.c_2(-632812321, content, true))
                return Unit
            }

            8 -> {
                val sponsor = p0 as Sponsor
                (target as SponsorRow).onSponsorClick.invoke(sponsor)
                return Unit
            }

            9 -> {
                val shortcut = p0 as ListShortcut
                (target as ShortcutRow).onShortcutClick.invoke(shortcut)
                return Unit
            }

            10 -> {
                val button = p0 as EventProfileStateButton
                button.setProfileState((target as ListUpdate.ParticipantFinished).profileState)
                button.setLoading(false)
                return Unit
            }

            11 -> {
                // A null id throws NullPointerException before any loading is launched.
                val id = p0 as Long?
                val longValue = id!!
                val viewModel = target as DetailViewModel
                // Loading runs in the view model scope, and the selection is returned at once
                // without waiting for it.
                Kd.z_2.A(s0_2.l(viewModel), null, null, LoadByIdTask(viewModel, longValue, null), 3)
                return viewModel.store.select(id)
            }

            12 -> {
                val position = p0 as Int
                val adapter = target as CardAdapter
                val onItemClick = adapter.onItemClick
                val item = adapter.currentList[position]
                onItemClick.invoke(item)
                return Unit
            }

            13 -> {
                // Any IOException only sets k on the target; the exception itself is not
                // inspected.
                val exception = p0 as IOException
                (target as x3.e_2).k = true
                return Unit
            }

            14 -> {
                val time = p0 as ZonedDateTime
                val date = DateFormatting.format("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", time)
                val navController = (target as WeatherForecastBottomSheet).navController.value as M2.J_2
                val bundle = Bundle()
                // The detail destination reads the formatted time under the key "date".
                bundle.putString("date", date)
                navController.m(R.id.action_to_weatherAlertDetail, bundle, null)
                return Unit
            }

            15 -> {
                val index = p0 as Int
                // index must be a valid WeatherForecastOption ordinal, or the lookup throws
                // IndexOutOfBoundsException.
                val option = WeatherForecastOption.entries[index]
                (target as (Any?) -> Any?).invoke(option)
                return Unit
            }

            else -> {
                // Every type above 15 treats p0 as a URL and opens it from the alert detail sheet.
                val url = p0 as String
                EventProfileKt.openUrl(target as WeatherAlertDetailBottomSheet, url)
                return Unit
            }
        }
    }
}
