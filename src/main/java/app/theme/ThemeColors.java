package app.theme;

import androidx.compose.material.Colors;

/**
 * One app palette: the material Colors plus the title, icon and accent colors that material has no
 * slot for. The three extra colors are packed Compose Color values (androidx.compose.ui.graphics.Color).
 */
public final class ThemeColors {
    public final Colors materialColors;
    public final long titleColor;
    public final long iconColor;
    public final long accentColor;

    public ThemeColors(Colors materialColors, long titleColor, long iconColor, long accentColor) {
        this.materialColors = materialColors;
        this.titleColor = titleColor;
        this.iconColor = iconColor;
        this.accentColor = accentColor;
    }
}
