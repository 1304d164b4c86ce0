/*
 * Row holder that makes the ActionBinding's root its item view. It keeps the binding and a
 * MultiCaseFunction callback for whoever binds the row, and nothing here calls the callback.
 */
package app.ui.holders;

import androidx.recyclerview.widget.RecyclerView;

import app.actionrows.ActionBinding;
import app.lambda2.MultiCaseFunction;

public final class ActionViewHolder extends RecyclerView.ViewHolder {
    public final ActionBinding binding;
    public final MultiCaseFunction callback;

    public ActionViewHolder(ActionBinding actionBinding, MultiCaseFunction multiCaseFunction) {
        super(actionBinding.root);
        this.binding = actionBinding;
        this.callback = multiCaseFunction;
    }
}
