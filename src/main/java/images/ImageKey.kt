package images

/**
 * Names one image of the chat SDK: the [type] of what it shows (e.g. "CHAT_MESSAGE",
 * "PURCHASED_ITEM_PROOF") and the [id] (uuid) of the thing it belongs to. Also named
 * app.cache.ImageKey, app.image.ImageKey and media.ImageKey (aliases of this class).
 */
data class ImageKey(
    val type: String,
    val id: String,
) {
    /** The image of kind [type] of the thing with the number [id] (e.g. a user's profile picture). */
    constructor(type: app.images.ImageType, id: Long) : this(type.name, id.toString())
}
