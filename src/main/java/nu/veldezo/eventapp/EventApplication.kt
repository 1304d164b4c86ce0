/*
 * Starts the app process. onCreate calls inject, which copies four dependencies from the Hilt
 * singleton component into lateinit fields and then calls initialize. initialize sets up the
 * global holders, error reporting, logging, notification channels and the install identifier.
 * initialize reads moshi, configBridge and bugsnagOkHttpPlugin, so it must run after inject has
 * filled them. Much of the state is static: holders such as BackupPreferences, EventPreferences,
 * JsonHolder and Configurator are assigned here for use elsewhere. After initialize returns,
 * onCreate configures the Facebook SDK only when the config supplies both an application id and a
 * client token.
 */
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
import prefs.EventPreferences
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
import androidx.appcompat.app.AppCompatDelegate as ThemeSwitcher
import trackers.TrackerRegistry
import tracking.TrackingState
import org.koin.core.KoinApplication as ServiceContainer
import ui.register
import android.app.Application
import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.bugsnag.android.okhttp.BugsnagOkHttpPlugin
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.squareup.moshi.Moshi
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import timber.log.Timber
import java.time.Instant
import java.util.UUID

class EventApplication : Application(), GeneratedComponentManagerHolder {

	/**
	 * Hilt's ApplicationComponentManager builds SingletonComponentImpl on the first
	 * generatedComponent() call and returns that same instance afterwards.
	 */
	val componentManager = ApplicationComponentManager { SingletonComponentImpl(this) }

	lateinit var moshi: Moshi

	lateinit var configBridge: ConfigBridge

	lateinit var bugsnagOkHttpPlugin: BugsnagOkHttpPlugin

	lateinit var appSettings: BillingRepository

	/**
	 * Set by the first inject() call so the four lateinit fields are fetched from the component
	 * only once.
	 */
	var injected = false

	override fun componentManager() = componentManager

	override fun generatedComponent(): Any {
		return componentManager.generatedComponent()
	}

