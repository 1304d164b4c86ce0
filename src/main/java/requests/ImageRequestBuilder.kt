package requests

import android.content.Context
import coil.request.ImageRequest

/** An image to load: data is what Coil loads (a URL string here), for the context's screen. */
class ImageRequestBuilder(val context: Context) {
    var data: Any? = null

    /** Coil's request for [data]. */
    fun build(): ImageRequest = ImageRequest.Builder(context).data(data).build()
}
