package app.navigation;

import app.util.CommonUtilsKt;

import Kd.q0_2;

import W2.r0_2;

import bindings.ErrorStateBinding;

import app.lambda2.FragmentCallbackAdapter;

import app.event.EventHelper;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.H_2;

public final class RaceViewHolder extends r0_2 {
    /**
     * Adapters use this constant to tell this row type apart.
     */
    public static final int VIEW_TYPE = 0;
    public final H_2 fragmentManager;
    public final ErrorStateBinding itemBinding;
    public q0_2 binding;

    public RaceViewHolder(final ErrorStateBinding itemBinding, final H_2 fragmentManager, final FragmentCallbackAdapter fragmentCallbackAdapter) {
        // root is cast to ConstraintLayout, so a different root type throws ClassCastException.
        super((ConstraintLayout)itemBinding.root);
        this.itemBinding = itemBinding;
        this.fragmentManager = fragmentManager;
        // The click listener is set once here, not on each bind.
        CommonUtilsKt.setClickListener(this, fragmentCallbackAdapter);
        // The icon tint comes from the event's primary color and is applied once, at construction.
        final ColorStateList primaryColorStateList = EventHelper.getPrimaryColorStateList();
        ((ImageView)itemBinding.icon).setImageTintList(primaryColorStateList);
    }
}
