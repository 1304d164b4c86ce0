/*
 * Builds a Moshi instance with no factories added and checks how it handles ParticipantEvent. The
 * test checks that Moshi picks the generated adapter, drops unknown keys on read, writes only id
 * and name, and throws when the required id is missing.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Moshi finds the first commit's generated ParticipantEventJsonAdapter by name, as the app does. */
@RunWith(RobolectricTestRunner::class)
class ParticipantEventJsonTest {
    private val adapter = Moshi.Builder().build().adapter(ParticipantEvent::class.java)

    @Test
    fun readsAndWritesThroughGeneratedAdapter() {
        // The adapter's description is the only sign of which adapter Moshi chose and that it was
        // wrapped null-safe.
        assertEquals("GeneratedJsonAdapter(ParticipantEvent).nullSafe()", adapter.toString())
        val event = adapter.fromJson("""{"id":42,"name":"Marathon","extra":true}""")!!
        assertEquals(ParticipantEvent("Marathon", 42), event)
        assertEquals("""{"id":42,"name":"Marathon"}""", adapter.toJson(event))
    }

    @Test
    fun missingRequiredKeyFails() {
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"name":"Marathon"}""") }
    }
}
