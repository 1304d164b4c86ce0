package nu.veldezo.event_core.feature.events_list

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import analytics.EventSender
import app.event.EventHelper
import app.profile.RoleSelectionTracker
import app.sync.EventFilterRepository
import app.sync.EventRepository
import com.mylaps.eventapp.kennedymarssomeren.R
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import eventfilter2.EventFilterViewModel
import javax.inject.Provider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.EventPreferences
import server.StandInBackend

/**
 * The events list with the app theme against the stand-in server: it shows the first page of
 * events, and a tap on one stores it as the selected event. The fragment is a Hilt fragment, so it
 * runs in [Host], a stand-in Hilt activity whose components give the list's view model built from
 * the stand-in backend (FragmentScenario's empty activity is no Hilt activity).
 */
@RunWith(RobolectricTestRunner::class)
class EventsListFragmentTest {
    private val backend = StandInBackend()

    @After
    fun tearDown() {
        // The current event lives in a process-wide object: later tests must not see this one.
        EventHelper.currentEvent.value = null
        backend.stop()
    }

    class Host : FragmentActivity(), GeneratedComponentManager<Any> {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_EventApp)
            super.onCreate(savedInstanceState)
        }

        override fun generatedComponent(): Any = Components
    }

    /** The activity, fragment and view-model components in one: the list's view model only. */
    object Components : GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        FragmentComponentBuilder, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
        ViewModelComponentBuilder, ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        lateinit var backend: StandInBackend

        override fun fragmentComponentBuilder() = this
        override fun fragment(fragment: Fragment) = this
        override fun build() = this
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                mapOf(EventFilterViewModel::class.java to true), this)
        override fun savedStateHandle(handle: SavedStateHandle) = this
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = mapOf(
            EventFilterViewModel::class.java to Provider {
                val component = backend.component
                EventFilterViewModel(
                    component.eventRepository.get() as EventRepository,
                    component.eventFilterRepository.get() as EventFilterRepository,
                    RoleSelectionTracker(component.eventSender.get() as EventSender, 4),
                )
            })
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }

    /** Runs the main looper until [done] holds (Room and the network work on their own threads). */
    private fun awaitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun showsServerEventsAndStoresTheSelectedOne() {
        Components.backend = backend
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, EventsListFragment())
            .commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The stand-in sorts by start date and pages by two: events 3 and 1 come first, and the
        // list's end (the screen holds all of them) loads the next page, event 2.
        awaitUntil { list.adapter?.itemCount == 3 && list.childCount == 3 }
        val names = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.eventName).text.toString()
        }
        assertEquals(listOf("Harbour Run Rotterdam", "Amstel City Marathon", "Dune Cycle Classic"), names)

        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(3L, EventPreferences.selectedEventId())
        assertEquals(3L, EventHelper.currentEvent.value?.id)
        assertEquals(names[0], EventHelper.currentEvent.value?.name)
    }
}
