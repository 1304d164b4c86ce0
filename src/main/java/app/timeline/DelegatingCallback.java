package app.timeline;

import app.callback.Producer;
import app.lang.Unit;

public final class DelegatingCallback implements Producer {
    public final int kind;
    public final TimelineAdapter adapter;

    public DelegatingCallback(TimelineAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final Object produce() {
        // Kind 0 forwards to onProfileClick. Every other kind, not only 1, forwards to onAddClick.
        // The adapter field is read at call time, not at construction.
        switch (kind) {
            case 0:
                this.adapter.onProfileClick.produce();
                return Unit.INSTANCE;
            default:
                this.adapter.onAddClick.produce();
                return Unit.INSTANCE;
        }
    }
}
