/*
 * Builds one object per call, mostly view models, choosing what to build by a fixed integer id.
 * The constructor takes two holders: a TrackingState that exposes shared providers (repositories,
 * context, Moshi, Retrofit, billing), and an ApiComponent2 that carries a SavedStateHandle and an
 * appModule with its own providers. Each SwitchingProvider is tied to one id when it is created.
 * Every get() call runs that id's case, pulls dependencies from the providers' get() methods and
 * returns a newly built object. Small helpers such as SenderHolder and RoleSelectionTracker are
 * wrapped around the appModule's event sender with an integer chosen per case.
 */
package app.di2;

import com.squareup.moshi.Moshi;
import app.ui.lambdas.AppearanceViewModel;
import app.billing.BillingManager;
import app.bridge.CountdownViewModel;
import app.bridge.SenderHolder;
import app.catalog.CatalogViewModel;
import app.chat.ChatStateViewModel;
import app.compare.CompareToMyFavouritesViewModel;
import app.comparefilter.CompareFilterViewModel;
import compare.CompareViewModel;
import pincode.SettingsPinCodeViewModel;
import config.ConfigBridge;
import app.contacts.ContactViewModel;
import app.contactsettings.ContactSettingsViewModel;
import dagger.hilt.android.internal.Contexts;
import app.countrylist.CountryListViewModel;
import dashboard.DashboardViewModel;
import app.emptystate.EmptyStateHolder;
import app.emptyview.EmptyViewState;
import app.eventdetails.EventDetailsUseCase;
import app.eventoverview.EventFilterViewModel;
import analytics.EventSender;
import app.mireria.MireRiaViewModel;
import app.eventstate.EventState;
import app.eventstatus.EventStatusViewModel;
import app.finishdetail.FinishDetailViewModel;
import app.jsoncache.JsonCacheViewModel;
import tracking.MapController;
import map.ReplayMapState;
import app.navigation.NavigationViewModel;
import app.notifications.NotificationsViewModel;
import app.onboarding.OnboardingState;
import app.options.OptionHolder;
import app.participanttimeline.ParticipantTimelineViewModel;
import app.placeholder.PlaceholderHolder;
import app.profile.ProfileViewModel;
import app.profile.RoleSelectionTracker;
import app.profile.setup.ProfileSetupDraftViewModel;
import app.profile.setup.ProfileSetupMapper;
import app.profile.setup.ProfileSetupStateViewModel;
import app.profile.setup.ProfileSetupViewModel;
import app.profile.setup.ProfileSetupViewModel2;
import app.profile.setup.RoleSetupViewModel;
import app.profile.setup.ShareProfileViewModel;
import app.profile2.ParticipantDetailViewModel;
import app.profileform.ProfileFormViewModel;
import app.profilelink.ProfileLinkSource;
import app.profilesettings.ProfileSettingsViewModel;
import app.purchase.PurchaseViewModel;
import app.qrscan.QrScanViewModel;
import app.race.finish.ParticipantsViewModel;
import app.jalnorex.JalnoRexViewModel;
import app.replay.RaceReplayViewModel;
import app.racesession.RaceSessionViewModel;
import app.racesession.SessionCache;
import app.ranking.RankingDetailViewModel;
import app.ranking.SearchRankingViewModel;
import app.rankingfilter.RankingFilterViewModel;
import app.replayfilters.ReplayFiltersViewModel;
import app.routemap.RouteMapViewModel;
import api.InAppPaymentsApi;
import app.savedevents.SavedEventsViewModel;
import app.searchevents.SearchEventsViewModel;
import app.settings.SettingsViewModel;
import app.settingsstate.SettingsStateViewModel;
import app.shortcuts.ShortcutDetailViewModel;
import app.shortcuts.ShortcutListViewModel;
import app.sources.EventStateSource;
import app.sources.GpsTracker;
import app.sources.PassingSource;
import pg.SponsorViewModel;
import program.ProgramViewModel;
import newsletter.NewsletterBottomSheetViewModel;
import app.startnumber.StartNumberViewModel;
import repository.SyncRepository;
import repository.ConsentRepository;
import app.sync.ContactInfoRepository;
import app.sync.CountryRepository;
import app.sync.EventFilterRepository;
import app.sync.EventRepository;
import repository.ParticipantEventRepository;
import app.sync.GpsSessionSource;
import app.sync.LivePassingRepository;
import app.sync.NotificationsRepository;
import app.sync.ParticipantsRepository;
import app.sync.ProfileRepository;
import app.sync.RaceRepository;
import repository.RankingRepository;
import repository.SplitsRepository;
import app.sync.SettingsRepository;
import repository.MaterialTextComposable;
import repository.MaterialTypographyLocal;
import app.sync.TimelineRepository;
import app.sync.TimetableRepository;
import app.sync.WeatherForecastRepository;
import app.theme.ThemeHolder;
import app.timeline.EventDetailViewModel;
import app.timetable.TimetableViewModel;
import app.tracking.TrackingDataViewModel;
import app.tracking.TrackingMapViewModel;
import app.ui.participants.FindParticipantsViewModel;
import app.ui.participants.ParticipantsSearchViewModel;
import dagger.internal.Preconditions;
import app.values.IntValue;
import app.weather.WeatherDetailViewModel;
import app.weatheralert.WeatherAlertViewModel;
import app.widget.WidgetViewModel;
import android.app.Application;
import androidx.lifecycle.SavedStateHandle;
import dagger.internal.Provider;

