/*
 * Holder for an empty placeholder row that displays nothing. bind accepts only viewType 0 with an
 * EmptyItem. Any other viewType, or any other item class, throws ClassCastException when bind
 * runs.
 */
package app.ui.holders;

import app.ui.chips.EmptyItem;
import app.ui.chips.ListItem;

public final class EmptyItemHolder extends BaseItemHolder {
    public final int viewType;

    public EmptyItemHolder(androidx.viewbinding.ViewBinding binding, int viewType) {
        super(binding);
        this.viewType = viewType;
    }

    @Override // app.ui.holders.BaseItemHolder
    public void bind(ListItem item, boolean showDivider) {
        switch (this.viewType) {
            case 0:
                // Nothing to bind; the cast only checks the item type.
                EmptyItem emptyItem = (EmptyItem) item;
                break;
            default:
                throw new ClassCastException();
        }
    }
}
