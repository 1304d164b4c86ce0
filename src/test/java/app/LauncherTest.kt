package app

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import app.event.EventHelper
import backup.BackupPreferences
import config.ServerSetting
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.splash.SplashActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.StandInBackend
import server.StandInServer
import kotlin.coroutines.ContinuationInterceptor

/** The app started as the launcher starts it, against a stand-in server running for the whole class. */
abstract class LauncherTest {
    /**
     * Compose's main-thread dispatcher lives for the whole JVM, but Robolectric empties the main
     * looper between tests: a dispatch that it had posted when the last test ended (a coroutine
     * resumed from another thread after the test's last idle) is lost, and it waits for that one
     * forever, so no composition would recompose again. Posts it again.
     */
    @Before
    fun repostLostComposeDispatch() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        val dispatch = field("dispatchCallback").get(dispatcher)
        if (field("scheduledTrampolineDispatch").getBoolean(dispatcher)) Handler(Looper.getMainLooper()).post(dispatch as Runnable)
        if (field("scheduledFrameDispatch").getBoolean(dispatcher)) dispatcher.choreographer.postFrameCallback(dispatch as Choreographer.FrameCallback)
    }

    private val uncaught = mutableListOf<Throwable>()
    private var handlerBefore: Thread.UncaughtExceptionHandler? = null

    /** An exception that reaches the main thread's uncaught-exception handler ends the app on a device: it fails the test. */
    @Before
    fun catchUncaughtExceptions() {
        val thread = Looper.getMainLooper().thread
        handlerBefore = thread.uncaughtExceptionHandler
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> uncaught += e }
    }

    @After
    fun forgetCurrentEvent() {
        EventHelper.currentEvent.value = null
        Looper.getMainLooper().thread.uncaughtExceptionHandler = handlerBefore
        uncaught.firstOrNull()?.let { throw AssertionError("uncaught on the main thread: ${uncaught.joinToString()}", it) }
    }

    companion object {
        lateinit var server: StandInServer

        /** Before the application starts: its singleton component builds the HTTP clients then. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer(StandInServer.defaultData()).start()
            System.setProperty(ServerSetting.PROPERTY, server.url)
            System.setProperty(ServerSetting.SOCKET_PROPERTY, server.chatSocket.url)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(ServerSetting.PROPERTY)
            System.clearProperty(ServerSetting.SOCKET_PROPERTY)
        }

        /** Signs anna@example.org in through the stand-in's login call and stores the token where the app keeps it. */
        fun signIn() = StandInBackend.signIn(server.url, BackupPreferences.moshi)

        /**
         * Launches SplashActivity, follows its intent to MainActivity and waits for the first screen;
         * [beforeCreate] gets the main activity before its onCreate.
         */
        fun startFromLauncher(beforeCreate: (MainActivity) -> Unit = {}): MainActivity {
            // The splash finishes in onCreate, so (as on a device) it never starts or shows: its
            // keep-on-screen condition would otherwise ask for frames forever.
            val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
            val next: Intent = shadowOf(splash).nextStartedActivity
            val main = Robolectric.buildActivity(MainActivity::class.java, next).also { beforeCreate(it.get()) }
                .setup().visible().get()
            // The startup state comes from the server on a background thread.
            val until = System.currentTimeMillis() + 15_000
            while (main.viewModel.startupState.value == null && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
            return main
        }
    }
}
