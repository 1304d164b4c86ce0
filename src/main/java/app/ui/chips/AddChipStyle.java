/*
 * Supplies a shared chip style that pairs the secondary colour tint with the add icon; the public
 * constructor allows other pairings.
 */
package app.ui.chips;

import android.content.res.ColorStateList;

import app.event.EventHelper;

import com.mylaps.eventapp.kennedymarssomeren.R;

public final class AddChipStyle extends ChipStyle {

    public static final AddChipStyle ADD = new AddChipStyle(EventHelper.getSecondaryColorStateList(), R.drawable.ic_add);

    public AddChipStyle(ColorStateList tint, int iconRes) {
        super(tint, iconRes);
    }
}
