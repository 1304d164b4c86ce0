/*
 * Sends the deep-link query parameters saved in preferences to the chat API for a given chat. It
 * also exposes the DAOs and services it receives as read-only properties. The init block copies
 * each constructor argument into its property. Beyond those references the class keeps no state.
 */
package app.chat

import android.app.Application
import android.net.Uri
import callbacks.SharedCallbacks
import com.garnoro.close.api.facade.ChatApiFacade
import dao.ChatDao
import dao.ChatMessageDao
import dao.LocalChatStateDao
import entity.Chat
import preferences.PreferenceUtils
import util.StringChecks

class ChatRepository(
    application: Application,
    chatDao: ChatDao,
    chatApiFacade: ChatApiFacade,
    localChatStateDao: LocalChatStateDao,
    chatMessageDao: ChatMessageDao,
    purchasedItemCollectionService: PurchasedItemCollectionService,
    imageService: ImageService,
) {

    val application: Application
    val imageService: ImageService
    val chatDao: ChatDao
    private val chatApiFacade: ChatApiFacade

    /** The chat API facade, under the name smart access reads it by. */
    val chatApi: ChatApiFacade get() = chatApiFacade
    /**
     * Reads the stored query string and keeps only the parameters whose names start with "ctm_" in
     * any letter case. It sends them with the chat's id and user id. For example,
     * "ctm_a=1&x=2&CTM_b=3" yields {ctm_a=1, CTM_b=3}.
     */
    fun applyDeepLinkParams(chat: Chat) {
        val deepLinkQuery = PreferenceUtils.getPreferences(
            application
        ).getString("com.garnoro.close.DEEPLINK_QUERY", null)
        val shouldShowDeepLinkParams: Map<String, String>? = if (StringChecks.hasValue(deepLinkQuery)) {
            // The placeholder scheme and host only give Uri a URL it can parse; just the query
            // part is read.
            val uri = Uri.parse("http://some/url?$deepLinkQuery")
            uri.queryParameterNames
                .mapNotNull { name -> uri.getQueryParameter(name)?.let { value -> name to value } }
                .toMap(HashMap())
                .filterKeys { key -> key.startsWith("ctm_", true) }
        } else {
            null
        }
        if (shouldShowDeepLinkParams != null) {
            // If no names match, nothing is sent and the stored query stays in preferences; the
            // lambda passed below is what removes it.
            if (!shouldShowDeepLinkParams.isEmpty()) {
                chatApiFacade.setShowFlowStorageValues(
                    chat.id,
                    chat.userId,
                    shouldShowDeepLinkParams,
                    { PreferenceUtils.getPreferences(application).edit().remove("com.garnoro.close.DEEPLINK_QUERY").apply() },
                    SharedCallbacks.showFlowStorageCallback
                )
            }
        }
    }

    val chatMessageDao: ChatMessageDao

    val localChatStateDao: LocalChatStateDao

    val purchasedItemCollectionService: PurchasedItemCollectionService

    init {
        this.application = application
        this.chatDao = chatDao
        this.chatApiFacade = chatApiFacade
        this.localChatStateDao = localChatStateDao
        this.chatMessageDao = chatMessageDao
        this.purchasedItemCollectionService = purchasedItemCollectionService
        this.imageService = imageService
    }
}
