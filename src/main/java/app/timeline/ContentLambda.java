/*
 * Adapts a fixed set of header arguments into a two-argument callable that re-runs
 * UiHelpers.EventHeader with a supplied Composer. Every field is set at construction and forwarded
 * unchanged, so each call replays the same header with the same content, callbacks and switches.
 * Only the two masks are worked out again on each call.
 */
package app.timeline;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import app.ui.compose2.UiHelpers;

public final class ContentLambda implements Function2 {
    public final Modifier scrollState;
    public final String title;
    public final String subtitle;
    public final Function0 primaryAction;
    public final Function0 secondaryAction;
    public final Function0 tertiaryAction;
    public final Function0 quaternaryAction;
    public final Function0 quinaryAction;
    public final boolean showHeader;
    public final boolean showFooter;
    public final boolean expanded;
    public final boolean enabled;
    public final boolean visible;
    public final boolean animated;
    /**
     * Change mask captured from the first call; it is re-encoded on every invoke rather than used
     * as is.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public ContentLambda(Modifier scrollState, String title, String subtitle, Function0 primaryAction, Function0 secondaryAction, Function0 tertiaryAction, Function0 quaternaryAction, Function0 quinaryAction, boolean showHeader, boolean showFooter, boolean expanded, boolean enabled, boolean visible, boolean animated, int changedFlags, int defaultFlags) {
        this.scrollState = scrollState;
        this.title = title;
        this.subtitle = subtitle;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.tertiaryAction = tertiaryAction;
        this.quaternaryAction = quaternaryAction;
        this.quinaryAction = quinaryAction;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.expanded = expanded;
        this.enabled = enabled;
        this.visible = visible;
        this.animated = animated;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        // Setting bit 0 before updateChangedFlags is the Compose convention for forcing the called
        // group to recompose instead of skipping it; e.g. a captured mask of 6 becomes 7 before
        // re-encoding.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The defaults mask gets no forced bit; it only marks which parameters took their default
        // values.
        int defaults = RecomposeScopeImplKt.updateChangedFlags(this.defaultFlags);
        boolean visible = this.visible;
        boolean animated = this.animated;
        UiHelpers.EventHeader(this.scrollState, this.title, this.subtitle, this.primaryAction, this.secondaryAction, this.tertiaryAction, this.quaternaryAction, this.quinaryAction, this.showHeader, this.showFooter, this.expanded, this.enabled, visible, animated, composer, changed, defaults);
        return Unit.INSTANCE;
    }
}
