package compare;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * The compare screen's navigation arguments (safe-args style): the participant to compare and
 * their race, both required, as ParticipantCompareDirections(participantId, raceId) passes them.
 */
public final class CompareFragmentArgs implements NavArgs {

    public final long participantId;
    public final long raceId;

    public CompareFragmentArgs(long participantId, long raceId) {
        this.participantId = participantId;
        this.raceId = raceId;
    }

    /** Throws IllegalArgumentException naming the first missing key. */
    public static CompareFragmentArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(CompareFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("participantId")) {
            throw new IllegalArgumentException("Required argument \"participantId\" is missing and does not have an android:defaultValue");
        }
        long participantId = bundle.getLong("participantId");
        if (!bundle.containsKey("raceId")) {
            throw new IllegalArgumentException("Required argument \"raceId\" is missing and does not have an android:defaultValue");
        }
        return new CompareFragmentArgs(participantId, bundle.getLong("raceId"));
    }

    public Bundle toBundle() {
        Bundle result = new Bundle();
        result.putLong("participantId", participantId);
        result.putLong("raceId", raceId);
        return result;
    }
}
