/*
 * Navigation directions that pass a race id along the action
 * action_programBottomSheetFragment_to_timetableFragment; two instances are equal exactly when
 * their ids match.
 */
package app.navigation;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import com.mylaps.eventapp.kennedymarssomeren.R;

import strings.StringBuilderUtils;

public final class ProgramSheetToTimetableAction implements NavDirections {
    public final long raceId;

    public ProgramSheetToTimetableAction(final long raceId) {
        this.raceId = raceId;
    }

    @Override
    public final Bundle getArguments() {
        final Bundle bundle = new Bundle();
        // The destination must read the id as a long under this same key, raceId.
        bundle.putLong("raceId", this.raceId);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_programBottomSheetFragment_to_timetableFragment;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProgramSheetToTimetableAction)) {
            return false;
        }
        final ProgramSheetToTimetableAction programSheetToTimetableAction = (ProgramSheetToTimetableAction)o;
        return this.raceId == programSheetToTimetableAction.raceId;
    }

    @Override
    public final int hashCode() {
        // Matches equals, which compares raceId only; Long.hashCode folds the high and low 32 bits
        // together, so raceId 5 hashes to 5.
        return Long.hashCode(this.raceId);
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendWithSuffix(raceId, ")", new StringBuilder("ActionProgramBottomSheetFragmentToTimetableFragment(raceId="));
    }
}
