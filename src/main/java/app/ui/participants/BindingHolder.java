/*
 * Holds a RecyclerView row built from a race item binding, exposes that binding as a final field,
 * and attaches the given position click listener as soon as the holder is made.
 */
package app.ui.participants;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.Consumer;
import nu.veldezo.event_core.databinding.HorizontalRaceItemBinding;
import app.util.PositionClickListenerKt;

public final class BindingHolder extends RecyclerView.ViewHolder {

    public final HorizontalRaceItemBinding binding;

    public BindingHolder(HorizontalRaceItemBinding binding, Consumer listener) {
        super(binding.getRoot());
        this.binding = binding;

        PositionClickListenerKt.setClickListener(this, listener);
    }
}
