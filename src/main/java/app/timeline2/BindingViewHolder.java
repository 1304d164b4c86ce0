/*
 * Holds a sponsor item binding for one RecyclerView row and sends taps on the row to a
 * ClickRouter.
 */
package app.timeline2;

import pg.ClickRouter;
import androidx.recyclerview.widget.RecyclerView;
import nu.veldezo.event_core.databinding.ItemTimelineSponsorBinding;
import app.util.PositionClickListenerKt;

public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public final ItemTimelineSponsorBinding binding;

    public BindingViewHolder(ItemTimelineSponsorBinding actionBinding, ClickRouter clickRouter) {
        super(actionBinding.getRoot());
        this.binding = actionBinding;
        // The method reference adapts clickRouter.invoke to IntCallback, so each click reaches the
        // router with the int that setClickListener supplies.
        PositionClickListenerKt.setClickListener(this, (app.ui.IntCallback) clickRouter::invoke);
    }
}
