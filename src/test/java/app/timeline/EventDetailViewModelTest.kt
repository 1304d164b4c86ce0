package app.timeline

import androidx.lifecycle.SavedStateHandle
import analytics.EventSender
import app.bridge.SenderHolder
import app.sync.EventRepository
import app.sync.NotificationsRepository
import app.sync.ParticipantsRepository
import app.sync.ProfileRepository
import app.sync.SettingsRepository
import app.sync.TimelineRepository
import config.ConfigBridge
import kotlinx.coroutines.runBlocking
import nu.veldezo.event_core.data.model.ButtonAction
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.TimelineHeaderComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.EventPreferences
import server.StandInBackend

/**
 * The timeline (event home) view model as SwitchingProvider builds it, against the stand-in
 * server's event 1, which is running: its header and updates, and a failed refresh keeping them.
 */
@RunWith(RobolectricTestRunner::class)
class EventDetailViewModelTest {
    private val backend = StandInBackend()
    private val component = backend.component

    /**
     * Selection is global in EventPreferences and must happen before the view model reads it.
     */
    init {
        EventPreferences.selectEvent(1)
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Builds a new view model on each call; the empty SavedStateHandle gives it no navigation
     * arguments.
     */
    private fun viewModel() = EventDetailViewModel(
        SavedStateHandle(),
        component.configBridge.get() as ConfigBridge,
        component.eventRepository.get() as EventRepository,
        component.timelineRepository.get() as TimelineRepository,
        component.participantsRepository.get() as ParticipantsRepository,
        component.notificationsRepository.get() as NotificationsRepository,
        component.profileRepository.get() as ProfileRepository,
        component.settingsRepository.get() as SettingsRepository,
        SenderHolder(component.eventSender.get() as EventSender, 11),
    )

    @Test
    fun loadsTheRunningEventsTimelineAndKeepsItWhenTheServerFails() {
        val vm = viewModel()
        // loadTimeline is awaited directly with runBlocking, so the LiveData values can be read
        // straight afterwards without idling the looper.
        runBlocking { vm.loadTimeline() }

        assertEquals("Amstel City Marathon", vm.eventName.value)
        val header = vm.headerItems.value!!
        assertEquals(TimelineHeaderComponent.Statistics, header[0])
        // The header lists Statistics first, then a button whose action is RACE_LIVE.
        assertEquals(ButtonAction.RACE_LIVE, (header[1] as TimelineHeaderComponent.Button).action)
        val titles = vm.timeline.value!!.updates.filterIsInstance<ListUpdate.General>().map { it.title }
        assertTrue(titles.toString(), "Water station moved" in titles)
        // The refresh flag must be cleared once the load has finished.
        assertFalse(vm.isRefreshing.value!!)

        backend.server.stop()
        val offline = viewModel()
        runBlocking { offline.loadTimeline() }
        // Updates are compared by class, because only General updates have titles; this still
        // checks the number, kind and order of every update.
        assertEquals(vm.timeline.value!!.updates.map { it.javaClass }, offline.timeline.value!!.updates.map { it.javaClass })
        assertEquals(titles, offline.timeline.value!!.updates.filterIsInstance<ListUpdate.General>().map { it.title })
        assertEquals(header, offline.headerItems.value)
    }
}