	/**
	 * Requires inject() to have filled moshi, configBridge and bugsnagOkHttpPlugin, because
	 * reading any of them earlier throws UninitializedPropertyAccessException.
	 */
	fun initialize() {
		super.onCreate()

		// builds the shared service container
		val serviceModule = ServiceModule()
		val registerServices: (ServiceContainer) -> Unit = { container ->
			container.register(this, serviceModule)
		}
		val serviceContainer = ServiceContainer.init()
		registerServices(serviceContainer)
		// The container is stored globally before the ServiceLocator reads that follow.
		ContainerRegistry.container = serviceContainer

		val serviceMoshi = ServiceLocator.moshi
		BackupPreferences.preferences = PreferenceStore.open(this)
		// Two separate stores are set here: one opened by PreferenceStore, and the private
		// "should_backup" file, which later holds the install identifier.
		BackupPreferences.shouldBackupPreferences = getSharedPreferences("should_backup", Context.MODE_PRIVATE)
		BackupPreferences.moshi = serviceMoshi

		TrackingState.moshi = ServiceLocator.moshi

		// sets up Firebase from values in strings.xml
		val applicationId = resources.getString(R.string.google_app_id)
		val apiKey = resources.getString(R.string.google_api_key)
		val options = FirebaseOptions.Builder()
			.setApplicationId(applicationId)
			.setApiKey(apiKey)
			.setDatabaseUrl(resources.getString(R.string.firebase_database_url))
			.setGcmSenderId(resources.getString(R.string.gcm_defaultSenderId))
			.setStorageBucket(resources.getString(R.string.google_storage_bucket))
			.setProjectId(resources.getString(R.string.project_id))
			.build()
		// The check and the insert share one lock, so two callers cannot both add "[DEFAULT]".
		// A process starts the application once; Robolectric starts one per test in the same
		// process, and the later ones keep the first "[DEFAULT]" app.
		if (FirebaseApp.getApps(this).isEmpty()) {
			FirebaseApp.initializeApp(this, options)
		}

		val config = Configuration.load(this)
		// Bugsnag treats stack frames from these packages as project code when grouping and
		// displaying errors.
		val packages = setOf(
			"nu.veldezo.eventapp",
			"nu.veldezo.event_core",
			"nu.veldezo.shared",
			"nu.veldezo.sportid",
			"nu.veldezo.location"
		)
		config.projectPackages = packages
		config.enabledErrorTypes.ndkCrashes = false
		// The plugin has to be added before Bugsnag.start, because the configuration is read when
		// the client starts.
		config.addPlugin(bugsnagOkHttpPlugin)

		// This is a fixed value, so every build reports under the same release stage.
		config.releaseStage = "production"

		// starts Bugsnag unless a client already exists
		// A second start keeps the existing client and only logs a message.
		Bugsnag.start(this, config)

		// plants the logging tree
		Timber.plant(Timber.DebugTree())

		val activityTracker = ActivityTracker(this)
		// Writing under TrackerRegistry.lock means code that reads the holder under the same lock
		// sees the new tracker.
		synchronized(TrackerRegistry.lock) {
			TrackerRegistry.holder.tracker = activityTracker
		}

		// Captured on the calling thread so the recorded start time is this moment, not the later
		// point when the IO coroutine runs.
		val appLoadedAt = Instant.now()

		MainScope().launch(Dispatchers.IO) {
			activityTracker.onAppStarted(appLoadedAt)
		}

		ApplicationHolder.application = this

		JsonHolder.moshi = moshi

		// The flag is static, so a second initialize in the same process throws here. Because
		// inject() always calls initialize, a repeated inject() throws too.
		if (Configurator.configured) {
			throw IllegalStateException("configure() should only be called once in Application class.")
		}
		Configurator.configured = true
		Configurator.configuration = ConfigurationOption(2)

		val currentEvent = configBridge.eventId
		EventHelper.application = this
		EventHelper.appId = currentEvent
		EventPreferences.preferences = getSharedPreferences("event", Context.MODE_PRIVATE)
		// UnitSettings gets the same "event" preferences object that EventPreferences holds.
		settings.UnitSettings.preferences = EventPreferences.preferences
		EventPreferences.moshi = moshi

		// A null eventId falls back to the key "tracx"; any other value is used in its string
		// form.
		EmojiSettings.eventKey = configBridge.eventId?.toString() ?: "tracx"

		Initializers.register(StartupTask(this))

		// notification channels, created on API 26 and later
		val generalName = getString(R.string.notification_channel_name_general)
		val generalDescription = getString(R.string.notification_channel_description_general)
		// The three channels share importance 3 and differ only in their id, name and description
		// strings.
		val generalChannel = NotificationChannelCompat.Builder("general", 3)
			.setName(generalName).setDescription(generalDescription).build()

		val liveTrackingName = getString(R.string.notification_channel_name_live_tracking)
		val liveTrackingDescription = getString(R.string.notification_channel_description_live_tracking)
		val liveTrackingChannel = NotificationChannelCompat.Builder("live_tracking", 3)
			.setName(liveTrackingName).setDescription(liveTrackingDescription).build()

		val gpsTrackingName = getString(R.string.notification_channel_name_gps_tracking)
		val gpsTrackingDescription = getString(R.string.notification_channel_description_gps_tracking)
		val gpsTrackingChannel = NotificationChannelCompat.Builder("gps_tracking", 3)
			.setName(gpsTrackingName).setDescription(gpsTrackingDescription).build()

		val channels = listOf(generalChannel, liveTrackingChannel, gpsTrackingChannel)
		// Platform channels are only created on API 26 and later.
		NotificationManagerCompat.from(this).createNotificationChannelsCompat(channels)

		// stores a unique identifier for this installation
		if (!BackupPreferences.shouldSkipIdentifier()) {
			// The identifier is kept in the "should_backup" preferences, and this whole block is
			// skipped when shouldSkipIdentifier() returns true.
			val uid = BackupPreferences.shouldBackupPreferences
				.getString("unique_identifier", null)

			// Only a missing value is replaced, so an existing identifier stays the same across
			// launches.
			if (uid == null) {
				val newUid = UUID.randomUUID().toString()
				val editor = BackupPreferences.shouldBackupPreferences.edit()
				editor.put("unique_identifier" to newUid)
				// apply() updates the in-memory preferences at once and writes them to disk in the
				// background.
				editor.apply()
			}

			Timber.d("UUID: %s", BackupPreferences.shouldBackupPreferences.getString("unique_identifier", null))
		}

		// Runs after EventPreferences has received its preferences and moshi above.
		ThemeSwitcher.setDefaultNightMode(EventPreferences.current().setting)
	}

	/**
	 * Field injection happens at most once, but initialize() runs on every call.
	 */
	fun inject() {
		if (!injected) {
			injected = true
			// Each provider's get() supplies one dependency, and the value stays in its field for
			// the rest of the process.
			val component = componentManager.generatedComponent() as ApplicationInjector as SingletonComponentImpl
			moshi = component.moshiProvider.get()
			configBridge = component.configBridgeProvider.get()
			bugsnagOkHttpPlugin = component.bugsnagOkHttpPluginProvider.get()
			appSettings = component.appSettingsProvider.get()
		}
		initialize()
	}

	override fun onCreate() {
		inject()

		// If either value is null, onCreate returns early and the Facebook SDK stays unconfigured;
		// both values must be present.
		val applicationId = configBridge.sdkApplicationId ?: return
		val clientToken = configBridge.sdkClientToken ?: return
		FacebookSdk.setApplicationId(applicationId)
		FacebookSdk.setClientToken(clientToken)
		FacebookSdk.sdkInitialize(this)
	}
}
