/*
 * Describes navigation from the profile to the start number bottom sheet, always passing a null
 * startNumber argument. All instances are equal, hash to 0 and print the same text.
 */
package app.profile;

import android.os.Bundle;

import com.mylaps.eventapp.kennedymarssomeren.R;

public final class ProfileToStartNumberDirections implements androidx.navigation.NavDirections {

    @Override
    public final int getActionId() {
        return R.id.action_profile_to_profileStartNumberBottomSheetFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        // The key is present in the Bundle even though its value is null.
        result.putString("startNumber", null);
        return result;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof ProfileToStartNumberDirections)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A constant hash agrees with equals, which treats every instance as equal.
        return 0;
    }

    @Override
    public final String toString() {
        return "ActionProfileToProfileStartNumberBottomSheetFragment(startNumber=null)";
    }
}
