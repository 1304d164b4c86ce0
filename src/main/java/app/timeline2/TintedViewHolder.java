/*
 * Holds an info item binding for one RecyclerView row, routes row taps to a ClickRouter, and tints
 * the icon background with the event's secondary colors.
 */
package app.timeline2;

import pg.ClickRouter;
import androidx.recyclerview.widget.RecyclerView;
import nu.veldezo.event_core.databinding.ItemTimelineInfoBinding;
import app.event.EventHelper;
import app.util.PositionClickListenerKt;

public final class TintedViewHolder extends RecyclerView.ViewHolder {
    public final ItemTimelineInfoBinding binding;

    public TintedViewHolder(ItemTimelineInfoBinding tintedItemBinding, ClickRouter clickRouter) {
        super(tintedItemBinding.getRoot());
        this.binding = tintedItemBinding;
        // The method reference adapts clickRouter.invoke to IntCallback, so the router receives
        // the int that setClickListener supplies.
        PositionClickListenerKt.setClickListener(this, (app.ui.IntCallback) clickRouter::invoke);
        // A color state list rather than a single color, set once when the holder is built.
        tintedItemBinding.icon.setBackgroundTintList(EventHelper.getSecondaryColorStateList());
    }
}
