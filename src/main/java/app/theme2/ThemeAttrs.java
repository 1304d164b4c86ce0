package app.theme2;

import android.content.Context;
import android.util.TypedValue;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.core.content.ContextCompat;

import app.theme.ThemeCompose;

/**
 * Entry order fixes each id's array index, so keep it stable.
 */
public abstract class ThemeAttrs {
    public static final int[] ATTR_IDS = { 2130968849, 2130968850, 2130968851, 2130968852, 2130968853 };

    /**
     * Reads the color theme attribute attrId from the theme of LocalContext, as a packed Compose
     * Color. A color given as a resource reference (a color state list too) gives its default
     * color. A theme that does not set attrId gives Color.Unspecified.
     */
    public static long resolveColor(Composer composer, int attrId) {
        Context context = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attrId, value, true)) {
            return ThemeCompose.unspecified();
        }
        int argb = value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
        return ColorKt.Color(argb);
    }
}
