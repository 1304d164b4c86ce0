/*
 * Draws one of several Compose screens or screen parts from a receiver and an argument fixed at
 * construction, with kind choosing the branch in invoke; kinds 0 to 14 each have their own branch
 * and any other value draws the weather alert list. invoke takes a Composer and an int of change
 * flags, and every branch first skips to the end of its group when the low two bits of the flags
 * equal 2 and the composer is skipping. Otherwise a branch casts receiver and argument to the
 * types it expects, remembers its callbacks in replaceable groups keyed on the objects they close
 * over, and passes state and callbacks to a shared composable. Every branch that finishes returns
 * Unit.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.fragment

import android.content.Context

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.a
import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.Typography as Z0_2
import androidx.compose.material.a1_2
import androidx.compose.ui.node.i_2
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.Arrangement

import app.actions.ValueCallback
import category.CompareToCategoryFragmentArgs
import event.CompareToEventFragmentArgs
import app.avatar.Avatars
import app.callback.CallbackAction
import app.compare.CompareUiState
import app.compare.ParticipantWithSplits
import app.compare.screens.category.CompareToCategoryScreen
import app.compare.viewmodel.CompareViewModel
import app.compose.ComposeHelpers
import app.graphics.ColorPalette
import v0.LayoutPolicies.BoxPolicies
import v0.LayoutPolicies.RowPolicies
import app.map.MapSettingsButtons
import app.ui.chips.AddChipStyle
import app.ui.chips.ChipStyle
import app.ui.chips.FavouriteChipStyle
import app.model.GpsActive
import app.model.GpsStatus
import app.model.MessageTicker
import app.model.ParticipantTiming
import app.ui.chips.PrivateChipStyle
import app.model.StatusTicker
import app.model.TickerState
import app.participant.avatar.AvatarImage
import app.routemap.RouteMapAction
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer.Companion as ComposerConstants
import androidx.compose.runtime.Composer as ComposerImpl
import androidx.compose.runtime.MutableState
import K0.RuntimeHelpers
import K0.ComposeBridge
import K0.end
import K0.l
import K0.GroupHelpers
import K0.ComposableLambdas
import app.settings.UnitPreferences
import settings.UnitSettings
import app.shared.SharedComposables
import app.theme.AppThemeSetup.ApplyTheme
import app.theme.colors.ThemeColors
import app.time.DateFormatting
import app.tracking.TrackingMapAction
import app.ui.participants.ParticipantBlinkLoop
import app.ui.participants.ParticipantItemCallbacks
import app.ui.participants.ParticipantItemContent
import app.ui.participants.ParticipantRefreshLoop
import app.weather.ForecastArguments
import app.weather.ScrollToSelectionEffect
import app.weather.WeatherForecastScreen
import app.weather.WeatherForecastState
import app.weather.WeatherForecastViewModel
import app.weather.showPerformance
import app.weather.startTime
import app.weather.alertlist.WeatherAlertList
import app.weather.alerts.WeatherAlertState
import app.weather.chart.ChartState
import app.weather.list.HourlyListState

import androidx.compose.runtime.collectAsState
import com.google.android.gms.internal.measurement.y1_2
import com.google.android.material.datepicker.d_2

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.LinkedHashMap

import kotlin.jvm.internal.Ref

import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.RaceStats
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment
import nu.veldezo.event_core.feature.participant_detail.before.ParticipantDetailBeforeFragment
import nu.veldezo.event_core.feature.participant_detail.during.ParticipantDetailDuringFragment
import nu.veldezo.event_core.feature.plus.compare.category.CompareToCategoryFragment
import nu.veldezo.event_core.feature.plus.compare.event.CompareToEventFragment
import nu.veldezo.event_core.feature.plus.compare.tracx.CompareToTracxFragment
import nu.veldezo.event_core.feature.route.RouteMapFragment
import nu.veldezo.event_core.feature.timetable.TimetableFragment
import nu.veldezo.event_core.feature.tracking.MapViewMode
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment
import nu.veldezo.event_core.feature.weather.WeatherForecastBottomSheet
import nu.veldezo.event_core.feature.weather.weather_alert.WeatherAlertDetailBottomSheet

// Composable content for several screens; kind selects which one is drawn.
class ContentLambda(val kind: Int, val receiver: Any?, val argument: Any?) : (Any?, Any?) -> Any? {

    /**
     * Kind 13: the receiver must be a TrackingMapFragment and the argument a no-argument callback,
     * otherwise the casts throw ClassCastException. The method reads the map view mode, map type,
     * layers and GPS state from the fragment, builds three TrackingMapAction callbacks that differ
     * only in their last argument, and passes them with those values to MapSettingsButtons.show.
     */
    private fun composeTrackingMap(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val impl = composer as ComposerImpl
        // When the low two bits of p2 equal 2 and impl.skipping is true, the whole body is skipped
        // and the output from the last composition stays; for example flags 6 give 6 and 3 = 2 and
        // may skip, while flags 7 give 3 and always run the body.
        if (((p2 as Number).toInt() and 3) == 2 && impl.skipping) {
            impl.skipToGroupEnd()
        } else {
            val fragment = receiver as TrackingMapFragment
            // collectAsState subscribes to the view model's mapViewMode, so an emitted mode
            // recomposes this content; the held value is cast to MapViewMode, and a value of
            // another type would throw.
            val mapViewMode = ComposeBridge.value(composer) { fragment.viewModel.mapViewMode.collectAsState() }.value as MapViewMode
            val mapType = fragment.mapType
            val mapLayers = fragment.mapLayers
            // gpsActive is true only when the current status value is a GpsActive instance; any
            // other status, including null, gives false.
            val gpsActive = fragment.viewModel.gpsStatus.value is GpsActive
            // Each of the three groups below holds one remembered action; the action is rebuilt
            // when the fragment instance changes, when onShowSettings differs from the stored one,
            // or when the slot still holds Empty, as it does on the first composition.
            impl.startReplaceableGroup(-1633490746)
            val fragmentChanged = impl.changedInstance(fragment)
            val onShowSettings = argument as () -> Unit
            val changed1 = fragmentChanged or impl.changed(onShowSettings)
            var modeValue = impl.rememberedValue()
            val empty = ComposerConstants.Empty
            // Empty is the marker for a slot that has never been written, so it is compared by
            // identity rather than by equals.
            if (changed1 || modeValue === empty) {
                // TrackingMapAction gets the fragment, the settings callback and 0 here; the
                // actions built in the next two groups get 1 and 2, and the three become
                // onModeChange, onMapTypeChange and onLayerToggle in that order.
                modeValue = TrackingMapAction(fragment, onShowSettings, 0)
                impl.updateRememberedValue(modeValue)
            }
            val onModeChange = modeValue as (Any?) -> Unit
            // Each group is closed before the next one opens, so the three remembered slots sit at
            // the same positions on every composition and each lookup finds its own action.
            impl.end(false)
            impl.startReplaceableGroup(-1633490746)
            val changed2 = impl.changedInstance(fragment) or impl.changed(onShowSettings)
            var typeValue = impl.rememberedValue()
            if (changed2 || typeValue === empty) {
                typeValue = TrackingMapAction(fragment, onShowSettings, 1)
                impl.updateRememberedValue(typeValue)
            }
            val onMapTypeChange = typeValue as (Any?) -> Unit
            impl.end(false)
            impl.startReplaceableGroup(-1633490746)
            val changed3 = impl.changedInstance(fragment) or impl.changed(onShowSettings)
            var layerValue = impl.rememberedValue()
            if (changed3 || layerValue === empty) {
                layerValue = TrackingMapAction(fragment, onShowSettings, 2)
                impl.updateRememberedValue(layerValue)
            }
            val onLayerToggle = layerValue as (Any?) -> Unit
            impl.end(false)
            // showLocationButton comes from the fragment here, whereas kind 2 always passes false
            // for the same parameter; the last three arguments are the composer and two int flags
            // passed unchanged.
            MapSettingsButtons.show(
                mapViewMode, mapType, mapLayers, gpsActive, fragment.showLocationButton,
                onModeChange, onMapTypeChange, onLayerToggle, impl, 0, 0
            )
        }
        return Unit
    }

    /**
     * Kind 14: the receiver must be a WeatherForecastState and the argument the
     * WeatherForecastBottomSheet that owns the forecast arguments and view model. The method emits
     * one layout node with a top-start box policy and the modifier held in fillMaxSize, then
     * inside it shows a progress indicator while hourlyForecasts is empty, or the full
     * WeatherForecastScreen otherwise.
     */
    private fun composeWeatherForecast(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val impl = composer as ComposerImpl
        if (((p2 as Number).toInt() and 3) == 2 && impl.skipping) {
            impl.skipToGroupEnd()
        } else {
            val modifier = Modifier
            val fillMaxSize = c_2.c
            val boxPolicy = BoxPolicies.measurePolicy(Alignment.TopStart, false)
            // compoundKeyHash and the current composition-local map are read before the node
            // starts, so they describe this position in the tree and are the values written into
            // the node below.
            val keyHash = impl.compoundKeyHash
            val localMap = impl.currentCompositionLocalMap
            val materialized = composer.materialize(fillMaxSize)
            val constructor = i_2.b
            // A node is created with the constructor from i_2.b only while the composer is
            // inserting, as on first composition; on later passes useNode takes the existing node
            // so the writes below update it. The end(true) at the bottom of the method closes this
            // node.
            impl.startReusableNode()
            if (impl.inserting) {
                impl.l(constructor)
            } else {
                impl.useNode()
            }
            // boxPolicy, localMap, the key hash and the materialized modifier are written in that
            // order through the setters held by i_2.
            RuntimeHelpers.setNodeProperty(i_2.g, composer, boxPolicy)
            RuntimeHelpers.setNodeProperty(i_2.f, composer, localMap)
            val setKeyHash = i_2.j
            // The key hash step runs only on insert or when the remembered value differs from
            // keyHash; when a reused node already holds the same hash, d_2.w is not called.
            if (impl.inserting || impl.rememberedValue() != keyHash) {
                d_2.w(keyHash, impl, keyHash, setKeyHash)
            }
            RuntimeHelpers.setNodeProperty(i_2.d, composer, materialized)
            // boxScope is only used to place the progress indicator at Alignment.Center inside the
            // box.
            val boxScope = b_2.a
            val state = receiver as WeatherForecastState
            // While hourlyForecasts is empty only a CircularProgressIndicator in
            // ThemeColors.primary is drawn; the two branches open groups with different keys, so
            // the composer treats them as separate content when the list goes from empty to filled
            // or back.
            if (state.hourlyForecasts.isEmpty()) {
                impl.startReplaceableGroup(-1568756391)
                val indicatorColor = ThemeColors.primary(composer)
                ComposeBridge.call(composer) { CircularProgressIndicator(boxScope.a(modifier, Alignment.Center), indicatorColor) }
                impl.end(false)
            } else {
                impl.startReplaceableGroup(-1568394931)
                // HourlyListState and ChartState are remembered with no keys, so each is created
                // once when its group is first composed and the same instance is kept for as long
                // as the group stays; both go to the scroll effect and to the screen.
                impl.startReplaceableGroup(1849434622)
                var listStateValue = impl.rememberedValue()
                val empty = ComposerConstants.Empty
                if (listStateValue === empty) {
                    listStateValue = HourlyListState()
                    impl.updateRememberedValue(listStateValue)
                }
                val listState = listStateValue as HourlyListState
                // GroupHelpers.endAndStartGroup closes the list-state group and opens another with
                // key 1849434622, and its result is checked against Empty as the chart-state slot.
                var chartStateValue = GroupHelpers.endAndStartGroup(impl, false, 1849434622)
                if (chartStateValue === empty) {
                    chartStateValue = ChartState()
                    impl.updateRememberedValue(chartStateValue)
                }
                val chartState = chartStateValue as ChartState
                impl.end(false)
                impl.startReplaceableGroup(-1746271574)
                // The scroll effect is rebuilt whenever the state, listState or chartState
                // instance changes; changedInstance compares by identity, so an equal but new
                // state object still rebuilds it.
                val effectChanged = impl.changedInstance(state) or impl.changedInstance(listState) or
                    impl.changedInstance(chartState)
                var effectValue = impl.rememberedValue()
                if (effectChanged || effectValue === empty) {
                    effectValue = ScrollToSelectionEffect(state, listState, chartState, null)
                    impl.updateRememberedValue(effectValue)
                }
                val scrollEffect = effectValue as Function2<Any?, Any?, Any?>
                impl.end(false)
                // twoKeyEffect receives hourlyForecasts and selectedOption as its keys together
                // with the remembered scrollEffect, so a new forecast list or a new selected
                // option is what the effect is tied to.
                RuntimeHelpers.twoKeyEffect(state.hourlyForecasts, state.selectedOption, scrollEffect, composer)
                val selectedTime = state.selectedTime
                // An empty selectedTime falls back to startTime in the sheet's ForecastArguments;
                // whichever string is chosen is parsed with ISO_OFFSET_DATE_TIME, so it must carry
                // a UTC offset, and a string without one makes ZonedDateTime.parse throw
                // DateTimeParseException.
                val length = selectedTime.length
                val sheet = argument as WeatherForecastBottomSheet
                val time = ZonedDateTime.parse(
                    if (length == 0) (sheet.argsLazy.value as ForecastArguments).startTime else selectedTime,
                    DateTimeFormatter.ISO_OFFSET_DATE_TIME
                )
                // viewModelLazy is read three times, once per remembered reference; each bound
                // reference is kept in its own group and rebuilt only when that read returns a
                // different view model instance.
                val viewModel = sheet.viewModelLazy.value as WeatherForecastViewModel
                impl.startReplaceableGroup(5004770)
                val viewModelChanged = impl.changedInstance(viewModel)
                var sportRef = impl.rememberedValue()
                if (viewModelChanged || sportRef === empty) {
                    // The bound reference is stored and reused, so the screen receives the same
                    // callback object across recompositions while the view model stays the same
                    // instance.
                    val ref = viewModel::updateSelectedPerformanceForecastSport
                    impl.updateRememberedValue(ref)
                    sportRef = ref
                }
                impl.end(false)
                val viewModelLazy = sheet.viewModelLazy
                val optionViewModel = viewModelLazy.value as WeatherForecastViewModel
                impl.startReplaceableGroup(5004770)
                val optionViewModelChanged = impl.changedInstance(optionViewModel)
                var optionRef = impl.rememberedValue()
                if (optionViewModelChanged || optionRef === empty) {
                    val ref = optionViewModel::updateHourlyForecastSelection
                    impl.updateRememberedValue(ref)
                    optionRef = ref
                }
                impl.end(false)
                // temperature is the current unit from UnitPreferences, read again on every
                // composition that reaches this branch.
                val temperature = UnitPreferences.temperatureUnit()
                val dayViewModel = viewModelLazy.value as WeatherForecastViewModel
                impl.startReplaceableGroup(5004770)
                val dayViewModelChanged = impl.changedInstance(dayViewModel)
                var dayRef = impl.rememberedValue()
                if (dayViewModelChanged || dayRef === empty) {
                    dayRef = dayViewModel::updateSelectedDay
                    impl.updateRememberedValue(dayRef)
                }
                impl.end(false)
                // arguments supplies showPerformance to the screen; it comes from the same
                // argsLazy that supplied startTime above when selectedTime was empty.
                val arguments = sheet.argsLazy.value as ForecastArguments
                val onSportSelected = sportRef as (Any?) -> Unit
                val onOptionSelected = optionRef as (Any?) -> Unit
                // onClose and onSheetAction close over the sheet alone, so each is rebuilt only
                // when the sheet instance changes; 22 and 14 are passed to CallbackAction and
                // ValueCallback as given.
                impl.startReplaceableGroup(5004770)
                val sheetChanged = impl.changedInstance(sheet)
                var closeValue = impl.rememberedValue()
                if (sheetChanged || closeValue === empty) {
                    closeValue = CallbackAction(22, sheet)
                    impl.updateRememberedValue(closeValue)
                }
                val onClose = closeValue as () -> Unit
                impl.end(false)
                val onDaySelected = dayRef as (Any?) -> Unit
                impl.startReplaceableGroup(5004770)
                val sheetChanged2 = impl.changedInstance(sheet)
                var sheetCallbackValue = impl.rememberedValue()
                if (sheetChanged2 || sheetCallbackValue === empty) {
                    sheetCallbackValue = ValueCallback(14, sheet)
                    impl.updateRememberedValue(sheetCallbackValue)
                }
                val onSheetAction = sheetCallbackValue as (Any?) -> Unit
                impl.end(false)
                val locationName = state.locationName
                val availableDays = state.availableDays
                // Every list and selection passed here is read from the receiver state of this
                // composition, while time, arguments, the unit and the callbacks come from the
                // sheet, its view model and preferences.
                WeatherForecastScreen.content(
                    listState, time, locationName, state.hourlyForecasts, state.dailyForecasts,
                    state.performanceForecasts, onSportSelected, onOptionSelected, state.selectedSport,
                    state.selectedOption, state.selectedDay, availableDays, chartState, temperature, onClose,
                    onDaySelected, onSheetAction, arguments.showPerformance, state.weatherAlerts, composer, 0
                )
                // Closes the group opened for the non-empty branch; end(true) below then closes
                // the layout node, so both branches leave the node closed.
                impl.end(false)
            }
            impl.end(true)
        }
        return Unit
    }

    /**
     * Picks the branch for kind and hands it the Composer and flags; empty is compared by identity
     * with each remembered slot to spot one that holds nothing yet, and fallbackCount is the
     * started count kind 11 shows when race stats have none.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val empty = ComposerConstants.Empty
        val arg = argument
        val fallbackCount = 0
        val rec = receiver
        when (kind) {
            // Kind 0: the receiver must be a CompareToTracxFragment and the argument a
            // CompareUiState. The fragment's close reference is remembered, each participant gets
            // a colour, and the list is drawn by ComposeHelpers.compareToTracxScreen.
            0 -> {
                val composer = p1 as Composer
                val impl = composer as ComposerImpl
                if (((p2 as Number).toInt() and 3) == 2 && impl.skipping) {
                    impl.skipToGroupEnd()
                    return Unit
                }
                // closeRef is the fragment's bound close reference, rebuilt only when the fragment
                // instance changes, so the screen gets the same callback object on each
                // recomposition.
                impl.startReplaceableGroup(5004770)
                val fragment = rec as CompareToTracxFragment
                val changed = impl.changedInstance(fragment)
                var closeRef = impl.rememberedValue()
                if (changed || closeRef === empty) {
                    closeRef = fragment::close
                    impl.updateRememberedValue(closeRef)
                }
                impl.end(false)
                val onClose = closeRef as () -> Unit
                // Each participant is copied into a new ParticipantWithSplits with the same splits
                // and a colour: the one whose id equals participantId in the fragment's args gets
                // ownColor, any other takes its participantColors entry by id, and one with no
                // entry falls back to -16777216. For ids A, B and C with A selected and only B in
                // the map, A gets ownColor, B its mapped value and C -16777216.
                val participants = (arg as CompareUiState).participants as Iterable<ParticipantWithSplits>
                val list = participants.map { item ->
                    val participant = item.participant
                    val id = participant.id
                    val host = rec as CompareToTracxFragment
                    val selectedId = (host.argsLazy.value as CompareToTracxFragmentArgs).participantId
                    val viewModelLazy = host.viewModelLazy
                    val color = if (id == selectedId) {
                        (viewModelLazy.value as CompareViewModel).colors.ownColor
                    } else {
                        // participantColors is cast to LinkedHashMap before the lookup, and a
                        // stored value that is not an Int makes the cast to Int? throw.
                        val assigned = ((viewModelLazy.value as CompareViewModel).colors.participantColors
                            as LinkedHashMap<Any?, Any?>)[item.participant.id] as Int?
                        assigned ?: -16777216
                    }
                    ParticipantWithSplits(participant, item.splits, color)
                }
                // The mapped list and onClose are the only inputs to compareToTracxScreen.
                ComposeHelpers.compareToTracxScreen(onClose, list, impl, 0)
                return Unit
            }
            // Kind 1: draws the ticker from the receiver, which may be null, with
            // RouteMapFragment's view model owning removeTicker. A StatusTicker gives a status
            // card, a MessageTicker a message card with title, subtitle, body and link, and null
            // draws nothing.
            1 -> {
                val composer = p1 as Composer
                val impl = composer as ComposerImpl
                if (((p2 as Number).toInt() and 3) == 2 && impl.skipping) {
                    impl.skipToGroupEnd()
                    return Unit
                }
                val ticker = rec as TickerState?
                val isStatus = ticker is StatusTicker
                val fragment = arg as RouteMapFragment
                // Each outcome opens a group with its own key, so when the ticker switches type
                // the composer replaces the old card instead of reusing its remembered slots.
                if (isStatus) {
                    impl.startReplaceableGroup(-1240465806)
                    val statusTicker = ticker as StatusTicker
                    val status = statusTicker.status
                    val viewModel = fragment.viewModel
                    impl.startReplaceableGroup(5004770)
                    // removeTicker is remembered as a bound reference and rebuilt only when
                    // fragment.viewModel returns another instance; it is passed to the card as
                    // onDismiss.
                    val changed = impl.changedInstance(viewModel)
                    var removeRef = impl.rememberedValue()
                    if (changed || removeRef === empty) {
                        val ref = viewModel::removeTicker
                        impl.updateRememberedValue(ref)
                        removeRef = ref
                    }
                    impl.end(false)
                    val onDismiss = removeRef as () -> Unit
                    // The 0.0f, 0 and 8 here match kind 12, while kind 10 passes 0.75f and other
                    // int flags for the same card.
                    SharedComposables.tickerCard(status, statusTicker.details, onDismiss, 0.0f, impl, 0, 8)
                    impl.end(false)
                } else if (ticker is MessageTicker) {
                    impl.startReplaceableGroup(-1240110205)
                    val title = ticker.title
                    val body = ticker.body
                    val viewModel = fragment.viewModel
                    impl.startReplaceableGroup(5004770)
                    val changed = impl.changedInstance(viewModel)
                    var removeRef = impl.rememberedValue()
                    if (changed || removeRef === empty) {
                        val ref = viewModel::removeTicker
                        impl.updateRememberedValue(ref)
                        removeRef = ref
                    }
                    impl.end(false)
                    val onDismiss = removeRef as () -> Unit
                    SharedComposables.messageTickerCard(title, ticker.subtitle, body, ticker.link, 0.0f, onDismiss, impl, 0, 16)
                    impl.end(false)
                } else {
                    // A non-null ticker that is neither StatusTicker nor MessageTicker opens and
                    // closes its own group and then throws NoWhenBranchMatchedException; null only
                    // opens and closes an empty group, so the slot table still has one group at
                    // this position.
                    if (ticker != null) {
                        impl.startReplaceableGroup(-2118226809)
                        impl.end(false)
                        throw NoWhenBranchMatchedException()
                    }
                    impl.startReplaceableGroup(-1239679522)
                    impl.end(false)
                }
                return Unit
            }
            // Kind 2: map settings buttons for RouteMapFragment, built like kind 13 but with
            // RouteMapAction, with the GPS status collected through ComposeHelpers.collectState,
            // and with false for the location button.
            2 -> {
                val composer = p1 as Composer
                val impl = composer as ComposerImpl
                if (((p2 as Number).toInt() and 3) == 2 && impl.skipping) {
                    impl.skipToGroupEnd()
                    return Unit
                }
                val fragment = rec as RouteMapFragment
                val mapViewMode = ComposeBridge.value(composer) { fragment.viewModel.mapViewMode.collectAsState() }.value as MapViewMode
                // gpsStatus is read as a nullable GpsStatus; null or any status that is not
                // GpsActive makes gpsActive false.
                val gpsStatus = ComposeHelpers.collectState(fragment.viewModel.gpsStatus, composer).value as GpsStatus?
                val mapType = fragment.mapType
                val mapLayers = fragment.mapLayers
                val gpsActive = gpsStatus is GpsActive
                impl.startReplaceableGroup(-1633490746)
                val fragmentChanged = impl.changedInstance(fragment)
                val onShowSettings = arg as () -> Unit
                val changed1 = fragmentChanged or impl.changed(onShowSettings)
                var modeValue = impl.rememberedValue()
                if (changed1 || modeValue === empty) {
                    // RouteMapAction gets 0 here and 1 and 2 in the next two groups; as in kind
                    // 13, every action is rebuilt when the fragment instance or onShowSettings
                    // changes.
                    modeValue = RouteMapAction(fragment, onShowSettings, 0)
                    impl.updateRememberedValue(modeValue)
                }
                val onModeChange = modeValue as (Any?) -> Unit
                impl.end(false)
                impl.startReplaceableGroup(-1633490746)
                val changed2 = impl.changedInstance(fragment) or impl.changed(onShowSettings)
                var typeValue = impl.rememberedValue()
                if (changed2 || typeValue === empty) {
                    typeValue = RouteMapAction(fragment, onShowSettings, 1)
                    impl.updateRememberedValue(typeValue)
                }
                val onMapTypeChange = typeValue as (Any?) -> Unit
                impl.end(false)
                impl.startReplaceableGroup(-1633490746)
                val changed3 = impl.changedInstance(fragment) or impl.changed(onShowSettings)
                var layerValue = impl.rememberedValue()
                if (changed3 || layerValue === empty) {
                    layerValue = RouteMapAction(fragment, onShowSettings, 2)
                    impl.updateRememberedValue(layerValue)
                }
                val onLayerToggle = layerValue as (Any?) -> Unit
                impl.end(false)
                MapSettingsButtons.show(
                    mapViewMode, mapType, mapLayers, gpsActive, false,
                    onModeChange, onMapTypeChange, onLayerToggle, impl, 0, 16
                )
                return Unit
            }
            // Kind 3: the argument is a ParticipantDetailAfterFragment whose openPersonalUrl is
            // remembered per fragment instance, and the receiver is the List handed with that
            // reference to y1_2.b; kinds 4 and 5 do the same with the before and during detail
            // fragments.
            3 -> {
                val composer = p1 as Composer
                val impl = composer as ComposerImpl
                if (((p2 as Number).toInt() and 3) == 2 && impl.skipping) {
                    impl.skipToGroupEnd()
                    return Unit
                }
                impl.startReplaceableGroup(5004770)
                val fragment = arg as ParticipantDetailAfterFragment
                val changed = impl.changedInstance(fragment)
                var openRef = impl.rememberedValue()
                if (changed || openRef === empty) {
                    openRef = fragment::openPersonalUrl
                    impl.updateRememberedValue(openRef)
                }
                impl.end(false)
                val onShortcutClick = openRef as (Any?) -> Unit
                // The first argument is null, and a null or non-list receiver makes the cast to
                // List<*> throw.
                y1_2.b(null, rec as List<*>, onShortcutClick, impl, 0)
                return Unit
            }
            // Kind 4: same as kind 3 with ParticipantDetailBeforeFragment as the argument.
            4 -> {
                val composer = p1 as Composer
                val impl = composer as ComposerImpl
                if (((p2 as Number).toInt() and 3) == 2 && impl.skipping) {
                    impl.skipToGroupEnd()
                    return Unit
                }
                impl.startReplaceableGroup(5004770)
                val fragment = arg as ParticipantDetailBeforeFragment
                val changed = impl.changedInstance(fragment)
                var openRef = impl.rememberedValue()
                if (changed || openRef === empty) {
                    openRef = fragment::openPersonalUrl
                    impl.updateRememberedValue(openRef)
                }
                impl.end(false)
                val onShortcutClick = openRef as (Any?) -> Unit
                y1_2.b(null, rec as List<*>, onShortcutClick, impl, 0)
                return Unit
            }
            // Kind 5: same as kind 3 with ParticipantDetailDuringFragment as the argument.
            5 -> {
                val composer = p1 as Composer
                val impl = composer as ComposerImpl
                if (((p2 as Number).toInt() and 3) == 2 && impl.skipping) {
                    impl.skipToGroupEnd()
                    return Unit
                }
                impl.startReplaceableGroup(5004770)
                val fragment = arg as ParticipantDetailDuringFragment
                val changed = impl.changedInstance(fragment)
                var openRef = impl.rememberedValue()
                if (changed || openRef === empty) {
                    openRef = fragment::openPersonalUrl
                    impl.updateRememberedValue(openRef)
                }
                impl.end(false)
                val onShortcutClick = openRef as (Any?) -> Unit
                y1_2.b(null, rec as List<*>, onShortcutClick, impl, 0)
                return Unit
            }
            // Kind 6: a participant list item, with the receiver as the Participant and the
            // argument as its ParticipantItemCallbacks. It wraps ParticipantItemContent in
            // ApplyTheme, and while the race state is DURING also starts a timing refresh loop and
            // a blink loop.
            6 -> {
                val composer = p1 as Composer
                val impl = composer as ComposerImpl
                if (((p2 as Number).toInt() and 3) == 2 && impl.skipping) {
                    impl.skipToGroupEnd()
                    return Unit
                }
                val localContext = LocalContext
                // The Android Context is taken from LocalContext, so the item uses the context of
                // the composition it is drawn in.
                val context = impl.consume(localContext) as Context
                // timingRef is one mutable holder shared by ParticipantItemContent and
                // ParticipantRefreshLoop; it starts with participant.timing(), and a timing stored
                // into element by either is seen by the other.
                val timingRef = Ref.ObjectRef<ParticipantTiming>()
                val participant = rec as Participant
                val timing = participant.timing()
                timingRef.element = timing
                // minutes is whole minutes by integer division: 1850 seconds gives 30, which is
                // not above 30, while 1860 seconds gives 31.
                val minutes = timing.elapsedSeconds / 60
                // The blink flag is remembered without keys, so its starting value, true only when
                // more than 30 minutes have passed and the race is DURING, is computed on the
                // first composition only; later values come from writes to blinking, which is
                // handed to the item content and the blink loop.
                impl.startReplaceableGroup(1849434622)
                var blinkValue = impl.rememberedValue()
                val state = participant.state
                if (blinkValue === empty) {
                    blinkValue = RuntimeHelpers.mutableStateOf(minutes > 30L && state.raceState == RaceState.DURING)
                    impl.updateRememberedValue(blinkValue)
                }
                val blinking = blinkValue as MutableState<Boolean>
                impl.end(false)
                // A favourite always gets the FAVOURITE style, even with a private profile;
                // otherwise a non-null private profile gives PRIVATE, and a null or non-private
                // profile gives ADD.
                val chipStyle: ChipStyle
                if (participant.isFavourite) {
                    chipStyle = FavouriteChipStyle.FAVOURITE
                } else {
                    val profile = participant.profile
                    chipStyle = if (profile != null && profile.isPrivate) PrivateChipStyle.PRIVATE else AddChipStyle.ADD
                }
                val callbacks = arg as ParticipantItemCallbacks
                // ComposableLambdas.create wraps ParticipantItemContent under key -1668275727 with
                // this composer, and ApplyTheme draws it with null and false as its first
                // arguments and 384 and 3 passed as given.
                ApplyTheme(
                    null, false,
                    ComposableLambdas.create(
                        -1668275727,
                        ParticipantItemContent(participant, timingRef, context, chipStyle, callbacks, minutes, blinking),
                        impl
                    ),
                    impl, 384, 3
                )
                // For any raceState other than DURING neither loop is started.
                if (state.raceState == RaceState.DURING) {
                    // singleKeyEffect gets Unit as its key, a value that never changes, so
                    // recomposition alone does not give the refresh loop a new key; the loop
                    // receives timingRef and the participant.
                    RuntimeHelpers.singleKeyEffect(ParticipantRefreshLoop(timingRef, participant, null), impl, Unit)
                    val isBlinking = blinking.value as Boolean
                    val updates = participant.updates()
                    impl.startReplaceableGroup(-1633490746)
                    // The blink loop is rebuilt when the participant instance changes, and
                    // twoKeyEffect is keyed on the current blink value and participant.updates(),
                    // so a change in either reaches the effect as a new key.
                    val changed = impl.changedInstance(participant)
                    var effectValue = impl.rememberedValue()
                    if (changed || effectValue === empty) {
                        effectValue = ParticipantBlinkLoop(participant, blinking, null)
                        impl.updateRememberedValue(effectValue)
                    }
                    val blinkEffect = effectValue as Function2<Any?, Any?, Any?>
                    impl.end(false)
                    RuntimeHelpers.twoKeyEffect(isBlinking, updates, blinkEffect, impl)
                }
                return Unit
            }
            // Kind 7: the same shape as kind 0 for CompareToCategoryFragment, whose
            // CompareToCategoryFragmentArgs give the selected participantId, drawn by
            // CompareToCategoryScreen.content.
            7 -> {
                val composer = p1 as Composer
                val impl = composer as ComposerImpl
                if (((p2 as Number).toInt() and 3) == 2 && impl.skipping) {
                    impl.skipToGroupEnd()
                    return Unit
                }
                impl.startReplaceableGroup(5004770)
                val fragment = rec as CompareToCategoryFragment
                val changed = impl.changedInstance(fragment)
                var closeRef = impl.rememberedValue()
                if (changed || closeRef === empty) {
                    closeRef = fragment::close
                    impl.updateRememberedValue(closeRef)
                }
                impl.end(false)
                val onClose = closeRef as () -> Unit
                val participants = (arg as CompareUiState).participants as Iterable<ParticipantWithSplits>
                // Colours follow the kind 0 rule: ownColor for the selected id, otherwise the
                // mapped colour, otherwise -16777216.
                val list = participants.map { item ->
                    val participant = item.participant
                    val id = participant.id
                    val host = rec as CompareToCategoryFragment
                    val selectedId = (host.argsLazy.value as CompareToCategoryFragmentArgs).participantId
                    val viewModelLazy = host.viewModelLazy
                    val color = if (id == selectedId) {
                        (viewModelLazy.value as CompareViewModel).colors.ownColor
                    } else {
                        val assigned = ((viewModelLazy.value as CompareViewModel).colors.participantColors
                            as LinkedHashMap<Any?, Any?>)[item.participant.id] as Int?
                        assigned ?: -16777216
                    }
                    ParticipantWithSplits(participant, item.splits, color)
                }
                CompareToCategoryScreen.content(onClose, list, impl, 0)
                return Unit
            }
            // Kind 8: the same again for CompareToEventFragment with CompareToEventFragmentArgs,
            // drawn by SharedComposables.compareToEventScreen.
            8 -> {
                val composer = p1 as Composer
                val impl = composer as ComposerImpl
                if (((p2 as Number).toInt() and 3) == 2 && impl.skipping) {
                    impl.skipToGroupEnd()
                    return Unit
                }
                impl.startReplaceableGroup(5004770)
                val fragment = rec as CompareToEventFragment
                val changed = impl.changedInstance(fragment)
                var closeRef = impl.rememberedValue()
                if (changed || closeRef === empty) {
                    closeRef = fragment::close
                    impl.updateRememberedValue(closeRef)
                }
                impl.end(false)
                val onClose = closeRef as () -> Unit
                val participants = (arg as CompareUiState).participants as Iterable<ParticipantWithSplits>
                val list = participants.map { item ->
                    val participant = item.participant
                    val id = participant.id
                    val host = rec as CompareToEventFragment
                    val selectedId = (host.argsLazy.value as CompareToEventFragmentArgs).participantId
                    val viewModelLazy = host.viewModelLazy
                    val color = if (id == selectedId) {
                        (viewModelLazy.value as CompareViewModel).colors.ownColor
                    } else {
                        val assigned = ((viewModelLazy.value as CompareViewModel).colors.participantColors
                            as LinkedHashMap<Any?, Any?>)[item.participant.id] as Int?
                        assigned ?: -16777216
                    }
                    ParticipantWithSplits(participant, item.splits, color)
                }
                SharedComposables.compareToEventScreen(onClose, list, impl, 0)
                return Unit
            }
            // Kind 9: one row of results for the Participant in the argument, with the receiver as
            // its AvatarImage. An outer row node holds a nested row with avatar and name, then
            // five boxes for start number, category position, overall position, a fixed text and
            // the timing; each startReusableNode here is matched by an end(true) in the same
            // order.
            9 -> {
                val composer = p1 as Composer
                val impl = composer as ComposerImpl
                if (((p2 as Number).toInt() and 3) == 2 && impl.skipping) {
                    impl.skipToGroupEnd()
                    return Unit
                }
                val modifier = Modifier
                // rowModifier is built from Modifier through c_2.k with 120f and a_2.h with 16f;
                // the bare Modifier is also the base for every inner modifier.
                val rowModifier = a_2.h(c_2.k(modifier, 120f), 16f)
                val centerVertically = Alignment.CenterVertically
                val start = Arrangement.Start
                // Both rows use RowPolicies.measurePolicy with Arrangement.Start and
                // CenterVertically and the flag 48 passed as given.
                val rowPolicy = RowPolicies.measurePolicy(start, centerVertically, composer, 48)
                val rowKeyHash = impl.compoundKeyHash
                val rowLocalMap = impl.currentCompositionLocalMap
                val rowMaterialized = composer.materialize(rowModifier)
                // constructor and the four setters read from i_2 below are read once and reused by
                // all seven nodes in this branch.
                val constructor = i_2.b
                impl.startReusableNode()
                // The first composition creates each node; later passes reuse the node found at
                // the same position, so the cells must be emitted in the same order every time.
                if (impl.inserting) {
                    impl.l(constructor)
                } else {
                    impl.useNode()
                }
                val setMeasurePolicy = i_2.g
                RuntimeHelpers.setNodeProperty(setMeasurePolicy, composer, rowPolicy)
                val setLocals = i_2.f
                RuntimeHelpers.setNodeProperty(setLocals, composer, rowLocalMap)
                val setKeyHash = i_2.j
                // The key hash is written only on insert or when the remembered value differs from
                // rowKeyHash; each nested node repeats this check with its own compound key hash.
                if (impl.inserting || impl.rememberedValue() != rowKeyHash) {
                    d_2.w(rowKeyHash, impl, rowKeyHash, setKeyHash)
                }
                val setModifier = i_2.d
                RuntimeHelpers.setNodeProperty(setModifier, composer, rowMaterialized)

                // Avatar and name
                val nameModifier = c_2.d(modifier, 116f)
                val nameRowPolicy = RowPolicies.measurePolicy(start, centerVertically, composer, 48)
                val nameKeyHash = impl.compoundKeyHash
                val nameLocalMap = impl.currentCompositionLocalMap
                val nameMaterialized = composer.materialize(nameModifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.l(constructor)
                } else {
                    impl.useNode()
                }
                RuntimeHelpers.setNodeProperty(setMeasurePolicy, composer, nameRowPolicy)
                RuntimeHelpers.setNodeProperty(setLocals, composer, nameLocalMap)
                if (impl.inserting || impl.rememberedValue() != nameKeyHash) {
                    d_2.w(nameKeyHash, impl, nameKeyHash, setKeyHash)
                }
                RuntimeHelpers.setNodeProperty(setModifier, composer, nameMaterialized)
                // The avatar is drawn with 0.0f and the receiver cast to AvatarImage, then
                // com.bumptech.glide.c_2.c is called with a_2.h(modifier, 8f) before the name
                // text.
                Avatars.avatar(0.0f, rec as AvatarImage, composer, 0, 1)
                com.bumptech.glide.c_2.c(composer, a_2.h(modifier, 8f))
                val participant = arg as Participant
                // The participant's displayName() is drawn centred, in body2 from the current
                // typography and in ColorPalette.textColor.
                val name = participant.displayName()
                val localTypography = a1_2.b
                val nameStyle = (impl.consume(localTypography) as Z0_2).body2
                val textColor = ColorPalette.textColor
                ComposeBridge.call(composer) {
                    Text(name, color = textColor, textAlign = TextAlign.Center, style = nameStyle)
                }
                // Closes the nested name row; the start-number cell that follows is a sibling of
                // it inside the outer row.
                impl.end(true)

                // Start number
                val cellWidth = 56f
                // Each of the five value cells is a box node with modifier c_2.d(modifier, 56f)
                // and a TopStart box policy, and its text is placed at Alignment.Center through
                // boxScope.
                val numberCellModifier = c_2.d(modifier, cellWidth)
                val topStart = Alignment.TopStart
                val numberBoxPolicy = BoxPolicies.measurePolicy(topStart, false)
                val numberKeyHash = impl.compoundKeyHash
                val numberLocalMap = impl.currentCompositionLocalMap
                val numberMaterialized = composer.materialize(numberCellModifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.l(constructor)
                } else {
                    impl.useNode()
                }
                RuntimeHelpers.setNodeProperty(setMeasurePolicy, composer, numberBoxPolicy)
                RuntimeHelpers.setNodeProperty(setLocals, composer, numberLocalMap)
                if (impl.inserting || impl.rememberedValue() != numberKeyHash) {
                    d_2.w(numberKeyHash, impl, numberKeyHash, setKeyHash)
                }
                RuntimeHelpers.setNodeProperty(setModifier, composer, numberMaterialized)
                val boxScope = b_2.a
                val center = Alignment.Center
                val numberTextModifier = boxScope.a(modifier, center)
                ComposeBridge.call(composer) {
                    // Participant.startNumberText gives the start number text; the typography is
                    // consumed again inside each text call.
                    Text(Participant.startNumberText(participant), numberTextModifier, textColor,
                        style = (impl.consume(localTypography) as Z0_2).body2)
                }
                impl.end(true)

                // Category position
                val categoryCellModifier = c_2.d(modifier, cellWidth)
                val categoryBoxPolicy = BoxPolicies.measurePolicy(topStart, false)
                val categoryKeyHash = impl.compoundKeyHash
                val categoryLocalMap = impl.currentCompositionLocalMap
                val categoryMaterialized = composer.materialize(categoryCellModifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.l(constructor)
                } else {
                    impl.useNode()
                }
                RuntimeHelpers.setNodeProperty(setMeasurePolicy, composer, categoryBoxPolicy)
                RuntimeHelpers.setNodeProperty(setLocals, composer, categoryLocalMap)
                if (impl.inserting || impl.rememberedValue() != categoryKeyHash) {
                    d_2.w(categoryKeyHash, impl, categoryKeyHash, setKeyHash)
                }
                RuntimeHelpers.setNodeProperty(setModifier, composer, categoryMaterialized)
                val categoryTextModifier = boxScope.a(modifier, center)
                val positions = participant.positions
                val categoryPosition = positions.category
                // overallText starts as N/A and is replaced only when positions.overall is
                // non-null, a few cells below.
                var overallText = "N/A"
                // A null category position shows N/A, and category position 3 shows 3.
                val categoryText = categoryPosition?.toString() ?: "N/A"
                ComposeBridge.call(composer) {
                    Text(categoryText, categoryTextModifier, textColor,
                        style = (impl.consume(localTypography) as Z0_2).body2)
                }
                impl.end(true)

                // Overall position
                val overallCellModifier = c_2.d(modifier, cellWidth)
                val overallBoxPolicy = BoxPolicies.measurePolicy(topStart, false)
                val overallKeyHash = impl.compoundKeyHash
                val overallLocalMap = impl.currentCompositionLocalMap
                val overallMaterialized = composer.materialize(overallCellModifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.l(constructor)
                } else {
                    impl.useNode()
                }
                RuntimeHelpers.setNodeProperty(setMeasurePolicy, composer, overallBoxPolicy)
                RuntimeHelpers.setNodeProperty(setLocals, composer, overallLocalMap)
                if (impl.inserting || impl.rememberedValue() != overallKeyHash) {
                    d_2.w(overallKeyHash, impl, overallKeyHash, setKeyHash)
                }
                RuntimeHelpers.setNodeProperty(setModifier, composer, overallMaterialized)
                val overallTextModifier = boxScope.a(modifier, center)
                val overallPosition = positions.overall
                // For overall position 12 the cell shows 12; null leaves N/A.
                if (overallPosition != null) {
                    overallText = overallPosition.toString()
                }
                ComposeBridge.call(composer) {
                    Text(overallText, overallTextModifier, textColor,
                        style = (impl.consume(localTypography) as Z0_2).body2)
                }
                impl.end(true)

                // Fixed value cell
                val fixedCellModifier = c_2.d(modifier, cellWidth)
                val fixedBoxPolicy = BoxPolicies.measurePolicy(topStart, false)
                val fixedKeyHash = impl.compoundKeyHash
                val fixedLocalMap = impl.currentCompositionLocalMap
                val fixedMaterialized = composer.materialize(fixedCellModifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.l(constructor)
                } else {
                    impl.useNode()
                }
                RuntimeHelpers.setNodeProperty(setMeasurePolicy, composer, fixedBoxPolicy)
                RuntimeHelpers.setNodeProperty(setLocals, composer, fixedLocalMap)
                if (impl.inserting || impl.rememberedValue() != fixedKeyHash) {
                    d_2.w(fixedKeyHash, impl, fixedKeyHash, setKeyHash)
                }
                RuntimeHelpers.setNodeProperty(setModifier, composer, fixedMaterialized)
                // This cell always shows the literal text 21.032, whatever the participant.
                ComposeBridge.call(composer) {
                    Text("21.032", boxScope.a(modifier, center), textColor,
                        style = (impl.consume(localTypography) as Z0_2).body2)
                }
                impl.end(true)

                // Timing
                val timingCellModifier = c_2.d(modifier, cellWidth)
                val timingBoxPolicy = BoxPolicies.measurePolicy(topStart, false)
                val timingKeyHash = impl.compoundKeyHash
                val timingLocalMap = impl.currentCompositionLocalMap
                val timingMaterialized = composer.materialize(timingCellModifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.l(constructor)
                } else {
                    impl.useNode()
                }
                RuntimeHelpers.setNodeProperty(setMeasurePolicy, composer, timingBoxPolicy)
                RuntimeHelpers.setNodeProperty(setLocals, composer, timingLocalMap)
                if (impl.inserting || impl.rememberedValue() != timingKeyHash) {
                    d_2.w(timingKeyHash, impl, timingKeyHash, setKeyHash)
                }
                RuntimeHelpers.setNodeProperty(setModifier, composer, timingMaterialized)
                val timingTextModifier = boxScope.a(modifier, center)
                ComposeBridge.call(composer) {
                    // participant.timing() is called again here, so the text is the timing at this
                    // composition as formatted by ParticipantTiming.format.
                    Text(ParticipantTiming.format(participant.timing()), timingTextModifier, textColor,
                        style = (impl.consume(localTypography) as Z0_2).body2)
                }
                impl.end(true)
                // This second end(true) closes the outer row node opened first in this branch;
                // without it the row node would stay open for whatever the caller composes next.
                impl.end(true)
                return Unit
            }
            // Kind 10: the ticker for TimetableFragment, with the same three cases as kind 1 but
            // its own group keys and 0.75f with different int flags on both cards.
            10 -> {
                val composer = p1 as Composer
                val impl = composer as ComposerImpl
                if (((p2 as Number).toInt() and 3) == 2 && impl.skipping) {
                    impl.skipToGroupEnd()
                    return Unit
                }
                val ticker = rec as TickerState?
                val isStatus = ticker is StatusTicker
                val fragment = arg as TimetableFragment
                if (isStatus) {
                    impl.startReplaceableGroup(859428783)
                    val statusTicker = ticker as StatusTicker
                    val status = statusTicker.status
                    val viewModel = fragment.viewModel
                    impl.startReplaceableGroup(5004770)
                    val changed = impl.changedInstance(viewModel)
                    var removeRef = impl.rememberedValue()
                    if (changed || removeRef === empty) {
                        val ref = viewModel::removeTicker
                        impl.updateRememberedValue(ref)
                        removeRef = ref
                    }
                    impl.end(false)
                    val onDismiss = removeRef as () -> Unit
                    // 0.75f with 3072 and 0 replace the 0.0f, 0 and 8 used by kinds 1 and 12; the
                    // ints are passed as given.
                    SharedComposables.tickerCard(status, statusTicker.details, onDismiss, 0.75f, impl, 3072, 0)
                    impl.end(false)
                } else if (ticker is MessageTicker) {
                    impl.startReplaceableGroup(859831008)
                    val title = ticker.title
                    val body = ticker.body
                    val viewModel = fragment.viewModel
                    impl.startReplaceableGroup(5004770)
                    val changed = impl.changedInstance(viewModel)
                    var removeRef = impl.rememberedValue()
                    if (changed || removeRef === empty) {
                        val ref = viewModel::removeTicker
                        impl.updateRememberedValue(ref)
                        removeRef = ref
                    }
                    impl.end(false)
                    val onDismiss = removeRef as () -> Unit
                    // The message card likewise gets 0.75f with 24576 and 0 in place of the 0.0f,
                    // 0 and 16 used by kinds 1 and 12.
                    SharedComposables.messageTickerCard(title, ticker.subtitle, body, ticker.link, 0.75f, onDismiss, impl, 24576, 0)
                    impl.end(false)
                } else {
                    if (ticker != null) {
                        impl.startReplaceableGroup(2105931737)
                        impl.end(false)
                        throw NoWhenBranchMatchedException()
                    }
                    impl.startReplaceableGroup(860306858)
                    impl.end(false)
                }
                return Unit
            }
            // Kind 11: a race summary for the Race in the receiver, with the argument as the
            // Android Context used for the race name and the unit label.
            11 -> {
                val composer = p1 as Composer
                val impl = composer as ComposerImpl
                if (((p2 as Number).toInt() and 3) == 2 && impl.skipping) {
                    impl.skipToGroupEnd()
                    return Unit
                }
                val race = rec as Race
                val context = arg as Context
                val raceName = race.displayName(context)
                // unitLabel is the string resource of the current distance unit, and speed holds
                // that same unit so its ordinal picks the conversion.
                val unitLabel = context.getString(UnitSettings.distanceUnit().unitResId)
                val speed = UnitSettings.distanceUnit()
                val ordinal = speed.ordinal
                // Race.distance is in metres; the text below is in whole units of km or miles.
                val distance = race.distance / 1000.0
                // For 42195 metres, distance is 42.195; ordinal 0 shows 42 followed by the label,
                // and ordinal 1 divides by 1.60934 to get about 26.2, shown as 26. toInt drops the
                // fraction instead of rounding, and any other ordinal throws
                // NoWhenBranchMatchedException.
                val distanceText = when (ordinal) {
                    0 -> distance.toInt().toString() + " " + unitLabel
                    1 -> (distance / 1.60934).toInt().toString() + " " + unitLabel
                    else -> throw NoWhenBranchMatchedException()
                }
                val startTime = race.startTime()
                // A start time is shown as hours and minutes on a 24-hour clock, such as 09:05; a
                // null start time shows a dash.
                val startText = if (startTime != null) DateFormatting.format("HH:mm", startTime) else "-"
                // Missing stats are replaced by a default RaceStats; a null registered count shows
                // 0, and a null started count shows fallbackCount, which is also 0.
                val stats = race.stats ?: RaceStats()
                val registered = stats.registered
                val registeredText = (registered ?: 0).toString()
                val started = stats.started
                SharedComposables.raceSummary(
                    raceName, distanceText, startText, registeredText, (started ?: fallbackCount).toString(), composer, 0
                )
                return Unit
            }
            // Kind 12: the ticker for TrackingMapFragment, the same in shape and flags as kind 1
            // apart from the fragment type and the group keys.
            12 -> {
                val composer = p1 as Composer
                val impl = composer as ComposerImpl
                if (((p2 as Number).toInt() and 3) == 2 && impl.skipping) {
                    impl.skipToGroupEnd()
                    return Unit
                }
                val ticker = rec as TickerState?
                val isStatus = ticker is StatusTicker
                val fragment = arg as TrackingMapFragment
                if (isStatus) {
                    impl.startReplaceableGroup(-1797022494)
                    val statusTicker = ticker as StatusTicker
                    val status = statusTicker.status
                    val viewModel = fragment.viewModel
                    impl.startReplaceableGroup(5004770)
                    val changed = impl.changedInstance(viewModel)
                    var removeRef = impl.rememberedValue()
                    if (changed || removeRef === empty) {
                        val ref = viewModel::removeTicker
                        impl.updateRememberedValue(ref)
                        removeRef = ref
                    }
                    impl.end(false)
                    val onDismiss = removeRef as () -> Unit
                    SharedComposables.tickerCard(status, statusTicker.details, onDismiss, 0.0f, impl, 0, 8)
                    impl.end(false)
                } else if (ticker is MessageTicker) {
                    impl.startReplaceableGroup(-1796666893)
                    val title = ticker.title
                    val body = ticker.body
                    val viewModel = fragment.viewModel
                    impl.startReplaceableGroup(5004770)
                    val changed = impl.changedInstance(viewModel)
                    var removeRef = impl.rememberedValue()
                    if (changed || removeRef === empty) {
                        val ref = viewModel::removeTicker
                        impl.updateRememberedValue(ref)
                        removeRef = ref
                    }
                    impl.end(false)
                    val onDismiss = removeRef as () -> Unit
                    SharedComposables.messageTickerCard(title, ticker.subtitle, body, ticker.link, 0.0f, onDismiss, impl, 0, 16)
                    impl.end(false)
                } else {
                    if (ticker != null) {
                        impl.startReplaceableGroup(-473612265)
                        impl.end(false)
                        throw NoWhenBranchMatchedException()
                    }
                    impl.startReplaceableGroup(-1796236210)
                    impl.end(false)
                }
                return Unit
            }
            // Kinds 13 and 14 are drawn by composeTrackingMap and composeWeatherForecast with the
            // same Composer and flags.
            13 -> return composeTrackingMap(p1, p2)
            14 -> return composeWeatherForecast(p1, p2)
            else -> {
                // Every kind other than 0 to 14 lands here: the receiver must be a
                // WeatherAlertState and the argument a WeatherAlertDetailBottomSheet, otherwise
                // the casts throw.
                val composer = p1 as Composer
                val impl = composer as ComposerImpl
                if (((p2 as Number).toInt() and 3) == 2 && impl.skipping) {
                    impl.skipToGroupEnd()
                    return Unit
                }
                val alerts = (rec as WeatherAlertState).alerts
                // The alert-click and close callbacks both close over the sheet only, so each is
                // kept until the sheet instance changes; 16 and 25 are passed to ValueCallback and
                // CallbackAction as given.
                impl.startReplaceableGroup(5004770)
                val sheet = arg as WeatherAlertDetailBottomSheet
                val changed1 = impl.changedInstance(sheet)
                var alertClickValue = impl.rememberedValue()
                if (changed1 || alertClickValue === empty) {
                    alertClickValue = ValueCallback(16, sheet)
                    impl.updateRememberedValue(alertClickValue)
                }
                val onAlertClick = alertClickValue as (Any?) -> Unit
                impl.end(false)
                impl.startReplaceableGroup(5004770)
                val changed2 = impl.changedInstance(sheet)
                var closeValue = impl.rememberedValue()
                if (changed2 || closeValue === empty) {
                    closeValue = CallbackAction(25, sheet)
                    impl.updateRememberedValue(closeValue)
                }
                val onClose = closeValue as () -> Unit
                impl.end(false)
                // alerts, onAlertClick and onClose are the only inputs to
                // WeatherAlertList.content; nothing is remembered here beyond the two callbacks.
                WeatherAlertList.content(alerts, onAlertClick, onClose, impl, 0)
                return Unit
            }
        }
    }
}
