/*
 * Binds a settings row with an icon, a title and a switch whose toggles go to onToggle. The
 * constructor colors the icon and the switch once from the event's primary color. bind fills the
 * row from an IconSwitchItem and attaches a CheckedChangeListener of type 1, which routes changes
 * back to this holder's onToggle.
 */
package app.ui.holders;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.mylaps.eventapp.kennedymarssomeren.R;

import app.event.EventHelper;
import nu.veldezo.event_core.databinding.ItemSettingsSwitchBinding;
import app.ui.chips.IconSwitchItem;
import app.ui.chips.ListItem;

public final class SwitchItemHolder extends BaseItemHolder {
    public final ItemSettingsSwitchBinding binding;
    public final app.settings.ToggleHandler onToggle;

    public SwitchItemHolder(ItemSettingsSwitchBinding binding, app.settings.ToggleHandler onToggle) {
        super(binding);
        this.binding = binding;
        this.onToggle = onToggle;
        ColorStateList primaryColorStateList = EventHelper.getPrimaryColorStateList();
        ImageView ivIcon = binding.icon;
        ivIcon.setImageTintList(primaryColorStateList);
        // Two state entries, checked first and unchecked second. The thumb takes the primary color
        // in the first and the theme's colorOnBackground in the second.
        ColorStateList buttonTintList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}}, new int[]{EventHelper.getPrimaryColor(), com.google.android.material.color.MaterialColors.getColor(binding.getRoot(), R.attr.colorOnBackground)});
        SwitchMaterial switchView = binding.switchView;
        switchView.setThumbTintList(buttonTintList);
        int primaryColor = EventHelper.getPrimaryColor();
        int[][] iArr = {new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}};
        RelativeLayout root = binding.getRoot();
        // The checked track is the primary color with its alpha set to 130 of 255, about half
        // opaque, so the thumb stands out against it.
        switchView.setTrackTintList(new ColorStateList(iArr, new int[]{androidx.core.graphics.ColorUtils.setAlphaComponent(primaryColor, 130), root.getContext().getColor(R.color.color_on_background_12)}));
    }

    @Override // app.ui.holders.BaseItemHolder
    public void bind(ListItem item, boolean showDivider) {
        IconSwitchItem iconSwitchItem = (IconSwitchItem) item;
        ItemSettingsSwitchBinding switchBinding = this.binding;
        ImageView ivIcon = switchBinding.icon;
        // The item's icon must be non-null here, because intValue on a null icon throws. The
        // button row in SettingRowHolder hides a missing icon instead.
        ivIcon.setImageResource(iconSwitchItem.icon.intValue());
        ivIcon.setVisibility(View.VISIBLE);
        Context context = switchBinding.getRoot().getContext();
        switchBinding.title.setText(context.getString(iconSwitchItem.setting.getTitleRes()));
        SwitchMaterial swNotification = switchBinding.switchView;
        // Removing the listener before setChecked keeps that programmatic change from firing
        // onToggle on behalf of a recycled row's previous item.
        swNotification.setOnCheckedChangeListener(null);
        swNotification.setChecked(iconSwitchItem.checked);
        swNotification.setOnCheckedChangeListener(new CheckedChangeListener(this, iconSwitchItem, 1));
        switchBinding.divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }
}
