package app.timeline2;

import W2.r0_2;

import pg.ClickRouter;
import app.databinding.ActionBinding;
import app.util.CommonUtilsKt;

public final class BindingViewHolder extends r0_2 {
    public final ActionBinding binding;

    public BindingViewHolder(ActionBinding actionBinding, ClickRouter clickRouter) {
        super(actionBinding.root);
        this.binding = actionBinding;
        // Wired once here, so the same listener serves every item later bound to this holder.
        CommonUtilsKt.setClickListener(this, clickRouter);
    }
}
