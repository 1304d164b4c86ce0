package app.purchase;

import androidx.compose.runtime.MutableState;

import app.callback.Consumer;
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
 * to whatever that branch expects, so a mismatched pairing throws ClassCastException. (Kinds 2-5, 8,
 * 12 and 13, over types no file declares, a merged dispatcher still out of the build and Kotlin's
 * list builder internals, are in ActionSwitchLibraryCopies.java, left out of the build.)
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
        // Every branch returns this.
        Unit unit = Unit.INSTANCE;
        Object argument = this.argument;
        Object target = this.target;
        switch (this.kind) {
            // The flag is cleared before the action runs, so the action sees it already false.
            case 0:
                ((MutableState) argument).setValue(Boolean.FALSE);
                ((Producer) target).produce();
                break;
            case 1:
                ((Consumer) target).invoke((ShareQrCode) argument);
                break;
            case 6:
                ((Consumer) target).invoke((ListShortcut) argument);
                break;
            case 7:
                ((ComposeItemViewHolder) target).getOnItemClick().invoke((Participant) argument);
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
            // Any kind above 13 passes a ZonedDateTime to a Consumer.
            default:
                ((Consumer) target).invoke((ZonedDateTime) argument);
                break;
        }
        return unit;
    }
}
