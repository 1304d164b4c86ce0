package app.ui.participants;

import W2.r0_2;

import app.callback.ItemClickListener;
import app.databinding.HorizontalRaceItemBinding;
import app.util.CommonUtilsKt;

public final class BindingHolder extends r0_2 {

    public final HorizontalRaceItemBinding binding;

    /**
     * Passes the binding's root view up first, then attaches the listener once per holder.
     */
    public BindingHolder(HorizontalRaceItemBinding binding, ItemClickListener listener) {
        super(binding.rootView);
        this.binding = binding;

        CommonUtilsKt.setClickListener(this, listener);
    }
}
