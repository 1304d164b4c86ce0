/*
 * Builds the Hilt view-model component: the constructor creates one SwitchingProvider per binding
 * id, 82 in all (ids 0 through 68 plus 85, 95, 100, 101, 105, 106, 110, 120, 130, 140, 141, 160
 * and 230), each given the same TrackingState and a reference back to this component.
 * getHiltViewModelMap files every provider under a fully qualified class name and returns the
 * result keyed by Class through LazyClassKeyMap. The assisted map is always empty. Adding a
 * binding takes three matching edits: a final field, a constructor statement with its id, and a
 * builder entry under a new class name.
 */
package app.di2;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.google.common.collect.ImmutableMap;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import java.util.Collections;
import java.util.Map;

/**
 * Holds 68 SwitchingProvider providers with ids 0 to 67. All of them share one
 * trackingStateModule and point back to this component.
 */
public final class ApiComponent2 implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent, ViewModelComponent {
    /**
     * Holds the trackingStateModule argument, the same instance that every provider below
     * receives.
     */
    public final TrackingState appModule;
    /**
     * The SavedStateHandle handed in when this component is created, kept as given.
     */
    public final SavedStateHandle savedStateHandle;
    /**
     * Each providerN field holds the SwitchingProvider constructed with id N, so the field name
     * and the id stay in step; for example provider0 is built with id 0 and filed under the
     * ContactSettingsViewModel name.
     */
    public final SwitchingProvider provider0;
    public final SwitchingProvider provider1;
    public final SwitchingProvider provider2;
    public final SwitchingProvider provider3;
    public final SwitchingProvider provider4;
    public final SwitchingProvider provider5;
    public final SwitchingProvider provider6;
    public final SwitchingProvider provider7;
    public final SwitchingProvider provider8;
    public final SwitchingProvider provider9;
    public final SwitchingProvider provider10;
    public final SwitchingProvider provider11;
    public final SwitchingProvider provider12;
    public final SwitchingProvider provider13;
    public final SwitchingProvider provider14;
    public final SwitchingProvider provider15;
    public final SwitchingProvider provider16;
    public final SwitchingProvider provider17;
    public final SwitchingProvider provider18;
    public final SwitchingProvider provider19;
    public final SwitchingProvider provider20;
    public final SwitchingProvider provider21;
    public final SwitchingProvider provider22;
    public final SwitchingProvider provider23;
    public final SwitchingProvider provider24;
    public final SwitchingProvider provider25;
    public final SwitchingProvider provider26;
    public final SwitchingProvider provider27;
    public final SwitchingProvider provider28;
    public final SwitchingProvider provider29;
    public final SwitchingProvider provider30;
    public final SwitchingProvider provider31;
    public final SwitchingProvider provider32;
    public final SwitchingProvider provider33;
    public final SwitchingProvider provider34;
    public final SwitchingProvider provider35;
    public final SwitchingProvider provider36;
    public final SwitchingProvider provider37;
    public final SwitchingProvider provider38;
    public final SwitchingProvider provider39;
    public final SwitchingProvider provider40;
    public final SwitchingProvider provider41;
    public final SwitchingProvider provider42;
    public final SwitchingProvider provider43;
    public final SwitchingProvider provider44;
    public final SwitchingProvider provider45;
    public final SwitchingProvider provider46;
    public final SwitchingProvider provider47;
    public final SwitchingProvider provider48;
    public final SwitchingProvider provider49;
    public final SwitchingProvider provider50;
    public final SwitchingProvider provider51;
    public final SwitchingProvider provider52;
    public final SwitchingProvider provider53;
    public final SwitchingProvider provider54;
    public final SwitchingProvider provider55;
    public final SwitchingProvider provider56;
    public final SwitchingProvider provider57;
    public final SwitchingProvider provider58;
    public final SwitchingProvider provider59;
    public final SwitchingProvider provider60;
    public final SwitchingProvider provider61;
    public final SwitchingProvider provider62;
    public final SwitchingProvider provider63;
    public final SwitchingProvider provider64;
    public final SwitchingProvider provider65;
    public final SwitchingProvider provider66;
    public final SwitchingProvider provider67;
    /**
     * provider68 closes the contiguous run that starts at provider0, giving 69 fields for ids 0 to
     * 68.
     */
    public final SwitchingProvider provider68;
    /**
     * The remaining thirteen fields carry sparse ids from 85 to 230 and are declared in no numeric
     * order; neither their declaration order nor their assignment order decides which class name
     * they serve, since getHiltViewModelMap pairs them by field.
     */
    public final SwitchingProvider provider85;
    public final SwitchingProvider provider130;
    public final SwitchingProvider provider230;
    public final SwitchingProvider provider100;
    public final SwitchingProvider provider101;
    public final SwitchingProvider provider105;
    public final SwitchingProvider provider106;
    public final SwitchingProvider provider95;
    public final SwitchingProvider provider140;
    public final SwitchingProvider provider141;
    public final SwitchingProvider provider160;
    public final SwitchingProvider provider110;
    public final SwitchingProvider provider120;

