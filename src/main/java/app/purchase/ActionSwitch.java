package app.purchase;

import K0.X_2;

import app.callback.Consumer;
import app.callback.Producer;
import app.databinding.ButtonProfileStateBinding;
import app.format.StringMapper;
import app.map.MapController;
import app.polyline.PolylineController;
import app.profile.ClickDispatcher;
import app.profile.ShareQrCode;
import app.ui.chips.NotificationSwitchItem;
import app.ui.participants.ComposeItemViewHolder;
import app.ui.tracking.CameraCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.gms.maps.model.LatLng;
import com.mylaps.eventapp.kennedymarssomeren.R;

import java.time.ZonedDateTime;

import kotlin.Unit;

import nu.veldezo.event_core.components.EventProfileStateButton;
import nu.veldezo.event_core.data.model.EventSettings;
import nu.veldezo.event_core.data.model.ListShortcut;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.event_core.data.model.SettingsSwitchAction;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.tracking.MapFeatures;
import nu.veldezo.event_core.feature.tracking.MapType;
import nu.veldezo.event_core.feature.tracking.MapViewMode;

/**
 * One Producer serving many small actions. kind picks the branch, and target and argument are cast
 * to whatever that branch expects, so a mismatched pairing throws ClassCastException.
 */
public final class ActionSwitch implements Producer {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActionSwitch(int n, Object target, Object argument) {
        this.kind = n;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object produce() {
        // Every branch returns this except 2 and 5, which return their own result.
        Unit unit = Unit.INSTANCE;
        Object argument = this.argument;
        Object target = this.target;
        switch (this.kind) {
            // The flag is cleared before the action runs, so the action sees it already false.
            case 0:
                ((X_2) argument).setValue(Boolean.FALSE);
                ((Producer) target).produce();
                break;
            case 1:
                ((Consumer) target).invoke((ShareQrCode) argument);
                break;
            case 2:
                return ((StringMapper) target).map((String) argument);
            case 3:
                EventSettings eventSettings = (EventSettings) argument;
                // Null settings produce a live tracking switch that starts off.
                NotificationSwitchItem notificationSwitchItem =
                    new NotificationSwitchItem(
                        "live_tracking", eventSettings != null ? eventSettings.liveTracking : false, SettingsSwitchAction.LIVE_TRACKING_UPDATES);
                ((pc.b_2) target).add(notificationSwitchItem);
                break;
            case 4: {
                ParticipantDetailBottomSheetFragment fragment = (ParticipantDetailBottomSheetFragment) target;
                EventProfileStateButton profileButton = fragment.getBinding().profileStateButton;
                Participant participant = (Participant) argument;
                profileButton.setProfileState(participant);
                profileButton.setOnClickListener(new ClickDispatcher(18, fragment, participant));
                // Loading is cleared only after the button shows the participant and has its click
                // handler.
                fragment.getViewModel().loading.k(Boolean.FALSE);
                break;
            }
            case 5:
                EventProfileStateButton button =
                    (EventProfileStateButton) LayoutInflater.from((Context) target).inflate(R.layout.button_profile_state, (EventProfileStateButton) argument);
                // i always holds the id currently being checked, so the exception names the first
                // child that is missing.
                int i = R.id.background;
                ImageView imageView = (ImageView) j3.i_2.k(R.id.background, button);
                if (imageView != null) {
                    // This id comes from the subscaleview library's R class, not the app's.
                    i = com.davemorrissey.labs.subscaleview.R.id.image;
                    ImageView imageView2 = (ImageView) j3.i_2.k(com.davemorrissey.labs.subscaleview.R.id.image, button);
                    if (imageView2 != null) {
                        i = R.id.progress;
                        ProgressBar progressBar = (ProgressBar) j3.i_2.k(R.id.progress, button);
                        if (progressBar != null) {
                            return new ButtonProfileStateBinding(button, imageView, imageView2, progressBar);
                        }
                    }
                }
                String resourceName = button.getResources().getResourceName(i);
                // Reached when any of the three children is absent. No binding is returned.
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            case 6:
                ((Consumer) target).invoke((ListShortcut) argument);
                break;
            case 7:
                ((ComposeItemViewHolder) target).onItemClick.invoke((Participant) argument);
                break;
            case 8:
                ((pc.b_2) target).add((Profile) argument);
                break;
            case 9:
                ((Consumer) target).invoke((MapType) argument);
                break;
            case 10:
                ((Consumer) target).invoke((MapFeatures) argument);
                break;
            case 11:
                ((Consumer) target).invoke((MapViewMode) argument);
                break;
            case 12:
                PolylineController polylineController = (PolylineController) target;
                // While the controller is paused the camera stays where it is.
                if (!polylineController.paused) {
                    CameraCallback callback = new CameraCallback(polylineController, 1);
                    ((MapController) polylineController.map).animateCamera((LatLng) argument, null, 15.0f, null, callback);
                    break;
                }
                break;
            case 13:
                app.ui.tracking.ComposeItemViewHolder holder = (app.ui.tracking.ComposeItemViewHolder) target;
                Participant participant = (Participant) argument;
                holder.onItemClick.invoke(participant);
                break;
            // Any kind above 13 passes a ZonedDateTime to a Consumer.
            default:
                ((Consumer) target).invoke((ZonedDateTime) argument);
                break;
        }
        return unit;
    }
}
