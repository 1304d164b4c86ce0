/*
 * Each case reads its inputs from the shared receiver and the one argument p1, casts both to the
 * types that case needs, and returns a value, which is Unit for the cases that act only for their
 * effect. One case builds an HTTP client from an engine's config and optional timeouts. Several
 * cases read a race or take a number, then launch a coroutine in a view model's scope, and launch
 * nothing when the race is null. Two cases parse a JSON object into a user record. The rest
 * dispatch an event action, release the fragments of a details container, or run a focus search.
 */
package app.purchase

import android.graphics.Rect
import android.util.JsonReader
import android.view.FocusFinder
import androidx.lifecycle.s0_2
import app.actions.ShowEventAction
import app.coroutines.CoroutineBuilders
import app.details.DetailsContainerBehavior
import app.details.FragmentReleaseTask
import app.events.EventState
import app.focus.FocusDirection
import app.focus.FocusDirections
import app.fragments.FragmentWrapper
import app.graphics.RectConversions
import app.host.FocusHostView
import app.http.HttpEngine
import app.http.client.HttpClient
import app.http.dispatch.RequestDispatcher
import app.http.timeout.TimeoutConfig
import app.http.util.DurationChecks
import app.navigation.EventSaver
import app.participant.ParticipantRaceLoader
import app.participant.ParticipantViewModel
import app.routemap.RaceSummaryUpdater
import app.summary.SummaryViewModel
import app.tracking.TrackingRaceLoader
import app.tracking.TrackingViewModel
import app.weather.WeatherForecastRefresh
import app.weather.WeatherViewModel
import com.bugsnag.android.q1_2
import java.util.concurrent.TimeUnit
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.OnboardingPart
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapFragment
import nu.veldezo.event_core.feature.weather.WeatherForecastSport

