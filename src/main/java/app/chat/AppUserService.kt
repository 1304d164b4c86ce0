package app.chat

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.sync.EventFilterRepository
import callback.HomeSpaceCallback
import com.garnoro.close.api.facade.UserApiFacade
import com.garnoro.close.utils.LogForCrashlyticsException
import dao.AppUserDao
import entity.AppUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import prefs.PrefsHelper

/**
 * The app's user of the chat SDK: stored in table app_user, its API token also in the
 * preferences (PrefsHelper). Calls touching the database run off the main thread. ServiceFactory
 * builds it with the chat SDK's services; the code in the build calls none of those through it.
 */
class AppUserService(
    private val context: Context,
    @JvmField val appUserDao: AppUserDao,
    private val channelService: ChannelService,
    private val chatService: ChatRepository,
    private val eventTypeService: EventTypeTranslationSynchronizer,
    private val invitationSyncer: InvitationSyncer,
    private val imageService: ImageService,
    private val publisherSyncer: PublisherSyncer,
    private val userRepository: UserRepository,
    private val userApiFacade: UserApiFacade
) {
    /** The app user of the running session (SessionSetupSuspend sets it), null before one. */
    @Volatile
    @JvmField
    var currentUser: AppUser? = null

    /** The stored app user (smart access reads it so), or null before one is registered. */
    val appUser: AppUser? get() = appUserDao.find()

    /** The stored app user, or null before one is registered. */
    fun initialise(): AppUser? = appUserDao.find()

    /** Stores [appUser] as the app's user and keeps its API token for later starts. */
    fun store(appUser: AppUser) {
        appUserDao.upsert(appUser)
        updateUser(appUser)
    }

    /** Keeps [appUser]'s API token for the chat API's calls and for later starts. */
    fun updateUser(appUser: AppUser) {
        PrefsHelper.appUserApiToken = appUser.apiToken
        PrefsHelper.getDefaultSharedPreferences(context).edit()
            .putString(PrefsHelper.APP_USER_API_TOKEN, appUser.apiToken)
            .apply()
    }

    /**
     * Sends the app user's stored push token, and whether the app may show notifications, to the
     * server; a failure is reported and changes nothing.
     */
    fun updatePushToken(context: Context, appUser: AppUser) {
        val notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        userApiFacade.setDeviceParameters(appUser.id, appUser.pushToken, notificationsEnabled, {}) { error ->
            LogForCrashlyticsException("updatePushToken failed", error)
        }
    }

    /**
     * Starts the session of [currentUser]: its push token and whether the app may show
     * notifications go to the server, then [callback] is told its home space on the main thread
     * (NullableCallbackSuspend; none is known here, so null). [repository] is not read.
     */
    fun initialize(context: Context, repository: EventFilterRepository?, callback: HomeSpaceCallback?) {
        currentUser?.let { updatePushToken(context, it) }
        GlobalScope.launch(Dispatchers.Main, block = NullableCallbackSuspend(callback, null, null) as suspend CoroutineScope.() -> Unit)
    }
}
