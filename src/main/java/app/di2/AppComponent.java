/*
 * Serves one activity's dependency scope: it tells Hilt's default view-model factory which
 * view-model classes are injectable, and hands out builders for the view-model and fragment scopes
 * below it. View-model builders get the singleton TrackingState and the retained ApiComponent;
 * fragment builders get this activity component instead. ServiceComponent, the fragment scope,
 * sends its own view-model factory requests back here, so the key map built in getViewModelKeys is
 * the one list used for both activities and fragments.
 */
package app.di2;

import Ye.ActivityInjector;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import com.google.common.collect.ImmutableMap;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import java.util.Map;

public final class AppComponent implements DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent, ActivityInjector, launcher.LauncherInjector, ActivityComponent
{
    /**
     * Singleton-scope state, passed unchanged to every child builder.
     */
    public final TrackingState appModule;
    /**
     * Always this object; given to FragmentCBuilder as the fragment scope's parent.
     */
    public final AppComponent self = this;
    /**
     * The activity-retained parent; view-model builders receive it rather than this component.
     */
    public final ApiComponent sharedComponent;

    public AppComponent(final TrackingState appModule, final ApiComponent sharedComponent) {
        this.appModule = appModule;
        this.sharedComponent = sharedComponent;
    }

    /* Keys are class names, each mapped to true. */
    @Override
    public final Map<Class<?>, Boolean> getViewModelKeys() {
        // 81 is the number of put calls below. Keep it equal when you add or remove keys.
        final ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(82);
        // One shared TRUE value: the map only records presence, so a class missing from the list
        // falls outside Hilt's view-model factory.
        final Boolean enabled = Boolean.TRUE;
        // Each key is a fully qualified class name and must be unique, since buildOrThrow rejects
        // a repeated key with IllegalArgumentException. Three keys end in EventFilterViewModel and
        // two in ProfileViewModel, told apart only by package, so check the package before editing
        // one.
        builder.put("app.contactsettings.ContactSettingsViewModel", enabled);
        builder.put("app.bridge.CountdownViewModel", enabled);
        builder.put("app.racesession.SessionCache", enabled);
        builder.put("app.compare.CompareToMyFavouritesViewModel", enabled);
        builder.put("app.racesession.RaceSessionViewModel", enabled);
        builder.put("app.contacts.ContactViewModel", enabled);
        builder.put("app.countrylist.CountryListViewModel", enabled);
        builder.put("app.emptystate.EmptyStateHolder", enabled);
        builder.put("app.eventstatus.EventStatusViewModel", enabled);
        builder.put("eventfilter.EventFilterViewModel", enabled);
        builder.put("app.eventoverview.EventFilterViewModel", enabled);
        builder.put("eventfilter2.EventFilterViewModel", enabled);
        builder.put("app.mireria.MireRiaViewModel", enabled);
        builder.put("dashboard.DashboardViewModel", enabled);
        builder.put("app.ui.participants.FindParticipantsViewModel", enabled);
        builder.put("app.participanttimeline.ParticipantTimelineViewModel", enabled);
        builder.put("app.catalog.CatalogViewModel", enabled);
        builder.put("app.profilesettings.ProfileSettingsViewModel", enabled);
        builder.put("app.tracking.TrackingDataViewModel", enabled);
        builder.put("app.eventstate.EventState", enabled);
        builder.put("app.chat.ChatStateViewModel", enabled);
        builder.put("app.notifications.NotificationsViewModel", enabled);
        builder.put("app.settingsstate.SettingsStateViewModel", enabled);
        builder.put("app.onboarding.OnboardingState", enabled);
        builder.put("app.profileform.ProfileFormViewModel", enabled);
        builder.put("app.profile2.ParticipantDetailViewModel", enabled);
        builder.put("app.jsoncache.JsonCacheViewModel", enabled);
        builder.put("app.profile.setup.ProfileSetupDraftViewModel", enabled);
        builder.put("app.profile.setup.ProfileSetupStateViewModel", enabled);
        builder.put("app.profile.setup.ProfileSetupMapper", enabled);
        builder.put("app.profile.setup.ProfileSetupViewModel", enabled);
        builder.put("app.profile.setup.RoleSetupViewModel", enabled);
        builder.put("app.profile.setup.ShareProfileViewModel", enabled);
        builder.put("app.profile.setup.ProfileSetupViewModel2", enabled);
        builder.put("app.startnumber.StartNumberViewModel", enabled);
        builder.put("app.profile.ProfileViewModel", enabled);
        builder.put("app.navigation.NavigationViewModel", enabled);
        builder.put("app.jalnorex.JalnoRexViewModel", enabled);
        builder.put("app.race.finish.ParticipantsViewModel", enabled);
        builder.put("app.finishdetail.FinishDetailViewModel", enabled);
        builder.put("app.emptyview.EmptyViewState", enabled);
        builder.put("app.replay.RaceReplayViewModel", enabled);
        builder.put("app.rankingfilter.RankingFilterViewModel", enabled);
        builder.put("app.ranking.RankingDetailViewModel", enabled);
        builder.put("app.routemap.RouteMapViewModel", enabled);
        builder.put("app.savedevents.SavedEventsViewModel", enabled);
        builder.put("app.qrscan.QrScanViewModel", enabled);
        builder.put("app.searchevents.SearchEventsViewModel", enabled);
        builder.put("app.ui.participants.ParticipantsSearchViewModel", enabled);
        builder.put("app.ranking.SearchRankingViewModel", enabled);
        builder.put("app.replayfilters.ReplayFiltersViewModel", enabled);
        builder.put("app.comparefilter.CompareFilterViewModel", enabled);
        builder.put("app.ui.lambdas.AppearanceViewModel", enabled);
        // Distinct from app.profile.ProfileViewModel above; names are matched in full, so both
        // entries stay.
        builder.put("profile.ProfileViewModel", enabled);
        builder.put("app.theme.ThemeHolder", enabled);
        builder.put("app.profilelink.ProfileLinkSource", enabled);
        builder.put("app.placeholder.PlaceholderHolder", enabled);
        builder.put("app.settings.SettingsViewModel", enabled);
        builder.put("app.widget.WidgetViewModel", enabled);
        builder.put("app.shortcuts.ShortcutListViewModel", enabled);
        builder.put("app.shortcuts.ShortcutDetailViewModel", enabled);
        builder.put("pg.SponsorViewModel", enabled);
        builder.put("app.timeline.EventDetailViewModel", enabled);
        builder.put("app.timetable.TimetableViewModel", enabled);
        builder.put("app.tracking.TrackingMapViewModel", enabled);
        builder.put("app.purchase.PurchaseViewModel", enabled);
        builder.put("app.weatheralert.WeatherAlertViewModel", enabled);
        builder.put("app.weather.WeatherDetailViewModel", enabled);
        builder.put("profilesetup.EventLoadingViewModel", enabled);
        builder.put("following.FollowingViewModel", enabled);
        builder.put("followers.FollowersViewModel", enabled);
        builder.put("program.ProgramViewModel", enabled);
        builder.put("newsletter.NewsletterBottomSheetViewModel", enabled);
        builder.put("compare.CompareViewModel", enabled);
        builder.put("pincode.SettingsPinCodeViewModel", enabled);
        builder.put("pin.PinCodeViewModel", enabled);
        builder.put("follow.FollowViewModel", enabled);
        builder.put("app.compare.CompareToTracxViewModel", enabled);
        builder.put("startnumber.SettingsEditProfileStartNumberViewModel", enabled);
        builder.put("eventsfiltermap.EventsFilterMapViewModel", enabled);
        builder.put("article.ArticleViewModel", enabled);
        builder.put("selfie.SelfieActionViewModel", enabled);
        // The expected size only presizes the builder, so any number of puts still builds; a
        // duplicate key is what makes this throw.
        final ImmutableMap<String, Boolean> keys = builder.buildOrThrow();
        // LazyClassKeyMap looks up a Class key by its name in the string map, so the 82 listed
        // classes need not be loaded to build it.
        return LazyClassKeyMap.of(keys);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // A fresh key map and a fresh ViewModelCBuilder on every call; the factory is handed the
        // builder it uses for view-model components.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(appModule, sharedComponent));
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        // Same parents as in getHiltInternalFactoryFactory: the singleton state and the retained
        // component, not this activity component.
        return new ViewModelCBuilder(appModule, sharedComponent);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // Fragments get this activity component as parent, which is how ServiceComponent reaches
        // getHiltInternalFactoryFactory.
        return new FragmentCBuilder(appModule, self);
    }

