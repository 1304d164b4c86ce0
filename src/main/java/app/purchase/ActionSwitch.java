/*
 * Runs one of many small callback actions, chosen by kind, by turning the stored target and
 * argument into the call that branch needs. Both are cast only inside produce, so a mismatched
 * pairing is stored without complaint and fails only when produce runs. Most branches hand the
 * argument to a Consumer, a List or an item-click callback and then return Unit. Kind 5 instead
 * inflates a profile-state button layout and returns its binding.
 */
package app.purchase;

import androidx.compose.runtime.MutableState;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBindings;
import app.callback.Consumer;
import app.databinding.ButtonProfileStateBinding;
import app.ui.chips.NotificationSwitchItem;
import com.mylaps.eventapp.kennedymarssomeren.R;
import java.util.List;
import nu.veldezo.event_core.components.EventProfileStateButton;
import nu.veldezo.event_core.data.model.EventSettings;
import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.event_core.data.model.SettingsSwitchAction;
import app.callback.Producer;
import app.profile.ShareQrCode;
import app.ui.participants.ComposeItemViewHolder;



import java.time.ZonedDateTime;

import kotlin.Unit;

import nu.veldezo.event_core.data.model.ListShortcut;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.feature.tracking.MapFeatures;
import nu.veldezo.event_core.feature.tracking.MapType;
import nu.veldezo.event_core.feature.tracking.MapViewMode;

/**
 * One Producer serving many small actions. kind picks the branch, and target and argument are cast
 * to whatever that branch expects, so a mismatched pairing throws ClassCastException. (Kinds 2, 4 and
 * 12, over types or members no file declares, are in ActionSwitchLibraryCopies.java, left out of
 * the build; 3 and 8 add to the list that Kotlin's list builder is, as a List.)
 */
public final class ActionSwitch implements Producer {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Nothing is checked here: any kind, target and argument are stored, including null, and only
     * produce interprets them.
     */
    public ActionSwitch(int n, Object target, Object argument) {
        this.kind = n;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object produce() {
        // Every branch returns this.
        Unit unit = Unit.INSTANCE;
        Object argument = this.argument;
        Object target = this.target;
        switch (this.kind) {
            // Sets the MutableState to false before running the Producer, so the producer already
            // sees the cleared value.
            case 0:
                ((MutableState) argument).setValue(Boolean.FALSE);
                ((Producer) target).produce();
                break;
            case 1:
                ((Consumer) target).invoke((ShareQrCode) argument);
                break;
            // A null EventSettings gives a switch that starts off; otherwise the switch starts at
            // eventSettings.liveTracking.
            case 3:
                EventSettings eventSettings = (EventSettings) argument;
                NotificationSwitchItem notificationSwitchItem =
                    new NotificationSwitchItem(
                        SettingsSwitchAction.LiveTrackingUpdates.INSTANCE, "live_tracking", eventSettings != null ? eventSettings.liveTracking : false);
                ((List) target).add(notificationSwitchItem);
                break;
            // When inflate gets a non-null root, it attaches the layout to that root and returns
            // the root, so button is the argument itself. i always holds the id being looked up,
            // so the exception names the first missing child; for example, a missing progress bar
            // reports the progress resource name. This is the only branch that returns something
            // other than Unit.
            case 5:
                EventProfileStateButton button =
                    (EventProfileStateButton) LayoutInflater.from((Context) target).inflate(R.layout.button_profile_state, (EventProfileStateButton) argument);
                int i = R.id.background;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(button, R.id.background);
                if (imageView != null) {
                    i = com.davemorrissey.labs.subscaleview.R.id.image;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(button, com.davemorrissey.labs.subscaleview.R.id.image);
                    if (imageView2 != null) {
                        i = R.id.progress;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(button, R.id.progress);
                        if (progressBar != null) {
                            return new ButtonProfileStateBinding(button, imageView, imageView2, progressBar);
                        }
                    }
                }
                String resourceName = button.getResources().getResourceName(i);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            case 6:
                ((Consumer) target).invoke((ListShortcut) argument);
                break;
            // Cases 7 and 13 do the same thing: they pass the Participant to the holder's
            // item-click callback.
            case 7:
                ((ComposeItemViewHolder) target).getOnItemClick().invoke((Participant) argument);
                break;
            // As in case 3, target must be a List that supports add.
            case 8:
                ((List) target).add((Profile) argument);
                break;
            // Cases 9 to 11 differ only in the cast, which checks that the argument is a MapType,
            // MapFeatures or MapViewMode.
            case 9:
                ((Consumer) target).invoke((MapType) argument);
                break;
            case 10:
                ((Consumer) target).invoke((MapFeatures) argument);
                break;
            case 11:
                ((Consumer) target).invoke((MapViewMode) argument);
                break;
            case 13:
                ComposeItemViewHolder holder = (ComposeItemViewHolder) target;
                Participant participant = (Participant) argument;
                holder.getOnItemClick().invoke(participant);
                break;
            // Any kind without its own case, such as 2, 4 or 12, ends up here and passes a
            // ZonedDateTime to the Consumer.
            default:
                ((Consumer) target).invoke((ZonedDateTime) argument);
                break;
        }
        return unit;
    }
}
