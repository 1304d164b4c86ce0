package server

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di2.AppContextModule
import app.di2.TrackingState
import app.event.EventHelper
import com.squareup.moshi.Moshi
import config.ServerSetting
import nu.veldezo.sportid.data.model.UserToken
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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

    /** Signs anna@example.org in through the stand-in's login call and stores the token where the app keeps it. */
    fun signIn() = signIn(server.url, component.moshi.get() as Moshi)

    fun stop() {
        server.stop()
        System.clearProperty(ServerSetting.PROPERTY)
    }

    companion object {
        /** Logs anna@example.org in at the stand-in on [url] and stores the token where the app keeps it. */
        fun signIn(url: String, moshi: Moshi) {
            val body = """{"email":"anna@example.org","password":"secret123"}""".toRequestBody("application/json".toMediaType())
            val answer = OkHttpClient().newCall(Request.Builder().url(url + "v2/auth/login").post(body).build())
                .execute().use { it.body!!.string() }
            val token = moshi.adapter(UserToken::class.java).fromJson(answer)!!.token!!
            SportIdSession.defaultPreferences.edit()
                .putString("token", moshi.adapter(token.javaClass).toJson(token))
                .commit()
        }
    }
}
