package com.garvizo.close.channel.sdk

import app.chat.AppUserService
import app.chat.EventTypeTranslationSynchronizer
import app.ui.callbacks.ChatLogTags
import compat.NotificationChannels
import content.ChatCoverItem
import di.ChannelGraph
import di.ChannelGraphComponent
import module.ChannelGraphModule
import prefs.PrefsHelper
import service.CloseChannelService
import util.ShowColors
import util.VersionInfo
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.webkit.URLUtil
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.mylaps.eventapp.kennedymarssomeren.R
import com.garnoro.close.model.transfer.EventTypeTranslationKey
import com.garnoro.close.ui.chat.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

class CloseChannelController private constructor(internal val application: Application) {

    @Inject
    internal lateinit var appUserService: AppUserService
    @Inject
    internal lateinit var eventTypeService: EventTypeTranslationSynchronizer
    @Inject
    internal lateinit var closeChannelService: CloseChannelService

    private var activityTransitionTimer: Timer? = null
    private var activityTransitionTimerTask: TimerTask? = null

    /**
     * Order matters here. The config must be read before the graph is built, because the module
     * needs it. The services must be injected before the coroutine below uses them.
     */
    init {
        isJustCreated = true

        val closeChannelConfig = readCloseChannelConfig()

        graph = ChannelGraphComponent(ChannelGraphModule(application, closeChannelConfig))

        val component = graph as ChannelGraphComponent
        CloseChannelController_MembersInjector.injectAppUserService(this, component.appUserServiceProvider.get())
        CloseChannelController_MembersInjector.injectEventTypeService(this, component.eventTypeServiceProvider.get())
        CloseChannelController_MembersInjector.injectCloseChannelService(this, component.closeChannelServiceProvider.get())

        val defaultSharedPreferences = PrefsHelper.getDefaultSharedPreferences(application)
        val appUserApiKey =
            defaultSharedPreferences.getString("com.garvizo.close.APP_USER_API_TOKEN", null)
        // A stored token replaces the current value only when it is non-empty.
        if (appUserApiKey != null && appUserApiKey.isNotEmpty())
            PrefsHelper.appUserApiToken = appUserApiKey


        // Runs on the IO dispatcher, so the constructor returns before the user, push token,
        // notification channel and analytics setup have finished.
        GlobalScope.launch(Dispatchers.IO) {
            // map the stored event type translations by name and locale
            val allEventTypeLocalisations = eventTypeService.eventTypeDao.allEventTypeTranslations
            // If two entries share a name and locale, the later one replaces the earlier one in
            // the map.
            val eventTypeLocalisations = allEventTypeLocalisations.associate {
                EventTypeTranslationKey(it.eventTypeId, it.locale) to it.translation
            }

            val appUser = appUserService.initialise()
            // The push token is sent only when initialise yields a user.
            if (appUser != null) {
                appUserService.updatePushToken(application, appUser)
            }
            //check notification channels
            if (Build.VERSION.SDK_INT >= 26) {
                val notificationManager =
                    application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val channelId = application.getString(R.string.close_notification_messages_channel_id)
                val channelName = application.getString(R.string.notification_messages_channel_name)
                val channelDescription =
                    application.getString(R.string.notification_messages_channel_description)
                // The channel is created only when missing, so later launches leave it as it is.
                if (notificationManager.getNotificationChannel(channelId) == null) {
                    val channel = NotificationChannels.newChannel(channelId, channelName)
                    channel.description = channelDescription
                    NotificationChannels.configureLights(channel)
                    NotificationChannels.configureVibration(channel)
                    NotificationChannels.configureBadge(channel)
                    notificationManager.createNotificationChannel(channel)
                }
            }
            // enable or disable analytics collection
            if (ChatLogTags.isAnalyticsDisabled(application)) {
                FirebaseAnalytics.getInstance(application).setAnalyticsCollectionEnabled(false)
            } else {
                FirebaseAnalytics.getInstance(application).setAnalyticsCollectionEnabled(true)
            }
        }
    }

    /**
     * A single instance per process is built from the Application through the constructor
     * reference. graph and the state flags live here so they can be reached without holding the
     * instance.
     */
    companion object : SingletonHolder<CloseChannelController, Application>(::CloseChannelController) {
        private const val TAG = "CloseChannelController"

        private const val MAX_ACTIVITY_TRANSITION_TIME_MS: Long = 3000

        @JvmStatic
        internal lateinit var graph: ChannelGraph

        internal var isJustOpened = false
        internal var isJustCreated = false
        internal var isInBackground = true

        /**
         * If VersionInfo.current() throws IllegalArgumentException, this returns the text "null"
         * rather than throwing.
         */
        val version: String
            get() {
                val currentVersion = try {
                    VersionInfo.current()
                } catch (e: IllegalArgumentException) {
                    null
                }
                return currentVersion.toString()
            }
    }

    // region Public interface

    fun registerUser(
            uniqueId: String? = null,
            nickname: String? = null,
            onSuccess: (String) -> Unit,
            onFailure: ((CloseChannelError) -> Unit)? = null
    ) {
        closeChannelService.registerUser(
                uniqueId,
                nickname,
                onSuccess,
                onFailure
        )
    }

