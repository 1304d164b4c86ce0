/*
 * Bridges a Producer call to one of two click callbacks read from a TimelineAdapter, chosen by the
 * kind set at construction.
 */
package app.timeline;

import app.callback.Producer;
import kotlin.Unit;

public final class DelegatingCallback implements Producer {
    public final int kind;
    public final TimelineAdapter adapter;

    public DelegatingCallback(TimelineAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final Object produce() {
        // Only kind 0 reaches the profile callback; any other value, such as 1 or -1, falls to the
        // add callback.
        switch (kind) {
            case 0:
                this.adapter.getOnProfileClick().invoke();
                return Unit.INSTANCE;
            default:
                this.adapter.getOnAddClick().invoke();
                return Unit.INSTANCE;
        }
    }
}
