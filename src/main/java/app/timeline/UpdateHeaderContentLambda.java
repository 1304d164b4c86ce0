/*
 * Re-runs UpdateHeader.b with the header type, two flags, a long value and a click consumer
 * captured at construction, so each call replays the same header.
 */
package app.timeline;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

import app.callback.Consumer;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

import nu.veldezo.event_core.feature.timeline.UpdateHeaderType;

public final class UpdateHeaderContentLambda implements Function2 {
    public final UpdateHeaderType headerType;
    public final boolean showing;
    public final long durationMillis;
    public final Consumer onClick;
    public final boolean enabled;

    public UpdateHeaderContentLambda(UpdateHeaderType headerType, boolean showing, long durationMillis, Consumer onClick, boolean enabled, int changedFlags) {
        this.headerType = headerType;
        this.showing = showing;
        this.durationMillis = durationMillis;
        this.onClick = onClick;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        // The mask is built from the constant 1 alone, which sets only the force bit.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        UpdateHeader.b(this.headerType, this.showing, this.durationMillis, this.onClick, this.enabled, composer, changed);
        return Unit.INSTANCE;
    }
}
