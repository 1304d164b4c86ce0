package app.images

/** What an image of the chat SDK shows; its name is the type part of an images.ImageKey. */
enum class ImageType {
    USER_PROFILE,
}
