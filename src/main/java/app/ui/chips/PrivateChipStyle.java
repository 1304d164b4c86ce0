/*
 * Supplies a shared chip style that pairs the secondary colour tint, as the add style does, with
 * the private icon.
 */
package app.ui.chips;

import android.content.res.ColorStateList;

import app.event.EventHelper;

import com.mylaps.eventapp.kennedymarssomeren.R;

public final class PrivateChipStyle extends ChipStyle {

    public static final PrivateChipStyle PRIVATE = new PrivateChipStyle(EventHelper.getSecondaryColorStateList(), R.drawable.ic_private);

    public PrivateChipStyle(ColorStateList tint, int iconRes) {
        super(tint, iconRes);
    }
}
