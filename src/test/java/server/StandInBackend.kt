package server

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di2.AppContextModule
import app.di2.TrackingState
import app.event.EventHelper
import com.squareup.moshi.Moshi
import config.ServerSetting
import prefs.EventPreferences
import session.SportIdSession

/**
 * The data layer as the app joins it (TrackingState and DependencyFactory), pointed at a started
 * stand-in server through the tracker.server setting, with the preferences the app sets at start.
 */
class StandInBackend {
    val server = StandInServer(StandInServer.defaultData()).start()
    val app: Application = ApplicationProvider.getApplicationContext()
    val component: TrackingState

    init {
        System.setProperty(ServerSetting.PROPERTY, server.url)
        EventHelper.application = app
        EventPreferences.preferences = app.getSharedPreferences("event", 0)
        component = TrackingState(AppContextModule(app))
        SportIdSession.defaultPreferences = app.getSharedPreferences("sportid", 0)
        SportIdSession.moshi = component.moshi.get() as Moshi
    }

    fun stop() {
        server.stop()
        System.clearProperty(ServerSetting.PROPERTY)
    }
}
