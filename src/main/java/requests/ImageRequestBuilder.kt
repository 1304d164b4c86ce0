package requests

import android.content.Context

/** An image to load: data is what Coil loads (a URL string here), for the context's screen. */
class ImageRequestBuilder(val context: Context) {
    var data: Any? = null
}
