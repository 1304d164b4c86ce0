/*
 * Holds the five arguments of one ApplyTheme run, fixed at construction, and replays them when
 * invoked; only the changed mask is altered on the way back.
 */
package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import nu.veldezo.event_core.theme.AppTheme;

/**
 * Restart block of ApplyTheme: the runtime calls it to compose ApplyTheme again with the values of
 * the last run.
 */
public final class RenderScope implements Function2<Composer, Integer, Unit> {
    public final AppTheme appTheme;
    public final boolean darkTheme;
    public final Function2 content;
    public final int changed;
    public final int defaultFlags;

    public RenderScope(AppTheme appTheme, boolean darkTheme, Function2 content, int changed, int defaultFlags) {
        this.appTheme = appTheme;
        this.darkTheme = darkTheme;
        this.content = content;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // The value 1 is ORed into the saved changed mask, which the runtime's updateChangedFlags
        // then rewrites; the Integer the runtime passes in is ignored.
        AppThemeSetup.ApplyTheme(appTheme, darkTheme, content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaultFlags);
        return Unit.INSTANCE;
    }
}