// Cases of FunctionRouter (FunctionRouter.kt), moved here unchanged and left out of the build under
// [internals]. What stays and why:
// - library internals with no public call of the same effect: 1 (ktor's OkHttp engine client: its
//   engine config, dispatcher and timeout checks), 17 and 18 (Bugsnag's JSON readers of its internal
//   user, K and q1_2), 22 (a Compose scatter set's slot walk), 24 and 25 (AndroidComposeView's focus
//   search: FocusHostView, FocusDirections);
// - app cases whose gaps are still open (nothing in the build constructs these kinds; no first-commit
//   line builds a FunctionRouter but TracxPlusContentLambda's kind 0): 10
//   (EventsFilterMapFragment.eventChannel, EventSaver.dispatch, ShowEventAction: the first commit's
//   events map hands a tapped event to its own `::showEventDetail`, which opens the detail sheet; no
//   file has an event channel), 13 (WeatherViewModel, WeatherForecastRefresh, CoroutineBuilders: the
//   first commit's forecast sheet passes the plain reference
//   `viewModel::updateSelectedPerformanceForecastSport`, which scores the sport itself; the coroutine
//   class's body is in no line), 15 (SummaryViewModel, RaceSummaryUpdater), 23
//   (app.events.EventState.dashboardViewModel.showOnboarding: the first commit's timeline passes the
//   plain reference `onboardingViewModel::showOnboardingPart` of the tree's app.eventstate.EventState,
//   which has no dashboard view model), 28 (ParticipantViewModel, ParticipantRaceLoader),
//   the last one (app.tracking.TrackingViewModel.participant read as a Race, TrackingRaceLoader):
//   15, 28 and the last launch coroutine classes whose bodies no line shows.
            1 -> {
                // Timeouts may be null; the builder then keeps whatever the shared client and the
                // config give it.
                val timeouts = p1 as TimeoutConfig?
                val config = (this.receiver as HttpEngine).config
                // The builder starts from the shared client's settings, and the dispatcher is
                // replaced before config.configure runs, so a config that sets its own dispatcher
                // wins.
                val builder = HttpEngine.sharedClient.value.newBuilder()
                builder.dispatcher = RequestDispatcher(1)
                config.configure(builder)
                if (timeouts != null) {
                    // An unlimited timeout (Long.MAX_VALUE) is passed on as 0.
                    val connectTimeout = timeouts.connectTimeoutMillis
                    // A null connect timeout leaves the builder's existing value in place.
                    if (connectTimeout != null) {
                        val millis = connectTimeout.toLong()
                        val timeUnit = TimeUnit.MILLISECONDS
                        builder.connectTimeout = DurationChecks.checkedMillis(
                            if (millis == Long.MAX_VALUE) 0L else millis,
                            timeUnit,
                        )
                    }
                    val socketTimeout = timeouts.socketTimeoutMillis
                    // The single socket timeout sets both the read and the write timeout: 30000
                    // gives 30000 ms for each, and Long.MAX_VALUE gives 0 for each.
                    if (socketTimeout != null) {
                        val millis = socketTimeout.toLong()
                        val timeUnit = TimeUnit.MILLISECONDS
                        builder.readTimeout = DurationChecks.checkedMillis(
                            if (millis == Long.MAX_VALUE) 0L else millis,
                            timeUnit,
                        )
                        // This uses the same mapping as the read timeout, with the condition
                        // written the other way round.
                        builder.writeTimeout = DurationChecks.checkedMillis(
                            if (millis != Long.MAX_VALUE) millis else 0L,
                            timeUnit,
                        )
                    }
                }
                HttpClient(builder)
            }

            /**
             * The tapped event is not passed on whole; only its id is wrapped in a ShowEventAction
             * and sent through the fragment's channel.
             */
            10 -> {
                val event = p1 as Event
                val fragment = this.receiver as EventsFilterMapFragment
                val eventChannel = fragment.eventChannel
                EventSaver.dispatch(eventChannel, ShowEventAction(event.id))
                Unit
            }

            13 -> {
                val sport = p1 as WeatherForecastSport
                val viewModel = this.receiver as WeatherViewModel
                CoroutineBuilders.launch(s0_2.l(viewModel), null, null, WeatherForecastRefresh(viewModel, sport, null), 3)
                Unit
            }

            /**
             * Any Number is accepted as the start number and widened with toLong.
             */
            15 -> {
                val startNumber = (p1 as Number).toLong()
                val summaryViewModel = this.receiver as SummaryViewModel
                // When the summary has no race yet, no coroutine is launched and the case still
                // returns Unit.
                val race = summaryViewModel.race.getValue() as Race?
                if (race != null) {
                    CoroutineBuilders.launch(s0_2.l(summaryViewModel), null, null, RaceSummaryUpdater(summaryViewModel, race, startNumber, null), 3)
                }
                Unit
            }

            17 -> {
                val json = p1 as JsonReader
                json.beginObject()
                // The id is taken only when the object's first name is "id": {"id":"a1"} gives
                // "a1", while {"name":"x"} gives null.
                val id: String? = if (json.hasNext() && "id" == json.nextName()) {
                    json.nextString()
                } else {
                    null
                }
                com.bugsnag.android.K(id)
            }

            18 -> {
                val reader = p1 as JsonReader
                reader.beginObject()
                var id: String? = null
                var email: String? = null
                var name: String? = null
                // Every value is read with nextString. Unknown keys are read and dropped, and a
                // repeated key keeps its last value, so {"id":"1","id":"2"} gives "2".
                while (reader.hasNext()) {
                    val key = reader.nextName()
                    val value = reader.nextString()
                    when (key) {
                        "id" -> id = value
                        "email" -> email = value
                        "name" -> name = value
                    }
                }
                val user = q1_2(id, email, name)
                // The object is closed only after the user has been built from the collected
                // fields.
                reader.endObject()
                user
            }

            22 -> {
                val isOpen = p1 as Boolean
                val detailsContainerBehavior = this.receiver as DetailsContainerBehavior
                // Opening only enables the behavior. Closing releases each stored fragment, clears
                // the data, then disables the behavior.
                if (isOpen) {
                    detailsContainerBehavior.onEnabled()
                } else {
                    val cursor = detailsContainerBehavior.cursor
                    val fragmentData = detailsContainerBehavior.fragmentData
                    // A null cursor skips the release tasks, but the data is still cleared and the
                    // behavior disabled.
                    if (cursor != null) {
                        // Walks the occupied slots of the set; each metadata word holds eight control bytes.
                        val elements = fragmentData.elements
                        val metadata = fragmentData.metadata
                        // The walk covers metadata words 0 through size - 2, so with 4 words it
                        // visits words 0, 1 and 2.
                        val length = metadata.size - 2
                        if (length >= 0) {
                            var i2 = 0
                            while (true) {
                                var j = metadata[i2]
                                // A word is skipped when every one of its eight bytes has the high
                                // bit set and the low bit clear; a word of eight 0x80 bytes, for
                                // example, holds no occupied slot.
                                if (((j.inv() shl 7) and j and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // This is 8 for every word before the last and 7 for the last.
                                    // With i2 == length, the inverse of 0 is -1, and -1 ushr 31 is
                                    // 1.
                                    val i3 = 8 - ((i2 - length).inv() ushr 31)
                                    for (i4 in 0 until i3) {
                                        // A control byte below 128 marks an occupied slot, and its
                                        // element sits at word * 8 + byte, so word 2, byte 3 is
                                        // element 19.
                                        if ((j and 0xffL) < 128L) {
                                            val fragmentWrapper = elements[(i2 shl 3) + i4] as FragmentWrapper
                                            CoroutineBuilders.launch(
                                                detailsContainerBehavior.coroutineScope(),
                                                null,
                                                null,
                                                FragmentReleaseTask(detailsContainerBehavior, fragmentWrapper, null),
                                                3,
                                            )
                                        }
                                        j = j shr 8
                                    }
                                    // Only the last word walks fewer than 8 bytes, so this break
                                    // ends the walk there, as the check below also would.
                                    if (i3 != 8) {
                                        break
                                    }
                                }
                                if (i2 == length) {
                                    break
                                }
                                i2++
                            }
                        }
                    }
                    // Each task was given its fragment wrapper before this clear runs, so clearing
                    // does not take the wrappers away from launched tasks.
                    fragmentData.clear()
                    detailsContainerBehavior.onDisabled()
                }
                Unit
            }

            23 -> {
                val part = p1 as OnboardingPart
                val eventState = this.receiver as EventState
                eventState.dashboardViewModel.showOnboarding(part)
                Unit
            }

            24 -> {
                // A listener already in the list is not added a second time.
                val listener = p1 as Function0<*>
                val listeners = (this.receiver as FocusHostView).listeners
                if (listeners.indexOf(listener) < 0) {
                    listeners.add(listener)
                }
                Unit
            }

            25 -> {
                val direction = (p1 as FocusDirection).value
                val hostView = this.receiver as FocusHostView
                var rect: Rect? = null
                val focused: Boolean
                // Directions 7 and 8 return false without any search.
                if (direction != 7 && direction != 8) {
                    // A direction with no Android equivalent throws instead of returning false.
                    val nativeFocusDirection = FocusDirections.toAndroidDirection(direction)
                        ?: throw IllegalStateException("Invalid focus direction")
                    val intValue = nativeFocusDirection.toInt()
                    val bounds = hostView.focusedBounds()
                    if (bounds != null) {
                        rect = RectConversions.toRect(bounds)
                    }
                    val focusFinder = FocusFinder.getInstance()
                    // When focused bounds exist, the search starts from that rectangle; otherwise
                    // it starts from the view that currently holds focus.
                    val next = if (rect == null) {
                        focusFinder.findNextFocus(hostView, hostView.findFocus(), intValue)
                    } else {
                        focusFinder.findNextFocusFromRect(hostView, rect, intValue)
                    }
                    // The result is whatever requestFocus returns on the found view, and false
                    // when no view lies in that direction.
                    focused = if (next != null) {
                        FocusDirections.requestFocus(next, intValue, rect)
                    } else {
                        false
                    }
                } else {
                    focused = false
                }
                focused
            }

            28 -> {
                // The passed id is widened with toLong and handed to the loader only when the view
                // model already holds a race.
                val passedId = (p1 as Number).toLong()
                val participantViewModel = this.receiver as ParticipantViewModel
                val race = participantViewModel.race.getValue() as Race?
                if (race != null) {
                    CoroutineBuilders.launch(s0_2.l(participantViewModel), null, null, ParticipantRaceLoader(participantViewModel, race, passedId, null), 3)
                }
                Unit
            }

            else -> {
                val id = (p1 as Number).toLong()
                val trackingViewModel = this.receiver as TrackingViewModel
                // The race is read from the participant LiveData and cast to Race; a null value
                // launches nothing.
                val race = trackingViewModel.participant.getValue() as Race?
                if (race != null) {
                    CoroutineBuilders.launch(s0_2.l(trackingViewModel), null, null, TrackingRaceLoader(trackingViewModel, race, id, null), 3)
                }
                Unit
            }
