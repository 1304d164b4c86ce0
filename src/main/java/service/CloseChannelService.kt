package service

import android.content.Context
import app.chat.AppUserService
import app.chat.SessionSetupSuspend
import app.chat.UserRepository
import com.garnoro.close.api.facade.ChatApiFacade
import com.garnoro.close.api.facade.UserApiFacade
import com.garvizo.close.channel.sdk.CloseChannelError
import content.ChatCoverItem
import content.ChatInfo
import dao.ChatDao
import dao.ShowDao
import entity.Chat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * What CloseChannelController's public calls do: the app user and the channels (chats) it joined,
 * kept in the chat database and sent to the chat API. A channel is named by its chat's public
 * id; null names the most recently joined one. Joining a channel fetches the profiles of its users
 * (UserRepository.loadUsers). Work runs off the main thread; every callback
 * comes on the main thread.
 */
class CloseChannelService(
    private val context: Context,
    private val appUserService: AppUserService,
    private val chatDao: ChatDao,
    private val showDao: ShowDao,
    private val chatApiFacade: ChatApiFacade,
    private val userApiFacade: UserApiFacade,
    private val userRepository: UserRepository,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Registers the app user and starts its session (SessionSetupSuspend); [onSuccess] gets its public id. */
    fun registerUser(
        uniqueId: String?,
        nickname: String?,
        onSuccess: (String) -> Unit,
        onFailure: ((CloseChannelError) -> Unit)?
    ) {
        userApiFacade.setAppUser(uniqueId, nickname, { dto ->
            scope.launch {
                if (dto == null) {
                    fail(onFailure, CloseChannelError.NETWORK_ERROR)
                } else {
                    // The registered user's session is set up; success is told once it has started.
                    val appUser = entity.AppUser(dto.appUserId, dto.publicId, nickname, dto.apiToken, null, dto.clus)
                    SessionSetupSuspend(appUserService, appUser, context, null, { onSuccess(dto.publicId ?: dto.appUserId.toString()) }, null)
                        .invokeSuspend(Unit)
                }
            }
        }) { scope.launch { fail(onFailure, CloseChannelError.NETWORK_ERROR) } }
    }

    /** [onSuccess] gets the public ids of the joined channels, the most recent first. */
    fun getChannels(onSuccess: (Any?) -> Unit, onFailure: ((CloseChannelError) -> Unit)?) {
        scope.launch {
            val ids = chatDao.all().mapNotNull { it.publicId }
            onMain { onSuccess(ids) }
        }
    }

    /** [onSuccess] gets the channel's chat and show; an unknown channel fails with CHANNEL_NOT_FOUND. */
    fun getChannel(
        channelId: String?,
        onSuccess: (ChatCoverItem) -> Unit,
        onFailure: ((CloseChannelError) -> Unit)?
    ) {
        scope.launch {
            val chat = find(channelId)
            val show = chat?.let { showDao.findById(it.showId) }
            if (chat == null || show == null) {
                fail(onFailure, CloseChannelError.CHANNEL_NOT_FOUND)
            } else {
                onMain { onSuccess(ChatCoverItem(ChatInfo(chat), show)) }
            }
        }
    }

    /** Joins the channel of the show that hands out [closeCode]; [onSuccess] gets its public id. */
    fun addChannel(closeCode: String, onSuccess: (Any?) -> Unit, onFailure: ((CloseChannelError) -> Unit)?) {
        scope.launch {
            val appUser = appUserService.initialise() ?: return@launch fail(onFailure, CloseChannelError.USER_NOT_REGISTERED)
            chatApiFacade.startChat(closeCode, appUser.id, { dto ->
                scope.launch {
                    if (dto == null) {
                        fail(onFailure, CloseChannelError.NETWORK_ERROR)
                    } else {
                        showDao.upsert(dto.show)
                        chatDao.upsert(dto.chat)
                        userRepository.loadUsers(dto.chat.members)
                        onMain { onSuccess(dto.chat.publicId) }
                    }
                }
            }) { scope.launch { fail(onFailure, CloseChannelError.NETWORK_ERROR) } }
        }
    }

    /** Leaves the channel [channelId] and forgets it. */
    fun deleteChannel(channelId: String, onSuccess: (() -> Unit)?, onFailure: ((CloseChannelError) -> Unit)?) {
        scope.launch {
            val chat = chatDao.findByPublicId(channelId) ?: return@launch fail(onFailure, CloseChannelError.CHANNEL_NOT_FOUND)
            val appUser = appUserService.initialise() ?: return@launch fail(onFailure, CloseChannelError.USER_NOT_REGISTERED)
            chatApiFacade.removeUserFromChat(chat.id, appUser.id, {
                scope.launch {
                    chatDao.delete(chat)
                    onMain { onSuccess?.invoke() }
                }
            }) { scope.launch { fail(onFailure, CloseChannelError.NETWORK_ERROR) } }
        }
    }

    /** Stores [properties] in the show flow storage of the channel [channelId]. */
    fun storeChannelProperties(
        properties: MutableMap<String, String>,
        channelId: String?,
        onSuccess: (() -> Unit)?,
        onFailure: ((CloseChannelError) -> Unit)?
    ) {
        scope.launch {
            val chat = find(channelId) ?: return@launch fail(onFailure, CloseChannelError.CHANNEL_NOT_FOUND)
            chatApiFacade.setShowFlowStorageValues(chat.id, chat.userId, properties, { onSuccess?.invoke() }) {
                scope.launch { fail(onFailure, CloseChannelError.NETWORK_ERROR) }
            }
        }
    }

    /** Keeps the push [token] and sends it, with whether notifications are allowed, to the server. */
    fun registerPushInfo(
        token: String?,
        permissionGranted: Boolean,
        onSuccess: (Any?) -> Unit,
        onFailure: ((CloseChannelError) -> Unit)?
    ) {
        scope.launch {
            val appUser = appUserService.initialise() ?: return@launch fail(onFailure, CloseChannelError.USER_NOT_REGISTERED)
            appUserService.store(appUser.copy(pushToken = token))
            userApiFacade.setDeviceParameters(appUser.id, token, permissionGranted, { onSuccess(token) }) {
                scope.launch { fail(onFailure, CloseChannelError.NETWORK_ERROR) }
            }
        }
    }

    private fun find(channelId: String?): Chat? =
        if (channelId == null) chatDao.all().firstOrNull() else chatDao.findByPublicId(channelId)

    private suspend fun fail(onFailure: ((CloseChannelError) -> Unit)?, error: CloseChannelError) =
        onMain { onFailure?.invoke(error) }

    private suspend fun onMain(block: () -> Unit) = withContext(Dispatchers.Main) { block() }
}
