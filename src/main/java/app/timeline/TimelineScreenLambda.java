/*
 * Builds the timeline screen's event header as a composable body and, when asked, a bottom sheet
 * for saving an already opened event. Fragment actions are wrapped as callbacks and remembered in
 * separate replace groups, each rebuilt only when its key object changes. Feature flags and the
 * current event's close code decide which header parts are enabled. All values then flow by
 * position into UiHelpers.EventHeader, and the sheet is added only when both the save-alert and
 * settings switches are on.
 */
package app.timeline;

import kotlin.jvm.functions.Function2;

import app.callback.Producer;
import kotlin.collections.ArraysKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.event.EventHelper;
import config.FeatureFlags;
import app.fragment.FragmentActionLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.profile.ComposeContentLambda;
import androidx.compose.runtime.Composer;
import app.ui.compose2.UiHelpers;
import androidx.compose.material.Colors;
import androidx.compose.material.ShapesColorsAdapter;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.a0_2;

import java.util.Collection;
import java.util.Set;

import nu.veldezo.event_core.data.model.Event;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import nu.veldezo.event_core.global.Feature;

public final class TimelineScreenLambda implements Function2 {
    public final Event event;
    public final TimelineFragment fragment;
    public final boolean showLiveTracking;
    public final boolean showSettings;
    public final boolean showCompact;
    public final boolean showSaveAlert;

