package nu.veldezo.eventapp

import appcontext.ApplicationHolder
import backup.BackupPreferences
import billing.BillingRepository
import com.mylaps.eventapp.kennedymarssomeren.R
import config.ConfigBridge
import di.ApplicationInjector
import di.SingletonComponentImpl
import emoji.EmojiSettings
import app.event.EventHelper
import eventprefs.EventPreferences
import extensions.put
import initialization.Initializers
import json.JsonHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import lifecycle.ActivityTracker
import modules.ServiceModule
import registry.ContainerRegistry
import services.ServiceLocator
import setup.ConfigurationOption
import setup.Configurator
import startup.StartupTask
import storage.PreferenceStore
import theme.ThemeSwitcher
import trackers.TrackerRegistry
import tracking.TrackingState
import ui.ServiceContainer
import android.app.Application
import android.app.NotificationChannel
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.time.Instant
import java.util.ArrayList
import java.util.UUID

class EventApplication : Application(), kb.b_2 {

	val componentManager = ib.f_2 { SingletonComponentImpl(this) }

	lateinit var moshi: Oa.J_2

	lateinit var configBridge: ConfigBridge

	lateinit var bugsnagOkHttpPlugin: h4.a_2

	lateinit var appSettings: BillingRepository

	var injected = false

	override fun b(): Any {
		return componentManager.b()
	}

