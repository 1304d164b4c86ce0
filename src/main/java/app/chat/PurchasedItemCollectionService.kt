package app.chat

/**
 * The purchased item collections of the chat SDK. The code in the build only hands it around;
 * its calls come with their callers.
 */
class PurchasedItemCollectionService
