/*
 * Passes a switch toggle to the owning holder's onToggle, along with the item's setting and the
 * new checked state. The int given at construction decides both casts, so holder and item must
 * match. The pair is either a SwitchRowHolder with a NotificationSwitchItem or a SwitchItemHolder
 * with an IconSwitchItem; otherwise the first toggle throws ClassCastException.
 */
package app.ui.holders;

import android.widget.CompoundButton;

import app.ui.chips.IconSwitchItem;
import app.ui.chips.ListItem;
import app.ui.chips.NotificationSwitchItem;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    // 0 forwards to a SwitchRowHolder, anything else to a SwitchItemHolder.
    public final int type;
    public final ListItem item;
    public final BaseItemHolder holder;

    public CheckedChangeListener(BaseItemHolder baseItemHolder, ListItem listItem, int i) {
        this.type = i;
        this.holder = baseItemHolder;
        this.item = listItem;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.type) {
            case 0:
                ((SwitchRowHolder) this.holder).onToggle.invoke(((NotificationSwitchItem) this.item).setting, Boolean.valueOf(z));
                break;
            default:
                ((SwitchItemHolder) this.holder).onToggle.invoke(((IconSwitchItem) this.item).setting, Boolean.valueOf(z));
                break;
        }
    }
}
