package app.timeline2;

import W2.r0_2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pg.ClickRouter;
import app.databinding.TrackingOverlayController;
import app.profile.SpacingItemDecoration;
import app.timeline.ClickDispatcher;
import app.timeline.ShortcutAdapter;

public final class HorizontalListViewHolder extends r0_2 implements LayoutManagerProvider {
    public final ShortcutAdapter adapter;
    public final ClickDispatcher callbacks;
    public final LinearLayoutManager layoutManager;

    public HorizontalListViewHolder(TrackingOverlayController trackingOverlayController, ClickDispatcher clickDispatcher) {
        super(trackingOverlayController.root);
        this.callbacks = clickDispatcher;
        trackingOverlayController.root.getContext();
        // Orientation 0 is LinearLayoutManager.HORIZONTAL.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(0);
        this.layoutManager = linearLayoutManager;
        // The router is given this holder, so clicks on shortcut items come back through it.
        ClickRouter clickRouter = new ClickRouter(9, this);
        ShortcutAdapter shortcutAdapter = new ShortcutAdapter(clickRouter);
        this.adapter = shortcutAdapter;
        RecyclerView recyclerView = trackingOverlayController.recyclerView;
        // The layout manager must be set before items can be laid out. It is the same instance
        // that getLayoutManager returns.
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(shortcutAdapter);
        recyclerView.h(new SpacingItemDecoration(recyclerView, 6));
    }

    /**
     * Returns the manager actually attached to the list, not a new one.
     */
    @Override
    public final androidx.recyclerview.widget.a_2 getLayoutManager() {
        return this.layoutManager;
    }
}
