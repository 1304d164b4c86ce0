package tracking

import com.squareup.moshi.Moshi

/** The account module's Moshi for the tracking code, set at application start. */
object TrackingState {
    lateinit var moshi: Moshi
}
