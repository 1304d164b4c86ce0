package com.garnoro.close.api.facade

import com.garnoro.close.api.ApiCallHelper
import com.garnoro.close.api.CloserApiClient
import images.ImageKey
import javax.inject.Inject
import model.PublicImage

/**
 * The image calls of the chat API.
 */
class ImageApiFacade {
    @Inject
    lateinit var closerApiClient: CloserApiClient

    /** Asks where the images [keys] can be downloaded. */
    fun getImages(
        keys: List<ImageKey>,
        onSuccess: (List<PublicImage>?) -> Unit,
        onError: ((Throwable) -> Unit)?
    ) {
        val imageKeys = keys.map { "${it.type}:${it.id}" }
        ApiCallHelper.enqueue(onSuccess, onError, closerApiClient.getImages(mapOf("image_keys" to imageKeys)))
    }
}
