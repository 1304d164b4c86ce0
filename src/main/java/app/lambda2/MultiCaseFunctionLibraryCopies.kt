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

// Cases 6, 9, 11 and 17 of MultiCaseFunction, moved here unchanged: 6 is kotlinx.coroutines'
// flow-invariant check (SafeCollector walking ScopeCoroutine parents through the job's internal
// parent handle), with no public call of the same effect; 9 (RankingFilterAdapter,
// FilterScreenType), 11 (ja.b_2, oa.e_2) and 17 (CardState) name types that neither the tree nor a
// library in pom.xml holds. 9's adapter holds rows of a filter and its
// chosen value and a listener's onFilterClick(key, value, screen type); the tree's ranking filter
// sheet (RankingFilterFragment over filter.FilterOptionAdapter) has rows that are FilterOptions and
// reports a choice through its own callbacks, so the case disagrees with the tree's screen and
// nothing constructs it; 17 is the restart lambda of a lowered composable Render(CardState) that
// no file holds or calls, and no line says what it draws. Left out of the build under [internals].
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

        11 -> {
            val tileRequest = arg1 as ja.b_2

            val mapFragment = captured as oa.e_2

            tileRequest.a(mapFragment, 4.0f)

            // return Unit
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



