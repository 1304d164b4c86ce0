package app.di2

import analytics.EventSender
import android.app.Service
import android.content.Context
import billing.BillingRepository
import com.bugsnag.android.okhttp.BugsnagOkHttpPlugin
import com.squareup.moshi.Moshi
import config.ConfigBridge
import dagger.hilt.android.components.ServiceComponent as HiltServiceComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider
import di.ApplicationInjector

/**
 * The application-wide (singleton) component of the data layer. Each field serves one
 * DependencyFactory binding, and the id passed there is the binding's number: keep a field and
 * its id together. Singleton bindings (Moshi, the Retrofits and OkHttpClients, the database,
 * config, analytics, the Bugsnag plugin and the repositories) are cached by DoubleCheck; APIs
 * and DAOs are made on each get(), the DAOs from the one cached EventDatabase. It is the
 * application's Hilt singleton component (di.SingletonComponentImpl), built by EventApplication.
 */
class TrackingState(
    /** Holds the application Context. */
    @JvmField val appModule: AppContextModule,
    /** The module whose BillingRepository binding (id 3) DependencyFactory builds inline. */
    @JvmField val module: BillingModule = BillingModule(),
) : ApplicationInjector, GeneratedComponent,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
    /** Built by the application's component manager from the application Context. */
    constructor(context: Context) : this(AppContextModule(context))

    @JvmField
    val moshi: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 0))
    @JvmField
    val configBridge: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 1))
    @JvmField
    val bugsnagPlugin: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 2))
    @JvmField
    val billingRepository: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 3))
    @JvmField
    val inAppPaymentsApi: Provider<Any?> = DependencyFactory(this, 4)
    @JvmField
    val retrofit: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 5))
    @JvmField
    val okHttpClient: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 6))
    @JvmField
    val eventSender: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 7))
    @JvmField
    val participantEventRepository: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 8))
    @JvmField
    val eventApi: Provider<Any?> = DependencyFactory(this, 9)
    @JvmField
    val participantEventDao: Provider<Any?> = DependencyFactory(this, 10)
    @JvmField
    val eventDatabase: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 11))
    @JvmField
    val participantsRepository: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 12))
    @JvmField
    val participantApi: Provider<Any?> = DependencyFactory(this, 13)
    @JvmField
    val participantDao: Provider<Any?> = DependencyFactory(this, 14)
    @JvmField
    val passingEntryDao: Provider<Any?> = DependencyFactory(this, 15)
    @JvmField
    val raceDao: Provider<Any?> = DependencyFactory(this, 16)
    @JvmField
    val cacheDao: Provider<Any?> = DependencyFactory(this, 17)
    @JvmField
    val profileRepository: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 18))
    @JvmField
    val profileApi: Provider<Any?> = DependencyFactory(this, 19)
    @JvmField
    val positionsDao: Provider<Any?> = DependencyFactory(this, 20)
    @JvmField
    val configDao: Provider<Any?> = DependencyFactory(this, 21)
    @JvmField
    val raceRepository: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 22))
    @JvmField
    val raceApi: Provider<Any?> = DependencyFactory(this, 23)
    @JvmField
    val raceDao2: Provider<Any?> = DependencyFactory(this, 24)
    @JvmField
    val poiCacheDao: Provider<Any?> = DependencyFactory(this, 25)
    @JvmField
    val contactInfoRepository: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 26))
    @JvmField
    val contactApi: Provider<Any?> = DependencyFactory(this, 27)
    @JvmField
    val participantProfileDao: Provider<Any?> = DependencyFactory(this, 28)
    @JvmField
    val countryRepository: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 29))
    @JvmField
    val countryApi: Provider<Any?> = DependencyFactory(this, 30)
    @JvmField
    val eventRepository: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 31))
    @JvmField
    val timelineApi: Provider<Any?> = DependencyFactory(this, 32)
    @JvmField
    val eventConverters: Provider<Any?> = DependencyFactory(this, 33)
    @JvmField
    val notificationDao: Provider<Any?> = DependencyFactory(this, 34)
    @JvmField
    val raceStateDao: Provider<Any?> = DependencyFactory(this, 35)
    @JvmField
    val eventFilterRepository: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 36))
    @JvmField
    val defaultDao: Provider<Any?> = DependencyFactory(this, 37)
    @JvmField
    val shortcutRepository: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 38))
    @JvmField
    val statusDao: Provider<Any?> = DependencyFactory(this, 39)
    @JvmField
    val listShortcutDao: Provider<Any?> = DependencyFactory(this, 40)
    @JvmField
    val shortcutApi: Provider<Any?> = DependencyFactory(this, 41)
    @JvmField
    val notificationsRepository: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 42))
    @JvmField
    val rankingApi: Provider<Any?> = DependencyFactory(this, 43)
    @JvmField
    val eventDao: Provider<Any?> = DependencyFactory(this, 44)
    @JvmField
    val weatherForecastRepository: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 45))
    @JvmField
    val weatherKitApi: Provider<Any?> = DependencyFactory(this, 46)
    @JvmField
    val weatherRetrofit: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 47))
    @JvmField
    val weatherClient: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 48))
    @JvmField
    val eventDao2: Provider<Any?> = DependencyFactory(this, 49)
    @JvmField
    val consentRepository: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 50))
    @JvmField
    val consentApi: Provider<Any?> = DependencyFactory(this, 51)
    @JvmField
    val gpsSessionSource: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 52))
    @JvmField
    val gpsSessionDao: Provider<Any?> = DependencyFactory(this, 53)
    @JvmField
    val livePassingRepository: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 54))
    @JvmField
    val replayPassingDao: Provider<Any?> = DependencyFactory(this, 55)
    @JvmField
    val passingApi: Provider<Any?> = DependencyFactory(this, 56)
    @JvmField
    val replayApi: Provider<Any?> = DependencyFactory(this, 57)
    @JvmField
    val replayRetrofit: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 58))
    @JvmField
    val syncRepository: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 59))
    @JvmField
    val syncApi: Provider<Any?> = DependencyFactory(this, 60)
    @JvmField
    val settingsRepository: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 61))
    @JvmField
    val settingsApi: Provider<Any?> = DependencyFactory(this, 62)
    @JvmField
    val timelineRepository: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 63))
    @JvmField
    val sportsDao: Provider<Any?> = DependencyFactory(this, 64)
    @JvmField
    val sportsApi: Provider<Any?> = DependencyFactory(this, 65)
    @JvmField
    val rankingRepository: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 66))
    @JvmField
    val passingsApi: Provider<Any?> = DependencyFactory(this, 67)
    @JvmField
    val lastPassingDao: Provider<Any?> = DependencyFactory(this, 68)
    @JvmField
    val featureDao: Provider<Any?> = DependencyFactory(this, 69)
    @JvmField
    val rankingFilterDao: Provider<Any?> = DependencyFactory(this, 70)
    @JvmField
    val splitsDataRepository: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 71))
    @JvmField
    val weatherApi: Provider<Any?> = DependencyFactory(this, 72)
    @JvmField
    val splitsDao: Provider<Any?> = DependencyFactory(this, 73)
    @JvmField
    val splitsRepository: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 74))
    @JvmField
    val splitsApi: Provider<Any?> = DependencyFactory(this, 75)
    @JvmField
    val timetableRepository: Provider<Any?> = DoubleCheck.provider(DependencyFactory(this, 76))
    @JvmField
    val timetableApi: Provider<Any?> = DependencyFactory(this, 77)
    @JvmField
    val sponsorDao: Provider<Any?> = DependencyFactory(this, 78)

    // The bindings under the names EventApplication and the Hilt bases (Hilt_SettingsFragment) read.
    @Suppress("UNCHECKED_CAST")
    val moshiProvider: Provider<Moshi> get() = moshi as Provider<Moshi>
    @Suppress("UNCHECKED_CAST")
    val configBridgeProvider: Provider<ConfigBridge> get() = configBridge as Provider<ConfigBridge>
    @Suppress("UNCHECKED_CAST")
    val bugsnagOkHttpPluginProvider: Provider<BugsnagOkHttpPlugin> get() = bugsnagPlugin as Provider<BugsnagOkHttpPlugin>
    @Suppress("UNCHECKED_CAST")
    val appSettingsProvider: Provider<BillingRepository> get() = billingRepository as Provider<BillingRepository>
    @Suppress("UNCHECKED_CAST")
    val eventSenderProvider: Provider<EventSender> get() = eventSender as Provider<EventSender>

    /** No binding disables Hilt's fragment getContext() fix (Hilt_SettingsFragment reads it). */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * Builds the activity-retained component (ApiComponent) of one activity; Hilt keeps it across
     * configuration changes. The saved-state holder is required but not kept: no retained binding
     * reads it.
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = object : ActivityRetainedComponentBuilder {
        private var savedStateHandleHolder: SavedStateHandleHolder? = null

        override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder): ActivityRetainedComponentBuilder {
            this.savedStateHandleHolder = savedStateHandleHolder
            return this
        }

        override fun build(): ActivityRetainedComponent {
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder::class.java)
            return ApiComponent(this@TrackingState)
        }
    }

    /** Builds the service component (RepositoryComponent) of one service. */
    override fun serviceComponentBuilder(): ServiceComponentBuilder = object : ServiceComponentBuilder {
        override fun service(service: Service): ServiceComponentBuilder = this

        override fun build(): HiltServiceComponent = RepositoryComponent(this@TrackingState)
    }

    // The names SwitchingProvider reads: the same module and bindings as appModule, moshi (id 0)
    // and the sponsors repository (id 71).
    @JvmField
    val contextHolder: AppContextModule = appModule
    @JvmField
    val gson: Provider<Any?> = moshi
    @JvmField
    val sponsorRepository: Provider<Any?> = splitsDataRepository

    // The further names SwitchingProvider reads. The singleton ids follow the order in which the
    // view models (cases 0 to 67) first ask for a binding, which places each of these on an
    // existing one: case 0's event settings on id 8, case 16's catalog on id 50, case 19's app
    // config on id 59 and case 50's replay filters on id 74. Case 25's navigation binding is
    // the in-app payments API (id 4; ParticipantDetailViewModel takes it as that type), and
    // case 65's billing manager the BillingManager of id 3.
    @JvmField
    val eventSettingsRepository: Provider<Any?> = participantEventRepository
    @JvmField
    val catalogRepository: Provider<Any?> = consentRepository
    @JvmField
    val appConfigRepository: Provider<Any?> = syncRepository
    @JvmField
    val replayRepository: Provider<Any?> = splitsRepository
    @JvmField
    val navigationRepository: Provider<Any?> = inAppPaymentsApi
    @JvmField
    val billingManager: Provider<Any?> = billingRepository
}
