package nu.veldezo.eventapp

import androidx.core.app.NotificationManagerCompat
import androidx.test.core.app.ApplicationProvider
import app.di2.TrackingState
import backup.BackupPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The manifest's application as Robolectric starts it (no network, tracker.server unset): its
 * singleton component is built and injected, the three notification channels exist and the
 * install got its unique identifier.
 */
@RunWith(RobolectricTestRunner::class)
class EventApplicationTest {
    private val app: EventApplication = ApplicationProvider.getApplicationContext()

    @Test
    fun startsWithItsComponentAndNotificationChannels() {
        val component = app.generatedComponent() as TrackingState
        assertSame(component.moshi.get(), app.moshi)
        assertSame(component.configBridge.get(), app.configBridge)

        val channels = NotificationManagerCompat.from(app).notificationChannelsCompat.map { it.id }
        assertEquals(setOf("general", "live_tracking", "gps_tracking"), channels.toSet())

        assertNotNull(BackupPreferences.shouldBackupPreferences.getString("unique_identifier", null))
    }
}
