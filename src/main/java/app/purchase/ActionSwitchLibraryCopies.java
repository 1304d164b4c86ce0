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
            case 12:
                PolylineController polylineController = (PolylineController) target;
                // While the controller is paused the camera stays where it is.
                if (!polylineController.paused) {
                    CameraCallback callback = new CameraCallback(polylineController, 1);
                    ((MapController) polylineController.map).animateCamera((LatLng) argument, null, 15.0f, null, callback);
                    break;
                }
                break;