	/**
	 * Reads moshi, configBridge and bugsnagOkHttpPlugin, so inject() must fill them first.
	 * Otherwise the lateinit reads throw.
	 */
	fun initialize() {
		// onCreate() reaches the superclass only through inject(), so super.onCreate() is called
		// here.
		super.onCreate()

		// builds the shared service container
		val serviceModule = ServiceModule()
		val registerServices: (ServiceContainer) -> Unit = { container ->
			container.register(this, serviceModule)
		}
		val serviceContainer = ServiceContainer()
		registerServices(serviceContainer)
		ContainerRegistry.container = serviceContainer

		val serviceMoshi = ServiceLocator.moshi
		BackupPreferences.preferences = PreferenceStore.open(this)
		BackupPreferences.shouldBackupPreferences = getSharedPreferences("should_backup", Context.MODE_PRIVATE)
		BackupPreferences.moshi = serviceMoshi

		TrackingState.moshi = ServiceLocator.moshi

		// sets up Firebase from values in strings.xml
		val applicationId = resources.getString(R.string.google_app_id)
		x7.z_2.f(applicationId, "ApplicationId must be set.")
		val apiKey = resources.getString(R.string.google_api_key)
		x7.z_2.f(apiKey, "ApiKey must be set.")
		val options = R8.i_2(
			applicationId,
			apiKey,
			resources.getString(R.string.firebase_database_url),
			resources.getString(R.string.gcm_defaultSenderId),
			resources.getString(R.string.google_storage_bucket),
			resources.getString(R.string.project_id)
		)
		// registers the background state listener only once
		if (applicationContext is Application) {
			val application = applicationContext as Application
			val listenerRef = R8.e_2.a
			if (listenerRef.get() == null) {
				val listener = R8.e_2()
				// Only the thread whose compareAndSet wins registers the listener. If another
				// thread sets it first, get() is non-null and the loop ends.
				do {
					if (listenerRef.compareAndSet(null, listener)) {
						w7.d_2.a(application)
						val detector = w7.d_2.e
						synchronized(detector) {
							detector.c.add(listener)
						}
						break
					}
				} while (listenerRef.get() == null)
			}
		}
		// Falls back to this when applicationContext is null.
		val context: Context = applicationContext ?: this
		// The check and the insert share one lock, so two callers cannot both add "[DEFAULT]".
		val firebaseApp = synchronized(R8.g_2.j) {
			val instances = R8.g_2.k
			val isNew = !instances.containsKey("[DEFAULT]")
			x7.z_2.j("FirebaseApp name " + "[DEFAULT]" + " already exists!", isNew)
			x7.z_2.i(context, "Application context cannot be null.")
			val app = R8.g_2(context, "[DEFAULT]", options)
			instances.put("[DEFAULT]", app)
			app
		}
		firebaseApp.d()

		// Any failure reading manifest metadata becomes an IllegalStateException, which aborts
		// startup.
		val config = try {
			com.bugsnag.android.l_2.i(packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData)
		} catch (e: Exception) {
			throw IllegalStateException("Bugsnag is unable to read config from manifest.", e)
		}
		val packages = setOf(
			"nu.veldezo.eventapp",
			"nu.veldezo.event_core",
			"nu.veldezo.shared",
			"nu.veldezo.sportid",
			"nu.veldezo.location"
		)
		val internalConfig = config.b as com.bugsnag.android.s_2
		if (com.bugsnag.android.l_2.b(packages)) {
			config.L("projectPackages")
		} else {
			internalConfig.D = packages
		}
		internalConfig.o.b = false
		internalConfig.G.add(bugsnagOkHttpPlugin)

		// The release stage is fixed, whatever the build type.
		internalConfig.h = "production"

		// starts Bugsnag unless a client already exists
		synchronized(com.bugsnag.android.l_2.a) {
			// A second start keeps the existing client and only logs a message.
			if (com.bugsnag.android.l_2.b == null) {
				com.bugsnag.android.l_2.b = com.bugsnag.android.p_2(this, config)
			} else {
				com.bugsnag.android.l_2.e().q.g("Multiple Bugsnag.start calls detected. Ignoring.")
			}
		}

		// plants the logging tree
		val forest = Ti.a_2.a
		val tree = Dg.a_2(0)
		// Identity check; the tree must not be the forest itself.
		if (tree === forest) {
			throw IllegalArgumentException("Cannot plant Timber into itself.")
		}
		val trees = Ti.a_2.b
		// The array snapshot is rebuilt under the same lock, so it always matches the list.
		synchronized(trees) {
			trees.add(tree)
			Ti.a_2.c = trees.toTypedArray()
		}

		val activityTracker = ActivityTracker(this)
		synchronized(TrackerRegistry.lock) {
			TrackerRegistry.holder.tracker = activityTracker
		}

		// Captured before the coroutine is launched, so it records load time rather than when the
		// IO work runs.
		val appLoadedAt = Instant.now()

		MainScope().launch(Dispatchers.IO) {
			activityTracker.onAppStarted(appLoadedAt)
		}

		ApplicationHolder.application = this

		JsonHolder.moshi = moshi

		if (Configurator.configured) {
			throw IllegalStateException("configure() should only be called once in Application class.")
		}
		Configurator.configured = true
		Configurator.configuration = ConfigurationOption(2)

		val currentEvent = configBridge.eventId
		EventHelper.application = this
		EventHelper.appId = currentEvent
		EventPreferences.preferences = getSharedPreferences("event", Context.MODE_PRIVATE)
		EventPreferences.moshi = moshi

		// With no event id, "tracx" is used as the key.
		EmojiSettings.eventKey = configBridge.eventId?.toString() ?: "tracx"

		Initializers.register(StartupTask(this))

		// notification channels, created on API 26 and later
		val generalName = getString(R.string.notification_channel_name_general)
		val generalDescription = getString(R.string.notification_channel_description_general)
		val generalChannel = X1.k_2("general", 3)
		generalChannel.b = generalName
		generalChannel.d = generalDescription

		val liveTrackingName = getString(R.string.notification_channel_name_live_tracking)
		val liveTrackingDescription = getString(R.string.notification_channel_description_live_tracking)
		val liveTrackingChannel = X1.k_2("live_tracking", 3)
		liveTrackingChannel.b = liveTrackingName
		liveTrackingChannel.d = liveTrackingDescription

		val gpsTrackingName = getString(R.string.notification_channel_name_gps_tracking)
		val gpsTrackingDescription = getString(R.string.notification_channel_description_gps_tracking)
		val gpsTrackingChannel = X1.k_2("gps_tracking", 3)
		gpsTrackingChannel.b = gpsTrackingName
		gpsTrackingChannel.d = gpsTrackingDescription

		val notificationManager = X1.y_2(this)
		val channels = listOf(generalChannel, liveTrackingChannel, gpsTrackingChannel)
		// The list always holds three channels; platform channels are only created on API 26 and
		// later.
		if (Build.VERSION.SDK_INT >= 26 && !channels.isEmpty()) {
			val platformChannels = ArrayList<NotificationChannel?>(channels.size)
			for (channel in channels) {
				val sdkInt = Build.VERSION.SDK_INT
				val platformChannel: NotificationChannel?
				if (sdkInt < 26) {
					platformChannel = null
				} else {
					platformChannel = X1.i_2.d(channel.c, channel.b, channel.a)
					X1.i_2.t(platformChannel, channel.d)
					X1.i_2.u(platformChannel, channel.e)
					X1.i_2.z(platformChannel, true)
					X1.i_2.A(platformChannel, channel.f, channel.g)
					X1.i_2.f(platformChannel, channel.h)
					X1.i_2.w(platformChannel, 0)
					X1.i_2.C(platformChannel, channel.j)
					X1.i_2.g(platformChannel, channel.i)
					// Conversation ids are set only on API 30 and later, and only when both ids
					// are present.
					if (sdkInt >= 30) {
						val parentChannelId = channel.k
						if (parentChannelId != null) {
							val conversationId = channel.l
							if (conversationId != null) {
								X1.j_2.d(platformChannel, parentChannelId, conversationId)
							}
						}
					}
				}
				platformChannels.add(platformChannel)
			}
			X1.i_2.e(notificationManager.a, platformChannels)
		}

		// stores a unique identifier for this installation
		if (!BackupPreferences.shouldSkipIdentifier()) {
			val uid = BackupPreferences.shouldBackupPreferences
				.getString("unique_identifier", null)

			// Generated only once, then reused on every later launch.
			if (uid == null) {
				val newUid = UUID.randomUUID().toString()
				val editor = BackupPreferences.shouldBackupPreferences.edit()
				editor.put("unique_identifier" to newUid)
				editor.apply()
			}

			// apply() writes asynchronously, but it updates the in-memory map at once, so this
			// read already sees the new value.
			Ti.a_2.a.b("UUID: %s", BackupPreferences.shouldBackupPreferences.getString("unique_identifier", null))
		}

		// Runs last; EventPreferences.preferences is assigned earlier in this method.
		ThemeSwitcher.apply(EventPreferences.current().setting)
	}

	/**
	 * Provider lookups run only once, guarded by injected, but initialize() runs on every call. A
	 * second call therefore reaches the Configurator check and throws.
	 */
	fun inject() {
		if (!injected) {
			injected = true
			val component = componentManager.b() as ApplicationInjector as SingletonComponentImpl
			moshi = component.moshiProvider.get()
			configBridge = component.configBridgeProvider.get()
			bugsnagOkHttpPlugin = component.bugsnagOkHttpPluginProvider.get()
			appSettings = component.appSettingsProvider.get()
		}
		initialize()
	}

	override fun onCreate() {
		inject()

		// If either value is null, onCreate returns and skips only this SDK setup; injection and
		// initialization have already run.
		val applicationId = configBridge.sdkApplicationId ?: return
		val clientToken = configBridge.sdkClientToken ?: return
		i5.F_2.G(applicationId, "applicationId")
		P4.p_2.d = applicationId
		P4.p_2.f = clientToken
		synchronized(P4.p_2::class.java) {
			P4.p_2.j(this)
		}
	}
}
