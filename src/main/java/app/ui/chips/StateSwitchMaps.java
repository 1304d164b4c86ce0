/*
 * Fills two int tables once, when the class loads, one indexed by ParticipantState ordinal and one
 * by RaceState ordinal. The participant table numbers nine states in a fixed order, from BEFORE as
 * 1 through PAUSED, DURING, RESUMED, AFTER, FINISHED, DID_NOT_FINISH and DISQUALIFIED to
 * DID_NOT_START as 9. The race table numbers BEFORE, DURING and AFTER as 1 to 3.
 */
package app.ui.chips;

import nu.veldezo.event_core.data.model.ParticipantState;
import nu.veldezo.event_core.data.model.RaceState;

// Maps enum ordinals to the case numbers used by switches over these enums.
public abstract class StateSwitchMaps {
    public static final int[] $SwitchMap$nu$veldezo$event_core$data$model$ParticipantState;
    public static final int[] $SwitchMap$nu$veldezo$event_core$data$model$RaceState;

    static {
        // Sized from ParticipantState.values(), so if the enum has constants beyond the nine named
        // here, their ordinals keep 0, which no case uses.
        int[] participantStates = new int[ParticipantState.values().length];
        // Each assignment is guarded on its own: a constant missing at run time raises
        // NoSuchFieldError, which is swallowed so the remaining slots are still filled.
        try {
            participantStates[ParticipantState.BEFORE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            participantStates[ParticipantState.PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            participantStates[ParticipantState.DURING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            participantStates[ParticipantState.RESUMED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            participantStates[ParticipantState.AFTER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            participantStates[ParticipantState.FINISHED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            participantStates[ParticipantState.DID_NOT_FINISH.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            participantStates[ParticipantState.DISQUALIFIED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            participantStates[ParticipantState.DID_NOT_START.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$nu$veldezo$event_core$data$model$ParticipantState = participantStates;
        // Built with the same case numbers as the race table in RaceUnitSwitchMaps, but the two
        // arrays are separate objects.
        int[] raceStates = new int[RaceState.values().length];
        try {
            raceStates[RaceState.BEFORE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            raceStates[RaceState.DURING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            raceStates[RaceState.AFTER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$nu$veldezo$event_core$data$model$RaceState = raceStates;
    }
}