    /**
     * Every final field is assigned exactly once here, as Java requires before the constructor
     * returns, and every provider gets this same trackingStateModule object and this component.
     */
    public ApiComponent2(TrackingState trackingStateModule, ApiComponent protectedModule, SavedStateHandle savedStateHandle) {
        this.appModule = trackingStateModule;
        this.savedStateHandle = savedStateHandle;
        // Each provider is bound to the binding selected by its id.
        this.provider0 = new SwitchingProvider(trackingStateModule, this, 0);
        // Each provider receives this while later fields are still unassigned. When provider1 is
        // built, provider2 through provider67 are still null. SwitchingProvider therefore must
        // not read sibling providers from its constructor.
        this.provider1 = new SwitchingProvider(trackingStateModule, this, 1);
        // Each statement from here pairs a field with the equal id, for example provider2 with 2,
        // which is what lets the map below refer to an id through its field name.
        this.provider2 = new SwitchingProvider(trackingStateModule, this, 2);
        this.provider3 = new SwitchingProvider(trackingStateModule, this, 3);
        this.provider4 = new SwitchingProvider(trackingStateModule, this, 4);
        this.provider5 = new SwitchingProvider(trackingStateModule, this, 5);
        this.provider6 = new SwitchingProvider(trackingStateModule, this, 6);
        this.provider7 = new SwitchingProvider(trackingStateModule, this, 7);
        this.provider8 = new SwitchingProvider(trackingStateModule, this, 8);
        this.provider9 = new SwitchingProvider(trackingStateModule, this, 9);
        this.provider10 = new SwitchingProvider(trackingStateModule, this, 10);
        this.provider11 = new SwitchingProvider(trackingStateModule, this, 11);
        this.provider12 = new SwitchingProvider(trackingStateModule, this, 12);
        this.provider13 = new SwitchingProvider(trackingStateModule, this, 13);
        this.provider14 = new SwitchingProvider(trackingStateModule, this, 14);
        this.provider15 = new SwitchingProvider(trackingStateModule, this, 15);
        this.provider16 = new SwitchingProvider(trackingStateModule, this, 16);
        this.provider17 = new SwitchingProvider(trackingStateModule, this, 17);
        this.provider18 = new SwitchingProvider(trackingStateModule, this, 18);
        this.provider19 = new SwitchingProvider(trackingStateModule, this, 19);
        this.provider20 = new SwitchingProvider(trackingStateModule, this, 20);
        this.provider21 = new SwitchingProvider(trackingStateModule, this, 21);
        this.provider22 = new SwitchingProvider(trackingStateModule, this, 22);
        this.provider23 = new SwitchingProvider(trackingStateModule, this, 23);
        this.provider24 = new SwitchingProvider(trackingStateModule, this, 24);
        this.provider25 = new SwitchingProvider(trackingStateModule, this, 25);
        this.provider26 = new SwitchingProvider(trackingStateModule, this, 26);
        this.provider27 = new SwitchingProvider(trackingStateModule, this, 27);
        this.provider28 = new SwitchingProvider(trackingStateModule, this, 28);
        this.provider29 = new SwitchingProvider(trackingStateModule, this, 29);
        this.provider30 = new SwitchingProvider(trackingStateModule, this, 30);
        this.provider31 = new SwitchingProvider(trackingStateModule, this, 31);
        this.provider32 = new SwitchingProvider(trackingStateModule, this, 32);
        this.provider33 = new SwitchingProvider(trackingStateModule, this, 33);
        this.provider34 = new SwitchingProvider(trackingStateModule, this, 34);
        this.provider35 = new SwitchingProvider(trackingStateModule, this, 35);
        this.provider36 = new SwitchingProvider(trackingStateModule, this, 36);
        this.provider37 = new SwitchingProvider(trackingStateModule, this, 37);
        this.provider38 = new SwitchingProvider(trackingStateModule, this, 38);
        this.provider39 = new SwitchingProvider(trackingStateModule, this, 39);
        this.provider40 = new SwitchingProvider(trackingStateModule, this, 40);
        this.provider41 = new SwitchingProvider(trackingStateModule, this, 41);
        this.provider42 = new SwitchingProvider(trackingStateModule, this, 42);
        this.provider43 = new SwitchingProvider(trackingStateModule, this, 43);
        this.provider44 = new SwitchingProvider(trackingStateModule, this, 44);
        this.provider45 = new SwitchingProvider(trackingStateModule, this, 45);
        this.provider46 = new SwitchingProvider(trackingStateModule, this, 46);
        this.provider47 = new SwitchingProvider(trackingStateModule, this, 47);
        this.provider48 = new SwitchingProvider(trackingStateModule, this, 48);
        this.provider49 = new SwitchingProvider(trackingStateModule, this, 49);
        this.provider50 = new SwitchingProvider(trackingStateModule, this, 50);
        this.provider51 = new SwitchingProvider(trackingStateModule, this, 51);
        this.provider52 = new SwitchingProvider(trackingStateModule, this, 52);
        this.provider53 = new SwitchingProvider(trackingStateModule, this, 53);
        this.provider54 = new SwitchingProvider(trackingStateModule, this, 54);
        this.provider55 = new SwitchingProvider(trackingStateModule, this, 55);
        this.provider56 = new SwitchingProvider(trackingStateModule, this, 56);
        this.provider57 = new SwitchingProvider(trackingStateModule, this, 57);
        this.provider58 = new SwitchingProvider(trackingStateModule, this, 58);
        this.provider59 = new SwitchingProvider(trackingStateModule, this, 59);
        this.provider60 = new SwitchingProvider(trackingStateModule, this, 60);
        this.provider61 = new SwitchingProvider(trackingStateModule, this, 61);
        this.provider62 = new SwitchingProvider(trackingStateModule, this, 62);
        this.provider63 = new SwitchingProvider(trackingStateModule, this, 63);
        this.provider64 = new SwitchingProvider(trackingStateModule, this, 64);
        this.provider65 = new SwitchingProvider(trackingStateModule, this, 65);
        this.provider66 = new SwitchingProvider(trackingStateModule, this, 66);
        // The highest id is 67. A new binding needs a new final field, the next id here, and
        // handling for that id wherever SwitchingProvider selects its binding.
        this.provider67 = new SwitchingProvider(trackingStateModule, this, 67);
        // The ids do not stop at 67: provider68 takes 68, and the statements that follow add
        // thirteen more ids up to 230, for 82 providers in total.
        this.provider68 = new SwitchingProvider(trackingStateModule, this, 68);
        // After 68 the ids jump to 85 and then 100; ids in between, such as 69 or 90, get no
        // provider in this component.
        this.provider85 = new SwitchingProvider(trackingStateModule, this, 85);
        this.provider100 = new SwitchingProvider(trackingStateModule, this, 100);
        this.provider101 = new SwitchingProvider(trackingStateModule, this, 101);
        this.provider105 = new SwitchingProvider(trackingStateModule, this, 105);
        this.provider106 = new SwitchingProvider(trackingStateModule, this, 106);
        // provider95 is assigned after provider106 although its id is lower; its place in this
        // sequence does not change its map entry, which is chosen by field.
        this.provider95 = new SwitchingProvider(trackingStateModule, this, 95);
        this.provider140 = new SwitchingProvider(trackingStateModule, this, 140);
        this.provider141 = new SwitchingProvider(trackingStateModule, this, 141);
        this.provider160 = new SwitchingProvider(trackingStateModule, this, 160);
        this.provider110 = new SwitchingProvider(trackingStateModule, this, 110);
        this.provider120 = new SwitchingProvider(trackingStateModule, this, 120);
        // provider130 and provider230 are assigned last although they are declared right after
        // provider85; Java only requires each final field to be assigned once, so declaration and
        // assignment order need not match.
        this.provider130 = new SwitchingProvider(trackingStateModule, this, 130);
        this.provider230 = new SwitchingProvider(trackingStateModule, this, 230);
    }

