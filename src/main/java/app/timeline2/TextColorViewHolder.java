/*
 * Header row holder that colors its action text with the event's primary color and forwards taps
 * on that text to onAction.
 */
package app.timeline2;

import androidx.recyclerview.widget.RecyclerView;

import com.mylaps.eventapp.kennedymarssomeren.databinding.ItemHeaderBinding;

import app.event.EventHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TextColorViewHolder extends RecyclerView.ViewHolder {
    public final ItemHeaderBinding binding;

    public TextColorViewHolder(ItemHeaderBinding textItemBinding, Function0<Unit> onAction) {
        super(textItemBinding.getRoot());
        this.binding = textItemBinding;
        // The color is applied once when the holder is built, not each time it is bound.
        textItemBinding.action.setTextColor(EventHelper.getPrimaryColor());
        // The tapped View is ignored; each tap calls onAction and drops its result.
        textItemBinding.action.setOnClickListener(v -> onAction.invoke());
    }
}