    public TimelineScreenLambda(Event event, TimelineFragment fragment, boolean showLiveTracking, boolean showSettings, boolean showCompact, boolean showSaveAlert) {
        this.event = event;
        this.fragment = fragment;
        this.showLiveTracking = showLiveTracking;
        this.showSettings = showSettings;
        this.showCompact = showCompact;
        this.showSaveAlert = showSaveAlert;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        int intValue = ((Number) o2).intValue();
        // Nothing changed and the composer may skip this group
        if ((intValue & 3) == 2) {
            Composer composerImpl = (Composer) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }

        Event event = this.event;
        Composer composerImpl2 = (Composer) composer;
        // Every remembered callback sits in its own replace group with the same key; slots are
        // matched by position, so these groups must keep their order or a callback would be read
        // from another's slot.
        composerImpl2.startReplaceGroup(5004770);

        // Callbacks are remembered until the fragment instance changes
        TimelineFragment fragment = this.fragment;
        boolean changed = composerImpl2.changed((Object) fragment);
        Object switchEvent = composerImpl2.rememberedValue();
        Object empty = Composer.Companion.getEmpty();
        // The empty marker from Composer.Companion means nothing has been stored yet, as on the
        // first composition.
        if (changed || switchEvent == empty) {
            switchEvent = new FragmentActionLambda(0, fragment, TimelineFragment.class, "switchEvent", "switchEvent()V", 0, 19);
            composerImpl2.updateRememberedValue((Object) switchEvent);
        }
        Function0 switchEventRef = (Function0) switchEvent;

        composerImpl2.endReplaceGroup();

        FeatureFlags flags = FeatureFlags.INSTANCE;
        Feature[] features = {Feature.LIVE_TRACKING};
        flags.getClass();
        Set enabledFeatures = FeatureFlags.enabledFeatures;
        // containsAll on a one-element list is a plain membership test: true only when
        // LIVE_TRACKING is in the enabled set; PROFILE below is tested the same way on every run.
        boolean hasLiveTracking = enabledFeatures.containsAll((Collection) ArraysKt.toList(features));
        boolean hasProfile = enabledFeatures.containsAll((Collection) ArraysKt.toList(new Feature[]{Feature.PROFILE}));

        composerImpl2.startReplaceGroup(5004770);
        boolean changed2 = composerImpl2.changed((Object) fragment);
        Object openLastClose = composerImpl2.rememberedValue();
        if (changed2 || openLastClose == empty) {
            openLastClose = new FragmentActionLambda(0, fragment, TimelineFragment.class, "openLastCloseChannel", "openLastCloseChannel()V", 0, 20);
            composerImpl2.updateRememberedValue((Object) openLastClose);
        }
        Function0 openLastCloseRef = (Function0) openLastClose;

        composerImpl2.endReplaceGroup();

        // The current event comes from EventHelper's shared holder, not from this.event, so the
        // close-channel entry follows whichever event is current.
        Event currentEvent = (Event) EventHelper.currentEvent.getValue();
        // A null current event and an event without a close code both give false; only a non-null
        // close code shows the entry.
        boolean showLastCloseChannel = (currentEvent != null ? currentEvent.getCloseCode() : null) != null;

        composerImpl2.startReplaceGroup(5004770);
        boolean changed3 = composerImpl2.changed((Object) fragment);
        Object openSettings = composerImpl2.rememberedValue();
        if (changed3 || openSettings == empty) {
            openSettings = new FragmentActionLambda(0, fragment, TimelineFragment.class, "openSettingsScreen", "openSettingsScreen()V", 0, 21);
            composerImpl2.updateRememberedValue((Object) openSettings);
        }
        Function0 openSettingsRef = (Function0) openSettings;

        composerImpl2.endReplaceGroup();

        composerImpl2.startReplaceGroup(5004770);
        boolean changed4 = composerImpl2.changed((Object) fragment);
        Object liveTrackingHandler = composerImpl2.rememberedValue();
        if (changed4 || liveTrackingHandler == empty) {
            // Producer-based handlers are made from the fragment and a kind value, 7 here and 8
            // below, and are remembered like the actions above.
            liveTrackingHandler = new TimelineFragmentCallback(fragment, 7);
            composerImpl2.updateRememberedValue((Object) liveTrackingHandler);
        }
        Producer liveTrackingProducer = (Producer) liveTrackingHandler;

        composerImpl2.endReplaceGroup();

        composerImpl2.startReplaceGroup(5004770);
        boolean changed5 = composerImpl2.changed((Object) fragment);
        Object profileHandler = composerImpl2.rememberedValue();
        if (changed5 || profileHandler == empty) {
            profileHandler = new TimelineFragmentCallback(fragment, 8);
            composerImpl2.updateRememberedValue((Object) profileHandler);
        }
        Producer profileProducer = (Producer) profileHandler;

        composerImpl2.endReplaceGroup();

        // The names primary, secondary and tertiary do not match EventHeader's slots: these three
        // fill the third to fifth action positions, after the live-tracking and profile producers.
        Function0 primary = switchEventRef;
        Function0 secondary = openLastCloseRef;
        Function0 tertiary = openSettingsRef;

        boolean showSettings = this.showSettings;
        // Arguments map by position: the image and logo URLs go where ContentLambda passes title
        // and subtitle, the producers become Function0 through method references, and the switches
        // follow in the order live tracking, settings, compact, LIVE_TRACKING flag, close channel,
        // PROFILE flag. Both masks are 0.
        UiHelpers.EventHeader(null, event.getImageUrl(), event.getLogoUrl(), (Function0) liveTrackingProducer::produce, (Function0) profileProducer::produce, primary, secondary, tertiary, this.showLiveTracking, showSettings, this.showCompact, hasLiveTracking, showLastCloseChannel, hasProfile, composerImpl2, 0, 0);

        // Both switches must be true; with showSettings false the save sheet never appears,
        // whatever showSaveAlert holds.
        if (this.showSaveAlert && this.showSettings) {
            SheetState barPadding = a0_2.f(6, 2, composerImpl2);
            EventDetailViewModel viewModel = fragment.getTimelineViewModel();
            // This callback is keyed on the view model returned by the fragment, not on the
            // fragment itself, so a new view model instance rebuilds it even when the fragment
            // stays the same.
            composerImpl2.startReplaceGroup(5004770);
            boolean changedViewModel = composerImpl2.changed(viewModel);
            Object saveCallback = composerImpl2.rememberedValue();
            if (changedViewModel || saveCallback == empty) {
                saveCallback = new FragmentActionLambda(0, viewModel, EventDetailViewModel.class, "saveAlreadyOpenedEvent", "saveAlreadyOpenedEvent()V", 0, 22);
                composerImpl2.updateRememberedValue((Object) saveCallback);
            }
            Function0 saveRef = (Function0) saveCallback;

            composerImpl2.endReplaceGroup();

            // The icon color is derived from the Material Colors read from the current
            // composition, so it follows the theme in effect.
            long iconColor = ShapesColorsAdapter.b((Colors) composerImpl2.consume(androidx.compose.material.A_2.a));
            a0_2.a(saveRef, null, barPadding, 0.0f, null, iconColor, 0L, 0.0f, 0L, null, null, null, ComposableLambdaKt.rememberComposableLambda(2118286245, true, new ComposeContentLambda(3, fragment), composerImpl2, 54), composerImpl2, 805306368, 3546);
        }

        return Unit.INSTANCE;
    }
}
