/*
 * Describes navigation from the profile to the newsletter bottom sheet with fixed arguments:
 * isFromProfile true and isGeneralUpdate false. With no fields, all instances are equal and share
 * one hash code, and toString names the same two values.
 */
package app.profile;

import android.os.Bundle;

import com.mylaps.eventapp.kennedymarssomeren.R;

public final class ProfileToNewsletterDirections implements androidx.navigation.NavDirections {

    @Override
    public final int getActionId() {
        return R.id.action_profile_to_newsletterBottomSheetFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        result.putBoolean("isFromProfile", true);
        result.putBoolean("isGeneralUpdate", false);
        return result;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ProfileToNewsletterDirections)) {
            return false;
        }
        // Any other instance of this class is equal, since the arguments never vary.
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash is built from the two fixed booleans, so it is the same for every instance and
        // agrees with equals.
        return (Boolean.hashCode(true) * 31) + Boolean.hashCode(false);
    }

    @Override
    public final String toString() {
        return "ActionProfileToNewsletterBottomSheetFragment(isFromProfile=true, isGeneralUpdate=false)";
    }
}
