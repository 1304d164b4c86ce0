/*
 * Carries a participant id and a race id, both long, as navigation arguments. fromBundle reads
 * them from a Bundle and throws if either key is absent. equals, hashCode and toString treat the
 * pair as one value.
 */
package app.compare;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class CompareToMyFavouritesFragmentArgs implements NavArgs {

    public final long raceId;
    public final long selectedParticipantId;

    /**
     * Parameter order is selectedParticipantId first, then raceId, the reverse of the field order;
     * both are long, so a swapped call still compiles.
     */
    public CompareToMyFavouritesFragmentArgs(long selectedParticipantId, long raceId) {
        this.selectedParticipantId = selectedParticipantId;
        this.raceId = raceId;
    }

    public static final CompareToMyFavouritesFragmentArgs fromBundle(Bundle bundle) {
        // Set before any read so that values stored in the Bundle are resolved with this class's
        // loader.
        bundle.setClassLoader(CompareToMyFavouritesFragmentArgs.class.getClassLoader());
        // The key check is needed because getLong returns 0 for a missing key, which would
        // otherwise pass silently as id 0.
        if (!bundle.containsKey("selectedParticipantId")) {
            throw new IllegalArgumentException("Required argument \"selectedParticipantId\" is missing and does not have an android:defaultValue");
        }
        long selectedParticipantId = bundle.getLong("selectedParticipantId");
        if (!bundle.containsKey("raceId")) {
            throw new IllegalArgumentException("Required argument \"raceId\" is missing and does not have an android:defaultValue");
        }
        // The race id is read only after its own key check, following the participant id.
        return new CompareToMyFavouritesFragmentArgs(selectedParticipantId, bundle.getLong("raceId"));
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompareToMyFavouritesFragmentArgs)) {
            return false;
        }
        CompareToMyFavouritesFragmentArgs compareToMyFavouritesFragmentArgs = (CompareToMyFavouritesFragmentArgs) obj;
        // Two instances are equal only when both ids match; the type check above rejects null and
        // other classes.
        if (this.selectedParticipantId != compareToMyFavouritesFragmentArgs.selectedParticipantId || this.raceId != compareToMyFavouritesFragmentArgs.raceId) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Computes 31 * hash(selectedParticipantId) + hash(raceId); participant 1 with race 2
        // gives 31 + 2 = 33, while the swapped pair gives 62 + 1 = 63.
        return Long.hashCode(this.raceId) + (Long.hashCode(this.selectedParticipantId) * 31);
    }

    /**
     * Produces, for example, "CompareToMyFavouritesFragmentArgs(selectedParticipantId=1,
     * raceId=2)".
     */
    public final String toString() {
        StringBuilder builder = new StringBuilder("CompareToMyFavouritesFragmentArgs(selectedParticipantId=");
        builder.append(this.selectedParticipantId);
        builder.append(", raceId=");
        return builder.append(this.raceId).append(")").toString();
    }
}