    fun getChannels(onSuccess: (Any?) -> Unit, onFailure: ((CloseChannelError) -> Unit)? = null) {
        closeChannelService.getChannels(
                onSuccess,
                onFailure
        )
    }

    fun getChannelInfoFragment(channelId: String? = null, onSuccess: ((ChannelFragment) -> Unit)? = null, onFailure: ((CloseChannelError) -> Unit)? = null) {
        // true selects the info space and false selects messages. Only the fragment flag differs
        // between the two public getters.
        getChannelFragment(
                channelId,
                true,
                onSuccess,
                onFailure
        )
    }

    fun getChannelMessagesFragment(channelId: String? = null, onSuccess: ((ChannelFragment) -> Unit)? = null, onFailure: ((CloseChannelError) -> Unit)? = null) {
        getChannelFragment(
                channelId,
                false,
                onSuccess,
                onFailure
        )
    }

    fun openChannelInfoView(activity: Activity, channelId: String? = null, onSuccess: (() -> Unit)? = null, onFailure: ((CloseChannelError) -> Unit)? = null) {
        val intent = Intent(application, ChatActivity::class.java)
        // The "info_space" extra tells ChatActivity which view to show; the chat id and colours
        // are added once the channel has loaded.
        intent.putExtra("info_space", true)
        openChannelView(
                activity,
                channelId,
                onSuccess,
                onFailure,
                intent
        )
    }

    fun openChannelMessagesView(activity: Activity, channelId: String? = null, onSuccess: (() -> Unit)? = null, onFailure: ((CloseChannelError) -> Unit)? = null) {
        val intent = Intent(application, ChatActivity::class.java)
        intent.putExtra("info_space", false)
        openChannelView(
                activity,
                channelId,
                onSuccess,
                onFailure,
                intent
        )
    }

    fun addChannel(closeCode: String, onSuccess: (Any?) -> Unit, onFailure: ((CloseChannelError) -> Unit)? = null) {
        closeChannelService.addChannel(
                closeCode,
                onSuccess,
                onFailure
        )
    }

    fun deleteChannel(channelId: String, onSuccess: (() -> Unit)? = null, onFailure: ((CloseChannelError) -> Unit)? = null) {
        closeChannelService.deleteChannel(
                channelId,
                onSuccess,
                onFailure
        )
    }

    fun storeChannelProperties(properties: MutableMap<String, String>, channelId: String? = null, onSuccess: (() -> Unit)? = null, onFailure: ((CloseChannelError) -> Unit)? = null) {
        closeChannelService.storeChannelProperties(
                properties,
                channelId,
                onSuccess,
                onFailure
        )
    }

    fun registerPushInfo(token: String? = null, permissionGranted: Boolean, onSuccess: (Any?) -> Unit, onFailure: ((CloseChannelError) -> Unit)? = null) {
        closeChannelService.registerPushInfo(
                token,
                permissionGranted,
                onSuccess,
                onFailure
        )
    }

    // endregion

    // region Internal functions

    internal fun resetOpenAndCreatedValues() {
        // isJustOpened is cleared on every call, while isJustCreated drops to false once and stays
        // false for the rest of this instance.
        isJustOpened = false
        if (isJustCreated) {
            isJustCreated = false
        }
    }

    /**
     * Unless stopFragmentTransitionTimer runs within MAX_ACTIVITY_TRANSITION_TIME_MS (3000 ms),
     * the task marks the app as in background. A quick transition between screens therefore never
     * counts as backgrounding.
     */
    internal fun startFragmentTransitionTimer() {
        activityTransitionTimer = Timer()
        val timerTask = object : TimerTask() {
            override fun run() {
                isInBackground = true
            }
        }
        activityTransitionTimerTask = timerTask
        activityTransitionTimer?.schedule(
                timerTask,
                MAX_ACTIVITY_TRANSITION_TIME_MS
        )
    }

    /**
     * Cancels the pending task and marks the app as in the foreground right away.
     */
    internal fun stopFragmentTransitionTimer() {
        activityTransitionTimerTask?.cancel()
        activityTransitionTimer?.cancel()
        isInBackground = false
    }

    // endregion

    // region Private functions

