/*
 * Supplies a shared chip style that tints the favourite icon with the primary colour, whereas the
 * add and private styles use the secondary colour.
 */
package app.ui.chips;

import android.content.res.ColorStateList;

import app.event.EventHelper;

import com.mylaps.eventapp.kennedymarssomeren.R;

public final class FavouriteChipStyle extends ChipStyle {

    public static final FavouriteChipStyle FAVOURITE = new FavouriteChipStyle(EventHelper.getPrimaryColorStateList(), R.drawable.ic_favourite);

    public FavouriteChipStyle(ColorStateList tint, int iconRes) {
        super(tint, iconRes);
    }
}
