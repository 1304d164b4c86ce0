/*
 * Holds a final tint and icon resource id, which each concrete chip style passes up through its
 * constructor.
 */
package app.ui.chips;

import android.content.res.ColorStateList;

public abstract class ChipStyle {

    public ChipStyle(ColorStateList tint, int iconRes) {
        this.tint = tint;
        this.iconRes = iconRes;
    }

    public final ColorStateList tint;
    public final int iconRes;
}
