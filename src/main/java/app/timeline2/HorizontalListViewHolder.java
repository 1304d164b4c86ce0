/*
 * Sets up a horizontally scrolling list nested in one outer row. Item clicks from a
 * ShortcutAdapter pass through a ClickRouter that holds this holder. The LinearLayoutManager is
 * exposed through LayoutManagerProvider.
 */
package app.timeline2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pg.ClickRouter;
import com.mylaps.eventapp.kennedymarssomeren.databinding.ItemHorizontalInfoListBinding;
import app.profile.SpacingItemDecoration;
import app.callback.Consumer;
import app.timeline.ShortcutAdapter;

public final class HorizontalListViewHolder extends RecyclerView.ViewHolder implements LayoutManagerProvider {
    public final ShortcutAdapter adapter;
    public final Consumer callbacks;
    public final LinearLayoutManager layoutManager;

    public HorizontalListViewHolder(ItemHorizontalInfoListBinding trackingOverlayController, Consumer clickDispatcher) {
        super(trackingOverlayController.getRoot());
        // Assigned before the ClickRouter below receives this, so callbacks is already in place
        // when a click arrives.
        this.callbacks = clickDispatcher;
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and reverseLayout false keeps items in
        // adapter order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(trackingOverlayController.getRoot().getContext(), 0, false);
        this.layoutManager = linearLayoutManager;
        ClickRouter clickRouter = new ClickRouter(9, this);
        // The lambda forwards each item to the router and returns Unit, the result type the
        // adapter's function needs.
        ShortcutAdapter shortcutAdapter = new ShortcutAdapter(item -> { clickRouter.invoke(item); return kotlin.Unit.INSTANCE; });
        this.adapter = shortcutAdapter;
        RecyclerView recyclerView = trackingOverlayController.recyclerView;
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(shortcutAdapter);
        // Added once per holder in the constructor; every addItemDecoration call adds another
        // decoration, so adding it again when rebinding would stack the spacing.
        recyclerView.addItemDecoration(new SpacingItemDecoration(recyclerView, 6));
    }

    @Override
    public final RecyclerView.LayoutManager getLayoutManager() {
        // Returns the same manager instance attached to the inner RecyclerView, so callers act on
        // the live list.
        return this.layoutManager;
    }
}
