package app.timeline2;

import W2.r0_2;

import app.databinding.ActionBinding;

public final class ConfigurableViewHolder extends r0_2 {
    public static final int DEFAULT_FLAGS = 0;
    public final ActionBinding binding;
    public final Bc.k_2 callback;
    public final boolean selected;

    /**
     * selected and callback are fixed at construction. No click listener is wired here.
     */
    public ConfigurableViewHolder(ActionBinding actionBinding, boolean z, Bc.k_2 consumer) {
        super(actionBinding.root);
        this.binding = actionBinding;
        this.selected = z;
        this.callback = consumer;
    }
}