/**
 * Implements Dagger's raw Provider, so every get() on a held provider returns Object and is cast
 * to the type the constructor needs. A wrong cast only fails at runtime, with ClassCastException,
 * when that case runs. Several casts name a different type than the field, for example
 * shortcutRepository as MaterialTextComposable and gson as Moshi; keep them as they are.
 */
public final class SwitchingProvider implements Provider {
    /**
     * Source of most direct constructor arguments: repositories, the context holder, Moshi,
     * Retrofit and the billing manager. The event sender is never read from here; every case takes
     * it from module.appModule.
     */
    public final TrackingState component;
    /**
     * Supplies the SavedStateHandle passed to handle-based view models, and the appModule
     * providers. Case 18 and case 19 read repository types from appModule that other cases read
     * from component. Changing the source of one argument does not change the others.
     */
    public final ApiComponent2 module;
    /**
     * Chooses the branch in get(). Nothing checks it at construction, so an id without a case
     * fails only when get() is first called.
     */
    public final int switchId;

    /**
     * Only stores the arguments. A null holder is not detected here; it shows up as a
     * NullPointerException in get(), but only in a case that dereferences it. Cases such as 7 or
     * 52 touch neither holder.
     */
    public SwitchingProvider(TrackingState appComponent, ApiComponent2 apiComponent, int i) {
        this.component = appComponent;
        this.module = apiComponent;
        this.switchId = i;
    }

