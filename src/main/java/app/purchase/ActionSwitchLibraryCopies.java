package app.purchase;

import app.format.StringMapper;
import app.map.MapController;
import app.polyline.PolylineController;
import app.profile.ClickDispatcher;
import app.ui.tracking.CameraCallback;
import com.google.android.gms.maps.model.LatLng;
import nu.veldezo.event_core.components.EventProfileStateButton;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment;

// Cases of ActionSwitch (ActionSwitch.java), moved here unchanged and left out of the build under
// [internals]. App cases whose gaps are still open (nothing in the build constructs these kinds): 2
// (app.format.StringMapper), 4 (the participant sheet's profileStateButton and
// ParticipantDetailViewModel.loading: the tree's sheet has btnFollow and its view model no loading),
// 12 (app.polyline.PolylineController, app.map.MapController, app.ui.tracking.CameraCallback).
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
