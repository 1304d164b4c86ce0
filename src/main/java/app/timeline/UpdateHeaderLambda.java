/*
 * Renders the update header inside a composable body, reading visibility from a MutableState and
 * the tint from the event's primary color. A click consumer built from the timeline holder and
 * that state is remembered, and all values are passed to UpdateHeader.b.
 */
package app.timeline;

import kotlin.jvm.functions.Function2;

import app.callback.Consumer;
import app.event.EventHelper;
import androidx.compose.ui.graphics.ColorKt;
import kotlin.Unit;
import app.purchase.UiEventHandler;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import nu.veldezo.event_core.feature.timeline.UpdateHeaderType;

public final class UpdateHeaderLambda implements Function2 {
    public final UpdateHeaderType headerType;
    public final ComposeHolder timelineState;
    public final boolean expanded;
    public final MutableState visibleState;

    public UpdateHeaderLambda(UpdateHeaderType headerType, ComposeHolder timelineState, boolean expanded, MutableState visibleState) {
        this.headerType = headerType;
        this.timelineState = timelineState;
        this.expanded = expanded;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        int intValue = ((Number) o2).intValue();
        // Nothing changed and the composer may skip this group
        if ((intValue & 3) == 2) {
            Composer composerImpl = (Composer) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        State state = this.visibleState;
        // Reading the state during composition subscribes this body to it, so toggling
        // visibleState recomposes the header; the value must be a non-null Boolean or the cast and
        // unboxing throw.
        boolean booleanValue = ((Boolean) state.getValue()).booleanValue();
        // ColorKt.Color takes the primary color as an ARGB int and returns a Compose color packed
        // into a long.
        long color = ColorKt.Color(EventHelper.getPrimaryColor());

        Composer composerImpl2 = (Composer) composer;
        composerImpl2.startReplaceGroup(-1633490746);

        ComposeHolder timelineState = this.timelineState;
        // Only timelineState is the key, so the handler keeps the state object it was first built
        // with until the holder changes.
        boolean changed = composerImpl2.changed((Object) timelineState);
        Object handler = composerImpl2.rememberedValue();
        if (changed || handler == Composer.Companion.getEmpty()) {
            handler = new UiEventHandler(20, timelineState, state);
            composerImpl2.updateRememberedValue((Object) handler);
        }
        Consumer consumer = (Consumer) handler;

        composerImpl2.endReplaceGroup();
        UpdateHeader.b(this.headerType, booleanValue, color, consumer, this.expanded, composerImpl2, 0);
        return Unit.INSTANCE;
    }
}