    private fun getChannelFragment(channelId: String?, shouldGoToInfoSpace: Boolean, onSuccess: ((ChannelFragment) -> Unit)?, onFailure: ((CloseChannelError) -> Unit)?) {
        closeChannelService.getChannel(
                channelId,
                { chatContent: ChatCoverItem ->
                    val chatId: Long = chatContent.chatInfo.chat.id
                    val showBackgroundColor: Int = ShowColors.getBackgroundColor(application, chatContent.show)
                    // Weighted luma of the background scaled to 0..1 (0.299 R + 0.587 G + 0.114 B,
                    // over 255). Pure red (255,0,0) gives about 0.299, so text is white. Yellow
                    // (255,255,0) gives about 0.886, so text is black. Mid grey (128,128,128)
                    // gives about 0.502, just above the 0.5 cut, so also black.
                    val foregroundColorLuminance: Double =
                            (0.299 * Color.red(showBackgroundColor) + 0.587 * Color.green(showBackgroundColor) + 0.114 * Color.blue(showBackgroundColor)) / 255
                    val showForegroundColor: Int =
                            if (foregroundColorLuminance <= 0.5) Color.WHITE else Color.BLACK

                    val fragment = ChannelFragment.createInstance(
                            chatId,
                            shouldGoToInfoSpace,
                            showBackgroundColor,
                            showForegroundColor
                    )
                    // Both callbacks are optional. When a callback is null, that outcome is
                    // dropped silently.
                    if (onSuccess != null)
                        onSuccess.invoke(fragment)
                },
                { closeChannelError ->
                    if (onFailure != null) {
                        onFailure.invoke(closeChannelError)
                    }
                }
        )
    }

    private fun openChannelView(
            activity: Activity,
            channelId: String?,
            onSuccess: (() -> Unit)?,
            onFailure: ((CloseChannelError) -> Unit)?,
            intent: Intent
    ) {
        // The channel lookup completes later, so only a weak reference to the activity is held. If
        // the activity is gone by then, nothing is started and onFailure gets INTERNAL_SDK_ERROR
        // instead.
        val weakContext: WeakReference<Activity> = WeakReference(activity)
        closeChannelService.getChannel(
                channelId,
                { chatContent: ChatCoverItem ->
                    val chatId: Long = chatContent.chatInfo.chat.id
                    intent.putExtra("com.garnoro.close.CHAT_ID", chatId)

                    val showBackgroundColor = ShowColors.getBackgroundColor(application, chatContent.show)
                    intent.putExtra("com.garnoro.close.SHOW_BACKGROUND_COLOR", showBackgroundColor)

                    // Same luma rule as the fragment path, so both entry points pick the same text
                    // colour for a given background.
                    val foregroundColorLuminance: Double =
                            (0.299 * Color.red(showBackgroundColor) + 0.587 * Color.green(showBackgroundColor) + 0.114 * Color.blue(showBackgroundColor)) / 255
                    val showForegroundColor: Int =
                            if (foregroundColorLuminance <= 0.5) Color.WHITE else Color.BLACK
                    intent.putExtra("com.garnoro.close.SHOW_FOREGROUND_COLOR", showForegroundColor)

                    val targetActivity = weakContext.get()
                    if (targetActivity != null) {
                        targetActivity.startActivity(intent)

                        if (onSuccess != null)
                            onSuccess.invoke()
                    } else {
                        if (onFailure != null)
                            onFailure.invoke(
                                    CloseChannelError.INTERNAL_SDK_ERROR
                            )
                    }
                },
                onFailure
        )
    }

    // endregion

    private fun readCloseChannelConfig(): CloseChannelConfig {
        // getIdentifier returns 0 when res/raw has no resource named close_channel, which is
        // checked next.
        val resourceId = application.resources.getIdentifier(
            "close_channel",
            "raw",
            application.packageName
        )
        if (resourceId == 0) {
            throw CloseChannelException(
                "Configuration file was not found. There should be a file " +
                        "called close_channel.json in the main/res/raw directory. " +
                        "Please consult Acme documentation for more details."
            )
        }

        val inp: InputStream = application.resources.openRawResource(resourceId)
        // The buffer is sized from available() and filled with a single read.
        val jsonBuffer = ByteArray(inp.available())

        inp.read(jsonBuffer)
        val jsonString: String = jsonBuffer.toString(charset("UTF-8"))

        inp.close()

        val configGson = Gson()
        val closeChannelConfig = configGson.fromJson(jsonString, CloseChannelConfig::class.java)

        // The checks run in a fixed order: base URL present, base URL valid, then access token.
        // The first one that fails throws CloseChannelException and stops SDK construction.
        if (closeChannelConfig.api_base_url.isNullOrEmpty()) {
            throw CloseChannelException(
                "api_base_url property was not found. There should be a property " +
                        "called api_base_url and it should be filled with the url of the api " +
                        "of the Acme SDK. Please consult Acme documentation for more details."
            )
        } else if (!URLUtil.isValidUrl(closeChannelConfig.api_base_url)) {
            throw CloseChannelException(
                "api_base_url (${closeChannelConfig.api_base_url}) is not a valid url. There should be a property " +
                        "called api_base_url and it should be filled with the url of the api " +
                        "of the Acme SDK. Please consult Acme documentation for more details."
            )
        }

        if (closeChannelConfig.api_access_token.isNullOrEmpty()) {
            throw CloseChannelException(
                "api_access_token property was not found. There should be a property " +
                        "called api_access_token and it should be filled with the access token of the api " +
                        "of the Acme SDK. Please consult Acme documentation for more details."
            )
        }

        // copy socket_base_url if it is empty
        if (closeChannelConfig.socket_base_url.isNullOrEmpty()) {
            closeChannelConfig.socket_base_url =
                closeChannelConfig.api_base_url.replace("//api.", "//socket.")
        }

        return closeChannelConfig
    }
}
