package app.di2

import A1.s_2
import Oa.G_2
import Oa.J_2
import Oa.L_2
import Oi.U_2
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
import app.data.auth.TokenAuthenticator
import billing.BillingRepository
import c5.e_2
import com.google.firebase.analytics.FirebaseAnalytics
import config.ConfigBridge
import app.db.dao.EventTypeConverters
import dagger.internal.c_2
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
import o9.q_2
import o9.z_2
import oc.o_2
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
import uh.A_2
import uh.B_2
import java.util.ArrayList
import java.util.Date

/**
 * Builds one binding per providerId. The id chosen at construction fixes what every get() call
 * returns, so the numbering is a contract with whatever code creates these factories: renumbering
 * or reusing an id silently swaps bindings. Most cases construct a new object on each call, and
 * nothing here caches results.
 */
class DependencyFactory(
  @JvmField val component: TrackingState,
  @JvmField val providerId: Int,
) : c_2<Any?> {
  override fun `get`(): Any? {
    when (providerId) {
      0 -> {
        val moshiBuilder = G_2()
        moshiBuilder.a(AdapterFactory())
        moshiBuilder.c(LocalDateAdapter())
        moshiBuilder.c(ZonedDateTimeAdapter())
        moshiBuilder.c(DurationAdapter())
        moshiBuilder.a(Oa.f_2(7))
        moshiBuilder.c(CountryAdapter())
        moshiBuilder.c(OnboardingPartAdapter())
        // Each enum type is registered with its own value passed to i(...). Icon gets null, and
        // the others get a constant of the same enum, such as Sport.UNKNOWN or
        // RankingStatus.UNOFFICIAL. Changing one entry touches only that type.
        moshiBuilder.b(Icon::class.java,
                Pa.a_2.h(Icon::class.java).i(null).e())
        moshiBuilder.b(Sport::class.java,
                Pa.a_2.h(Sport::class.java).i(Sport.UNKNOWN).e())
        moshiBuilder.b(DynamicOverlayType::class.java,
                Pa.a_2.h(DynamicOverlayType::class.java).i(DynamicOverlayType.TRACX).e())
        moshiBuilder.b(TimingLoopType::class.java,
                Pa.a_2.h(TimingLoopType::class.java).i(TimingLoopType.SPLIT).e())
        moshiBuilder.b(PassingTriggerType::class.java,
                Pa.a_2.h(PassingTriggerType::class.java).i(PassingTriggerType.TIMELINE).e())
        moshiBuilder.b(Feature::class.java,
                Pa.a_2.h(Feature::class.java).i(Feature.UNKNOWN).e())
        moshiBuilder.b(RankingStatus::class.java,
                Pa.a_2.h(RankingStatus::class.java).i(RankingStatus.UNOFFICIAL).e())
        moshiBuilder.b(Date::class.java, L_2(9).e())
        return J_2(moshiBuilder)
      }
      1 -> return ConfigBridge()
      2 -> return h4.a_2()
      3 -> {
        val module = component.module
        val context = component.appModule.a
        // Every get() result is cast to the expected type. If a referenced binding ever returns
        // something else, the cast throws ClassCastException at this point rather than later in
        // the consumer.
        val inAppPaymentsApi = component.inAppPaymentsApi.get() as InAppPaymentsApi
        return BillingRepository(context, inAppPaymentsApi)
      }
      // All API cases share one shape: create the interface from a retrofit binding, then cast the
      // result to that interface.
      4 -> return s_2.g(component.retrofit.get() as U_2, "retrofit",
              InAppPaymentsApi::class.java, "create(...)") as InAppPaymentsApi
      5 -> {
        // Uses the shared component.okHttpClient and adds four entries to builder.d. The builders
        // at 47 and 58 add only Pi.a_2.c(moshi), so payloads handled by the other three entries
        // reach only APIs created from this instance.
        val client = component.okHttpClient.get() as B_2
        val moshi = component.moshi.get() as J_2
        val builder = q_2(5)
        builder.b = client
        val list = builder.d as ArrayList<Any?>
        list.add(Oi.c_2(2))
        list.add(Pi.a_2(moshi, 2))
        list.add(Pi.a_2(moshi))
        list.add(Pi.a_2.c(moshi))
        // Keep the trailing slash. Under standard URL resolution, a relative path "events" against
        // this base gives .../v1/events. Without the slash, "v1" would be replaced and the result
        // would be .../events.
        builder.d("https://api.tracker.example/v1/")
        return builder.f()
      }
      6 -> {
        o_2.h(e_2.f(component.appModule.a))
        val configBridge = component.configBridge.get() as ConfigBridge
        val bugsnagPlugin = component.bugsnagPlugin.get() as h4.a_2
        val clientBuilder = A_2()
        // Interceptors are appended, so AuthHeaderInterceptor comes first, then M4.a_2(1), then
        // M4.a_2(0). A new entry added below lands after all three.
        clientBuilder.c.add(AuthHeaderInterceptor())
        val interceptors = clientBuilder.c
        interceptors.add(M4.a_2(1))
        interceptors.add(M4.a_2(0))
        // Only this client gets TokenAuthenticator and AuthHeaderInterceptor. The client built for
        // providerId 48 has neither.
        clientBuilder.g = TokenAuthenticator()
        val emptyBytes = vh.b_2.a
        clientBuilder.e = z_2(22, bugsnagPlugin)
        return B_2(clientBuilder)
      }
      7 -> {
        val application = e_2.f(component.appModule.a)
        o_2.h(application)
        // FirebaseAnalytics.getInstance returns the process-wide instance, so every EventSender
        // built here wraps the same analytics object.
        return EventSender(FirebaseAnalytics.getInstance(application))
      }
      8 -> return ParticipantEventRepository(component.eventApi.get() as EventApi,
              component.participantEventDao.get() as ParticipantEventDao)
      9 -> return s_2.g(component.retrofit.get() as U_2, "retrofit",
              EventApi::class.java, "create(...)") as EventApi
      10 -> {
        // Every DAO case reads the same component.eventDatabase binding, so all DAOs come from one
        // EventDatabase. The accessor called (s(), C(), F() and so on) alone decides which DAO is
        // returned. Swapping accessors hands a consumer a DAO of another type, and that fails at
        // the consumer's cast.
        val dao = (component.eventDatabase.get() as EventDatabase).s()
        o_2.h(dao)
        return dao
      }
      11 -> {
        val application = e_2.f(component.appModule.a)
        o_2.h(application)
        val moshi = component.moshi.get() as J_2
        val databaseBuilder = Room.databaseBuilder(application,
                EventDatabase::class.java, "database_event.db")
        // Both converters are built from the shared moshi binding, so the database cannot be
        // created until that binding resolves. They are registered in this order.
        databaseBuilder.addTypeConverter(LazyDateConverter(moshi))
        databaseBuilder.addTypeConverter(EventTypeConverters(moshi))
        databaseBuilder.fallbackToDestructiveMigration()
        return databaseBuilder.build() as EventDatabase
      }
      12 -> return ParticipantsRepository(component.participantApi.get() as ParticipantApi,
              component.participantDao.get() as ParticipantDao,
              component.passingEntryDao.get() as PassingEntryDao,
              component.raceDao.get() as RaceDao, component.cacheDao.get() as CacheDao)
      13 -> return s_2.g(component.retrofit.get() as U_2, "retrofit",
              ParticipantApi::class.java, "create(...)") as ParticipantApi
      14 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).C()
        o_2.h(dao)
        return dao
      }
      15 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).F()
        o_2.h(dao)
        return dao
      }
      16 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).D()
        o_2.h(dao)
        return dao
      }
      17 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).A()
        o_2.h(dao)
        return dao
      }
      18 -> return ProfileRepository(component.profileApi.get() as ProfileApi,
              component.positionsDao.get() as PositionsDao,
              component.participantDao.get() as ParticipantDao,
              component.configDao.get() as ConfigDao,
              component.eventSender.get() as EventSender)
      19 -> return s_2.g(component.retrofit.get() as U_2, "retrofit",
              ProfileApi::class.java, "create(...)") as ProfileApi
      20 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).H()
        o_2.h(dao)
        return dao
      }
      21 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).r()
        o_2.h(dao)
        return dao
      }
      22 -> return RaceRepository(component.raceApi.get() as RaceApi,
              component.raceDao2.get() as RaceDao2, component.poiCacheDao.get() as PoiCacheDao)
      23 -> return s_2.g(component.retrofit.get() as U_2, "retrofit",
              RaceApi::class.java, "create(...)") as RaceApi
      24 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).I()
        o_2.h(dao)
        return dao
      }
      25 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).G()
        o_2.h(dao)
        return dao
      }
      26 -> return ContactInfoRepository(component.contactApi.get() as ContactApi,
              component.participantProfileDao.get() as ParticipantProfileDao)
      27 -> return s_2.g(component.retrofit.get() as U_2, "retrofit",
              ContactApi::class.java, "create(...)") as ContactApi
      28 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).t()
        o_2.h(dao)
        return dao
      }
      29 -> return CountryRepository(component.countryApi.get() as CountryApi)
      30 -> return s_2.g(component.retrofit.get() as U_2, "retrofit",
              CountryApi::class.java, "create(...)") as CountryApi
      31 -> return EventRepository(component.timelineApi.get() as TimelineApi,
              component.eventConverters.get() as EventConverters,
              component.notificationDao.get() as NotificationDao,
              component.raceStateDao.get() as RaceStateDao, component.moshi.get() as J_2)
      32 -> return s_2.g(component.retrofit.get() as U_2, "retrofit",
              TimelineApi::class.java, "create(...)") as TimelineApi
      33 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).u()
        o_2.h(dao)
        return dao
      }
      34 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).w()
        o_2.h(dao)
        return dao
      }
      35 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).x()
        o_2.h(dao)
        return dao
      }
      36 -> return EventFilterRepository(component.defaultDao.get() as DefaultDao)
      37 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).v()
        o_2.h(dao)
        return dao
      }
      38 -> return MaterialTextComposable(component.statusDao.get() as StatusDao,
              component.listShortcutDao.get() as ListShortcutDao,
              component.shortcutApi.get() as ShortcutApi)
      39 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).z()
        o_2.h(dao)
        return dao
      }
      40 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).M()
        o_2.h(dao)
        return dao
      }
      41 -> return s_2.g(component.retrofit.get() as U_2, "retrofit",
              ShortcutApi::class.java, "create(...)") as ShortcutApi
      42 -> return NotificationsRepository(component.rankingApi.get() as RankingApi,
              component.eventDao.get() as EventDao)
      43 -> return s_2.g(component.retrofit.get() as U_2, "retrofit",
              RankingApi::class.java, "create(...)") as RankingApi
      44 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).B()
        o_2.h(dao)
        return dao
      }
      45 -> return WeatherForecastRepository(component.weatherKitApi.get() as WeatherKitApi,
              component.eventDao2.get() as EventDao2)
      46 -> return s_2.g(component.weatherRetrofit.get() as U_2, "retrofit",
              WeatherKitApi::class.java, "create(...)") as WeatherKitApi
      47 -> {
        val client = component.weatherClient.get() as B_2
        val moshi = component.moshi.get() as J_2
        val weatherRetrofitBuilder = q_2(5)
        weatherRetrofitBuilder.b = client
        val converterFactory = Pi.a_2.c(moshi)
        (weatherRetrofitBuilder.d as ArrayList<Any?>).add(converterFactory)
        // The "en" segment is fixed in the base path, so every relative path resolved against it
        // stays under .../weather/en/.
        weatherRetrofitBuilder.d("https://weather.tracker.example/api/v1/weather/en/")
        return weatherRetrofitBuilder.f()
      }
      48 -> {
        val application = e_2.f(component.appModule.a)
        o_2.h(application)
        val weatherClientBuilder = A_2()
        // This client carries PlatformInterceptor alone. It has none of the auth interceptor,
        // authenticator or M4.a_2 entries set up for providerId 6.
        weatherClientBuilder.c.add(PlatformInterceptor(application))
        return B_2(weatherClientBuilder)
      }
      49 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).Q()
        o_2.h(dao)
        return dao
      }
      50 -> return ConsentRepository(component.consentApi.get() as ConsentApi)
      51 -> return s_2.g(component.retrofit.get() as U_2, "retrofit",
              ConsentApi::class.java, "create(...)") as ConsentApi
      52 -> return GpsSessionSource(component.gpsSessionDao.get() as GpsSessionDao)
      53 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).y()
        o_2.h(dao)
        return dao
      }
      54 -> return LivePassingRepository(component.cacheDao.get() as CacheDao,
              component.participantDao.get() as ParticipantDao,
              component.replayPassingDao.get() as ReplayPassingDao,
              component.passingApi.get() as PassingApi, component.replayApi.get() as ReplayApi)
      55 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).E()
        o_2.h(dao)
        return dao
      }
      56 -> return s_2.g(component.retrofit.get() as U_2, "retrofit",
              PassingApi::class.java, "create(...)") as PassingApi
      57 -> return s_2.g(component.replayRetrofit.get() as U_2, "retrofit",
              ReplayApi::class.java, "create(...)") as ReplayApi
      58 -> {
        val client = component.okHttpClient.get() as B_2
        val moshi = component.moshi.get() as J_2
        val gpsRetrofitBuilder = q_2(5)
        gpsRetrofitBuilder.b = client
        val converterFactory = Pi.a_2.c(moshi)
        (gpsRetrofitBuilder.d as ArrayList<Any?>).add(converterFactory)
        // This base URL has an empty path, so relative paths land directly under the host root.
        // The trailing slash is already present, as the other bases require.
        gpsRetrofitBuilder.d("https://gps.tracker.example/")
        return gpsRetrofitBuilder.f()
      }
      59 -> return SyncRepository(component.syncApi.get() as SyncApi,
              component.configBridge.get() as ConfigBridge)
      60 -> return s_2.g(component.retrofit.get() as U_2, "retrofit",
              SyncApi::class.java, "create(...)") as SyncApi
      61 -> return SettingsRepository(component.settingsApi.get() as SettingsApi,
              component.configDao.get() as ConfigDao)
      62 -> return s_2.g(component.retrofit.get() as U_2, "retrofit",
              SettingsApi::class.java, "create(...)") as SettingsApi
      63 -> return TimelineRepository(component.sportsDao.get() as SportsDao,
              component.sportsApi.get() as SportsApi)
      64 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).O()
        o_2.h(dao)
        return dao
      }
      65 -> return s_2.g(component.retrofit.get() as U_2, "retrofit",
              SportsApi::class.java, "create(...)") as SportsApi
      66 -> return RankingRepository(component.passingsApi.get() as PassingsApi,
              component.lastPassingDao.get() as LastPassingDao,
              component.featureDao.get() as FeatureDao,
              component.rankingFilterDao.get() as RankingFilterDao,
              component.participantDao.get() as ParticipantDao)
      67 -> return s_2.g(component.retrofit.get() as U_2, "retrofit",
              PassingsApi::class.java, "create(...)") as PassingsApi
      68 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).L()
        o_2.h(dao)
        return dao
      }
      69 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).K()
        o_2.h(dao)
        return dao
      }
      70 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).J()
        o_2.h(dao)
        return dao
      }
      71 -> return MaterialTypographyLocal(component.weatherApi.get() as WeatherUiState,
              component.splitsDao.get() as SplitsDao)
      72 -> return s_2.g(component.retrofit.get() as U_2, "retrofit",
              WeatherUiState::class.java, "create(...)") as WeatherUiState
      73 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).N()
        o_2.h(dao)
        return dao
      }
      74 -> return SplitsRepository(component.splitsApi.get() as SplitsApi)
      75 -> return s_2.g(component.retrofit.get() as U_2, "retrofit",
              SplitsApi::class.java, "create(...)") as SplitsApi
      76 -> return TimetableRepository(component.timetableApi.get() as TimetableApi,
              component.sponsorDao.get() as SponsorDao)
      77 -> return s_2.g(component.retrofit.get() as U_2, "retrofit",
              TimetableApi::class.java, "create(...)") as TimetableApi
      78 -> {
        val dao = (component.eventDatabase.get() as EventDatabase).P()
        o_2.h(dao)
        return dao
      }
      else -> throw AssertionError(providerId)
    }
  }
}
