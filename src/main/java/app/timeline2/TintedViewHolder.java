package app.timeline2;

import W2.r0_2;

import pg.ClickRouter;
import app.databinding.TintedItemBinding;
import app.event.EventHelper;
import app.util.CommonUtilsKt;

public final class TintedViewHolder extends r0_2 {
    public final TintedItemBinding binding;

    public TintedViewHolder(TintedItemBinding tintedItemBinding, ClickRouter clickRouter) {
        super(tintedItemBinding.root);
        this.binding = tintedItemBinding;
        CommonUtilsKt.setClickListener(this, clickRouter);
        // The tint is set once at creation, so existing holders keep the old tint after a color
        // change.
        tintedItemBinding.tintedView.setBackgroundTintList(EventHelper.getSecondaryColorStateList());
    }
}
