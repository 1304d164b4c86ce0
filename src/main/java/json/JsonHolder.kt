package json

import com.squareup.moshi.Moshi

/** The app's Moshi (DependencyFactory id 0), set at application start. */
object JsonHolder {
    lateinit var moshi: Moshi
}
