package app.chat

import com.garnoro.close.api.facade.ImageApiFacade
import images.ImageKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import model.PublicImage
import java.util.concurrent.ConcurrentHashMap

/**
 * The chat SDK's images (download, cache, preload); the image API tells where each can be
 * downloaded. The rest of its calls come with their callers.
 */
class ImageService(
    @JvmField val imageApiFacade: ImageApiFacade,
) {
    /** The images this service fetched, by key. */
    @JvmField
    val cache = ConcurrentHashMap<ImageKey, PublicImage>()

    /** Fetches the image [key] into the cache (a failure leaves it out). [size] null: full size. */
    fun download(key: ImageKey, size: Int?) {
        load(key, size, { image -> image?.let { cache[key] = it } }, {})
    }

    /** Drops the image [key] from the cache. */
    fun evict(key: ImageKey) {
        cache.remove(key)
    }

    /** A purchased item's image [imageId] is fetched unless the cache holds it. */
    fun ensureImage(imageId: String?) {
        val key = purchasedItemImage(imageId ?: return)
        if (!cache.containsKey(key)) download(key, null)
    }

    companion object {
        /** The key of a purchased item's image, as the chat API names it. */
        fun purchasedItemImage(imageId: String) = ImageKey("PURCHASED_ITEM_PROOF", imageId)
    }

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
