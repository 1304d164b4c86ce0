// Stand-in for the NTP clock library the app reads its "true" time from (TrueTime-style
// `now()`, reached as aa.a_2.c() in app/ui/compose/ComposeUtilsKt.kt's currentUtcTime). That library
// is not on Maven Central; this stand-in answers with the device clock, which is also what the
// caller falls back to when the library throws (not yet synced).
package aa

import java.util.Date

@Suppress("ClassName")
object a_2 {
    /** now(): the current time. */
    @JvmStatic
    fun c(): Date = Date()
}