    /** Builds the view-model component (ApiComponent2) of one view model. */
    public static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        private final TrackingState appModule;
        private final ApiComponent retainedComponent;
        /**
         * Both start null and must be set through their setters before build.
         */
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;

        ViewModelCBuilder(TrackingState appModule, ApiComponent retainedComponent) {
            this.appModule = appModule;
            this.retainedComponent = retainedComponent;
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            // A null handle fails here with NullPointerException rather than at build.
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // Callers must set both values first; a missing one throws IllegalStateException
            // naming its class.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            // Only the saved-state handle travels into ApiComponent2; the lifecycle is checked but
            // not passed on.
            return new ApiComponent2(appModule, retainedComponent, savedStateHandle);
        }
    }

    /** Builds the fragment component (ServiceComponent) of one fragment. */
    public static final class FragmentCBuilder implements FragmentComponentBuilder {
        private final TrackingState appModule;
        private final AppComponent activityComponent;
        /**
         * Required by build but not forwarded to ServiceComponent.
         */
        private Fragment fragment;

        FragmentCBuilder(TrackingState appModule, AppComponent activityComponent) {
            this.appModule = appModule;
            this.activityComponent = activityComponent;
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            // A null fragment is rejected at once with NullPointerException.
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public FragmentComponent build() {
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            // The new fragment scope keeps the singleton state and this builder's activity
            // component as its parents.
            return new ServiceComponent(appModule, activityComponent);
        }
    }
}
