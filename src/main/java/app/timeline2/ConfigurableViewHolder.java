/*
 * Wraps an inflated sponsor row binding with a selected flag and a click callback. create inflates
 * the layout from the parent's context and returns a holder built from it.
 */
package app.timeline2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mylaps.eventapp.kennedymarssomeren.databinding.ItemUpdateSponsorBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConfigurableViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_FLAGS = 0;
    public final ItemUpdateSponsorBinding binding;
    public final Function1<Object, Unit> onClick;
    /**
     * Set once in the constructor; this class never changes it.
     */
    public final boolean selected;

    /**
     * The callback is only stored here; the constructor attaches no listener to the view.
     */
    public ConfigurableViewHolder(ItemUpdateSponsorBinding actionBinding, boolean z, Function1<Object, Unit> consumer) {
        super(actionBinding.getRoot());
        this.binding = actionBinding;
        this.selected = z;
        this.onClick = consumer;
    }

    /** A single sponsor (selected) or partner row inflated into parent. */
    public static ConfigurableViewHolder create(ViewGroup parent, boolean selected, Function1<Object, Unit> onClick) {
        // attachToParent is false because RecyclerView attaches the view itself and fails if the
        // child already has a parent; parent is still passed so its layout parameters apply.
        return new ConfigurableViewHolder(
                ItemUpdateSponsorBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), selected, onClick);
    }
}
