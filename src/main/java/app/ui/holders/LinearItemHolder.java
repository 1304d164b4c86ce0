/*
 * Row holder whose item view is the ButtonBinding root, which must be a LinearLayout or the
 * constructor's cast throws. It keeps the binding and a MultiCaseFunction callback for later use.
 */
package app.ui.holders;

import androidx.recyclerview.widget.RecyclerView;

import android.widget.LinearLayout;

import app.bindings.ButtonBinding;
import app.lambda2.MultiCaseFunction;

public final class LinearItemHolder extends RecyclerView.ViewHolder {
    public final ButtonBinding binding;
    public final MultiCaseFunction callback;

    public LinearItemHolder(ButtonBinding buttonBinding, MultiCaseFunction multiCaseFunction) {
        super((LinearLayout) buttonBinding.root);
        this.binding = buttonBinding;
        this.callback = multiCaseFunction;
    }
}
