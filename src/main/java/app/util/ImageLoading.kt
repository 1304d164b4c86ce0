package app.util

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import app.image.ImageOptions
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * Loads the image at url through Coil's image loader. Null without a context or when the load
 * fails, so callers show nothing (or the placeholder color of options) instead.
 */
suspend fun loadImageWithLoader(url: String, context: Context?, options: ImageOptions): Drawable? {
    if (context == null) return null
    val request = ImageRequest.Builder(context)
        .data(url)
        .placeholder(ColorDrawable(options.placeholder.color))
        .build()
    return (ImageLoader(context).execute(request) as? SuccessResult)?.drawable
}
