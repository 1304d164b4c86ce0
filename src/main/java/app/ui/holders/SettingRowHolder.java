package app.ui.holders;

import A1.s_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bindings.BaseBinding;
import app.bindings.DualBinding;
import app.event.EventHelper;
import app.ui.chips.ButtonItem;
import app.ui.chips.HeaderItem;
import app.ui.chips.ImageItem;
import app.ui.chips.ListItem;
import app.ui.chips.TitleTextItem;
import app.util.CommonUtilsKt;

import u3.m_2;

/**
 * One holder class serves four row kinds. The constructor that runs sets viewType, which decides
 * both the binding shape and the item type bind expects.
 */
public final class SettingRowHolder extends BaseItemHolder {
    public final int viewType;
    public final m3.a_2 binding;

    /**
     * viewType 1 is a header row, bound with a BaseBinding and a HeaderItem.
     */
    public SettingRowHolder(BaseBinding binding) {
        super(binding);
        this.viewType = 1;
        this.binding = binding;
    }

    @Override // app.ui.holders.BaseItemHolder
    public void bind(ListItem item, boolean showDivider) {
        // Each case casts both item and binding. An item of another kind throws
        // ClassCastException.
        switch (this.viewType) {
            case 0:
                ButtonItem buttonItem = (ButtonItem) item;
                DualBinding dualBinding = (DualBinding) this.binding;
                ImageView imageIcon = (ImageView) dualBinding.secondaryView;
                Number icon = buttonItem.icon;
                if (icon != null) {
                    imageIcon.setImageResource(icon.intValue());
                }
                // Without an icon the view is GONE (8), so a recycled row does not keep an earlier
                // row's image visible.
                if (icon != null) {
                    imageIcon.setVisibility(0);
                } else {
                    imageIcon.setVisibility(8);
                }
                Context context = ((RelativeLayout) dualBinding.root).getContext();
                TextView textView = (TextView) dualBinding.primaryView;
                textView.setText(context.getString(buttonItem.setting.getTitleRes()));
                View divider = dualBinding.tertiaryView;
                divider.setVisibility(showDivider ? 0 : 8);
                break;
            case 1:
                HeaderItem headerItem = (HeaderItem) item;
                BaseBinding baseBinding = (BaseBinding) this.binding;
                TextView title = baseBinding.title;
                Context context2 = baseBinding.root.getContext();
                title.setText(context2.getString(headerItem.titleRes));
                break;
            case 2:
                ImageItem imageItem = (ImageItem) item;
                DualBinding dualBinding2 = (DualBinding) this.binding;
                TextView title2 = (TextView) dualBinding2.primaryView;
                title2.setText(imageItem.title);
                TextView title3 = (TextView) dualBinding2.primaryView;
                String imageUrl = imageItem.imageUrl;
                // The title shows only when there is no image URL. With a URL, the loaded image
                // takes its place.
                title3.setVisibility(imageUrl != null ? 8 : 0);
                if (imageUrl != null) {
                    ImageView imageView = (ImageView) dualBinding2.tertiaryView;
                    m_2 imageLoader = u3.a_2.a(imageView.getContext());
                    F3.h_2 requestBuilder = new F3.h_2(imageView.getContext());
                    requestBuilder.c = imageUrl;
                    s_2.w(requestBuilder, imageView, imageLoader);
                }
                break;
            // Covers viewType 3, a TitleTextItem. Here tertiaryView is the title and secondaryView
            // the divider, which differs from case 0.
            default:
                TitleTextItem titleTextItem = (TitleTextItem) item;
                DualBinding dualBinding3 = (DualBinding) this.binding;
                Context context4 = ((RelativeLayout) dualBinding3.root).getContext();
                TextView title4 = (TextView) dualBinding3.tertiaryView;
                title4.setText(context4.getString(titleTextItem.setting.getTitleRes()));
                TextView label = (TextView) dualBinding3.primaryView;
                label.setText(titleTextItem.value);
                View divider2 = dualBinding3.secondaryView;
                divider2.setVisibility(showDivider ? 0 : 8);
                break;
        }
    }

    /**
     * viewType 0 is a button row with click handling and a primary-tinted icon.
     */
    public SettingRowHolder(DualBinding binding, Xf.g_2 clickHandler) {
        super(binding);
        this.viewType = 0;
        this.binding = binding;
        CommonUtilsKt.setClickListener(this, clickHandler);
        ColorStateList primaryColorStateList = EventHelper.getPrimaryColorStateList();
        ImageView imageIcon = (ImageView) binding.secondaryView;
        imageIcon.setImageTintList(primaryColorStateList);
    }

    /**
     * The byte argument only selects this overload and its value is never read. This sets viewType
     * 2, with a secondary tint.
     */
    public SettingRowHolder(DualBinding binding, Xf.g_2 clickHandler, byte b) {
        super(binding);
        this.viewType = 2;
        this.binding = binding;
        CommonUtilsKt.setClickListener(this, clickHandler);
        ColorStateList secondaryColorStateList = EventHelper.getSecondaryColorStateList();
        ImageView imageIcon = (ImageView) binding.secondaryView;
        imageIcon.setImageTintList(secondaryColorStateList);
    }

    /**
     * The char argument only selects this overload. This sets viewType 3, with no icon tint.
     */
    public SettingRowHolder(DualBinding binding, Xf.g_2 clickHandler, char c) {
        super(binding);
        this.viewType = 3;
        this.binding = binding;
        CommonUtilsKt.setClickListener(this, clickHandler);
    }
}
