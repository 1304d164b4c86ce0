/*
 * Builds each object of the app's dependency graph, choosing what to build by the integer
 * providerId it was created with. It covers JSON mapping, HTTP clients, Retrofit instances and the
 * API proxies made from them, the Room event database and its DAOs, and repositories that combine
 * APIs and DAOs. Each get() call runs one branch of the when and pulls its inputs from Provider
 * fields on component, casting each result to the expected type. Branches never call each other
 * directly, so all wiring goes through component. Repositories read API and DAO providers, API
 * branches read a Retrofit provider, Retrofit branches read an OkHttpClient and Moshi provider,
 * and DAO branches read the eventDatabase provider.
 */
package app.di2

import com.bugsnag.android.okhttp.BugsnagOkHttpPlugin
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import androidx.room.Room
import analytics.EventSender
import api.ConsentApi
import api.ContactApi
import api.CountryApi
import api.EventApi
import api.InAppPaymentsApi
import api.ParticipantApi
import api.PassingApi
import api.PassingsApi
import api.PlatformInterceptor
import api.ProfileApi
import api.RaceApi
import api.RankingApi
import api.ReplayApi
import api.SettingsApi
import api.ShortcutApi
import api.SplitsApi
import api.SportsApi
import api.SyncApi
import api.TimelineApi
import api.TimetableApi
import api.WeatherKitApi
import api.WeatherUiState
import app.data.auth.AuthHeaderInterceptor
import app.data.auth.PassThroughInterceptor
import app.data.auth.TokenAuthenticator
import billing.BillingRepository
import dagger.hilt.android.internal.Contexts
import com.google.firebase.analytics.FirebaseAnalytics
import config.ConfigBridge
import config.ServerSetting
import app.db.dao.EventTypeConverters
import dagger.internal.Provider
import app.database.CacheDao
import app.database.ConfigDao
import app.database.DefaultDao
import app.database.EventConverters
import app.database.EventDao
import app.database.EventDao2
import app.database.FeatureDao
import dao.GpsSessionDao
import app.database.LastPassingDao
import app.database.ListShortcutDao
import app.database.NotificationDao
import app.database.ParticipantDao
import app.database.ParticipantEventDao
import app.database.ParticipantProfileDao
import app.database.PassingEntryDao
import app.database.PoiCacheDao
import app.database.PositionsDao
import app.database.RaceDao
import app.database.RaceDao2
import app.database.RaceStateDao
import app.database.RankingFilterDao
import app.database.ReplayPassingDao
import app.database.SplitsDao
import app.database.SponsorDao
import app.database.SportsDao
import app.database.StatusDao
import json.AdapterFactory
import nl.darkbyte.country_data.moshi.CountryAdapter
import nu.veldezo.event_core.data.db.EventDatabase
import nu.veldezo.event_core.data.model.DynamicOverlayType
import nu.veldezo.event_core.data.model.Icon
import nu.veldezo.event_core.data.model.PassingTriggerType
import nu.veldezo.event_core.data.model.RankingStatus
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.data.model.TimingLoopType
import nu.veldezo.event_core.data.moshi.DurationAdapter
import nu.veldezo.event_core.data.moshi.LocalDateAdapter
import nu.veldezo.event_core.data.moshi.OnboardingPartAdapter
import nu.veldezo.event_core.data.moshi.ZonedDateTimeAdapter
import nu.veldezo.event_core.global.Feature
import nu.veldezo.shared.data.network.EnvelopeConverterFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import dagger.internal.Preconditions
import repository.ConsentRepository
import app.sync.ContactInfoRepository
import app.sync.CountryRepository
import app.sync.EventFilterRepository
import app.sync.EventRepository
import app.sync.GpsSessionSource
import app.sync.LivePassingRepository
import repository.MaterialTextComposable
import repository.MaterialTypographyLocal
import app.sync.NotificationsRepository
import repository.ParticipantEventRepository
import app.sync.ParticipantsRepository
import app.sync.ProfileRepository
import app.sync.RaceRepository
import repository.RankingRepository
import app.sync.SettingsRepository
import repository.SplitsRepository
import repository.SyncRepository
import app.sync.TimelineRepository
import app.sync.TimetableRepository
import app.sync.WeatherForecastRepository
import room.LazyDateConverter
import okhttp3.OkHttpClient
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.Date

