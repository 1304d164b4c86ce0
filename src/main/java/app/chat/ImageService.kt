package app.chat

import com.garnoro.close.api.facade.ImageApiFacade
import images.ImageKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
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

    /** Asks for the image [key]; [onFull] gets it (null when the server has none). [size] null: full size. */
    fun load(key: ImageKey, size: Int?, onFull: (PublicImage?) -> Unit, onFailure: (Throwable) -> Unit) {
        loadImages(arrayListOf(key), { onFull(it?.firstOrNull()) }, onFailure)
    }

    /** A chat message's photo [imageId] is asked for before the message shows (ActionItemSuspend). */
    fun preload(imageId: String?) {
        imageId ?: return
        GlobalScope.launch(Dispatchers.IO, block = ActionItemSuspend(this, ImageKey("CHAT_MESSAGE", imageId), null) as suspend CoroutineScope.() -> Unit)
    }

    /** Loads the image [key] (LoadChatRoomsJob); after a failure it is asked for once more (LoadChatRoomsRetryJob). */
    fun handleImage(key: ImageKey) {
        val onFull: (PublicImage?) -> Unit = {}
        val retry: (Throwable) -> Unit = {
            GlobalScope.launch(Dispatchers.IO, block = LoadChatRoomsRetryJob(key, this, null, onFull, {}) as suspend CoroutineScope.() -> Unit)
        }
        GlobalScope.launch(Dispatchers.IO, block = LoadChatRoomsJob(key, this, null, onFull, retry) as suspend CoroutineScope.() -> Unit)
    }
}
