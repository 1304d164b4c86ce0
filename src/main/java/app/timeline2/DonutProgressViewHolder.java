/*
 * Binds a button row whose root is a ConstraintLayout. Clicks on the root go to an
 * ActionClickListener that holds this holder, and the DonutProgress finished stroke uses the
 * event's secondary color.
 */
package app.timeline2;

import androidx.recyclerview.widget.RecyclerView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.databinding.ButtonBinding;
import app.event.EventHelper;
import app.participant.detail.ActionClickListener;
import app.timeline.DelegatingCallback;

import com.github.lzyzsd.circleprogress.DonutProgress;

public final class DonutProgressViewHolder extends RecyclerView.ViewHolder {
    public final ButtonBinding binding;
    public final DelegatingCallback listener;

    public DonutProgressViewHolder(ButtonBinding buttonBinding, DelegatingCallback delegatingCallback) {
        // The root is cast to ConstraintLayout, so a binding with any other root type fails here
        // with ClassCastException.
        super((ConstraintLayout) buttonBinding.root);
        this.binding = buttonBinding;
        // listener is set before the click listener is attached, so a click reaching this holder
        // can always find it.
        this.listener = delegatingCallback;
        ((ConstraintLayout) buttonBinding.root).setOnClickListener(new ActionClickListener(9, this));
        ((DonutProgress) buttonBinding.progressView).setFinishedStrokeColor(EventHelper.getSecondaryColor());
    }
}
