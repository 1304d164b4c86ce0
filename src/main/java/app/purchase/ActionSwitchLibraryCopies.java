package app.purchase;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import app.databinding.ButtonProfileStateBinding;
import app.format.StringMapper;
import app.map.MapController;
import app.polyline.PolylineController;
import app.profile.ClickDispatcher;
import app.ui.chips.NotificationSwitchItem;
import app.ui.tracking.CameraCallback;
import com.google.android.gms.maps.model.LatLng;
import com.mylaps.eventapp.kennedymarssomeren.R;
import nu.veldezo.event_core.components.EventProfileStateButton;
import nu.veldezo.event_core.data.model.EventSettings;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.event_core.data.model.SettingsSwitchAction;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment;

// Cases 2-5, 8, 12 and 13 of ActionSwitch, moved here unchanged. 3 and 8 add to Kotlin's internal
// list builder (pc.b_2): a library internal with no public call of the same effect. 2
// (app.format.StringMapper), 3 (NotificationSwitchItem), 4 (the participant sheet's
// profileStateButton and ParticipantDetailViewModel.loading, neither in the tree), 5 (app.databinding.ButtonProfileStateBinding),
// 12 (app.polyline.PolylineController, app.map.MapController, app.ui.tracking.CameraCallback) and
// 13 (app.ui.tracking.ComposeItemViewHolder) name types that neither the tree nor a library in
// pom.xml holds. Left out of the build under [internals].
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
            case 8:
                ((pc.b_2) target).add((Profile) argument);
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
