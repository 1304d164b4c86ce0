/*
 * Looks up the app user, the chat for chatId and that chat's show, then asks the Smart Access API
 * for a status using the user's clus, the show's externalId and the chat token. The response goes
 * to SmartAccessResultHandler, which reports through callback. Completion is handed to the API
 * unchanged.
 */
package app.chat

import app.callback.ErrorCallback
import com.garnoro.close.utils.LogForCrashlyticsException

/**
 * Retrieves smart access status on network call
 */
internal class GetStatusCoroutine(
    private val manager: SmartAccessManager,
    private val chatId: Long,
    private val completion: (String?) -> Unit,
    private val callback: ErrorCallback
) {
    /**
     * The result parameter is never read.
     */
    suspend fun invokeSuspend(result: Any?) {
        val clu = manager.appUserStore.appUser
        val chat = manager.chatService.chatDao.findById(chatId)
        if (chat != null) {
            val showValues = manager.showRepository.showDao.findById(chat.showId)
            // If the chat, user or show is missing, it returns without a request or a log, so
            // neither callback nor completion runs.
            if (clu != null && showValues != null) {
                val accountId = clu.clus
                if (accountId != null) {
                    manager.smartAccessApi.getStatus(
                        accountId,
                        showValues.externalId,
                        chat.token,
                        SmartAccessResultHandler(
                            manager,
                            chat,
                            callback
                        ),
                        completion
                    )
                } else {
                    // Only a missing clus is logged.
                    LogForCrashlyticsException("getStatus clus does not exists", null)

                }

            }
        }

    }
}
