/*
 * Holds one race row of a RecyclerView: the item view is the binding's root layout, clicks go to
 * the supplied adapter, and the icon is tinted with the event's primary color.
 */
package app.navigation;

import app.util.CommonUtilsKt;

import kotlinx.coroutines.Job;

import androidx.recyclerview.widget.RecyclerView;

import bindings.ErrorStateBinding;

import app.lambda2.FragmentCallbackAdapter;

import app.event.EventHelper;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

public final class RaceViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    public final FragmentManager fragmentManager;
    public final ErrorStateBinding itemBinding;
    /**
     * A coroutine Job, null until assigned from outside the constructor.
     */
    public Job binding;

    public RaceViewHolder(final ErrorStateBinding itemBinding, final FragmentManager fragmentManager, final FragmentCallbackAdapter fragmentCallbackAdapter) {
        super((ConstraintLayout)itemBinding.root);
        this.itemBinding = itemBinding;
        this.fragmentManager = fragmentManager;
        // The adapter is handed over as a Function1 click callback for this holder.
        CommonUtilsKt.setClickListener(this, (kotlin.jvm.functions.Function1) fragmentCallbackAdapter);
        final ColorStateList primaryColorStateList = EventHelper.getPrimaryColorStateList();
        ((ImageView)itemBinding.icon).setImageTintList(primaryColorStateList);
    }
}
