/*
 * Binds a notification setting row with a bell icon, a title and a switch whose toggles go to
 * onToggle through a CheckedChangeListener of type 0. The constructor keeps a
 * NotificationManagerCompat for the row's context and colors the icon, thumb and track once. Each
 * bind asks NotificationChecks whether the item's key is enabled. When it is not, the row is
 * dimmed and the switch disabled, but the switch still shows the stored checked state.
 */
package app.ui.holders;

import androidx.core.app.NotificationManagerCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.mylaps.eventapp.kennedymarssomeren.R;

import app.event.EventHelper;
import app.notifications.NotificationChecks;
import nu.veldezo.event_core.databinding.ItemSettingsSwitchBinding;
import app.ui.chips.ListItem;
import app.ui.chips.NotificationSwitchItem;

public final class SwitchRowHolder extends BaseItemHolder {
    public final ItemSettingsSwitchBinding binding;
    /**
     * Created once per holder from the item view's context, then reused by every bind for the
     * enabled check.
     */
    public final NotificationManagerCompat helper;
    public final app.settings.ToggleHandler onToggle;

    public SwitchRowHolder(ItemSettingsSwitchBinding binding, app.settings.ToggleHandler onToggle) {
        super(binding);
        this.binding = binding;
        this.onToggle = onToggle;
        Context context = itemView.getContext();
        this.helper = NotificationManagerCompat.from(context);
        ColorStateList primaryColorStateList = EventHelper.getPrimaryColorStateList();
        ImageView ivIcon = binding.icon;
        ivIcon.setImageTintList(primaryColorStateList);
        // The thumb is primary when checked and colorOnBackground otherwise. The negated
        // state_checked means unchecked.
        ColorStateList buttonTintList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}}, new int[]{EventHelper.getPrimaryColor(), com.google.android.material.color.MaterialColors.getColor(binding.getRoot(), R.attr.colorOnBackground)});
        SwitchMaterial switchView = binding.switchView;
        switchView.setThumbTintList(buttonTintList);
        int primaryColor = EventHelper.getPrimaryColor();
        int[][] iArr = {new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}};
        RelativeLayout root = binding.getRoot();
        // The checked track is the primary color with alpha 130 of 255; the unchecked track is a
        // fixed color resource.
        switchView.setTrackTintList(new ColorStateList(iArr, new int[]{androidx.core.graphics.ColorUtils.setAlphaComponent(primaryColor, 130), root.getContext().getColor(R.color.color_on_background_12)}));
    }

    @Override // app.ui.holders.BaseItemHolder
    public void bind(ListItem item, boolean showDivider) {
        NotificationSwitchItem notificationSwitchItem = (NotificationSwitchItem) item;
        String key = notificationSwitchItem.key;
        boolean enabled = NotificationChecks.isEnabled(this.helper, key);
        // For example, a disabled key gives 0.3, so the icon, title and switch draw at 30 percent
        // opacity. An enabled key gives 1.0, which restores full opacity on a recycled row.
        float f = enabled ? 1.0f : 0.3f;
        ItemSettingsSwitchBinding switchBinding = this.binding;
        ImageView ivIcon = switchBinding.icon;
        ivIcon.setAlpha(f);
        TextView tvTitle = switchBinding.title;
        tvTitle.setAlpha(f);
        SwitchMaterial swNotification = switchBinding.switchView;
        swNotification.setAlpha(f);
        ivIcon.setImageResource(R.drawable.ic_bell_padded);
        ivIcon.setVisibility(View.VISIBLE);
        Context context = switchBinding.getRoot().getContext();
        tvTitle.setText(context.getString(notificationSwitchItem.setting.getTitleRes()));
        // The listener is removed before setChecked so restoring the stored value does not call
        // onToggle. The new listener is attached only afterwards.
        swNotification.setOnCheckedChangeListener(null);
        swNotification.setChecked(notificationSwitchItem.checked);
        swNotification.setOnCheckedChangeListener(new CheckedChangeListener(this, notificationSwitchItem, 0));
        // Disabling comes after setChecked, so a blocked key still shows its saved state, but the
        // user cannot change it.
        swNotification.setEnabled(enabled);
        switchBinding.divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }
}