    // Creates the instance selected by this provider's switch id.
    @Override
    public final Object get() {
        // Reads the final fields into locals and changes no state, so get() can be called any
        // number of times. Each call builds a new instance and calls the needed providers again.
        ApiComponent2 apiComponent = this.module;
        TrackingState appComponent = this.component;
        int i = this.switchId;
        // Ids are not contiguous: 0 to 68, then 85, 95, 100, 101, 105, 106, 110, 120, 130, 140,
        // 141, 160 and 230. Every case returns directly, so case order does not matter and nothing
        // falls through. A new case without a return would fall into the next one.
        switch (i) {
            case 0:
                // The SenderHolder's second argument is a per-case integer, 13 here. The same
                // number may appear as a RoleSelectionTracker argument in another case (13 again
                // in case 14), and the two classes are separate.
                return new ContactSettingsViewModel(apiComponent.savedStateHandle, (ParticipantEventRepository) appComponent.eventSettingsRepository.get(), new SenderHolder((EventSender) apiComponent.appModule.eventSender.get(), 13));
            case 1:
                // Needs only the event sender, wrapped with integer 0.
                return new CountdownViewModel(new SenderHolder((EventSender) apiComponent.appModule.eventSender.get(), 0));
            case 2:
                // Built only from constants, with no provider calls. Each call gets its own
                // OptionHolder; the second argument is passed as a byte.
                return new SessionCache(new OptionHolder(15, (byte) 0));
            case 3: {
                SavedStateHandle savedStateHandle = apiComponent.savedStateHandle;
                // Hilt's Contexts.getApplication unwraps the held context to its Application. The
                // same three-step pattern appears in cases 19, 58, 65 and 67.
                Application application = Contexts.getApplication(appComponent.contextHolder.context);
                // Throws NullPointerException before the view model is built if no Application was
                // found. The constructor therefore never receives null here.
                Preconditions.checkNotNullFromProvides(application);
                return new CompareToMyFavouritesViewModel(savedStateHandle, application, (ParticipantsRepository) appComponent.participantsRepository.get());
            }
            case 4:
                // The SavedStateHandle comes first, then three repositories from the component, in
                // the order the constructor expects.
                return new RaceSessionViewModel(apiComponent.savedStateHandle, (ProfileRepository) appComponent.profileRepository.get(), (ParticipantsRepository) appComponent.participantsRepository.get(), (RaceRepository) appComponent.raceRepository.get());
            case 5:
                // RoleSelectionTracker wraps the event sender with integer 1.
                return new ContactViewModel((ContactInfoRepository) appComponent.contactInfoRepository.get(), new RoleSelectionTracker((EventSender) apiComponent.appModule.eventSender.get(), 1));
            case 6:
                return new CountryListViewModel((CountryRepository) appComponent.countryRepository.get());
            case 7:
                // Has no dependencies, so neither holder is touched.
                return new EmptyStateHolder();
            case 8:
                return new EventStatusViewModel((EventRepository) appComponent.eventRepository.get(), (ParticipantsRepository) appComponent.participantsRepository.get(), (RaceRepository) appComponent.raceRepository.get(), new RoleSelectionTracker((EventSender) apiComponent.appModule.eventSender.get(), 2));
            case 9:
                // The fully qualified name selects the eventfilter package. Cases 10 and 11 build
                // two other classes with the same simple name.
                return new eventfilter.EventFilterViewModel((EventFilterRepository) appComponent.eventFilterRepository.get());
            case 10:
                // This unqualified EventFilterViewModel resolves to the imported app.eventoverview
                // class. It is the only one of the three that also receives the SavedStateHandle.
                return new EventFilterViewModel(apiComponent.savedStateHandle, (EventRepository) appComponent.eventRepository.get(), (EventFilterRepository) appComponent.eventFilterRepository.get());
            case 11:
                // The eventfilter2 variant takes both repositories plus a RoleSelectionTracker
                // with integer 4.
                return new eventfilter2.EventFilterViewModel((EventRepository) appComponent.eventRepository.get(), (EventFilterRepository) appComponent.eventFilterRepository.get(), new RoleSelectionTracker((EventSender) apiComponent.appModule.eventSender.get(), 4));
            case 12:
                return new MireRiaViewModel((EventRepository) appComponent.eventRepository.get(), (ProfileRepository) appComponent.profileRepository.get(), new SenderHolder((EventSender) apiComponent.appModule.eventSender.get(), 3));
            case 13:
                // Takes eight arguments. shortcutRepository is cast to MaterialTextComposable, and
                // the tracker uses integer 7; SenderHolder also uses 7, in case 19.
                return new DashboardViewModel((EventRepository) appComponent.eventRepository.get(), (ContactInfoRepository) appComponent.contactInfoRepository.get(), (RaceRepository) appComponent.raceRepository.get(), (MaterialTextComposable) appComponent.shortcutRepository.get(), (NotificationsRepository) appComponent.notificationsRepository.get(), (ProfileRepository) appComponent.profileRepository.get(), (WeatherForecastRepository) appComponent.weatherForecastRepository.get(), new RoleSelectionTracker((EventSender) apiComponent.appModule.eventSender.get(), 7));
            case 14:
                return new FindParticipantsViewModel((RaceRepository) appComponent.raceRepository.get(), (ParticipantsRepository) appComponent.participantsRepository.get(), (ProfileRepository) appComponent.profileRepository.get(), new RoleSelectionTracker((EventSender) apiComponent.appModule.eventSender.get(), 13));
            case 15:
                return new ParticipantTimelineViewModel((ParticipantsRepository) appComponent.participantsRepository.get());
            case 16:
                return new CatalogViewModel((ConsentRepository) appComponent.catalogRepository.get());
            case 17:
                return new ProfileSettingsViewModel((ParticipantsRepository) appComponent.participantsRepository.get(), new RoleSelectionTracker((EventSender) apiComponent.appModule.eventSender.get(), 8));
            case 18:
                // The view model's own repositories come from the component, but every
                // PassingSource and GpsTracker is built from appModule providers. The three
                // PassingSource objects get identical dependencies and differ only in the last
                // integer, passed in the order 1, 2, 0. The two GpsTracker objects follow with 1
                // then 0. Reordering these arguments changes which source lands in which
                // constructor slot.
                return new TrackingDataViewModel((ParticipantsRepository) appComponent.participantsRepository.get(), (RaceRepository) appComponent.raceRepository.get(), (GpsSessionSource) appComponent.gpsSessionSource.get(), new PassingSource((LivePassingRepository) apiComponent.appModule.livePassingRepository.get(), (GpsSessionSource) apiComponent.appModule.gpsSessionSource.get(), (ParticipantsRepository) apiComponent.appModule.participantsRepository.get(), (ProfileRepository) apiComponent.appModule.profileRepository.get(), 1), new PassingSource((LivePassingRepository) apiComponent.appModule.livePassingRepository.get(), (GpsSessionSource) apiComponent.appModule.gpsSessionSource.get(), (ParticipantsRepository) apiComponent.appModule.participantsRepository.get(), (ProfileRepository) apiComponent.appModule.profileRepository.get(), 2), new PassingSource((LivePassingRepository) apiComponent.appModule.livePassingRepository.get(), (GpsSessionSource) apiComponent.appModule.gpsSessionSource.get(), (ParticipantsRepository) apiComponent.appModule.participantsRepository.get(), (ProfileRepository) apiComponent.appModule.profileRepository.get(), 0), new GpsTracker((GpsSessionSource) apiComponent.appModule.gpsSessionSource.get(), (ParticipantsRepository) apiComponent.appModule.participantsRepository.get(), 1), new GpsTracker((GpsSessionSource) apiComponent.appModule.gpsSessionSource.get(), (ParticipantsRepository) apiComponent.appModule.participantsRepository.get(), 0), new RoleSelectionTracker((EventSender) apiComponent.appModule.eventSender.get(), 17));
            case 19: {
                // Same Application lookup and null check as case 3, done before any repository
                // provider is called.
                Application application = Contexts.getApplication(appComponent.contextHolder.context);
                Preconditions.checkNotNullFromProvides(application);
                // Nests two helpers built from appModule providers: an EventDetailsUseCase with
                // eight repositories, where sponsorRepository is cast to MaterialTypographyLocal,
                // and an EventStateSource. Moshi is read from the component field named gson.
                return new EventState(application, apiComponent.savedStateHandle, (SyncRepository) appComponent.appConfigRepository.get(), (ProfileRepository) appComponent.profileRepository.get(), (ParticipantsRepository) appComponent.participantsRepository.get(), (EventRepository) appComponent.eventRepository.get(), (NotificationsRepository) appComponent.notificationsRepository.get(), (SettingsRepository) appComponent.settingsRepository.get(), (GpsSessionSource) appComponent.gpsSessionSource.get(), new EventDetailsUseCase((ProfileRepository) apiComponent.appModule.profileRepository.get(), (TimelineRepository) apiComponent.appModule.timelineRepository.get(), (RaceRepository) apiComponent.appModule.raceRepository.get(), (ParticipantsRepository) apiComponent.appModule.participantsRepository.get(), (RankingRepository) apiComponent.appModule.rankingRepository.get(), (NotificationsRepository) apiComponent.appModule.notificationsRepository.get(), (ContactInfoRepository) apiComponent.appModule.contactInfoRepository.get(), (MaterialTypographyLocal) apiComponent.appModule.sponsorRepository.get()), new EventStateSource((EventRepository) apiComponent.appModule.eventRepository.get(), (ConfigBridge) apiComponent.appModule.configBridge.get()), (Moshi) appComponent.gson.get(), new SenderHolder((EventSender) apiComponent.appModule.eventSender.get(), 7));
            }
            case 20:
                // Takes the SavedStateHandle, the profile repository and a SenderHolder with
                // integer 8.
                return new ChatStateViewModel(apiComponent.savedStateHandle, (ProfileRepository) appComponent.profileRepository.get(), new SenderHolder((EventSender) apiComponent.appModule.eventSender.get(), 8));
            case 21:
                // Integer 9 is used here for SenderHolder; RoleSelectionTracker uses 9 in cases 31
                // and 53.
                return new NotificationsViewModel((NotificationsRepository) appComponent.notificationsRepository.get(), new SenderHolder((EventSender) apiComponent.appModule.eventSender.get(), 9));
            case 22:
                // Takes only the handle and the settings repository.
                return new SettingsStateViewModel(apiComponent.savedStateHandle, (SettingsRepository) appComponent.settingsRepository.get());
            case 23:
                // Needs only the settings repository.
                return new OnboardingState((SettingsRepository) appComponent.settingsRepository.get());
            case 24:
                // Built with only a RoleSelectionTracker with integer 10, no repository.
                return new ProfileFormViewModel(new RoleSelectionTracker((EventSender) apiComponent.appModule.eventSender.get(), 10));
            case 25:
                // navigationRepository is cast to InAppPaymentsApi. A fresh MapController is
                // created for every call, as in cases 41 and 64.
                return new ParticipantDetailViewModel(apiComponent.savedStateHandle, (ProfileRepository) appComponent.profileRepository.get(), (ParticipantsRepository) appComponent.participantsRepository.get(), new RoleSelectionTracker((EventSender) apiComponent.appModule.eventSender.get(), 11), (InAppPaymentsApi) appComponent.navigationRepository.get(), (LivePassingRepository) appComponent.livePassingRepository.get(), (RaceRepository) appComponent.raceRepository.get(), new MapController());
            case 26:
                // Receives the same Moshi provider as cases 19 and 46.
                return new JsonCacheViewModel((Moshi) appComponent.gson.get(), new SenderHolder((EventSender) apiComponent.appModule.eventSender.get(), 1));
            case 27:
                // Depends only on the SavedStateHandle.
                return new ProfileSetupDraftViewModel(apiComponent.savedStateHandle);
            case 28:
                // Adds the profile repository to the handle.
                return new ProfileSetupStateViewModel(apiComponent.savedStateHandle, (ProfileRepository) appComponent.profileRepository.get());
            case 29:
                // Created with no arguments.
                return new ProfileSetupMapper();
            case 30:
                // Same argument list as case 28 but a different class.
                return new ProfileSetupViewModel(apiComponent.savedStateHandle, (ProfileRepository) appComponent.profileRepository.get());
            case 31:
                // Integer 9 is shared with case 53's tracker.
                return new RoleSetupViewModel(new RoleSelectionTracker((EventSender) apiComponent.appModule.eventSender.get(), 9));
            case 32:
                return new ShareProfileViewModel(apiComponent.savedStateHandle, (ProfileRepository) appComponent.profileRepository.get());
            case 33:
                // Takes no SavedStateHandle, unlike the other ProfileSetupViewModel in case 30.
                return new ProfileSetupViewModel2((ProfileRepository) appComponent.profileRepository.get(), (SettingsRepository) appComponent.settingsRepository.get());
            case 34:
                // Takes the profile repository and a RoleSelectionTracker with integer 3.
                return new StartNumberViewModel((ProfileRepository) appComponent.profileRepository.get(), new RoleSelectionTracker((EventSender) apiComponent.appModule.eventSender.get(), 3));
            case 35:
                // This ProfileViewModel is the imported app.profile class and gets the timeline
                // repository as well. Case 53 builds a different ProfileViewModel from the profile
                // package.
                return new ProfileViewModel((ProfileRepository) appComponent.profileRepository.get(), new RoleSelectionTracker((EventSender) apiComponent.appModule.eventSender.get(), 0), (TimelineRepository) appComponent.timelineRepository.get());
            case 36:
                // SenderHolder with integer 2 wraps the sender.
                return new NavigationViewModel((RaceRepository) appComponent.raceRepository.get(), new SenderHolder((EventSender) apiComponent.appModule.eventSender.get(), 2));
            case 37:
                // Takes the handle and the race repository.
                return new JalnoRexViewModel(apiComponent.savedStateHandle, (RaceRepository) appComponent.raceRepository.get());
            case 38:
                // Uses tracker integer 5.
                return new ParticipantsViewModel((ParticipantsRepository) appComponent.participantsRepository.get(), new RoleSelectionTracker((EventSender) apiComponent.appModule.eventSender.get(), 5));
            case 39:
                // Same argument list as case 37.
                return new FinishDetailViewModel(apiComponent.savedStateHandle, (RaceRepository) appComponent.raceRepository.get());
            case 40:
                // No dependencies.
                return new EmptyViewState();
            // Reads the participants, live passing and race repositories from the component, after
            // the SavedStateHandle.
            case 41:
                // The map state and map controller (IntValue(3) and OptionHolder(15, 0) as the
                // decompiler named them) are created fresh for each view model.
                // The OptionHolder built in case 2 has the same arguments but is a separate object
                // and is never shared with this one.
                return new RaceReplayViewModel(apiComponent.savedStateHandle, (ParticipantsRepository) appComponent.participantsRepository.get(), (LivePassingRepository) appComponent.livePassingRepository.get(), (RaceRepository) appComponent.raceRepository.get(), new ReplayMapState(), new MapController());
            case 42:
                // Uses tracker integer 6.
                return new RankingFilterViewModel((RankingRepository) appComponent.rankingRepository.get(), new RoleSelectionTracker((EventSender) apiComponent.appModule.eventSender.get(), 6));
            case 43:
                // The SenderHolder sits between the ranking repository and the participants
                // repository in the argument list, so adding parameters must respect that
                // position.
                return new RankingDetailViewModel(apiComponent.savedStateHandle, (RaceRepository) appComponent.raceRepository.get(), (RankingRepository) appComponent.rankingRepository.get(), new SenderHolder((EventSender) apiComponent.appModule.eventSender.get(), 4), (ParticipantsRepository) appComponent.participantsRepository.get());
            case 44:
                // Receives the raw held context rather than an Application, so no null check runs.
                // Tracker integer 17 is also used in cases 18 and 64.
                return new RouteMapViewModel(apiComponent.savedStateHandle, appComponent.contextHolder.context, (ProfileRepository) appComponent.profileRepository.get(), (ParticipantsRepository) appComponent.participantsRepository.get(), (RaceRepository) appComponent.raceRepository.get(), (WeatherForecastRepository) appComponent.weatherForecastRepository.get(), new RoleSelectionTracker((EventSender) apiComponent.appModule.eventSender.get(), 17), (GpsSessionSource) appComponent.gpsSessionSource.get());
            case 45:
                // Needs only the event repository.
                return new SavedEventsViewModel((EventRepository) appComponent.eventRepository.get());
            case 46:
                // Gets Moshi from the component field named gson.
                return new QrScanViewModel((ParticipantsRepository) appComponent.participantsRepository.get(), (Moshi) appComponent.gson.get());
            case 47:
                // Same dependency as case 45 but a different class.
                return new SearchEventsViewModel((EventRepository) appComponent.eventRepository.get());
            case 48:
                // Needs only the participants repository.
                return new ParticipantsSearchViewModel((ParticipantsRepository) appComponent.participantsRepository.get());
            case 49:
                // Takes the ranking, race and participants repositories, in that order.
                return new SearchRankingViewModel((RankingRepository) appComponent.rankingRepository.get(), (RaceRepository) appComponent.raceRepository.get(), (ParticipantsRepository) appComponent.participantsRepository.get());
            case 50:
                // replayRepository is cast to SplitsRepository, as in case 51.
                return new ReplayFiltersViewModel((SplitsRepository) appComponent.replayRepository.get());
            case 51:
                // SenderHolder uses integer 5 here.
                return new CompareFilterViewModel((SplitsRepository) appComponent.replayRepository.get(), (ParticipantsRepository) appComponent.participantsRepository.get(), new SenderHolder((EventSender) apiComponent.appModule.eventSender.get(), 5));
            case 52:
                // No dependencies.
                return new AppearanceViewModel();
            case 53:
                // The fully qualified profile.ProfileViewModel is a different class from the
                // imported one in case 35, though it takes the same repository.
                return new profile.ProfileViewModel((ProfileRepository) appComponent.profileRepository.get(), new RoleSelectionTracker((EventSender) apiComponent.appModule.eventSender.get(), 9));
            case 54:
                // No dependencies.
                return new ThemeHolder();
            case 55:
                // Needs only the profile repository.
                return new ProfileLinkSource((ProfileRepository) appComponent.profileRepository.get());
            case 56:
                // No dependencies.
                return new PlaceholderHolder();
            case 57:
                // SenderHolder uses integer 6.
                return new SettingsViewModel((ProfileRepository) appComponent.profileRepository.get(), (SettingsRepository) appComponent.settingsRepository.get(), new SenderHolder((EventSender) apiComponent.appModule.eventSender.get(), 6));
            case 58: {
                // Application lookup and null check, as in case 3.
                Application application = Contexts.getApplication(appComponent.contextHolder.context);
                Preconditions.checkNotNullFromProvides(application);
                // Takes the Application and five repositories; it gets no SavedStateHandle.
                return new WidgetViewModel(application, (ProfileRepository) appComponent.profileRepository.get(), (ParticipantsRepository) appComponent.participantsRepository.get(), (RaceRepository) appComponent.raceRepository.get(), (EventRepository) appComponent.eventRepository.get(), (TimelineRepository) appComponent.timelineRepository.get());
            }
            case 59:
                // shortcutRepository is again cast to MaterialTextComposable, as in cases 13 and
                // 60.
                return new ShortcutListViewModel((MaterialTextComposable) appComponent.shortcutRepository.get(), new RoleSelectionTracker((EventSender) apiComponent.appModule.eventSender.get(), 12));
            case 60:
                // SenderHolder integer 10 is also used by case 130.
                return new ShortcutDetailViewModel(apiComponent.savedStateHandle, (MaterialTextComposable) appComponent.shortcutRepository.get(), new SenderHolder((EventSender) apiComponent.appModule.eventSender.get(), 10));
            case 61:
                // Reads sponsorRepository from the component, while case 19's use case reads a
                // provider of the same name from appModule.
                return new SponsorViewModel((MaterialTypographyLocal) appComponent.sponsorRepository.get(), new RoleSelectionTracker((EventSender) apiComponent.appModule.eventSender.get(), 14));
            case 62:
                // configBridge comes from the component here, while case 19's EventStateSource
                // reads it from appModule.
                return new EventDetailViewModel(apiComponent.savedStateHandle, (ConfigBridge) appComponent.configBridge.get(), (EventRepository) appComponent.eventRepository.get(), (TimelineRepository) appComponent.timelineRepository.get(), (ParticipantsRepository) appComponent.participantsRepository.get(), (NotificationsRepository) appComponent.notificationsRepository.get(), (ProfileRepository) appComponent.profileRepository.get(), (SettingsRepository) appComponent.settingsRepository.get(), new SenderHolder((EventSender) apiComponent.appModule.eventSender.get(), 11));
            case 63:
                // Gets the held context directly, without the Application unwrap.
                return new TimetableViewModel(appComponent.contextHolder.context, (RaceRepository) appComponent.raceRepository.get(), (TimetableRepository) appComponent.timetableRepository.get(), new RoleSelectionTracker((EventSender) apiComponent.appModule.eventSender.get(), 16));
            case 64:
                // Builds its own MapController per call. Tracker integer 17 is shared with cases
                // 18 and 44.
                return new TrackingMapViewModel(apiComponent.savedStateHandle, appComponent.contextHolder.context, (ProfileRepository) appComponent.profileRepository.get(), (ParticipantsRepository) appComponent.participantsRepository.get(), (RaceRepository) appComponent.raceRepository.get(), (LivePassingRepository) appComponent.livePassingRepository.get(), (WeatherForecastRepository) appComponent.weatherForecastRepository.get(), new MapController(), new RoleSelectionTracker((EventSender) apiComponent.appModule.eventSender.get(), 17), (GpsSessionSource) appComponent.gpsSessionSource.get());
            case 65: {
                // The null check must run before the constructor so the view model never receives
                // a null Application.
                Application application = Contexts.getApplication(appComponent.contextHolder.context);
                Preconditions.checkNotNullFromProvides(application);
                // Takes the Application and the billing manager.
                return new PurchaseViewModel(application, (BillingManager) appComponent.billingManager.get());
            }
            case 66:
                // Takes the handle and the weather forecast repository.
                return new WeatherAlertViewModel(apiComponent.savedStateHandle, (WeatherForecastRepository) appComponent.weatherForecastRepository.get());
            case 67: {
                // The handle is read first, but this is a plain field read, so the order with the
                // Application lookup has no effect.
                SavedStateHandle savedStateHandle = apiComponent.savedStateHandle;
                Application application = Contexts.getApplication(appComponent.contextHolder.context);
                Preconditions.checkNotNullFromProvides(application);
                return new WeatherDetailViewModel(savedStateHandle, application, (WeatherForecastRepository) appComponent.weatherForecastRepository.get());
            }
            case 68:
                // Fully qualified class from the profilesetup package; needs only the event
                // repository.
                return new profilesetup.EventLoadingViewModel((EventRepository) appComponent.eventRepository.get());
            case 85:
                // The only id between 69 and 94. Every other id in that range reaches the default
                // branch.
                return new CompareViewModel(apiComponent.savedStateHandle, (RaceRepository) appComponent.raceRepository.get(), (ParticipantsRepository) appComponent.participantsRepository.get());
            // Following, followers, program and newsletter (ids 100-106).
            case 100:
                // SenderHolder integer 14 is also used by RoleSelectionTracker in case 61.
                return new following.FollowingViewModel((ParticipantsRepository) appComponent.participantsRepository.get(), new SenderHolder((EventSender) apiComponent.appModule.eventSender.get(), 14));
            case 101:
                // Only 100, 101, 105 and 106 have cases in this group. Ids 102 to 104 reach the
                // default branch and throw.
                return new followers.FollowersViewModel((ProfileRepository) appComponent.profileRepository.get());
            case 105:
                // The tracker integer equals the case id, 105, as it does for 106.
                return new ProgramViewModel((RaceRepository) appComponent.raceRepository.get(), new RoleSelectionTracker((EventSender) apiComponent.appModule.eventSender.get(), 105));
            case 106:
                return new NewsletterBottomSheetViewModel((ProfileRepository) appComponent.profileRepository.get(), new RoleSelectionTracker((EventSender) apiComponent.appModule.eventSender.get(), 106));
            // Settings pin code (ids 95-99).
            case 95:
                // Only id 95 has a case in its group. Ids 96 to 99 throw AssertionError.
                return new SettingsPinCodeViewModel((ProfileRepository) appComponent.profileRepository.get());
            // Follow by pin code (ids 140-141).
            case 140:
                // pin.PinCodeViewModel takes the handle and the participants repository.
                return new pin.PinCodeViewModel(apiComponent.savedStateHandle, (ParticipantsRepository) appComponent.participantsRepository.get());
            case 141:
                // follow.FollowViewModel takes only the participants repository.
                return new follow.FollowViewModel((ParticipantsRepository) appComponent.participantsRepository.get());
            // A participant's compare page (id 160).
            case 160:
                // Written fully qualified, although it is in the imported app.compare package.
                return new app.compare.CompareToTracxViewModel(apiComponent.savedStateHandle, (ParticipantsRepository) appComponent.participantsRepository.get());
            // Edit profile: start number (ids 110-114).
            case 110:
                // Only 110 is handled in its group. Ids 111 to 114 throw.
                return new startnumber.SettingsEditProfileStartNumberViewModel((ProfileRepository) appComponent.profileRepository.get());
            // Article sheet (id 130).
            case 130:
                // Retrofit's create builds a new ArticleApi implementation on every call, from the
                // shared Retrofit provider. SenderHolder integer 10 matches case 60.
                return new article.ArticleViewModel(apiComponent.savedStateHandle, ((retrofit2.Retrofit) appComponent.retrofit.get()).create(api.ArticleApi.class), new SenderHolder((EventSender) apiComponent.appModule.eventSender.get(), 10));
            // Selfie action sheet (id 230).
            case 230:
                // Also calls Retrofit's create per call, here for SportsApi.
                return new selfie.SelfieActionViewModel(((retrofit2.Retrofit) appComponent.retrofit.get()).create(api.SportsApi.class));
            // Events map (ids 120-124).
            case 120:
                // Only 120 has a case in its group. Ids 121 to 124 throw.
                return new eventsfiltermap.EventsFilterMapViewModel((EventRepository) appComponent.eventRepository.get());
            // Reached by any id with no case, for example 69, 102 or 231.
            default:
                // AssertionError's int constructor turns the id into the message, so id 69 gives
                // "69". As an Error it passes through catch blocks that catch only Exception.
                throw new AssertionError(i);
        }
    }
}
