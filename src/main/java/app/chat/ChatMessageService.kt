package app.chat

import android.app.Application
import analytics.AnalyticsTracker
import analytics.putChat
import analytics.putDate
import analytics.putShow
import app.chat.ChatRepository as ChatService
import app.chat.ChatRepository2 as SocketService
import app.chat.SmartAccessManager as SmartAccessService
import app.chat.TemplateEngine as TemplateService
import com.garnoro.close.api.facade.ChatMessageApiFacade
import com.garnoro.close.model.condition.Condition
import com.garnoro.close.model.transfer.AllMarkChatMessageUuids
import com.garnoro.close.model.transfer.ChatMessageUuid
import com.garnoro.close.utils.LogForCrashlyticsException
import config.RemoteConfig
import dao.ChatMessageDao
import images.ImageKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import repository.SaveShopProductTask
import repository.SaveSurveyTask
import repository.SaveTimetableTask
import model.ChatMessage
import tracking.TrackingParams as MapsSdkDelegate
import sync.Change
import events.AnalyticsEvent
import tracking.PollingState
import types.MessageSender
import java.util.ArrayList
import java.util.Date

/**
 * Service layer for chat message operations.
 */
class ChatMessageService(
    application: Application,
    val chatMessageDao: ChatMessageDao,
    val chatMessageApiFacade: ChatMessageApiFacade,
    val chatService: ChatService,
    val imageService: ImageService,
    val purchasedItemCollectionService: PurchasedItemCollectionService,
    val shopProductService: ShopProductService,
    val showService: ShowService,
    val surveyService: SurveyService,
    val timetableService: TimetableService,
    val appUserService: AppUserService,
    val smartAccessService: SmartAccessService,
    val socketService: SocketService,
    val templateService: TemplateService,
    val conditionService: ConditionService,
    val tracker: AnalyticsTracker
) : ChatMessageRepository {
    override val dao: ChatMessageDao get() = chatMessageDao

    @Volatile var syncCallback: RemoteConfig? = null
    @Volatile var lastFetchTime: Long = 0
    @Volatile var syncing: Boolean = false
    @Volatile var lastSentTime: Long = 0
    @Volatile var ready = true
    @Volatile var lastTrigger: PollingState = PollingState.NONE

    /**
     * Adds a chat message with photo to the specified chat.
     * @param chatId The ID of the chat.
     * @param text The message text.
     * @param photoUrl The photo to send.
     * @param uuid The UUID of the message.
     * @param createdAt The creation time.
     * @param successCallBack Callback on success.
     * @param errorCallback Callback on error.
     */
    fun addChatMessageWithPhoto(
        chatId: Long,
        text: String?,
        photoUrl: String?,
        uuid: String,
        createdAt: Date,
        successCallBack: (() -> Any?)?,
        errorCallback: ((Any?) -> Any?)?
    ) {
        val f = MessageSyncAction(this, createdAt, successCallBack, 1)
        chatMessageApiFacade.addChatMessageWithPhoto(chatId, text, photoUrl, uuid, f, errorCallback)
        // lastSentTime is stamped as soon as the facade call returns, whether the send later
        // succeeds or fails.
        lastSentTime = System.currentTimeMillis()
    }

    /**
     * Adds a chat message to the specified chat.
     * @param chatId The ID of the chat.
     * @param text The message text.
     * @param uuid The UUID of the message.
     * @param createdAt The creation time.
     * @param successCallBack Callback on success.
     * @param errorCallback Callback on error.
     */
    fun addChatMessage(
        chatId: Long,
        text: String?,
        uuid: String,
        createdAt: Date,
        successCallBack: (() -> Any?)?,
        errorCallback: ((Any?) -> Any?)?
    ) {
        // The last argument of MessageSyncAction is 0 here and 1 for the photo variant.
        val f = MessageSyncAction(this, createdAt, successCallBack, 0)
        chatMessageApiFacade.addChatMessage(chatId, text, uuid, f, errorCallback)
        lastSentTime = System.currentTimeMillis()
    }

    /**
     * Hands the images of the given chat messages to the image service.
     * @param list The list of message UUIDs.
     * @param successCallBack Callback on success.
     * @param failureCallback Callback on failure.
     */
    fun sendMessageUuids(
        list: ArrayList<String>,
        successCallBack: (Any?) -> Unit,
        failureCallback: (Throwable) -> Unit
    ) {
        // Every UUID gets the fixed kind "CHAT_MESSAGE"; an empty list still reaches loadImages as
        // an empty key list.
        val imageKeyList = ArrayList(list.map { ImageKey("CHAT_MESSAGE", it) })
        imageService.loadImages(imageKeyList, successCallBack, failureCallback)
    }

    /**
     * Marks a chat message as received on the backend.
     * @param msg The chat message.
     * @param kind The kind of change (inserted, updated, deleted).
     * @param successCallback Callback passed on to the backend call.
     */
    fun markReceived(
        msg: ChatMessage,
        kind: Change.ChangeKind,
        successCallback: ((Throwable) -> Unit)?
    ) {
        // Mark as received on backend
        val uuids = AllMarkChatMessageUuids().apply {
            // Only the list matching kind is filled; for any other kind the request is sent with
            // no UUIDs.
            val list = arrayListOf(ChatMessageUuid(msg.uuid))
            when (kind) {
                Change.ChangeKind.INSERTED -> insertedChatMessageUuids = list
                Change.ChangeKind.UPDATED -> updatedChatMessageUuids = list
                Change.ChangeKind.DELETED -> deletedChatMessageUuids = list
                else -> {}
            }
        }

        chatMessageApiFacade.markChatMessagesAsReceived(uuids, {}, successCallback)

        // Log the receipt of newly inserted messages in the background
        if (kind == Change.ChangeKind.INSERTED) {
            // logMessageReceived reads chat and show from the DAOs, so it runs on Dispatchers.IO;
            // the job is not awaited and is not tied to any lifecycle.
            GlobalScope.launch(Dispatchers.IO, block = ProcessMessageSuspend(this, msg, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    /**
     * Resolves templates in message fields for SHOW or CHAT senders.
     */
    fun resolveTemplates(msg: ChatMessage) {
        val origin = msg.origin
        // Messages from any other sender are left as they are.
        if (origin != MessageSender.SHOW && origin != MessageSender.CHAT) {
            return
        }
        val chatId = msg.chatId
        // The message is changed in place; null fields stay null.
        msg.text?.let { msg.text = templateService.renderTemplate(it, chatId) }
        msg.description?.let { msg.description = templateService.renderTemplate(it, chatId) }
        msg.buttonLabel?.let { msg.buttonLabel = templateService.renderTemplate(it, chatId) }
        msg.buttonUrl?.let { msg.buttonUrl = templateService.renderTemplate(it, chatId) }
    }

    /**
     * Logs analytics for message receipt.
     */
    fun logMessageReceived(msg: ChatMessage) {
        // Nothing is logged when the chat or its show is not stored locally.
        val chat = chatService.chatDao.findById(msg.chatId)
        if (chat != null) {
            val show = showService.showDao.findById(chat.showId)
            if (show != null) {
                tracker.logEvent(AnalyticsEvent.MESSAGE_RECEIVE, MapsSdkDelegate(9).apply {
                    putShow(show)
                    putChat(chat)
                    putString("type", "message_type", msg.messageType.toString())
                    putString("origin", "message_origin", msg.origin.toString())
                    putDate("message", msg.createdAt, show.timeZone)
                    // Elapsed time is cut to whole seconds: a message created 2,500 ms ago logs 2,
                    // and a createdAt in the future gives a negative value.
                    putLong((Date().time - msg.createdAt.time) / 1000, "secondsElapsed", "seconds_elapsed")
                })
            }
        }
    }

    /**
     * Checks if the message's condition, given as JSON, is met; a message without one always is.
     */
    fun isConditionMet(msg: ChatMessage): Boolean {
        val json = msg.conditionJson
        // Null or empty JSON means there is no condition, so it counts as met.
        if (!json.isNullOrEmpty()) {
            // A parse exception or a null result makes the condition count as not met.
            val condition: Condition? = try {
                ConditionService.conditionAdapter().fromJson(json) as Condition?
            } catch (e: Exception) {
                LogForCrashlyticsException("Error reading json for Condition", e)
                null
            }
            return if (condition != null) {
                // The result of evaluate is ignored; only isTrue(), called after it, decides.
                conditionService.evaluate(condition, msg.chatId)
                condition.isTrue()
            } else {
                false
            }
        }
        return true
    }

    /**
     * Loads the content of product, item collection, survey and timetable messages before they
     * are marked as received; the UUIDs of all other messages are added to [list].
     */
    fun dispatchByType(
        msg: ChatMessage,
        kind: Change.ChangeKind,
        successCallback: ((Throwable) -> Unit)?,
        list: ArrayList<ChatMessageUuid>
    ) {
        val uuid = msg.uuid
        // The four content types are not added to list; their receipt is left to
        // ContentLoadedCallback. Every other type is added for the caller to mark.
        when (msg.type()) {
            MessageType.PRODUCT -> {
                val onLoaded = { _: Any? -> markReceived(msg, kind, successCallback) }
                shopProductService.apiFacade.getShopProduct(
                    uuid,
                    { GlobalScope.launch(Dispatchers.IO) { SaveShopProductTask(it!!, shopProductService, uuid).run() }; onLoaded(it) },
                    successCallback
                )
            }
            MessageType.ITEM_COLLECTION -> {
                val onLoaded = { _: Any? -> markReceived(msg, kind, successCallback) }
                purchasedItemCollectionService.apiFacade.getPurchasedItemCollection(
                    uuid,
                    { GlobalScope.launch(Dispatchers.IO, block = MergeCollectionSuspend(purchasedItemCollectionService, it!!, uuid, null) as suspend CoroutineScope.() -> Unit); onLoaded(it) },
                    successCallback
                )
            }
            MessageType.SURVEY -> {
                val onLoaded = { _: Any? -> markReceived(msg, kind, successCallback) }
                surveyService.surveyApiFacade.getSurvey(
                    uuid,
                    { GlobalScope.launch(Dispatchers.IO) { SaveSurveyTask(it!!, surveyService).run() }; onLoaded(it) },
                    successCallback
                )
            }
            MessageType.TIMETABLE -> {
                val onLoaded = { _: Any? -> markReceived(msg, kind, successCallback) }
                timetableService.apiFacade.getTimetable(
                    uuid,
                    { GlobalScope.launch(Dispatchers.IO) { SaveTimetableTask(it!!, timetableService, uuid).run() }; onLoaded(it) },
                    successCallback
                )
            }
            else -> {
                list.add(ChatMessageUuid(uuid))
            }
        }
    }

}
