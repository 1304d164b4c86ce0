/*
 * Turns a request builder's context and data into a Coil request aimed at one image view.
 */
package imagehelpers

import android.widget.ImageView
import coil.ImageLoader
import coil.request.ImageRequest
import requests.ImageRequestBuilder

/** Loads requests into image views with Coil. */
object ImageRequests {
    fun enqueueInto(request: ImageRequestBuilder, image: ImageView, imageLoader: ImageLoader) {
        // enqueue returns at once; the view gets the image when Coil finishes loading.
        imageLoader.enqueue(
            ImageRequest.Builder(request.context)
                .data(request.data)
                .target(image)
                .build(),
        )
    }
}
