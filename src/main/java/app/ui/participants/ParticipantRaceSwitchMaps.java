/*
 * Fills two tables when the class loads. Only DID_NOT_FINISH and DISQUALIFIED of ParticipantState
 * get numbers, 1 and 2, so every other participant state reads 0 and falls to a switch's default.
 */
package app.ui.participants;

import nu.veldezo.event_core.data.model.ParticipantState;
import nu.veldezo.event_core.data.model.RaceState;

// Maps enum ordinals to the case numbers used by switches over these enums.
public abstract class ParticipantRaceSwitchMaps {
    public static final int[] $SwitchMap$nu$veldezo$event_core$data$model$ParticipantState;
    public static final int[] $SwitchMap$nu$veldezo$event_core$data$model$RaceState;

    static {
        // Unlike StateSwitchMaps, here DID_NOT_FINISH is 1 rather than 7, so these numbers mean
        // something only within this table.
        int[] participantStates = new int[ParticipantState.values().length];
        try {
            participantStates[ParticipantState.DID_NOT_FINISH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            participantStates[ParticipantState.DISQUALIFIED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$nu$veldezo$event_core$data$model$ParticipantState = participantStates;
        // The race table gives BEFORE, DURING and AFTER 1, 2 and 3; a constant missing at run time
        // leaves its slot at 0.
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