/**
 * A Provider of Any? whose get() dispatches on providerId; component holds the providers that each
 * branch reads for its own inputs.
 */
class DependencyFactory(
  @JvmField val component: TrackingState,
  @JvmField val providerId: Int,
) : Provider<Any?> {
  /**
   * Returns Any?, so callers must cast the result; likewise every value read from component is
   * cast with as, which throws ClassCastException if that provider yields another type. Ids 0 to
   * 78 each have a branch, and any other id reaches the else branch and throws AssertionError
   * carrying the id.
   */
  override fun `get`(): Any? {
    when (providerId) {
      0 -> {
        // Moshi looks up adapters in the order they were added, so the specific adapters and enum
        // registrations below are tried before anything added after them.
        val moshiBuilder = Moshi.Builder()
        moshiBuilder.add(AdapterFactory())
        moshiBuilder.add(LocalDateAdapter())
        moshiBuilder.add(ZonedDateTimeAdapter())
        moshiBuilder.add(DurationAdapter())
        moshiBuilder.add(CountryAdapter())
        moshiBuilder.add(OnboardingPartAdapter())
        // Each enum is read through EnumJsonAdapter with an unknown fallback, so a JSON string
        // matching no constant decodes to the fallback instead of throwing: an unrecognised sport
        // string becomes Sport.UNKNOWN. For Icon the fallback is null, so an unknown icon reads as
        // a missing value. nullSafe lets a JSON null pass through as null.
        moshiBuilder.add(Icon::class.java,
                EnumJsonAdapter.create(Icon::class.java).withUnknownFallback(null).nullSafe())
        moshiBuilder.add(Sport::class.java,
                EnumJsonAdapter.create(Sport::class.java).withUnknownFallback(Sport.UNKNOWN).nullSafe())
        moshiBuilder.add(DynamicOverlayType::class.java,
                EnumJsonAdapter.create(DynamicOverlayType::class.java).withUnknownFallback(DynamicOverlayType.TRACX).nullSafe())
        moshiBuilder.add(TimingLoopType::class.java,
                EnumJsonAdapter.create(TimingLoopType::class.java).withUnknownFallback(TimingLoopType.SPLIT).nullSafe())
        moshiBuilder.add(PassingTriggerType::class.java,
                EnumJsonAdapter.create(PassingTriggerType::class.java).withUnknownFallback(PassingTriggerType.TIMELINE).nullSafe())
        moshiBuilder.add(Feature::class.java,
                EnumJsonAdapter.create(Feature::class.java).withUnknownFallback(Feature.UNKNOWN).nullSafe())
        moshiBuilder.add(RankingStatus::class.java,
                EnumJsonAdapter.create(RankingStatus::class.java).withUnknownFallback(RankingStatus.UNOFFICIAL).nullSafe())
        // Date fields are read and written as RFC 3339 text, with JSON null mapped to null.
        moshiBuilder.add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        // Last, so the adapters above take precedence over reflection.
        moshiBuilder.add(KotlinJsonAdapterFactory())
        return moshiBuilder.build()
      }
      // ConfigBridge and BugsnagOkHttpPlugin take no dependencies and are built directly.
      1 -> return ConfigBridge()
      2 -> return BugsnagOkHttpPlugin()
      3 -> {
        val module = component.module
        val context = component.appModule.context
        val inAppPaymentsApi = component.inAppPaymentsApi.get() as InAppPaymentsApi
        return BillingRepository(context, inAppPaymentsApi)
      }
      // Retrofit.create returns a proxy that turns the interface's annotated methods into HTTP
      // calls using this Retrofit's client, converters and base URL; each call creates a new
      // proxy. Every API branch below follows this pattern with its own interface and Retrofit
      // provider.
      4 -> return (component.retrofit.get() as Retrofit).create(InAppPaymentsApi::class.java)
      5 -> {
        // Uses the shared component.okHttpClient and adds three converter factories. The builders
        // at 47 and 58 add only MoshiConverterFactory.create(moshi), so payloads handled by the other two entries
        // reach only APIs created from this instance.
        val client = component.okHttpClient.get() as OkHttpClient
        val moshi = component.moshi.get() as Moshi
        val builder = Retrofit.Builder()
        builder.client(client)
        // converterFactories() returns the builder's live list, so adding to it has the same
        // effect as addConverterFactory. Retrofit asks the factories in list order and uses the
        // first one that handles a type. Scalars therefore takes String and primitive bodies
        // before Moshi sees them, and Moshi, being last, receives whatever the two earlier
        // factories decline.
        val list = builder.converterFactories()
        list.add(ScalarsConverterFactory.create())
        list.add(EnvelopeConverterFactory(moshi))
        list.add(MoshiConverterFactory.create(moshi))
        // Retrofit's baseUrl throws IllegalArgumentException unless the URL returned by
        // ServerSetting.rebase has a path ending in a slash; relative paths in the API interfaces
        // resolve under it.
        builder.baseUrl(ServerSetting.rebase("https://api.tracker.example/v1/"))
        return builder.build()
      }
      6 -> {
        // checkNotNullFromProvides throws NullPointerException if the application cannot be
        // obtained from the context, so the client is never built without one.
        Preconditions.checkNotNullFromProvides(Contexts.getApplication(component.appModule.context))
        val configBridge = component.configBridge.get() as ConfigBridge
        val bugsnagPlugin = component.bugsnagPlugin.get() as BugsnagOkHttpPlugin
        val clientBuilder = OkHttpClient.Builder()
        // Interceptors are appended, so AuthHeaderInterceptor comes first, then the two
        // PassThroughInterceptors. A new entry added below lands after all three.
        clientBuilder.addInterceptor(AuthHeaderInterceptor())
        val interceptors = clientBuilder.interceptors()
        interceptors.add(PassThroughInterceptor())
        interceptors.add(PassThroughInterceptor())
        // OkHttp calls the authenticator when a response comes back 401, and it may return a
        // retried request. The Bugsnag plugin, set as event listener, receives each call's
        // lifecycle events.
        clientBuilder.authenticator(TokenAuthenticator())
        clientBuilder.eventListener(bugsnagPlugin)
        return clientBuilder.build()
      }
      7 -> {
        // The application is null-checked before FirebaseAnalytics.getInstance, which needs a
        // non-null Context.
        val application = Contexts.getApplication(component.appModule.context)
        Preconditions.checkNotNullFromProvides(application)
        return EventSender(FirebaseAnalytics.getInstance(application))
      }
      // Repositories are built from API and DAO providers on component, so each repository gets
      // whatever those providers return at the time this branch runs.
      8 -> return ParticipantEventRepository(component.eventApi.get() as EventApi,
              component.participantEventDao.get() as ParticipantEventDao)
      9 -> return (component.retrofit.get() as Retrofit).create(EventApi::class.java)
      10 -> {
        // Each DAO branch calls an accessor on EventDatabase and passes the result through
        // checkNotNullFromProvides, which throws NullPointerException instead of handing out a
        // null DAO. The same steps repeat in every DAO branch below, differing only in the
        // accessor called.
        val dao = (component.eventDatabase.get() as EventDatabase).s()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
      }
      11 -> {
        val application = Contexts.getApplication(component.appModule.context)
        Preconditions.checkNotNullFromProvides(application)
        val moshi = component.moshi.get() as Moshi
        // Room creates or opens the file database_event.db in the app's database directory, using
        // the application context so the database is not tied to a shorter-lived context.
        val databaseBuilder = Room.databaseBuilder(application,
                EventDatabase::class.java, "database_event.db")
        // Both converters are registered as instances because they are constructed with Moshi,
        // which lets stored JSON columns be mapped with the same adapters as network payloads.
        databaseBuilder.addTypeConverter(LazyDateConverter(moshi))
        databaseBuilder.addTypeConverter(EventTypeConverters(moshi))
        // When the schema version changes and no migration is supplied, Room drops and recreates
        // the tables, so stored event data is lost rather than the open failing.
        databaseBuilder.fallbackToDestructiveMigration()
        return databaseBuilder.build()
      }
      12 -> return ParticipantsRepository(component.participantApi.get() as ParticipantApi,
              component.participantDao.get() as ParticipantDao,
              component.passingEntryDao.get() as PassingEntryDao,
              component.raceDao.get() as RaceDao, component.cacheDao.get() as CacheDao)
      13 -> return (component.retrofit.get() as Retrofit).create(ParticipantApi::class.java)
      14 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).C()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
      }
      15 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).F()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
      }
      16 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).D()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
      }
      17 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).A()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
      }
      18 -> return ProfileRepository(component.profileApi.get() as ProfileApi,
              component.positionsDao.get() as PositionsDao,
              component.participantDao.get() as ParticipantDao,
              component.configDao.get() as ConfigDao,
              component.eventSender.get() as EventSender)
      19 -> return (component.retrofit.get() as Retrofit).create(ProfileApi::class.java)
      20 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).H()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
      }
      21 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).r()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
      }
      22 -> return RaceRepository(component.raceApi.get() as RaceApi,
              component.raceDao2.get() as RaceDao2, component.poiCacheDao.get() as PoiCacheDao)
      23 -> return (component.retrofit.get() as Retrofit).create(RaceApi::class.java)
      24 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).I()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
      }
      25 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).G()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
      }
      26 -> return ContactInfoRepository(component.contactApi.get() as ContactApi,
              component.participantProfileDao.get() as ParticipantProfileDao)
      27 -> return (component.retrofit.get() as Retrofit).create(ContactApi::class.java)
      28 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).t()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
      }
      29 -> return CountryRepository(component.countryApi.get() as CountryApi)
      30 -> return (component.retrofit.get() as Retrofit).create(CountryApi::class.java)
      // EventRepository also takes Moshi directly, in addition to the converters, DAOs and API it
      // reads from component.
      31 -> return EventRepository(component.timelineApi.get() as TimelineApi,
              component.eventConverters.get() as EventConverters,
              component.notificationDao.get() as NotificationDao,
              component.raceStateDao.get() as RaceStateDao, component.moshi.get() as Moshi)
      32 -> return (component.retrofit.get() as Retrofit).create(TimelineApi::class.java)
      33 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).u()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
      }
      34 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).w()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
      }
      35 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).x()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
      }
      // EventFilterRepository is built from a single DAO and has no API dependency.
      36 -> return EventFilterRepository(component.defaultDao.get() as DefaultDao)
      37 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).v()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
      }
      // MaterialTextComposable is given two DAOs and ShortcutApi. This factory creates ShortcutApi
      // from component.retrofit.
      38 -> return MaterialTextComposable(component.statusDao.get() as StatusDao,
              component.listShortcutDao.get() as ListShortcutDao,
              component.shortcutApi.get() as ShortcutApi)
      39 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).z()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
      }
      40 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).M()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
      }
      41 -> return (component.retrofit.get() as Retrofit).create(ShortcutApi::class.java)
      42 -> return NotificationsRepository(component.rankingApi.get() as RankingApi,
              component.eventDao.get() as EventDao)
      43 -> return (component.retrofit.get() as Retrofit).create(RankingApi::class.java)
      44 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).B()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
      }
      45 -> return WeatherForecastRepository(component.weatherKitApi.get() as WeatherKitApi,
              component.eventDao2.get() as EventDao2)
      // This proxy is created from component.weatherRetrofit rather than component.retrofit, so
      // its calls use that Retrofit's client, converters and base URL.
      46 -> return (component.weatherRetrofit.get() as Retrofit).create(WeatherKitApi::class.java)
      47 -> {
        // Built on component.weatherClient rather than component.okHttpClient. With Moshi as its
        // only added converter, a body type Moshi cannot map has no converter, and Retrofit throws
        // when that API method is first invoked.
        val client = component.weatherClient.get() as OkHttpClient
        val moshi = component.moshi.get() as Moshi
        val weatherRetrofitBuilder = Retrofit.Builder()
        weatherRetrofitBuilder.client(client)
        val converterFactory = MoshiConverterFactory.create(moshi)
        weatherRetrofitBuilder.addConverterFactory(converterFactory)
        // The path of the rebased URL must end with a slash, as for the main Retrofit, or baseUrl
        // throws.
        weatherRetrofitBuilder.baseUrl(ServerSetting.rebase("https://weather.tracker.example/api/v1/weather/en/"))
        return weatherRetrofitBuilder.build()
      }
      48 -> {
        // The application is null-checked because it is handed straight to PlatformInterceptor.
        val application = Contexts.getApplication(component.appModule.context)
        Preconditions.checkNotNullFromProvides(application)
        val weatherClientBuilder = OkHttpClient.Builder()
        // This client carries PlatformInterceptor alone. It has none of the auth interceptor,
        // authenticator or PassThroughInterceptor entries set up for providerId 6.
        weatherClientBuilder.addInterceptor(PlatformInterceptor(application))
        return weatherClientBuilder.build()
      }
      49 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).Q()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
      }
      50 -> return ConsentRepository(component.consentApi.get() as ConsentApi)
      51 -> return (component.retrofit.get() as Retrofit).create(ConsentApi::class.java)
      // GpsSessionSource is built from one DAO only.
      52 -> return GpsSessionSource(component.gpsSessionDao.get() as GpsSessionDao)
      53 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).y()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
      }
      // The repository gets both a PassingApi and a ReplayApi. In this factory these are created
      // from component.retrofit and component.replayRetrofit respectively, so the two can reach
      // different servers.
      54 -> return LivePassingRepository(component.cacheDao.get() as CacheDao,
              component.participantDao.get() as ParticipantDao,
              component.replayPassingDao.get() as ReplayPassingDao,
              component.passingApi.get() as PassingApi, component.replayApi.get() as ReplayApi)
      55 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).E()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
      }
      56 -> return (component.retrofit.get() as Retrofit).create(PassingApi::class.java)
      // ReplayApi is the one interface here created from component.replayRetrofit.
      57 -> return (component.replayRetrofit.get() as Retrofit).create(ReplayApi::class.java)
      58 -> {
        // Uses the same component.okHttpClient provider as providerId 5, so requests go through
        // that provider's client. It differs in its base URL and in having only the Moshi
        // converter.
        val client = component.okHttpClient.get() as OkHttpClient
        val moshi = component.moshi.get() as Moshi
        val gpsRetrofitBuilder = Retrofit.Builder()
        gpsRetrofitBuilder.client(client)
        val converterFactory = MoshiConverterFactory.create(moshi)
        gpsRetrofitBuilder.addConverterFactory(converterFactory)
        gpsRetrofitBuilder.baseUrl(ServerSetting.rebase("https://gps.tracker.example/"))
        return gpsRetrofitBuilder.build()
      }
      // SyncRepository gets ConfigBridge in addition to its API.
      59 -> return SyncRepository(component.syncApi.get() as SyncApi,
              component.configBridge.get() as ConfigBridge)
      60 -> return (component.retrofit.get() as Retrofit).create(SyncApi::class.java)
      61 -> return SettingsRepository(component.settingsApi.get() as SettingsApi,
              component.configDao.get() as ConfigDao)
      62 -> return (component.retrofit.get() as Retrofit).create(SettingsApi::class.java)
      63 -> return TimelineRepository(component.sportsDao.get() as SportsDao,
              component.sportsApi.get() as SportsApi)
      64 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).O()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
      }
      65 -> return (component.retrofit.get() as Retrofit).create(SportsApi::class.java)
      66 -> return RankingRepository(component.passingsApi.get() as PassingsApi,
              component.lastPassingDao.get() as LastPassingDao,
              component.featureDao.get() as FeatureDao,
              component.rankingFilterDao.get() as RankingFilterDao,
              component.participantDao.get() as ParticipantDao)
      67 -> return (component.retrofit.get() as Retrofit).create(PassingsApi::class.java)
      68 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).L()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
      }
      69 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).K()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
      }
      70 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).J()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
      }
      // The first argument is read from component.weatherApi and cast to WeatherUiState, the same
      // type that providerId 72 creates from component.retrofit.
      71 -> return MaterialTypographyLocal(component.weatherApi.get() as WeatherUiState,
              component.splitsDao.get() as SplitsDao)
      72 -> return (component.retrofit.get() as Retrofit).create(WeatherUiState::class.java)
      73 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).N()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
      }
      // SplitsRepository depends on the API alone, with no DAO.
      74 -> return SplitsRepository(component.splitsApi.get() as SplitsApi)
      75 -> return (component.retrofit.get() as Retrofit).create(SplitsApi::class.java)
      // TimetableRepository pairs TimetableApi with SponsorDao; both casts throw
      // ClassCastException if a provider returns another type.
      76 -> return TimetableRepository(component.timetableApi.get() as TimetableApi,
              component.sponsorDao.get() as SponsorDao)
      77 -> return (component.retrofit.get() as Retrofit).create(TimetableApi::class.java)
      78 -> {
        // This is the last DAO branch and follows the same accessor and null-check steps as the
        // ones above.
        val dao = (component.eventDatabase.get() as EventDatabase).P()
        Preconditions.checkNotNullFromProvides(dao)
        return dao
      }
      else -> throw AssertionError(providerId)
    }
  }
}