    /** The view models by class name; providerN builds the view model with id N. */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
        // A new builder is started on every call, so each call builds a fresh map around the same
        // provider objects; 82 equals the put calls below, 69 contiguous ids plus 13 sparse ones,
        // and only sizes the builder.
        final ImmutableMap.Builder<String, javax.inject.Provider<ViewModel>> builder = ImmutableMap.builderWithExpectedSize(82);
        // Keys are fully qualified class names held as strings, not Class objects, so a misspelled
        // name still compiles and no Class lookup will ever match it.
        builder.put("app.contactsettings.ContactSettingsViewModel", provider0);
        builder.put("app.bridge.CountdownViewModel", provider1);
        // Keys need not end in ViewModel: SessionCache here and EmptyStateHolder, EventState and
        // others below are filed under the same Provider<ViewModel> value type as the rest.
        builder.put("app.racesession.SessionCache", provider2);
        builder.put("app.compare.CompareToMyFavouritesViewModel", provider3);
        builder.put("app.racesession.RaceSessionViewModel", provider4);
        builder.put("app.contacts.ContactViewModel", provider5);
        builder.put("app.countrylist.CountryListViewModel", provider6);
        builder.put("app.emptystate.EmptyStateHolder", provider7);
        builder.put("app.eventstatus.EventStatusViewModel", provider8);
        // Three keys share the simple name EventFilterViewModel and differ only in package
        // (eventfilter, app.eventoverview, eventfilter2), so each resolves to its own provider: 9,
        // 10 and 11.
        builder.put("eventfilter.EventFilterViewModel", provider9);
        builder.put("app.eventoverview.EventFilterViewModel", provider10);
        builder.put("eventfilter2.EventFilterViewModel", provider11);
        builder.put("app.mireria.MireRiaViewModel", provider12);
        // Not every key sits under the app package; dashboard.DashboardViewModel here and
        // pg.SponsorViewModel below are matched by their full names like any other.
        builder.put("dashboard.DashboardViewModel", provider13);
        builder.put("app.ui.participants.FindParticipantsViewModel", provider14);
        builder.put("app.participanttimeline.ParticipantTimelineViewModel", provider15);
        builder.put("app.catalog.CatalogViewModel", provider16);
        builder.put("app.profilesettings.ProfileSettingsViewModel", provider17);
        builder.put("app.tracking.TrackingDataViewModel", provider18);
        builder.put("app.eventstate.EventState", provider19);
        builder.put("app.chat.ChatStateViewModel", provider20);
        builder.put("app.notifications.NotificationsViewModel", provider21);
        builder.put("app.settingsstate.SettingsStateViewModel", provider22);
        builder.put("app.onboarding.OnboardingState", provider23);
        builder.put("app.profileform.ProfileFormViewModel", provider24);
        builder.put("app.profile2.ParticipantDetailViewModel", provider25);
        builder.put("app.jsoncache.JsonCacheViewModel", provider26);
        // The seven app.profile.setup keys take the consecutive providers 27 to 33.
        builder.put("app.profile.setup.ProfileSetupDraftViewModel", provider27);
        builder.put("app.profile.setup.ProfileSetupStateViewModel", provider28);
        builder.put("app.profile.setup.ProfileSetupMapper", provider29);
        builder.put("app.profile.setup.ProfileSetupViewModel", provider30);
        builder.put("app.profile.setup.RoleSetupViewModel", provider31);
        builder.put("app.profile.setup.ShareProfileViewModel", provider32);
        builder.put("app.profile.setup.ProfileSetupViewModel2", provider33);
        builder.put("app.startnumber.StartNumberViewModel", provider34);
        // app.profile.ProfileViewModel and the later profile.ProfileViewModel are distinct keys,
        // served by provider35 and provider53.
        builder.put("app.profile.ProfileViewModel", provider35);
        builder.put("app.navigation.NavigationViewModel", provider36);
        builder.put("app.jalnorex.JalnoRexViewModel", provider37);
        builder.put("app.race.finish.ParticipantsViewModel", provider38);
        builder.put("app.finishdetail.FinishDetailViewModel", provider39);
        builder.put("app.emptyview.EmptyViewState", provider40);
        builder.put("app.replay.RaceReplayViewModel", provider41);
        builder.put("app.rankingfilter.RankingFilterViewModel", provider42);
        builder.put("app.ranking.RankingDetailViewModel", provider43);
        builder.put("app.routemap.RouteMapViewModel", provider44);
        builder.put("app.savedevents.SavedEventsViewModel", provider45);
        builder.put("app.qrscan.QrScanViewModel", provider46);
        builder.put("app.searchevents.SearchEventsViewModel", provider47);
        builder.put("app.ui.participants.ParticipantsSearchViewModel", provider48);
        builder.put("app.ranking.SearchRankingViewModel", provider49);
        builder.put("app.replayfilters.ReplayFiltersViewModel", provider50);
        builder.put("app.comparefilter.CompareFilterViewModel", provider51);
        builder.put("app.ui.lambdas.AppearanceViewModel", provider52);
        builder.put("profile.ProfileViewModel", provider53);
        builder.put("app.theme.ThemeHolder", provider54);
        builder.put("app.profilelink.ProfileLinkSource", provider55);
        builder.put("app.placeholder.PlaceholderHolder", provider56);
        builder.put("app.settings.SettingsViewModel", provider57);
        builder.put("app.widget.WidgetViewModel", provider58);
        builder.put("app.shortcuts.ShortcutListViewModel", provider59);
        builder.put("app.shortcuts.ShortcutDetailViewModel", provider60);
        builder.put("pg.SponsorViewModel", provider61);
        builder.put("app.timeline.EventDetailViewModel", provider62);
        builder.put("app.timetable.TimetableViewModel", provider63);
        builder.put("app.tracking.TrackingMapViewModel", provider64);
        builder.put("app.purchase.PurchaseViewModel", provider65);
        builder.put("app.weatheralert.WeatherAlertViewModel", provider66);
        builder.put("app.weather.WeatherDetailViewModel", provider67);
        // provider68 is the last contiguous id; the entries from here on use the sparse ids,
        // listed in yet another order than the fields and the constructor statements.
        builder.put("profilesetup.EventLoadingViewModel", provider68);
        builder.put("compare.CompareViewModel", provider85);
        builder.put("following.FollowingViewModel", provider100);
        builder.put("followers.FollowersViewModel", provider101);
        builder.put("program.ProgramViewModel", provider105);
        builder.put("newsletter.NewsletterBottomSheetViewModel", provider106);
        // Entry order has no effect on lookup; provider95 sits between 106 and 140 here, as it
        // does in the constructor.
        builder.put("pincode.SettingsPinCodeViewModel", provider95);
        builder.put("pin.PinCodeViewModel", provider140);
        builder.put("follow.FollowViewModel", provider141);
        // This key shares the app.compare package with CompareToMyFavouritesViewModel, served by
        // provider3, but is served by provider160.
        builder.put("app.compare.CompareToTracxViewModel", provider160);
        builder.put("startnumber.SettingsEditProfileStartNumberViewModel", provider110);
        builder.put("eventsfiltermap.EventsFilterMapViewModel", provider120);
        builder.put("article.ArticleViewModel", provider130);
        builder.put("selfie.SelfieActionViewModel", provider230);
        // buildOrThrow throws IllegalArgumentException if two put calls used the same class name,
        // so a copied line with an unchanged key fails at this call instead of replacing an entry;
        // LazyClassKeyMap.of then lets callers look providers up by Class.
        return LazyClassKeyMap.of(builder.buildOrThrow());
    }

    /** No view model is built with assisted injection. */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // Collections.emptyMap returns the shared immutable empty map, so every call returns the
        // same instance and any attempt to add to it throws UnsupportedOperationException.
        return Collections.emptyMap();
    }
}
