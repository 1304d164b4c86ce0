package app.theme;

import androidx.compose.material.MaterialThemeKt;
import androidx.compose.material.Shapes;
import androidx.compose.material.Typography;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The composable lambda that ApplyTheme hands to CompositionLocalProvider: it runs content inside
 * MaterialTheme with the theme's material colors, typography and shapes. kind is the lambda number
 * the compiled call passes (1 for ApplyTheme); it does not change what runs.
 */
public final class ThemedContent implements Function2<Composer, Integer, Unit> {
    public final ThemeColors themeColors;
    public final Typography typography;
    public final Shapes shapes;
    public final Function2 content;
    public final int kind;

    public ThemedContent(ThemeColors themeColors, Typography typography, Shapes shapes, Function2 content, int kind) {
        this.themeColors = themeColors;
        this.typography = typography;
        this.shapes = shapes;
        this.content = content;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Unit invoke(Composer composer, Integer changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MaterialThemeKt.MaterialTheme(themeColors.materialColors, typography, shapes, content, composer, 0, 0);
        }
        return Unit.INSTANCE;
    }
}
