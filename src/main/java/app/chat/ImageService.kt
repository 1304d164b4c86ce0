package app.chat

import com.garnoro.close.api.facade.ImageApiFacade
import images.ImageKey
import model.PublicImage

/**
 * The chat SDK's images (download, cache, preload); the image API tells where each can be
 * downloaded. The rest of its calls come with their callers.
 */
class ImageService(
    @JvmField val imageApiFacade: ImageApiFacade,
) {

    /** Asks the image API for the images [keys]; [onSuccess] gets the ones the server has. */
    fun loadImages(
        keys: ArrayList<ImageKey>,
        onSuccess: (List<PublicImage>?) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        imageApiFacade.getImages(keys, onSuccess, onFailure)
    }
}
