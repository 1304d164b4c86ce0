package app.ui.holders;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.mylaps.eventapp.kennedymarssomeren.R;

import app.event.EventHelper;
import app.switchrows.ErrorStateBinding;
import app.ui.chips.IconSwitchItem;
import app.ui.chips.ListItem;

public final class SwitchItemHolder extends BaseItemHolder {
    public final ErrorStateBinding binding;
    public final Xf.h_2 onToggle;

    public SwitchItemHolder(ErrorStateBinding binding, Xf.h_2 onToggle) {
        super(binding);
        this.binding = binding;
        this.onToggle = onToggle;
        ColorStateList primaryColorStateList = EventHelper.getPrimaryColorStateList();
        ImageView ivIcon = (ImageView) binding.icon;
        ivIcon.setImageTintList(primaryColorStateList);
        // Tinting matches SwitchRowHolder, so keep the two in step.
        ColorStateList buttonTintList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{-16842912}}, new int[]{EventHelper.getPrimaryColor(), Ii.f_2.t(R.attr.colorOnBackground, (RelativeLayout) binding.root)});
        SwitchMaterial switchView = (SwitchMaterial) binding.switchView;
        switchView.setThumbTintList(buttonTintList);
        int primaryColor = EventHelper.getPrimaryColor();
        int[][] iArr = {new int[]{android.R.attr.state_checked}, new int[]{-16842912}};
        RelativeLayout root = (RelativeLayout) binding.root;
        switchView.setTrackTintList(new ColorStateList(iArr, new int[]{d2.c_2.d(primaryColor, 130), root.getContext().getColor(R.color.color_on_background_12)}));
    }

    @Override // app.ui.holders.BaseItemHolder
    public void bind(ListItem item, boolean showDivider) {
        IconSwitchItem iconSwitchItem = (IconSwitchItem) item;
        ErrorStateBinding errorStateBinding = this.binding;
        ImageView ivIcon = (ImageView) errorStateBinding.icon;
        // icon is unboxed, so a null icon throws NullPointerException.
        ivIcon.setImageResource(iconSwitchItem.icon.intValue());
        ivIcon.setVisibility(0);
        Context context = ((RelativeLayout) errorStateBinding.root).getContext();
        ((TextView) errorStateBinding.title).setText(context.getString(iconSwitchItem.setting.getTitleRes()));
        SwitchMaterial swNotification = (SwitchMaterial) errorStateBinding.switchView;
        // Detached first so setChecked on a recycled row does not call onToggle. It is reattached
        // below with this row's item.
        swNotification.setOnCheckedChangeListener(null);
        swNotification.setChecked(iconSwitchItem.checked);
        swNotification.setOnCheckedChangeListener(new CheckedChangeListener(this, iconSwitchItem, 1));
        errorStateBinding.divider.setVisibility(showDivider ? 0 : 8);
    }
}
