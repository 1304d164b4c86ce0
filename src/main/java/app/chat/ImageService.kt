package app.chat

/**
 * The chat SDK's images (download, cache, preload). The code in the build only hands it around;
 * its calls come with their callers.
 */
class ImageService
